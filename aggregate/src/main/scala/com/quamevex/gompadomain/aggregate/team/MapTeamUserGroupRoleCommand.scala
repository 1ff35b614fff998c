/*
 * Defines the command that maps a user group to a role on a team. Input carries the group name,
 * role and team code, and Output carries the ObjectId of the created mapping. Require checks three
 * lazy constraints against a DomainRef, and Pre wraps that Require. prod hands the work to
 * TeamAggregateCode and pairs its result with an EventRaised that has no events. The create*
 * factories build each stage from the one before, so a Require is needed for a Pre, and a Pre for
 * prod.
 */
package com.quamevex.gompadomain.aggregate.team

import play.api.libs.json.{JsObject, Json, Writes}
import scala.util.Try
import org.bson.types.ObjectId
import com.iteration3.smile.domain.command._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import com.iteration3.smile.ObjectIdWrites
import com.iteration3._

/**
 * Binds the generic CommandTypes slots to the nested classes of the companion object below.
 */
trait MapTeamUserGroupRoleCommandTypes extends CommandTypes {
  type Input = MapTeamUserGroupRoleCommand.Input
  type Output = MapTeamUserGroupRoleCommand.Output
  type EventRaised = MapTeamUserGroupRoleCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = MapTeamUserGroupRoleCommand.Require
  type Pre = MapTeamUserGroupRoleCommand.Pre
  type Verify = MapTeamUserGroupRoleCommand.Verify
}

object MapTeamUserGroupRoleCommand extends Command[MapTeamUserGroupRoleCommandTypes] {

  val fqName = "GompaDomain::Team.mapTeamUserGroupRole"
  
  /**
   * maxQSize defaults to 0 and appears in JSON and toString, but none of the Require constraints
   * reads it.
   */
  case class Input(userGroupName: String, role: String, teamCode: String, maxQSize: Int = 0) extends CommandInput {
    /**
     * Resolves the implicit Input.jsonWrites in the companion, which builds a Json.obj, so the
     * cast to JsObject holds.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    override def toString() : String = {
      val b = new StringBuilder()
      b.append("MapTeamUserGroupRoleCommand.Input")
      b.append("(")
      b.append("userGroupName=").append(userGroupName)
      b.append(",role=").append(role)
      b.append(",teamCode=").append(teamCode)
      b.append(",maxQSize=").append(maxQSize)
      b.append(")")
      b.toString()
    }
  }
  
  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) : JsObject = Json.obj(
        "userGroupName" -> me.userGroupName,
        "role" -> me.role,
        "teamCode" -> me.teamCode,
        "maxQSize" -> me.maxQSize)
    }
  }
  
  case class Output(teamUserGroupRoleId: ObjectId) extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    override def toString() : String = {
      val b = new StringBuilder()
      b.append("Output")
      b.append("(")
      b.append("teamUserGroupRoleId=").append(teamUserGroupRoleId)
      b.append(")")
      b.toString()
    }
  }
  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) : JsObject = Json.obj(
        "teamUserGroupRoleId" -> me.teamUserGroupRoleId)
    }
  }
  
  /**
   * eventList is empty, so the command raises no domain events; the Tagging sits in a second
   * parameter list outside the event's equality.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    /**
     * copy does not carry over the current tagging; it takes the implicit tag in scope or a fresh
     * Tagging.
     */
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
    val eventList = List()
  }
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
  def forceCompute() = {}
  
    // Each check is lazy, so its domain lookup runs at most once, on first access through the
    // thunks in _constraints.
    lazy val userGroupNameShouldExists = domainRef.userGroupRef.userGroupNameExists(input.userGroupName)
    lazy val teamCodeShouldExists = domainRef.teamRef.teamCodeExists(input.teamCode)
    // Uniqueness is keyed by team code and role only; mapping any group to role "admin" on team T
    // fails once T already has an "admin" mapping.
    lazy val userTeamRoleShouldNotExists = !domainRef.teamRef.userTeamRoleExists(input.teamCode, input.role)
    
  
  /**
   * Keys must match those in _constraints so the checker can pair each failing constraint with its
   * message.
   */
  def _messages = Map(
  "userGroupNameShouldExists" -> ( input.userGroupName + " does not exist"),
  "teamCodeShouldExists" -> ( input.teamCode + " does not exists"),
  "userTeamRoleShouldNotExists" -> ( input.teamCode + " has a User mapping for role: " + input.role))
  
  def _constraints = Map(
  "userGroupNameShouldExists" -> (() => userGroupNameShouldExists),
  "teamCodeShouldExists" -> (() => teamCodeShouldExists),
  "userTeamRoleShouldNotExists" -> (() => userTeamRoleShouldNotExists))
  
  def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
  
  /**
   * Unlike go, this passes no messages, only the constraint thunks.
   */
  def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }
  
  class Pre(require: Require) extends CommandPre
  
  class Verify(input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised)
    extends CommandVerify {

    def go() = {
      // Both maps are empty, so Verify adds no post-condition of its own.
      def messages: Map[String, String] = Map(
        )

      def constraints: Map[String, () => Boolean] = Map(
        )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
  
  
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    ( EventRaised() -> new TeamAggregateCode(domainRef).mapTeamUserGroupRole(input, pre))
    }
  
  def withPre(f: (Input, Pre) => Output): (Input, Pre) => Output = f
  /**
   * Adapts a handler that needs only the input by discarding the Pre argument.
   */
  def apply(f: Input => Output): (Input, Pre) => Output = (i: Input, p: Pre) => f(i)
  
  /**
   * Try keeps a failed lookup as a Failure value instead of throwing, and lazy defers the lookup
   * until first use.
   */
  lazy val streamHandler = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None
  
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  
  /**
   * A def, so a DomainRef is fetched from Smile on every call.
   */
  def createDomainRef= Smile.grab[DomainRef]
  
  def createRequire(input: Input, domainRef: DomainRef): Require = new Require(input, domainRef)
  
  def createPre(require: Require): Pre = new Pre(require)
  
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = new Verify(input, domainRef, pre, output, eventRaised)
}
