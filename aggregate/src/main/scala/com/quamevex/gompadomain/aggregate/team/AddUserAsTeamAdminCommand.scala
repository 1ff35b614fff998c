/*
 * Defines the command that makes an existing user an admin of an existing team, bundling its
 * input, output, raised event, business-rule checks and verification for the Smile command
 * framework. Require checks, through the injected DomainRef, that both the team code and the user
 * name exist. prod then hands the input to TeamAggregateCode and returns an EventRaised with an
 * empty event list and an empty Output. The trait at the end binds the framework's abstract type
 * members to these nested classes.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.Smile
import com.iteration3.smile.domain.command.{Command, CommandEventRaised, CommandInput, CommandOutput, CommandRequire, CommandTypes}
import play.api.libs.json._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command.{CommandPre, CommandVerify, DomainStreamHandler}
import com.iteration3.smile.stream.{StreamWriter, Tagging}

import scala.util.Try

object AddUserAsTeamAdminCommand extends Command[AddUserAsTeamAdminCommandTypes] {

  /**
    * Fully qualified name of the command
    */
  val fqName : String = "GompaDomain::Team.addUserAsTeamAdmin"

  /**
    * Input parameters
    */
  case class Input
  (teamCode : String
  , userName: String
  ) extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    /**
     * Writes "null" explicitly for null fields so toString is never called on a null; e.g.
     * Input("T1", null) prints "AddUserAsTeamAdminCommand.Input(teamCode=T1,userName=null)".
     */
    override def toString(): String = "AddUserAsTeamAdminCommand.Input(" +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + ")"
  }
  object Input {
    /**
     * Hand-written Writes used by toJson that emits both fields under their Scala names, e.g.
     * {"teamCode":"T1","userName":"u1"}.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "teamCode" -> Json.toJson(me.teamCode),
        "userName"-> Json.toJson(me.userName)
      )
    }
  }

  /**
    * Output
    */
  case class Output (

  ) extends CommandOutput {
    /**
     * Output has no fields, so the companion Writes makes this an empty JSON object.
     */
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
    * Event raised by the command
    */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    /**
     * Builds a fresh EventRaised with the given Tagging or a new one, since tagging is the only
     * state it carries.
     */
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
    /**
     * This command raises no domain events, so the list is empty.
     */
    val eventList = List()
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }

  /**
    * Reference(s) used by the domain logic
    *
    * used to interact with other aggregates
    */
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  /**
   * Looks up the DomainRef in Smile's registry by type; Require and prod both take it as an
   * argument.
   */
  def createDomainRef = Smile.grab[DomainRef]

  /**
    * Stream handler
    */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))

  /**
    * Stream writer
    */
  lazy val streamWriter: Option[StreamWriter] = None

  /**
    * Require (business rule)
    */
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {

    /**
     * Lazy, so each existence lookup runs only when its constraint thunk is invoked through go or
     * failFirst.
     */
    lazy val teamCodeShouldExists: Boolean = domainRef.teamRef.teamCodeExists(input.teamCode)
    lazy val userNameShouldExists: Boolean = domainRef.userRef.userNameExists(input.userName)

    def forceCompute(): Unit = {}

    /**
     * Keys match those in _constraints so a failing check can be paired with its text; e.g. a
     * missing team code "T9" gives "T9 does not exists".
     */
    def _messages = Map(
      "teamCodeShouldExists" -> s"${input.teamCode} does not exists"
      ,"userNameShouldExists" -> s"${input.userName} does not exists"
    )
    def _constraints = Map(
      "teamCodeShouldExists" -> (() => teamCodeShouldExists)
      ,"userNameShouldExists" -> (() => userNameShouldExists)
    )
    /**
     * Both checks go through ConstraintsCheker; go gets both maps, while failFirst gets only the
     * constraints and returns an Option.
     */
    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)
    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  /**
    * Additional pre condition check which cannot be handled by Require
    */
  class Pre(require : Require) extends CommandPre {
  }

  /**
    * Verification to check if Body works as expected
    */
  class Verify(
                input: Input
                , domainRef: DomainRef // reference(s) used by the domain logic
                , pre: Pre
                , output: Output
                , eventRaised: EventRaised) extends CommandVerify {
    /**
     * The constraint and message maps are both empty, so no post-condition is evaluated.
     */
    def go(): Map[String, String] = {
      def messages: Map[String, String] = Map(
      )
      def constraints: Map[String, () => Boolean] = Map(
      )
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  /**
    * Body: delegates to the team aggregate
    */
  def prod(input : Input, pre : Pre, domainRef: DomainRef): (EventRaised, Output) =  {
    // The aggregate call carries out the change; its result is discarded and the returned pair is
    // always a new EventRaised with a new, empty Output.
    new TeamAggregateCode(domainRef).addUserAsTeamAdmin(input, pre)
    EventRaised() -> new Output()
  }

    // withPre returns a function that uses Pre unchanged; apply adapts an Input-only function to
    // the (Input, Pre) shape by ignoring Pre.
    def withPre(f: (Input, Pre) => Unit) = f
    def apply(f : Input => Unit) = {
      (input: Input, pre: Pre) => f(input)
    }
    // Factories that build this command's Require, Pre and Verify from their arguments.
    def createRequire(input : Input, domainRef: DomainRef) = Require(input, domainRef)
    def createPre(require: Require) = new Pre(require)
    def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = new Verify(input, domainRef, pre, output, eventRaised)
}

/**
 * Binds the framework's abstract types to this command's nested classes so
 * Command[AddUserAsTeamAdminCommandTypes] is typed against them.
 */
trait AddUserAsTeamAdminCommandTypes extends CommandTypes {
  override type Input = AddUserAsTeamAdminCommand.Input
  override type Output = AddUserAsTeamAdminCommand.Output
  override type EventRaised = AddUserAsTeamAdminCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  override type Require = AddUserAsTeamAdminCommand.Require
  override type Pre = AddUserAsTeamAdminCommand.Pre
  override type Verify = AddUserAsTeamAdminCommand.Verify
}
