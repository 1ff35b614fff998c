/*
 * Defines the team "map user role" command for the command framework. It provides typed input and
 * output with JSON writers, and precondition checks that query the user and team references in
 * DomainRef. Its pre-calculation and post-verification steps are empty. The production rule raises
 * no events and takes its output from TeamAggregateCode's mapTeamUserRole. Factory methods at the
 * end build the DomainRef, Require, Pre and Verify instances that those steps take.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.Smile
import com.iteration3.smile.ObjectId
import com.iteration3.smile.`package`.ObjectIdWrites
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import play.api.libs.json.{JsObject, Json, Writes}

import scala.util.Try

/**
 * Binds each abstract type of CommandTypes to the nested class of the same name below, so Command
 * can type its input, output, events and checks.
 */
trait MapTeamUserRoleCommandTypes extends CommandTypes {
  override type Input = MapTeamUserRoleCommand.Input
  override type Output = MapTeamUserRoleCommand.Output
  override type EventRaised = MapTeamUserRoleCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  override type Require = MapTeamUserRoleCommand.Require
  override type Pre = MapTeamUserRoleCommand.Pre
  override type Verify = MapTeamUserRoleCommand.Verify
}

object MapTeamUserRoleCommand extends Command[MapTeamUserRoleCommandTypes] {
  /**
   * maxQSize defaults to 0 and none of the Require constraints read it.
   */
  case class Input(userName: String, role: String, teamCode: String, maxQSize: Int = 0) extends CommandInput {
    /**
     * The cast holds because Input.jsonWrites always builds its result with Json.obj.
     */
    def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

    /**
     * Prints null fields explicitly: Input(null, "admin", "T1") renders as
     * MapTeamUserRoleCommand.Input(userName=null,role=admin,teamCode=T1,maxQSize=0).
     */
    override def toString(): String = "MapTeamUserRoleCommand.Input(" +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
      (if (role == null) "role=null" else "role=" + role.toString) + "," +
      (if (teamCode == null) "teamCode=null" else "teamCode=" + teamCode.toString) + "," +
      ("maxQSize=" + maxQSize.toString) + ")"
  }

  case class Output(teamUserRoleId: ObjectId) extends CommandOutput {
    def toJson: JsObject = Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject]

    override def toString(): String = "Output(" +
      (if (teamUserRoleId == null) "teamUserRoleId=null" else "teamUserRoleId=" + teamUserRoleId.toString) + ")"
  }

  object Input {
    /**
     * The refined type exposes writes as returning JsObject rather than JsValue, which the toJson
     * cast relies on.
     */
    implicit val jsonWrites: Writes[Input] { def writes(me: Input): JsObject } = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userName" -> Json.toJson(me.userName),
        "role" -> Json.toJson(me.role),
        "teamCode" -> Json.toJson(me.teamCode),
        "maxQSize" -> Json.toJson(me.maxQSize)
      )
    }
  }

  object Output {
    implicit val jsonWrites: Writes[Output] { def writes(me: Output): JsObject } = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
        "teamUserRoleId" -> Json.toJson(me.teamUserRoleId)
      )
    }
  }

  override val fqName = "GompaDomain::Team.mapTeamUserRole"

  /**
   * Try turns a failed named lookup into a Failure instead of an exception. Being lazy, the lookup
   * runs on first access.
   */
  override lazy val streamHandler: Try[DomainStreamHandler] = Try { Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
  /**
   * None means no stream writer is configured for this command.
   */
  override lazy val streamWriter: Option[StreamWriter] = None

  //------------------------------------------------------
  // Command output - Events raised
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    /**
     * The copy gets a fresh Tagging unless one is in implicit scope, so it does not keep this
     * instance's tagging.
     */
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)

    /**
     * Empty, so the command emits no events.
     */
    val eventList: List[Nothing] = Nil
  }
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }

  //------------------------------------------------------
  // Command internal classes used for this command
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef

  //------------------------------------------------------
  // Command validation
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    import input._

    import domainRef._

    /**
     * Each check is lazy, so its domain query runs at most once and only when its constraint thunk
     * is called.
     */
    lazy val userNameShouldExists = userRef.userNameExists(userName)

    lazy val teamCodeShouldExists = teamRef.teamCodeExists(teamCode)

    /**
     * Negated, so it passes only when no UserGroup mapping exists for this team and role; userName
     * plays no part in it.
     */
    lazy val userGroupTeamRoleShouldNotExists = !teamRef.userGroupTeamRoleExists(teamCode, role)
    def forceCompute(): Unit = {}

    /**
     * Keys must match those in _constraints so each failing check can be paired with its message.
     */
    def _messages = Map(
      "userNameShouldExists" -> s"$userName does not exist",
      "teamCodeShouldExists" -> s"$teamCode does not exists",
      "userGroupTeamRoleShouldNotExists" -> s"$teamCode has a UserGroup mapping for role: $role"
    )
    /**
     * Thunks defer evaluation so the checker decides which constraints to force.
     */
    def _constraints = Map(
      "userNameShouldExists" -> (() => userNameShouldExists),
      "teamCodeShouldExists" -> (() => teamCodeShouldExists),
      "userGroupTeamRoleShouldNotExists" -> (() => userGroupTeamRoleShouldNotExists)
    )

    /**
     * go evaluates the constraints with their messages, while failFirst passes no messages.
     */
    def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)

    def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  //------------------------------------------------------
  // Command pre calculation if any
  class Pre(require: Require) extends CommandPre {
  }

  //------------------------------------------------------
  // Command post output change validation
  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
    /**
     * Both maps are empty, so verification has no constraints to check.
     */
    def go() = {
      def messages = Map[String, String](
        )

      def constraints = Map[String, () => Boolean](
        )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  //------------------------------------------------------
  // One production rule
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    (EventRaised(),
      new TeamAggregateCode(domainRef)
        .mapTeamUserRole
        .apply(input, pre)
    )
  }

  /**
   * Identity. It lets an implementation that needs Pre be written with the same shape prod
   * expects.
   */
  def withPre(f: (Input, Pre) => Output): (Input, Pre) => Output = f
  /**
   * Adapts an input-only function by ignoring the Pre argument.
   */
  def apply(f: Input => Output): (Input, Pre) => Output = {
    (input, _) => f(input)
  }

  /**
   * The DomainRef instance comes from the Smile registry via grab.
   */
  def createDomainRef: DomainRef = Smile.grab[DomainRef]()
  def createRequire(input: Input, domainRef: DomainRef) = new Require(input, domainRef)
  def createPre(require: Require) = new Pre(require)
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = new Verify(input, domainRef, pre, output, eventRaised)
}
