/*
 * Defines the command that maps a user group to a role on an app, taking a group name, role and
 * app id and returning the id of the new mapping. The create methods depend on one another through
 * their parameters: a DomainRef feeds Require, Require feeds Pre, and Verify also needs the Output
 * and event of a run. Require lazily checks that the group exists and that the app has no mapping
 * for the role yet, with failures reported by constraint name through ConstraintsCheker. prod
 * passes the real work to AppAggregateCode and pairs its result with an event that carries no
 * events.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3.smile.common._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.{ObjectId, ObjectIdWrites}
import com.iteration3.Smile

import com.iteration3.smile.stream._

import play.api.libs.json._
import scala.util.Try

/**
 * Binds the generic Command's type members to the nested classes of MapAppUserGroupRoleCommand so
 * that Command sees concrete types.
 */
trait MapAppUserGroupRoleCommandTypes extends CommandTypes {
  type Input         = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.Input
  type Output        = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.Output
  type EventRaised   = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.EventRaised
  type DomainRef     = com.quamevex.gompadomain.aggregate.app.DomainRef
  type Require       = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.Require
  type Pre           = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.Pre
  type Verify        = com.quamevex.gompadomain.aggregate.app.MapAppUserGroupRoleCommand.Verify
}

object MapAppUserGroupRoleCommand extends Command[MapAppUserGroupRoleCommandTypes] {

  type DomainRef     = com.quamevex.gompadomain.aggregate.app.DomainRef

  val fqName: String = "GompaDomain::App.mapAppUserGroupRole"
  
  /**
   * The lookup is wrapped in Try, so a missing binding becomes a Failure instead of throwing, and
   * lazy defers it to first use.
   */
  lazy val streamHandler : Try[DomainStreamHandler] = Try{ Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
  lazy val streamWriter  : Option[StreamWriter] = None

  case class Input (
    userGroupName : String,
    role : String,
    appId : String
  ) extends CommandInput {
  
    /**
     * Uses the implicit jsonWrites in the companion; the cast holds because that writer always
     * builds a JsObject.
     */
    def toJson: JsObject = {
      Json.toJson(this).asInstanceOf[JsObject]
    }


    /**
     * Null fields print as "name=null" instead of throwing when toString is called on them.
     */
    override def toString(): String = {
      "MapAppUserGroupRoleCommand.Input(" +
      (if (userGroupName == null) "userGroupName=null" else "userGroupName=" + userGroupName.toString()) + "," +
      (if (role == null) "role=null" else "role=" + role.toString()) + "," +
      (if (appId == null) "appId=null" else "appId=" + appId.toString()) +
      ")"
    }
  }

  object Input {
  
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userGroupName" -> Json.toJson(me.userGroupName),
        "role" -> Json.toJson(me.role),
        "appId" -> Json.toJson(me.appId)
      )
    }
  }

  /**
   * The aggregate code receives both the input and the Pre built for this run.
   */
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    EventRaised() -> new AppAggregateCode(domainRef).mapAppUserGroupRole(input, pre)
  }

  /**
   * Identity helper that lets a function needing Pre be given explicitly where the (Input, Pre)
   * shape is expected.
   */
  def withPre(f: ((Input, Pre)  =>  Output)): (Input, Pre)  =>  Output = f
    
  /**
   * Adapts an input-only function by ignoring Pre; apply(i => out) returns out for any pre passed
   * in.
   */
  def apply(f:  Input =>  Output): (Input, Pre) => Output = 
    (input, pre) => { f(input) }

  def createDomainRef: DomainRef = {
    Smile.grab[com.quamevex.gompadomain.aggregate.app.DomainRef]()
  }
  def createRequire(input: Input, domainRef: DomainRef): Require = {
    new Require(input, domainRef)
  }
  def createPre(require: Require): Pre = {
    new Pre(require)
  }
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = {
    new Verify(input, domainRef, pre, output, eventRaised)
  }
  

  /* ############################################ */
  // Require
  /* ############################################ */

  case class Require(
      input: MapAppUserGroupRoleCommand.Input, 
      domainRef: DomainRef
    ) extends CommandRequire {

    /**
     * Lazy, so the lookup runs only when a constraint is evaluated; true means the constraint
     * passes.
     */
    lazy val userGroupNameShouldExists = domainRef.userGroupRef.userGroupNameExists(input.userGroupName)
    /**
     * Negated, so it passes only when no mapping exists; the check uses appId and role alone, so a
     * role already mapped to any group on the app fails it.
     */
    lazy val userAppRoleShouldNotExits = !domainRef.appRef.userAppRoleExists(input.appId, input.role)

    // Intentionally empty: lazy fields are computed on demand
    def forceCompute() {
    }

    //============================================================
    def _messages: Map[String, String] = Map(
      "userGroupNameShouldExists" ->  s"UserGroup '${input.userGroupName}' does not exist", 
      "userAppRoleShouldNotExits" ->  s"${input.appId} has a User mapping with role: ${input.role}" 
    )

    //============================================================
    def _constraints: Map[String, () => Boolean] = Map(
      "userGroupNameShouldExists" -> {() => userGroupNameShouldExists}, 
      "userAppRoleShouldNotExits" -> {() => userAppRoleShouldNotExits} 
    )

    //============================================================  
    def go(): Map[String, String] = {
      // Constraints and messages share keys, which links a failing constraint to its text; adding
      // a constraint needs an entry in both maps.
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    }

    //============================================================
    def failFirst(): Option[String] = {
      // Passes only the constraints, so no message text is involved in this path.
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }

    //============================================================

  }

  //============================================================

  /* ############################################ */
  // Pre
  /* ############################################ */ 
  class Pre (require: Require) extends CommandPre {
  }

  /* ############################################ */
  // Output
  /* ############################################ */ 
  case class Output (
  userGroupRoleId : ObjectId
  ) extends CommandOutput {
  
    def toJson: JsObject = {
      Json.toJson(this).asInstanceOf[JsObject]
    }

    /**
     * Same null-tolerant formatting as Input.toString.
     */
    override def toString(): String = {
      "Output(" +
      (if (userGroupRoleId == null) "userGroupRoleId=null" else "userGroupRoleId=" + userGroupRoleId.toString()) +
      ")"
    }
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
        "userGroupRoleId" -> Json.toJson(me.userGroupRoleId)
      )
    }
  }

  /* ############################################ */
  // EventRaised
  /* ############################################ */ 
  class EventRaised ()(val tagging: Tagging = new Tagging()) extends CommandEventRaised  {

    /**
     * The default is a fresh Tagging, so a copy keeps the original tagging only if it is passed in
     * explicitly.
     */
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = {
      new EventRaised()(tag)
    }

    /**
     * Empty list: running this command emits no domain events.
     */
    val eventList: List[Nothing] = Nil
  }
  object EventRaised {
    /**
     * Uses an implicit Tagging in scope if there is one, otherwise a new one.
     */
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = {
      new EventRaised()(tag)
    }
  }

  /* ############################################ */
  // Command Verify
  /* ############################################ */

  class Verify(
    input: Input, 
    domainRef: DomainRef, 
    pre: Pre, 
    output: Output, 
    eventRaised: EventRaised
  ) extends CommandVerify {
    
    //============================================================  
    def go(): Map[String, String] = {
      // Both maps are empty, so Verify checks nothing after the command has run.
      def messages: Map[String, String]= Map(
      )

      def constraints: Map[String, () => Boolean] = Map(
      )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
}
