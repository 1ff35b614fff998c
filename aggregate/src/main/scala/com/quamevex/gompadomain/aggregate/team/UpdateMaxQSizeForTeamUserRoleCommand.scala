/*
 * Defines a command that changes a team user role's max queue size. Require checks that the team
 * code and the role id exist through domainRef.teamRef. Pre carries nothing to the action. prod
 * hands the work to TeamAggregateCode and returns an empty event list and an empty Output. Verify
 * then runs an empty constraint set. The call order follows the factory arguments: domain ref,
 * Require, Pre, prod, Verify.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.`package`.ObjectIdWrites
import com.iteration3.Smile
import play.api.libs.json._

import com.iteration3.smile._
import com.iteration3.smile.common._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream.Tagging

/**
 * The type parameter points back at the trait below, which aliases these nested classes for the
 * generic Command base.
 */
object UpdateMaxQSizeForTeamUserRoleCommand extends Command[UpdateMaxQSizeForTeamUserRoleCommandTypes] {
  
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  
  val fqName: String = "GompaDomain::Team.updateMaxQSizeForTeamUserRole"
  
  case class Input(
    teamCode: String
    , teamUserRoleId: ObjectId
    , maxQSize: Int = 0
  ) extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
  }
  
  object Input {
    /**
     * toJson depends on this implicit, and since it builds a Json.obj the JsObject cast in toJson
     * cannot fail.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "teamCode" -> Json.toJson(me.teamCode)
        , "teamUserRoleId" -> Json.toJson(me.teamUserRoleId)
        , "maxQSize" -> Json.toJson(me.maxQSize)
      )
    }
  }
  
  
  case class Require(
    input: Input,
    domainRef: DomainRef
  ) extends CommandRequire {
    /**
     * Lazy, so the team lookup runs at most once even if its constraint closure is called by both
     * go and failFirst.
     */
    lazy val teamCodeShouldExists: Boolean = {
      domainRef.teamRef.teamCodeExists(input.teamCode)
    }
    
    lazy val teamUserRoleIdShouldExists: Boolean = {
      domainRef.teamRef.teamUserRoleIdExists(input.teamUserRoleId)
    }
    
    def forceCompute() = {
    }
    
    /**
     * Keys must match _constraints exactly to pair each failed check with its text; teamCode "T1"
     * missing yields "T1 does not exists".
     */
    def _messages: Map[String, String] = Map(
      "teamCodeShouldExists" -> s"${input.teamCode} does not exists"
      , "teamUserRoleIdShouldExists" -> s"Entry does not exists"
    )
    
    /**
     * Each value is a thunk, so a check is evaluated only when the checker calls it.
     */
    def _constraints: Map[String, () => Boolean] = Map(
      "teamCodeShouldExists" -> (() => teamCodeShouldExists)
      , "teamUserRoleIdShouldExists" -> (() => teamUserRoleIdShouldExists)
    )
    
    def go() = {
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    }
    
    /**
     * Gets the constraints but no messages, unlike go.
     */
    def failFirst(): Option[String] = {
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }
    
  }
  
  
  class Pre(
    require: Require
  ) extends CommandPre
  
  
  case class Output(
  ) extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
  }
  
  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
      )
    }
  }
  
  /**
   * With no tag supplied, each instance gets a fresh Tagging. copy keeps no state but the tag.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
    /**
     * Empty, so running this command emits no events.
     */
    val eventList = List(
    )
  }
  
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }
  
  
  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Wraps a handler that ignores Pre into the two-argument form that withPre accepts unchanged.
   */
  def apply(f: (Input) => Unit): (Input, Pre) => Unit = { (input: Input, pre: Pre) =>
    
    f(input)
    
  }
  
  
  /**
   * Try turns a failed lookup into a Failure on first access instead of an exception.
   */
  lazy val streamHandler: scala.util.Try[DomainStreamHandler] = scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  
  lazy val streamWriter: Option[com.iteration3.smile.stream.StreamWriter] = None
  
  def createDomainRef: DomainRef = {
    Smile.grab[DomainRef]
  }
  
  
  def createRequire(input: Input, domainRef: DomainRef): Require = {
    Require(input, domainRef)
  }
  
  def createPre(require: Require): Pre = {
    new Pre(require)
  }
  
  /**
   * EventRaised() picks up the default fresh Tagging because no implicit tag is in scope.
   */
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    // action code
    new TeamAggregateCode(domainRef).updateMaxQSizeForTeamUserRole(input, pre)
    
    // return
    EventRaised() -> Output()
  }
  
  def createVerify(
    input: Input,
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
  
  class Verify(
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised
  ) extends CommandVerify {
    /**
     * Both maps are empty, so verification always checks nothing.
     */
    def go() = {
      def messages: Map[String, String] = Map(
      )
  
      def constraints: Map[String, () => Boolean] = Map(
      )
  
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
}

trait UpdateMaxQSizeForTeamUserRoleCommandTypes extends CommandTypes {
  type Input = UpdateMaxQSizeForTeamUserRoleCommand.Input
  type Output = UpdateMaxQSizeForTeamUserRoleCommand.Output
  type EventRaised = UpdateMaxQSizeForTeamUserRoleCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = UpdateMaxQSizeForTeamUserRoleCommand.Require
  type Pre = UpdateMaxQSizeForTeamUserRoleCommand.Pre
  type Verify = UpdateMaxQSizeForTeamUserRoleCommand.Verify
}
