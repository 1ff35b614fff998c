/*
 * Defines the command that removes a user as admin of an app. Its Input carries a user name and an
 * app id, and Require checks that the user name exists through the domain ref's user lookup. prod
 * passes the input and Pre to AppAggregateCode, then returns an empty event set and an empty
 * Output. The factory methods chain by their parameters: createRequire feeds createPre, and
 * createVerify needs prod's output and events, so verification comes after production.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3._

import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._

import play.api.libs.json._

import scala.util.Try

trait RemoveUserAsGompaAppAdminCommandTypes extends CommandTypes {
  override type Input = RemoveUserAsGompaAppAdminCommand.Input
  override type Output = RemoveUserAsGompaAppAdminCommand.Output
  override type EventRaised = RemoveUserAsGompaAppAdminCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef
  override type Require = RemoveUserAsGompaAppAdminCommand.Require
  override type Pre = RemoveUserAsGompaAppAdminCommand.Pre
  override type Verify = RemoveUserAsGompaAppAdminCommand.Verify
}

object RemoveUserAsGompaAppAdminCommand extends Command[RemoveUserAsGompaAppAdminCommandTypes] {
  override type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef

  case class Input(userName: String, appId: String)  extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Null fields print as "field=null" instead of throwing, e.g. Input(null, "a1") gives
     * "RemoveUserAsGompaAppAdminCommand.Input(userName=null,appId=a1)".
     */
    override def toString(): String = "RemoveUserAsGompaAppAdminCommand.Input(" +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
      (if (appId == null) "appId=null" else "appId=" + appId.toString) + ")"
  }

  object Input {
    /**
     * toJson above relies on this implicit; the cast there holds because Json.obj always builds a
     * JsObject.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "userName" -> Json.toJson(me.userName),
        "appId" -> Json.toJson(me.appId)
      )
    }
  }

  case class Require(
    input: Input,
    domainRef: DomainRef)
    extends CommandRequire {

    /**
     * Being lazy, the lookup runs only when the constraint thunk is first called, and at most once
     * per Require.
     */
    lazy val userNameShouldExists = {
      domainRef.userRef.userNameExists(input.userName)
    }

    /**
     * Nothing is forced here; the lazy constraint is evaluated only through the checks below.
     */
    override def forceCompute(): Unit = {}

    /**
     * Keys must match those in _constraints so each failure finds its message, e.g. user "bob"
     * gives "bob does not exists".
     */
    override def _messages = Map(
      "userNameShouldExists" -> s"${input.userName} does not exists"
    )
    /**
      * @return Map between representative name of constraint and function to check the constraint
      */
    override def _constraints = Map(
      "userNameShouldExists" -> (() => userNameShouldExists)
    )

    /**
     * Checks every constraint and pairs failures with their messages from _messages.
     */
    override def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)

    /**
     * Gets only the constraint thunks, no messages.
     */
    override def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)

  }

  class Pre(require: Require) extends CommandPre

  case class Output() extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = Json.obj(
      )
    }
  }

  /**
   * eventList is always Nil, so this command never raises an event; only the Tagging differs
   * between instances.
   */
  class EventRaised()(val tagging: Tagging = new Tagging())
    extends CommandEventRaised {
    /**
     * Copies keep the empty event list and take a new or given Tagging.
     */
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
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
    eventRaised: EventRaised)
    extends CommandVerify {
    override def go() = {
      // Both maps are empty, so verification has nothing to check.
      def constraints = Map[String, () => Boolean]()
      def messages = Map[String, String]()
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  override val fqName = "GompaDomain::App.removeUserAsGompaAppAdmin"

  /**
    * Prodution function that will read/write to event stores
    *
    */
  override def prod(
    input: Input,
    pre: Pre,
    domainRef: DomainRef): (EventRaised, Output) = {

    // The aggregate call's result is discarded; the returned pair is always built fresh and empty.
    new AppAggregateCode(domainRef).removeUserAsGompaAppAdmin(input, pre)

    (EventRaised(), Output())
  }

  override lazy val streamHandler: Try[DomainStreamHandler] = {
     // Try turns a failed lookup of the handler named "NotFound" into a Failure instead of an
     // exception on first access.
     Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  }

  def withPre(
    f: (Input, Pre) => Unit) = f

  /**
   * No stream writer is configured for this command.
   */
  override lazy val streamWriter: Option[StreamWriter] = None

  def apply(f: (Input) => Unit): (Input, Pre) => Unit = {
    (input, pre) => f(input)
  }

  /**
   * A new DomainRef is fetched from Smile on every call rather than cached.
   */
  override def createDomainRef: DomainRef = Smile.grab[DomainRef]

  override def createRequire(input: Input, domainRef: DomainRef): Require = Require(input, domainRef)

  override def createPre(require: Require): Pre = new Pre(require)

  override def createVerify(
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised): Verify = {
      new Verify(input, domainRef, pre, output, eventRaised)
  }
}
