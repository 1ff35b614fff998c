/*
 * Removes one user-role mapping from an app aggregate, identified only by a userRoleId. The object
 * supplies the factories the Command base works with: a DomainRef obtained through Smile.grab, a
 * Require wrapping the input and that ref, a Pre built from the Require, and a Verify built from
 * the input, ref, Pre, Output and events after the work runs. prod hands the input and Pre to
 * AppAggregateCode and returns an empty event list with an empty Output. Require and Verify both
 * have empty constraint maps, so neither rejects any input.
 */
package com.quamevex.gompadomain.aggregate.app

// << --- User User Code Block ---
// User User Code Block --- >>

// << --- Internal System Code Block ---
// Do not put custom code. This is for framework.

import com.iteration3._
import com.iteration3.smile.ObjectId
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import play.api.libs.json._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._

object RemoveAppUserRoleMapCommand extends Command[RemoveAppUserRoleMapCommandTypes] {
  val fqName = "GompaDomain::App.removeAppUserRoleMap"

  override def createDomainRef = Smile.grab[RemoveAppUserRoleMapCommand.DomainRef]

  override def createRequire(input: Input, domainRef: DomainRef) = new Require(input, domainRef)

  override def createPre(require: Require): Pre = new Pre(require)

  /**
   * The aggregate call runs only for its side effects and its result is discarded; a fresh
   * EventRaised with default Tagging and an empty Output are returned whatever it did.
   */
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    // << --- User User Code Block ---
    new AppAggregateCode(domainRef).removeAppUserRoleMap(input, pre)
    // User User Code Block --- >>
    (EventRaised(), new Output())
  }

  override def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify =
    new Verify(input, domainRef, pre, output, eventRaised)

  /**
   * Wrapped in Try so a failed lookup of the handler named "NotFound" is kept as a Failure instead
   * of being thrown; being lazy, the lookup happens on first access, not at object creation.
   */
  lazy val streamHandler = scala.util.Try{ Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
  lazy val streamWriter: Option[StreamWriter] = None

  case class Input(
    userRoleId: ObjectId
  )  extends CommandInput {
    def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

    /**
     * The null check lets a null userRoleId print as "userRoleId=null" instead of throwing on
     * toString.
     */
    override def toString(): String =
      "RemoveAppUserRoleMapCommand.Input(" +
        (if (userRoleId == null) "userRoleId=null" else "userRoleId=" + userRoleId.toString) +
        ")"
  }

  case class Require(
    input: Input,
    domainRef: DomainRef
  ) extends CommandRequire  {

    def forceCompute(): Unit = {
    }

    def _messages = Map[String, String](
    )

    def _constraints = Map[String, () => Boolean](
    )

    /**
     * With both maps empty, go and failFirst have no constraint to evaluate.
     */
    def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)

    def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)

  }

  class Pre(require: Require)  extends CommandPre {

  }

  case class Output(
  )  extends CommandOutput {
    def toJson: JsObject = Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  /**
   * Tagging sits in a second parameter list with a default, so EventRaised() gets a new Tagging;
   * copy and the companion apply use an implicit tag in scope, else a new one.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    val eventList = List(
    )

    def copy()(implicit tag: Tagging = new Tagging()) =
      new RemoveAppUserRoleMapCommand.EventRaised()(tag)
  }
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) =
      new RemoveAppUserRoleMapCommand.EventRaised()(tag)
  }

  type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef

  class Verify(
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised
  ) extends CommandVerify {
    def go() = {
      // << === User User Code Block ===
      def constraints = Map[String, () => Boolean](
      )

      def messages = Map[String, String](
      )
      // === User User Code Block === >>
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  object Input {
    import com.iteration3.smile._

    implicit val jsonWrites = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "userRoleId" -> Json.toJson(me.userRoleId)
      )
    }
  }

  object Output {
    implicit val jsonWrites = new Writes[Output] {
      def writes(me: Output) = Json.obj(
      )
    }
  }

  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Adapts an input-only handler to the (Input, Pre) shape by ignoring Pre, while withPre passes a
   * Pre-aware handler through unchanged.
   */
  def apply(f: (Input) => Unit): (Input, Pre) => Unit = {
    (input, pre) => f(input)
  }
}

/**
 * Binds the Command's abstract type members to this object's nested classes so the factory
 * signatures line up.
 */
trait RemoveAppUserRoleMapCommandTypes extends CommandTypes {
  type Input = RemoveAppUserRoleMapCommand.Input
  type Output = RemoveAppUserRoleMapCommand.Output
  type EventRaised = RemoveAppUserRoleMapCommand.EventRaised
  type DomainRef = RemoveAppUserRoleMapCommand.DomainRef
  type Require = RemoveAppUserRoleMapCommand.Require
  type Pre = RemoveAppUserRoleMapCommand.Pre
  type Verify = RemoveAppUserRoleMapCommand.Verify
}
