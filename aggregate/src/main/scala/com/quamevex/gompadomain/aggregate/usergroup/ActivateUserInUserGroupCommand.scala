/*
 * Activates a user within a user group. Require holds lazy checks that the named group and user
 * exist, read through the DomainRef imported into its scope. prod hands the change to
 * UserGroupAggregateCode and returns an empty event and output, and Verify has no post-checks. The
 * factory methods build each stage from values the earlier stages produce: a DomainRef, then a
 * Require from the input and that ref, a Pre wrapping the Require, and finally a Verify from all
 * of them plus the output and event.
 */
package com.quamevex.gompadomain.aggregate.usergroup 

import com.iteration3._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream
import play.api.libs.json._

import scala.util._

/**
 * Binds the abstract type slots of CommandTypes to the classes nested in the companion object
 * below.
 */
trait ActivateUserInUserGroupCommandTypes extends CommandTypes {
  type Input = ActivateUserInUserGroupCommand.Input
  type Output = ActivateUserInUserGroupCommand.Output
  type EventRaised = ActivateUserInUserGroupCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
  type Require = ActivateUserInUserGroupCommand.Require
  type Pre = ActivateUserInUserGroupCommand.Pre
  type Verify = ActivateUserInUserGroupCommand.Verify
}

object ActivateUserInUserGroupCommand extends Command[ActivateUserInUserGroupCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  val fqName = "GompaDomain::UserGroup.activateUserInUserGroup"

  /**
   * Wrapped in Try so a failed lookup becomes a Failure value instead of an exception, and lazy so
   * the lookup runs only on first access.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try {
    Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound")
  }

  lazy val streamWriter: Option[stream.StreamWriter] = None

  /**
   * The aggregate call's return value is not used, so the result is always a new empty EventRaised
   * and Output.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new UserGroupAggregateCode(domainRef).activateUserInUserGroup(input, pre)
    EventRaised() -> Output()
  }

  // ---------------------------- Magic Methods Below ------------------------------
  def withPre(f: (Input, Pre) => Unit) = f
  /**
   * Adapts an input-only function to the (Input, Pre) shape by ignoring pre.
   */
  def apply(f: Input => Unit) = (input:Input, pre:Pre) => f(input)
  def createDomainRef = Smile.grab[DomainRef]
  def createRequire(input: Input, domainRef: DomainRef) = Require(input, domainRef)
  def createPre(require: Require) = new Pre(require)
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = new Verify(input, domainRef, pre, output, eventRaised)

  // ---------------------------- Magic Methods Above ------------------------------

  // ---------------------------- Inputs Below ------------------------------
  case class Input(userName: String, userGroupName: String) extends CommandInput {
      /**
       * Serializes through the companion's jsonWrites, which always builds a Json.obj, so the cast
       * to JsObject holds.
       */
      def toJson = Json.toJson(this).asInstanceOf[JsObject]
      /**
       * Null fields print as name=null instead of failing, e.g. Input(null, "ops") gives
       * ActivateUserInUserGroupCommand.Input(userName=null,userGroupName=ops).
       */
      override def toString() = "ActivateUserInUserGroupCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
        (if (userGroupName == null) "userGroupName=null" else "userGroupName=" + userGroupName.toString) + ")"
  }
  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "userName" -> Json.toJson(me.userName), 
        "userGroupName" -> Json.toJson(me.userGroupName)
      )
    }
  }
  // ---------------------------- Inputs Above ------------------------------

  // ---------------------------- Requires Below ------------------------------
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
  import domainRef._
  import input._

  // ---- Start of require section ----
  lazy val userGroupExists = userGroupRef.userGroupNameExists(userGroupName)
  /**
   * Both checks are lazy, so each lookup runs at most once per Require and only when its
   * constraint thunk is called.
   */
  lazy val userNameShouldExists = userRef.userNameExists(userName)

  // ---- End of require section ----
  def forceCompute() = {
  }
  // ---- Start of verify section ----
  def _messages = Map(
    "userGroupExists" -> s"${userGroupName} does not exists",
    "userNameShouldExists" -> s"${userName} does not exist"
  )
  /**
   * Uses the same keys as _messages, so a failing check can be matched to its text, e.g. a false
   * userGroupExists for "ops" maps to "ops does not exists".
   */
  def _constraints = Map(
    "userGroupExists" -> (() => userGroupExists),
    "userNameShouldExists" -> (() => userNameShouldExists)
  )

  // ---- End of verify section ----
  def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
  /**
   * Unlike go, this variant passes no messages to the checker.
   */
  def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }
  /**
   * Keeps the Require only as a constructor parameter and adds no members.
   */
  class Pre(require: Require) extends CommandPre
  // ---------------------------- Requires Above ------------------------------

  // ---------------------------- Outputs Below ------------------------------
  case class Output() extends CommandOutput {
    def toJson = Json.toJson(this).asInstanceOf[JsObject]
    override def toString() = "Output()"
  }
  object Output {
    /**
     * Writes an empty object, so Output always serializes to {}.
     */
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = Json.obj(

      )
    }
  }

  // ---------------------------- Outputs Above ------------------------------

  // ---------------------------- Events Below ------------------------------

  class EventRaised()(val tagging: stream.Tagging = new stream.Tagging()) extends CommandEventRaised {
      /**
       * Tagging is the only state, so a copy differs from the original only in the tag it
       * receives.
       */
      def copy()(implicit tag: stream.Tagging = new stream.Tagging()) = new EventRaised()(tag)
      /**
       * This command raises no events.
       */
      val eventList: List[Nothing] = Nil
  }
  object EventRaised {
    def apply()(implicit tag: stream.Tagging = new stream.Tagging()) = new EventRaised()(tag)
  }
  // ---------------------------- Events Above ------------------------------

  // ---------------------------- Verify Below ------------------------------
  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
    def go() = {
      // ---- Start of verify section ----
      def messages = Map[String, String](
      )
      // Both maps are empty, so the checker is given nothing to evaluate after prod.
      def constraints = Map[String, () => Boolean]( 
      )
      // ---- End of verify section ----
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
  // ---------------------------- Verify Above ------------------------------
}
