/*
 * Defines the password-reset command for the user aggregate. Input carries the user name and new
 * password, and Require checks that the user name exists through the DomainRef that
 * createDomainRef obtains from Smile. prod hands the reset to UserAggregateCode and then returns
 * an empty event list and an empty Output. The create* factories build Require, Pre and Verify
 * from the same input and DomainRef, and Verify checks no constraints.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.Smile
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command.{Command, CommandEventRaised, CommandInput, CommandOutput, CommandPre, CommandRequire, CommandVerify, DomainStreamHandler}
import play.api.libs.json.{JsObject, Json, Writes}
import com.iteration3.smile.stream.{StreamWriter, Tagging}

import scala.util.Try

object ResetPasswordCommand extends Command[ResetPasswordCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

  case class Input (
    userName: String,
    newPassword: String
  ) extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Masks newPassword with asterisks and prints a null field as "=null". toJson, through
     * jsonWrites, still writes the password as given.
     */
    override def toString(): String =
      "ResetPasswordCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
        (if (newPassword == null) "newPassword=null" else "newPassword=********") + ")"
  }

  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userName" -> me.userName,
        "newPassword" -> me.newPassword
      )
    }
  }

  case class Output (
  ) extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = {
        Json.obj(
        )
      }
    }
  }

  case class Require (
    input: Input,
    domainRef: DomainRef
  ) extends CommandRequire {
    /**
     * Lazy, so the lookup against domainRef runs only when the constraint closure is first called,
     * and at most once.
     */
    lazy val userNameShouldExists = domainRef.userRef.userNameExists(input.userName)

    def forceCompute(): Unit = {
    }

    def _messages = Map(
      "userNameShouldExists" -> s"""${input.userName} does not exist"""
    )

    def _constraints = Map(
      "userNameShouldExists" -> (() => userNameShouldExists)
    )

    /**
     * Both checks receive the constraints as closures keyed by the same names as _messages, so the
     * "userNameShouldExists" entry in each map refers to the same check.
     */
    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)

    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  class Pre (
    require: Require
  ) extends CommandPre   {
  }

  class Verify (
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised
  ) extends CommandVerify {
    // This command has no verification constraints
    def go(): Map[String, String] = {
      def messages = Map[String, String](
      )

      def constraints = Map[String, () => Boolean](
      )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  /**
   * eventList is always Nil. The Tagging sits in a second parameter list so that copy and the
   * companion apply can take it implicitly, with a fresh Tagging when none is in scope.
   */
  class EventRaised ()(
    val tagging: Tagging = new Tagging()
  ) extends CommandEventRaised {
    val eventList: List[Nothing] = Nil

    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tagging = tag)
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tagging = tag)
  }

  /**
   * The reset itself happens in UserAggregateCode.resetPassword, whose result is discarded. The
   * command reports no events and an empty Output whatever that call does.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new UserAggregateCode(domainRef).resetPassword(input, pre)
    EventRaised() -> Output()
  }

  /**
   * Try turns a failed lookup of the handler named "NotFound" into a Failure instead of an
   * exception, and lazy delays the lookup until first use.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None

  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f

  /**
   * Adapts a handler that needs only the Input into the (Input, Pre) form that withPre accepts
   * unchanged.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = {
    (input: Input, _) => f(input)
  }
  val fqName = "GompaDomain::User.resetPassword"

  def createDomainRef: DomainRef = Smile.grab[DomainRef]

  def createRequire(input: Input, domainRef: DomainRef): Require = new Require(input, domainRef)

  def createPre(require: Require): Pre = new Pre(require)

  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = new Verify(input, domainRef, pre, output, eventRaised)
}
