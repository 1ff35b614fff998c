/*
 * Defines the command that changes a user's details. prod runs UserAggregateCode's changeDetails
 * on the input and Pre, then returns an EventRaised with no events and an empty Output. Require
 * lazily checks two rules against domainRef.userRef: the user name must exist, and the email must
 * not belong to another user. Its go and failFirst hand these rules to ConstraintsCheker. The
 * create methods build each stage object, and ChangeDetailsCommandTypes binds the trait's abstract
 * types to these nested classes.
 */
package com.quamevex.gompadomain 
package aggregate
package user 

import com.iteration3._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream.{Tagging, StreamWriter}

import play.api.libs.json.Json

object ChangeDetailsCommand extends Command [ChangeDetailsCommandTypes] {
 	val fqName = "GompaDomain::User.changeDetails"
  
  /**
   * The value returned by changeDetails is thrown away, so only its side effects count; the result
   * pairs a new EventRaised carrying a default Tagging with an empty Output.
   */
  def prod(input: Input, pre: Pre, domainRef:DomainRef) = {
    (new UserAggregateCode(domainRef)).changeDetails.apply (input, pre)
    EventRaised () -> Output()
  }
  
  /**
   * util.Try keeps a failed lookup as a Failure value instead of throwing it, and lazy puts off
   * the lookup until the first access.
   */
  lazy val streamHandler = util.Try {
    Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound")
  }
  
  lazy val streamWriter:Option[StreamWriter] = None
  
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
    
  // DOMAIN
  case class Input (
    userName: String, 
    title: String, 
    firstName: String, 
    lastName: String, 
    mobile: String, 
    emailId: String
  ) extends CommandInput {
    /**
     * The cast succeeds because jsonWrites builds its value with Json.obj.
     */
    def toJson = Json.toJson(this )(Input.jsonWrites ).asInstanceOf[play.api.libs.json.JsObject] 

    /**
     * A null field prints as "name=null" instead of throwing; for example, a null title gives
     * "ChangeDetailsCommand.Input(userName=a,title=null,...".
     */
    override def toString = "ChangeDetailsCommand.Input(" +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
      (if (title == null) "title=null" else "title=" + title.toString) + "," +
      (if (firstName == null) "firstName=null" else "firstName=" + firstName.toString) + "," +
      (if (lastName == null) "lastName=null" else "lastName=" + lastName.toString) + "," +
      (if (mobile == null) "mobile=null" else "mobile=" + mobile.toString) + "," +
      (if (emailId == null) "emailId=null" else "emailId=" + emailId.toString) + ")"
  }
  
  object Input {
    implicit val jsonWrites = new play.api.libs.json.Writes [Input] {
      def writes(me: Input) = play.api.libs.json.Json.obj (
        "userName" -> Json.toJson(me.userName) ,
        "title" -> Json.toJson(me.title) ,
        "firstName" -> Json.toJson(me.firstName) ,
        "lastName" -> Json.toJson(me.lastName) ,
        "mobile" -> Json.toJson(me.mobile) ,
        "emailId" -> Json.toJson(me.emailId) 
      )
    }
  }
  
  case class Require (input: Input, domainRef:DomainRef) extends CommandRequire {   
    import com.iteration3.smile.common.ConstraintsCheker
     
    /**
     * Lazy, so building a Require does not query userRef; forceCompute is empty, and the lookups
     * wait until a constraint thunk is called.
     */
    lazy val userNameShouldExists = domainRef.userRef.userNameExists(input.userName )
    lazy val emailIdShouldNotExists = domainRef.userRef.emailIdDoesNotExistsForOtherUser(input.emailId, input.userName)
        
    def forceCompute() {
    }
         
    /**
     * Keys match those in _constraints, and go passes both maps to ConstraintsCheker together.
     */
    def _messages = {
      Map(
        "userNameShouldExists" -> s"${input.userName} does not exist",  
        "emailIdShouldNotExists" -> s"${input.emailId} already exists"
      )
    }
        
    /**
     * Each entry is a thunk, so a rule is evaluated only when ConstraintsCheker calls it.
     */
    def _constraints = {
      Map(
        "userNameShouldExists" -> (() => userNameShouldExists),
        "emailIdShouldNotExists" -> (() => emailIdShouldNotExists)
      )
    }
    
    def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
    /**
     * Unlike go, this passes only the constraints, with no messages.
     */
    def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }
  
  class Pre (require: Require) extends CommandPre 
  
  case class Output () extends CommandOutput {
    def toJson = Json.toJson(this )(Output.jsonWrites ).asInstanceOf[play.api.libs.json.JsObject] 

    override def toString = "Output()"
  }
  
  object Output {
    implicit val jsonWrites = new play.api.libs.json.Writes [Output] {
      def writes(me: Output) = play.api.libs.json.Json.obj (
      )
    }
  }
  
  /**
   * A Tagging given directly goes in the second parameter list, which has a default; the companion
   * apply instead takes an implicit Tagging or creates a new one.
   */
  class EventRaised ()(val tagging: Tagging = new Tagging ) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging ) = new EventRaised ()(tag)
    
    /**
     * Empty, so this command raises no domain events.
     */
    val eventList = List()
  }
  
  object EventRaised {
    def apply ()(
      implicit tag: Tagging = new Tagging )= new EventRaised ()(tag)
  }
  
  class Verify (  
    input: Input, 
    domainRef:DomainRef, 
    pre: Pre, 
    output: Output, 
    eventRaised: EventRaised
  ) extends CommandVerify {
    import com.iteration3.smile.common.ConstraintsCheker
      
    /**
     * Both maps are empty, so this check has no constraints to test.
     */
    def go() = {
      def messages: Map[String, String] = Map(
      )

      def constraints: Map[String, () => Boolean] = Map(
      )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
  
  // DOMAIN ENDS
    
  def createDomainRef = Smile.grab[DomainRef]
  
  // DOMAIN OVERRIDES 
  def withPre (f:(Input, Pre) => Unit) = f 
  
  /**
   * Turns a handler that needs only the Input into the (Input, Pre) shape that withPre takes; the
   * Pre is ignored.
   */
  def apply(f:(Input) => Unit) = 
    (input:Input, pre:Pre) => f(input)
  
  def createRequire(input: Input, domainRef:DomainRef) = 
    ChangeDetailsCommand.Require(input, domainRef)
  
  def createPre(require: Require) = new ChangeDetailsCommand.Pre (require)
  
  def createVerify(
    input: Input, 
    domainRef:DomainRef, 
    pre: Pre, 
    output: Output, 
    eventRaised: EventRaised
  ) = new ChangeDetailsCommand.Verify (    
    input, 
    domainRef, 
    pre, 
    output, 
    eventRaised
  )
}

trait ChangeDetailsCommandTypes extends CommandTypes {
  type Require = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.Require
  type Pre = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.Pre
  type EventRaised = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.EventRaised
  type Verify = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.Verify
  type Input = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.Input
  type Output = com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.Output
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
}
