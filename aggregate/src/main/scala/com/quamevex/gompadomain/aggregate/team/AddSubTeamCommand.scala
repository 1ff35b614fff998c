/*
 * Defines the command that adds a sub-team to a team. The three-string Input is checked by Require
 * against the team references of the DomainRef, and prod then hands it to
 * TeamAggregateCode.addSubTeam and returns an empty event and an empty output. The factory methods
 * build each stage from the previous stage's values: Require from input and DomainRef, Pre from
 * Require, and Verify from all of them plus the output and event. Verify declares no
 * post-conditions.
 */
package com.quamevex.gompadomain.aggregate.team
import com.iteration3.Smile
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import play.api.libs.json.JsObject
import play.api.libs.json.Json
import play.api.libs.json.Writes
import scala.util.Try

trait AddSubTeamCommandTypes extends CommandTypes {

  type Input = AddSubTeamCommand.Input
  type Output = AddSubTeamCommand.Output
  type EventRaised = AddSubTeamCommand.EventRaised

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = AddSubTeamCommand.Require
  type Pre = AddSubTeamCommand.Pre
  type Verify = AddSubTeamCommand.Verify

}

object AddSubTeamCommand
  extends Command[AddSubTeamCommandTypes] {
  val fqName: String = "GompaDomain::Team.addSubTeam"

  /**
   * Lazy and wrapped in Try, so the lookup runs on first access and a failure is kept as a value
   * instead of thrown.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try { Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
  lazy val streamWriter: Option[StreamWriter] = None

  /**
   * The aggregate call runs only for its side effects and its result is discarded, so the pair is
   * always an empty event and an empty output.
   */
  def prod(input: AddSubTeamCommand.Input, pre: Pre, domainRef: DomainRef) = {
    (new TeamAggregateCode(domainRef)).addSubTeam(input, pre)
    EventRaised() -> Output()
  }

  case class Input(
    teamCode: String,
    subTeamCode: String,
    fqSubFlowName: String
  )
  extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Null fields are printed as literal null instead of calling toString on them, e.g. Input("A",
     * null, "x") gives AddSubTeamCommand.Input(teamCode=A,subTeamCode=null,fqSubFlowName=x).
     */
    override def toString(): String = "AddSubTeamCommand.Input(" +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      (if (subTeamCode == null) "subTeamCode=null" else "subTeamCode=" + subTeamCode.toString) + "," +
      (if (fqSubFlowName == null) "fqSubFlowName=null" else "fqSubFlowName=" + fqSubFlowName.toString) + ")"
  }

  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input]{
      def writes(me: Input) = Json.obj(
        "teamCode" -> Json.toJson(me.teamCode),
        "subTeamCode" -> Json.toJson(me.subTeamCode),
        "fqSubFlowName" -> Json.toJson(me.fqSubFlowName)
      )
    }
  }

  case class Output(
  )
  extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output]{
      def writes(me: Output) = Json.obj(
      )
    }
  }

  /**
   * eventList is empty, so this command raises no events; only the tagging is carried over by
   * copy.
   */
  class EventRaised()(val tagging: Tagging = new Tagging) extends CommandEventRaised {
    val eventList =  List()

    def copy()(implicit tag: Tagging = new Tagging) = new EventRaised()(tag)
  }
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging) = new EventRaised()(tag)
  }

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef

  case class Require(

    input: AddSubTeamCommand.Input,
    domainRef: DomainRef

  ) extends CommandRequire {

    lazy val teamCodeShouldExists: Boolean   = {
      domainRef.teamRef.teamCodeExists(input.teamCode) 
    }

    /**
     * Only queries the sub-team when the parent team exists; otherwise it yields true so that only
     * the parent's message is reported.
     */
    lazy val subTeamCodeShouldExists: Boolean   = {
      teamCodeShouldExists match {
        case true  => {
          domainRef.teamRef.teamCodeExists(input.subTeamCode) 
        }

        case false  => {
          true
        }
      }
    }

    /**
     * Checks the flow name only when the previous check is true; because a missing parent team
     * also makes that check true, the flow name is still queried in that case.
     */
    lazy val subTeamFqFlowNameShouldMatches: Boolean   = {
      subTeamCodeShouldExists match {
        case true  => {
          domainRef.teamRef.teamFqFlowNameMatches(input.subTeamCode, input.fqSubFlowName) 
        }

        case false  => {
          true
        }
      }
    }

    def forceCompute(): Unit = {
    }

    /**
     * Keys must match those in _constraints so that the checker can pair each failed check with
     * its message.
     */
    def _messages: Map[String, String] = Map(

      "teamCodeShouldExists" ->   s"""${input.teamCode} does not exists""",

      "subTeamCodeShouldExists" ->   s"""${input.subTeamCode} does not exists""",

      "subTeamFqFlowNameShouldMatches" ->   s"""Sub Team does not have this ${input.fqSubFlowName}"""

    )

    /**
     * Thunks defer evaluation to the checker, and the lazy vals cache each result, so each teamRef
     * query runs at most once per Require.
     */
    def _constraints: Map[String, () => Boolean] = Map(

      "teamCodeShouldExists" ->   (() => teamCodeShouldExists),

      "subTeamCodeShouldExists" ->   (() => subTeamCodeShouldExists),

      "subTeamFqFlowNameShouldMatches" ->   (() => subTeamFqFlowNameShouldMatches)

    )

    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)

    /**
     * Unlike go, this passes only the constraints, so no messages are built.
     */
    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)

  }

  /**
   * Pre keeps the Require but exposes nothing from it.
   */
  class Pre(require: Require) extends CommandPre
  def createPre(require: Require) = new Pre(require)

  class Verify(
     input: AddSubTeamCommand.Input
    ,domainRef: DomainRef
    ,pre: Pre
    ,output: Output
    ,eventRaised: EventRaised
  )
  extends CommandVerify {

    /**
     * Both maps are empty, so the checker has nothing to evaluate.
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
   * withPre returns the function unchanged, while apply adapts an input-only function to the
   * (Input, Pre) shape by ignoring pre.
   */
  def withPre(f: (Input, Pre) => Unit) = f

  def apply(f: Input => Unit) = (input: Input, pre: Pre) => {
    f(input)
  }

  /**
   * Looked up from Smile on each call rather than cached.
   */
  def createDomainRef: DomainRef = Smile.grab[DomainRef]
  def createRequire(input: Input, domainRef: DomainRef): Require = Require(input, domainRef)

  def createVerify(
    input: AddSubTeamCommand.Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised
  ): Verify = {
    new Verify(
      input,
      domainRef,
      pre,
      output,
      eventRaised
    )
  }

}
