/*
 * Defines the command that deactivates a user inside a user group: Require checks that both the
 * named group and the named user exist, prod runs the aggregate's deactivation logic, and the
 * command returns an empty Output and an EventRaised with no events. The create methods chain the
 * pieces: Require gets the input and DomainRef, Pre wraps Require, and Verify receives everything
 * prod produced. Pre and Verify add no checks of their own.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.Smile
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import com.iteration3.smile.common.ConstraintsCheker
import play.api.libs.json._

trait DeactivateUserInUserGroupCommandTypes extends CommandTypes {
  type Input = DeactivateUserInUserGroupCommand.Input
  type Output = DeactivateUserInUserGroupCommand.Output
  type EventRaised = DeactivateUserInUserGroupCommand.EventRaised

  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
  type Require = DeactivateUserInUserGroupCommand.Require
  type Pre = DeactivateUserInUserGroupCommand.Pre

  type Verify = DeactivateUserInUserGroupCommand.Verify
}

object DeactivateUserInUserGroupCommand extends Command[DeactivateUserInUserGroupCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  val fqName: String =  "GompaDomain::UserGroup.deactivateUserInUserGroup"

  lazy val streamHandler =
    // Wrapped in Try so a missing handler annotated "NotFound" becomes a Failure instead of an
    // exception. Being lazy, the lookup runs only on first access.
    scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound")) 

  /**
   * This command never writes to a stream.
   */
  lazy val streamWriter: Option[StreamWriter] = None

  override 
  def prod(input: Input, pre: Pre, domainRef: DomainRef) 
  : (EventRaised, Output) = {
    
  // The aggregate call's return value is ignored, so the result is always a fresh EventRaised and
  // an empty Output.
  new UserGroupAggregateCode(domainRef).deactivateUserInUserGroup(input, pre)

  (
    EventRaised()
  ,
    new Output()
    )

  }

    // withPre returns the function unchanged. apply adapts an input-only function by ignoring Pre,
    // so apply(i => g(i)) yields (i, p) => g(i).
    def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f

  def apply(f: (Input => Unit)): (Input, Pre) => Unit = (i,p) => f(i)

  override def createDomainRef: DomainRef = Smile.grab[DomainRef]

  override def createRequire(input: Input, domainRef : DomainRef): Require =
    new Require(input, domainRef)

  override def createPre(require: Require): Pre =
    new Pre(require)

  override def createVerify(input: Input, domainRef : DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = 
    new Verify(input, domainRef, pre, output, eventRaised)

  case class Input(userName : String, userGroupName : String) extends CommandInput {
    def toJson: JsObject =
      // The cast holds because jsonWrites always builds a Json.obj.
      Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

    /**
     * Null fields print as "userName=null" instead of throwing on toString.
     */
    override def toString =
      "DeactivateUserInUserGroupCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
        (if (userGroupName == null) "userGroupName=null" else "userGroupName=" + userGroupName.toString) + 
      ")"

  }

  object Input {

    implicit val jsonWrites = new Writes[Input] {

      override def writes(me: Input): JsObject =
        Json.obj(
          "userName" -> Json.toJson(me.userName), 
          "userGroupName" -> Json.toJson(me.userGroupName)
        )
    }

  }

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    def forceCompute(): Unit = {
    }

    import ConstraintsCheker._

    /**
     * Lazy, so each existence lookup runs only when its constraint is evaluated and at most once
     * per Require.
     */
    lazy val userGroupExists: Boolean = domainRef.userGroupRef.userGroupNameExists(input.userGroupName)

    lazy val userNameShouldExists: Boolean = domainRef.userRef.userNameExists(input.userName)

    /**
     * The keys must match those in _constraints so that a failed check can be paired with its
     * message.
     */
    def _messages = Map(
      "userGroupExists" -> s"${input.userGroupName} does not exists",
      "userNameShouldExists" -> s"${input.userName} does not exist"
      )

    def _constraints = Map(
        "userGroupExists" -> (userGroupExists _),
        "userNameShouldExists" -> (userNameShouldExists _) 
      )

    def go(): Map[String, String] = checkConstraints(_constraints, _messages)
    def failFirst(): Option[String] = checkConstraintsFailFirst(_constraints)

  }

  class Pre(require: Require) extends CommandPre {

  }

    case class Output(

     ) extends CommandOutput {
    def toJson: JsObject = 
      Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject] 

      override def toString =
        "Output(" + 
       ")"
  }

  object Output {
    implicit val jsonWrites = new Writes[Output] {
      override def writes(me: Output): JsObject =
        Json.obj(
         
        )
    }
  } 

  class EventRaised()(val tagging: Tagging = new Tagging())
      extends CommandEventRaised {

      /**
       * Only the tagging is carried over, since the class has no other state.
       */
      def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
      
      /**
       * Always empty, so this command publishes no events.
       */
      val eventList: List[Nothing] = Nil
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  class Verify(
    input: Input, 
    domainRef: DomainRef,
    pre: Pre, 
    output: Output, 
    eventRaised: EventRaised
  ) extends CommandVerify {
    import ConstraintsCheker._

    /**
     * Both maps are empty, so verification has no post-conditions to check.
     */
    def go(): Map[String, String] = {
      def messages = Map[String, String]()

      def constraints = Map[String, () => Boolean]()

      checkConstraints(constraints, messages)
    }
  }

}
