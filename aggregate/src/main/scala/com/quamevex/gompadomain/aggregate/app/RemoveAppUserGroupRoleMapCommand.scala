/*
 * Defines a command that removes one user-group role mapping from the App aggregate, keyed by a
 * single ObjectId. The types trait binds the framework's abstract command types to the classes
 * nested in the companion object, whose factory methods build the domain reference, the
 * requirement check, the precondition holder and the post-check. The removal itself is delegated
 * from prod to AppAggregateCode, which returns an empty event set and an empty output. Requirement
 * and verification both declare no constraints, and no stream writer is set.
 */
package com.quamevex.gompadomain.aggregate.app

// User generated code below. DO NOT CHANGE THE FOLLOWING LINE.
//<code_block id="imports">

//</code_block>

import com.iteration3._
import play.api.libs.json._

import smile._
import smile.common.ConstraintsCheker
import smile.domain.command._
import smile.stream.{StreamWriter, Tagging}

/**
 * Each override points at a class nested in the companion object, so the Command base methods
 * receive these concrete types.
 */
trait RemoveAppUserGroupRoleMapCommandTypes extends CommandTypes {
  override type Input = RemoveAppUserGroupRoleMapCommand.Input
  override type Output = RemoveAppUserGroupRoleMapCommand.Output
  override type EventRaised = RemoveAppUserGroupRoleMapCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef
  override type Require = RemoveAppUserGroupRoleMapCommand.Require
  override type Pre = RemoveAppUserGroupRoleMapCommand.Pre
  override type Verify = RemoveAppUserGroupRoleMapCommand.Verify
}

object RemoveAppUserGroupRoleMapCommand extends Command[RemoveAppUserGroupRoleMapCommandTypes] {

  type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef

  val fqName = "GompaDomain::App.removeAppUserGroupRoleMap"

  /**
   * Being lazy and wrapped in Try, the named lookup runs on first access, and a failing lookup is
   * kept as a Failure rather than thrown.
   */
  lazy val streamHandler = scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))

  override lazy val streamWriter: Option[StreamWriter] = None

  override def createDomainRef: DomainRef = Smile.grab[DomainRef]

  override def createRequire(input: Input, domainRef: DomainRef): Require = Require(input, domainRef)

  override def createPre(require: Require) = new Pre(require)

  override def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify =
    new Verify(input, domainRef, pre, output, eventRaised)

  /**
   * Pre is passed through unchanged; the events and output returned are fresh and carry no data.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    // app.removeAppUserGroupRoleMap
    new AppAggregateCode(domainRef).removeAppUserGroupRoleMap(input, pre)

    (EventRaised(), Output())
  }

  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f

  /**
   * Adapts a handler that ignores Pre into the two-argument form, e.g. apply(i => g(i)) gives (i,
   * _) => g(i), while withPre returns f untouched.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = (i, _) => f(i)

  case class Input(userGroupRoleId: ObjectId) extends CommandInput {
    def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

    /**
     * The null check lets an Input with a null id print as "userGroupRoleId=null" instead of
     * throwing.
     */
    override def toString: String =
      "RemoveAppUserGroupRoleMapCommand.Input(" +
        (if (userGroupRoleId == null) "userGroupRoleId=null" else "userGroupRoleId=" + userGroupRoleId.toString) +
        ")"
  }

  object Input {
    /**
     * The id is written under the key "userGroupRoleId", and Json.obj yields a JsObject, so the
     * cast in toJson holds.
     */
    implicit val jsonWrites = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userGroupRoleId" -> Json.toJson(me.userGroupRoleId)
      )
    }
  }

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    def forceCompute(): Unit = {}

    def _messages: Map[String, String] = Map()

    def _constraints: Map[String, () => Boolean] = Map()

    /**
     * Both maps are empty here, so go and failFirst hand ConstraintsCheker nothing to evaluate.
     */
    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)

    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  class Pre(require: Require) extends CommandPre

  case class Output() extends CommandOutput {
    def toJson: JsObject = Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject]

    override def toString: String = "Output()"
  }

  object Output {
    implicit val jsonWrites = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj()
    }
  }

  /**
   * Tagging sits in a second parameter list; copy and the companion apply take it implicitly and
   * default to a new Tagging when none is in scope.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)

    /**
     * Typed List[Nothing] and always Nil, since this command raises no events.
     */
    val eventList: List[Nothing] = Nil
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
    /**
     * The maps are defs inside go, so they are rebuilt on every call; both are empty.
     */
    def go(): Map[String, String] = {
      def messages: Map[String, String] = Map()

      def constraints: Map[String, () => Boolean] = Map()

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
}
