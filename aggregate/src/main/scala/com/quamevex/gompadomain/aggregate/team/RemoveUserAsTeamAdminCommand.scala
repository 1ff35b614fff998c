/*
 * Defines the command that removes a user from a team's admins by grouping its input, checks,
 * production step, events and post-checks in one Command object. The types trait binds the
 * framework's abstract types to the nested classes here. Require checks that the team code and the
 * user name exist through the domain reference, and createPre wraps that Require in a Pre. prod
 * hands the input and Pre to TeamAggregateCode and returns an empty event and an empty output.
 * Verify defines no constraints.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.stream._
import com.iteration3.smile.domain.command._
import play.api.libs.json._
import scala.util.Try

/**
 * Binds each abstract type that Command expects to the matching nested class in the companion
 * object.
 */
trait RemoveUserAsTeamAdminCommandTypes extends CommandTypes {
  type Input = RemoveUserAsTeamAdminCommand.Input
  type Output = RemoveUserAsTeamAdminCommand.Output
  type EventRaised = RemoveUserAsTeamAdminCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = RemoveUserAsTeamAdminCommand.Require
  type Pre = RemoveUserAsTeamAdminCommand.Pre
  type Verify = RemoveUserAsTeamAdminCommand.Verify
}

object RemoveUserAsTeamAdminCommand extends Command[RemoveUserAsTeamAdminCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef

  val fqName = "GompaDomain::Team.removeUserAsTeamAdmin"

  /**
   * The aggregate call runs only for its side effect, and its result is discarded. The command
   * always answers with no events and an empty Output.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef) = {
    new TeamAggregateCode(domainRef).removeUserAsTeamAdmin(input, pre)

    EventRaised() -> Output()
  }

  /**
   * The Try keeps a failed lookup of the handler named "NotFound" as a Failure instead of throwing
   * it, and lazy defers that lookup until first access.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None

  case class Input(
      teamCode: String,
      userName: String
  ) extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * A null field prints as "name=null" rather than having toString called on it.
     */
    override def toString(): String = "RemoveUserAsTeamAdminCommand.Input(" +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + ")"
  }

  // DTO serializer for Input
  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = {
        Json.obj(
          "teamCode" -> Json.toJson(me.teamCode),
          "userName" -> Json.toJson(me.userName)
        )
      }
    }

  }

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    /**
     * Lazy, so the existence lookup runs only when the checker first calls this constraint.
     */
    lazy val teamCodeShouldExists = {
      domainRef.teamRef.teamCodeExists(input.teamCode)
    }

    lazy val userNameShouldExists = {
      domainRef.userRef.userNameExists(input.userName)
    }

    def forceCompute(): Unit = {}

    def _messages = Map(
      "teamCodeShouldExists" -> s"${input.teamCode} does not exists",
      "userNameShouldExists" -> s"${input.userName} does not exists"
    )

    /**
     * Keys must match those in _messages so each failing constraint finds its text. The underscore
     * turns each lazy val into a Function0 that the checker calls.
     */
    def _constraints = Map(
      "teamCodeShouldExists" -> teamCodeShouldExists _,
      "userNameShouldExists" -> userNameShouldExists _
    )
    def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
    /**
     * Unlike go, this passes only the constraints and no messages.
     */
    def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)

  }

  def withPre(f: (Input, Pre) => Unit) = f
  /**
   * Adapts a function that needs only the input to the (Input, Pre) shape by ignoring pre.
   */
  def apply(f: (Input) => Unit) = (input: Input, pre: Pre) => f(input)
  def createDomainRef = Smile.grab[DomainRef]

  def createRequire(input: Input, domainRef: DomainRef) =
    Require(input, domainRef)

  class Pre(
      require: Require)
      extends CommandPre

  def createPre(require: Require) =
    new Pre(require)

  case class Output() extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  // DTO serializer for Output
  object Output {
    /**
     * Output has no fields, so it is written as an empty JSON object.
     */
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = {
        Json.obj(
        )
      }
    }

  }

  /**
   * Tagging sits in a second parameter list with a default, so copy and the companion apply take
   * it from an implicit in scope or fall back to Tagging().
   */
  class EventRaised()(val tagging: Tagging = Tagging())
      extends CommandEventRaised {
    val eventList = List()

    def copy()(implicit tag: Tagging = Tagging()) =
      new EventRaised()(tag)
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = Tagging()): EventRaised = {
      new EventRaised()(tag)
    }
  }

  class Verify(
      input: Input,
      domainRef: DomainRef,
      pre: Pre,
      output: Output,
      eventRaised: EventRaised)
      extends CommandVerify {

    /**
     * Both maps are empty, so the check runs with no post-conditions to test.
     */
    def go() = {
      def messages = Map[String, String]()
      def constraints = Map[String, Function0[Boolean]]()
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) =
    new Verify(input, domainRef, pre, output, eventRaised)

}
