package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.domain.command._
import scala.util.Try
import com.iteration3._
import com.iteration3.smile.stream.Tagging
import com.iteration3.smile.stream.StreamWriter
import smile.common._
import play.api.libs.json.Json

/**
  * This object has input / output types required by command
  * We will call the actual calculation business logic
  * The main work is mapping the command input, output into typed model
  * and then run the typed / modelled business logic
  * but returning the input, output as required by the command
  */
object CreateTeamCommand extends Command[CreateTeamCommandTypes] {

  val fqName = "GompaDomain::Team.createTeam"

  case class Input(teamCode:String, fqFlowName:String) extends CommandInput {
    /**
     * The cast to JsObject holds because the implicit Writes in the companion always builds a
     * Json.obj.
     */
    def toJson = Json.toJson(this).asInstanceOf[play.api.libs.json.JsObject]

    /**
     * The null checks let a null field print as "null" instead of throwing on toString.
     */
    override def toString() = "CreateTeamCommand.Input(" +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (fqFlowName == null) "fqFlowName=null" else "fqFlowName=" + fqFlowName.toString) + ")"
  }

  object Input {
    implicit val jsonWrites: play.api.libs.json.Writes[Input] = new play.api.libs.json.Writes[Input] {
      def writes(me: Input) = Json.obj(
        "teamCode" -> me.teamCode,
        "fqFlowName" -> me.fqFlowName
      )
    }
  }

  /**
  * Two contexts are given to require block
  * @param input : command input
  * @param domainRef : aggregate, entity refs needed - reffered in require
  */
case class Require(input:Input, domainRef:DomainRef) extends CommandRequire {

  /**
   * Lazy, so isValidTeamCode runs only when the constraint thunk is first invoked, and then at
   * most once.
   */
  lazy val validTeamCode = {
    domainRef.teamRef.isValidTeamCode(input.teamCode)
  }
  lazy val teamCodeShouldNotExists = {
    ! domainRef.teamRef.teamCodeExists(input.teamCode)
  }

  def forceCompute(): Unit = {}

  /**
   * Each key here names the same check as in _constraints, so a message is paired with its
   * constraint by key.
   */
  def _messages = Map(
    "validTeamCode" -> "teamcode name can only contain lower case alphabets | numbers | dash | underscore & length must be between 3-10 chars long."
    , "teamCodeShouldNotExists" -> s"${input.teamCode} already exists"
  )

  def _constraints = Map(
    "validTeamCode" -> { () => validTeamCode }
    , "teamCodeShouldNotExists" -> { () => teamCodeShouldNotExists }
   )

  def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
  def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
}
def createRequire(input:Input, domainRef:DomainRef) = Require(input, domainRef)

  /**
    * One context is given to pre block
    * @param require : result of require block
    *                | be used in pre block.
    */
class Pre(
require:Require
) extends CommandPre
def createPre(require:Require) = new Pre(require)

  /**
    * tagging is pre generated.
    * | add any other event specific parameter
    */
class EventRaised()(val tagging:Tagging = new Tagging()) extends CommandEventRaised {
  val eventList = List()
  /**
   * When no Tagging is in implicit scope, a new one is created.
   */
  def copy()(implicit tag:Tagging = new Tagging()) = new EventRaised()(tag)
}

object EventRaised {
  def apply()(implicit tag:Tagging = new Tagging()) = new EventRaised()(tag)
}

/**
  * Verify business logic
  * | @param pre
  * | @param input
  */
class Verify(
  input:Input,
  domainRef:DomainRef,
  pre:Pre,
  output:Output,
  eventRaised:EventRaised
  ) extends CommandVerify
  {
    def go() = {
      // Both maps are empty, so Verify checks nothing.
      def messages:Map[String, String] = Map()

      def constraints:Map[String, () => Boolean] = Map()

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  def createVerify(
    input:Input,
    domainRef:DomainRef,
    pre:Pre,
    output:Output,
    eventRaised:EventRaised
  ) =
  new Verify(
    input,
    domainRef,
    pre,
    output,
    eventRaised
  )

/**
  * This returns the Output with which the
  * command was supposed complete its operations
  */
case class Output() extends CommandOutput {
  def toJson = Json.toJson(this).asInstanceOf[play.api.libs.json.JsObject]

  override def toString() = "Output()"
}

object Output {
  implicit val jsonWrites: play.api.libs.json.Writes[Output] = new play.api.libs.json.Writes[Output] {
    def writes(me: Output) = Json.obj()
  }
}

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  def createDomainRef: DomainRef = Smile.grab[DomainRef]

/**
  * This is flow execution of the command
  * <br> Command is executed by a flow
  * <br> Even a simple domain event routing is a flow
  */
lazy val streamHandler = {
  // Try turns a failed lookup into a Failure instead of throwing. Being lazy, the lookup happens
  // on first access, not when the object is initialised.
  Try { Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
}
lazy val streamWriter: Option[StreamWriter] = None

  // Adapts a function that uses only Input to the (Input, Pre) shape, ignoring pre.
  def apply(f:(Input => Unit)) =
    (input:Input, pre:Pre) => { f(input) }

  def withPre(f:((Input, Pre) => Unit)) = f

  def prod(input:Input, pre:Pre, domainRef:DomainRef) = {
    // The result of createTeam is discarded. The command always returns a fresh EventRaised with
    // an empty eventList and an empty Output.
    new TeamAggregateCode(domainRef).createTeam(input, pre)
    (
      EventRaised(),
      Output()
    )
}

} // end-of-command

// ---------------- Boilerplate -----------------------------

trait CreateTeamCommandTypes extends CommandTypes {
  type Input = CreateTeamCommand.Input
  type Output = CreateTeamCommand.Output
  type EventRaised = CreateTeamCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = CreateTeamCommand.Require
  type Pre = CreateTeamCommand.Pre
  type Verify = CreateTeamCommand.Verify
}
