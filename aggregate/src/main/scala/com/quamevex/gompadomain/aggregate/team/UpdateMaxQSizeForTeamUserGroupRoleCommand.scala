/*
 * Defines the command that sets the maximum queue size for a team user group role. A caller's
 * Input is first checked by Require, which asks the team DomainRef whether the team code and the
 * role id both exist. Pre is then built from that Require. prod hands the change to
 * TeamAggregateCode and returns an EventRaised with no events and an empty Output. Verify then
 * receives everything prod used and produced, but it checks no constraints.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.Smile
import com.iteration3.smile._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command.Command
import com.iteration3.smile.domain.command.CommandEventRaised
import com.iteration3.smile.domain.command.CommandInput
import com.iteration3.smile.domain.command.CommandOutput
import com.iteration3.smile.domain.command.CommandPre
import com.iteration3.smile.domain.command.CommandRequire
import com.iteration3.smile.domain.command.CommandTypes
import com.iteration3.smile.domain.command.CommandVerify
import com.iteration3.smile.domain.command.DomainStreamHandler
import com.iteration3.smile.stream.StreamWriter
import com.iteration3.smile.stream.Tagging
import play.api.libs.json.Json
import play.api.libs.json.JsObject
import play.api.libs.json.Writes
import scala.util.Try

object UpdateMaxQSizeForTeamUserGroupRoleCommand extends Command[UpdateMaxQSizeForTeamUserGroupRoleCommandTypes] {

  /**
   * maxQSize falls back to 0 when the caller leaves it out.
   */
  case class Input(
      teamCode: String,
      teamUserGroupRoleId: ObjectId,
      maxQSize: Int = 0)
    extends CommandInput {
    def toJson = Json.toJson(this).asInstanceOf[JsObject]
    /**
     * A null teamCode or teamUserGroupRoleId prints as "name=null" instead of being dereferenced,
     * so logging a half-filled Input never throws here.
     */
    override def toString() = s"UpdateMaxQSizeForTeamUserGroupRoleCommand.Input(${if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString},${if (teamUserGroupRoleId == null) "teamUserGroupRoleId=null" else "teamUserGroupRoleId=" + teamUserGroupRoleId.toString},${"maxQSize=" + maxQSize.toString})"
  }

  object Input {
    /**
     * Writes out the three fields under their own names; toJson relies on this implicit being
     * found when it is called.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "teamCode" → Json.toJson(me.teamCode),
        "teamUserGroupRoleId" → Json.toJson(me.teamUserGroupRoleId),
        "maxQSize" → Json.toJson(me.maxQSize)
      )
    }
  }

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    /**
     * Being lazy, each existence lookup runs only when its constraint closure is first called, and
     * at most once per Require.
     */
    lazy val teamCodeShouldExists = domainRef.teamRef.teamCodeExists(input.teamCode)
    lazy val teamUserGroupRoleIdShouldExists = domainRef.teamRef.teamUserGroupRoleIdExists(input.teamUserGroupRoleId)
    def forceCompute(): Unit = {}
    /**
     * Keys match those in _constraints, so each failing check can be paired with its message.
     */
    def _messages: Map[String, String] = Map(
      ("teamCodeShouldExists", s"${input.teamCode} does not exists"),
      ("teamUserGroupRoleIdShouldExists", s"Entry does not exists")
    )
    def _constraints = Map(
      ("teamCodeShouldExists", () ⇒ teamCodeShouldExists),
      ("teamUserGroupRoleIdShouldExists", () ⇒ teamUserGroupRoleIdShouldExists)
    )
    def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
    /**
     * Unlike go, this passes only the constraints and no messages.
     */
    def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }
  /**
   * Returns the two-argument body unchanged, for bodies that need Pre.
   */
  def withPre(f: (Input, Pre) ⇒ Unit) = f
  /**
   * Adapts a body that only needs Input to the (Input, Pre) shape by ignoring Pre.
   */
  def apply(f: Input ⇒ Unit) = (input: Input, pre: Pre) ⇒ f(input)
  val fqName = "GompaDomain::Team.updateMaxQSizeForTeamUserGroupRole"
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  /**
   * Try turns a failed lookup of the named handler into a Failure value instead of an exception.
   */
  lazy val streamHandler = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None
  def createDomainRef = Smile.grab[DomainRef]
  def createRequire(input: Input, domainRef: DomainRef) = Require(input, domainRef)
  class Pre(require: Require) extends CommandPre
  def createPre(require: Require) = new Pre(require)
  case class Output(
    )
    extends CommandOutput {
    def toJson = Json.toJson(this).asInstanceOf[JsObject]
    override def toString() = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = Json.obj(
      )
    }
  }

  /**
   * Tagging sits in a second parameter list, so it defaults to a fresh Tagging and stays out of
   * the empty first list.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
    /**
     * Nil typed as List[Nothing], so this command never raises a domain event.
     */
    val eventList: List[Nothing] = Nil
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }
  /**
   * The aggregate call's return value is discarded, and both results are freshly built and empty.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {

    new TeamAggregateCode(domainRef).updateMaxQSizeForTeamUserGroupRole(input, pre)

    (EventRaised(), Output())
  }
  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
    def go(): Map[String, String] = {
      def messages: Map[String, String] = Map(

      )

      def constraints: Map[String, () ⇒ Boolean] = Map(

      )
      // Both maps are empty, so no post-condition is checked after prod.
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = new Verify(input, domainRef, pre, output, eventRaised)
}

/**
 * Binds each abstract type that Command expects to the matching nested class of the command
 * object.
 */
trait UpdateMaxQSizeForTeamUserGroupRoleCommandTypes extends CommandTypes {
  type Input = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.Input
  type Output = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.Output
  type EventRaised = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.Require
  type Pre = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.Pre
  type Verify = com.quamevex.gompadomain.aggregate.team.UpdateMaxQSizeForTeamUserGroupRoleCommand.Verify
}
