/*
 * Defines a command that removes one team user-group-role mapping, named by its ObjectId, and
 * plugs it into the Command framework through factory methods for its domain reference, Require,
 * Pre and Verify stages. Input carries the single id and turns into JSON. prod passes the input
 * and Pre to TeamAggregateCode's removal, then returns a fresh, empty EventRaised and Output.
 * Require and Verify both hold empty constraint and message maps.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3._
import com.iteration3.smile._
import com.iteration3.smile.common._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import play.api.libs.json._
import scala.util.Try

object RemoveTeamUserGroupRoleMapCommand
    extends Command[RemoveTeamUserGroupRoleMapCommandTypes] {
  override val fqName = "GompaDomain::Team.removeTeamUserGroupRoleMap"
  case class Input(teamUserGroupRoleId: ObjectId) extends CommandInput {
    /**
     * The cast holds because jsonWrites below always builds its value with Json.obj.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * A null id prints as "teamUserGroupRoleId=null" instead of calling toString on null.
     */
    override def toString(): String =
      "RemoveTeamUserGroupRoleMapCommand.Input(" +
        (if (teamUserGroupRoleId == null) "teamUserGroupRoleId=null"
         else "teamUserGroupRoleId=" + teamUserGroupRoleId.toString) +
        ")"
  }

  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      // Writes the id under the key "teamUserGroupRoleId", using whatever Writes[ObjectId] the
      // imports bring into implicit scope.
      def writes(me: Input): JsObject = Json.obj(
        "teamUserGroupRoleId" -> Json.toJson(me.teamUserGroupRoleId))
    }
  }

  case class Require(input: Input, domainRef: DomainRef)
      extends CommandRequire {
    def forceCompute(): Unit = {
    }
    def _messages: Map[String,String] = Map[String,String](
    )

    /**
     * With no constraints and no messages, go and failFirst hand empty maps to ConstraintsCheker.
     */
    def _constraints: Map[String,()=>Boolean] = Map()

    def go(): Map[String,String] = ConstraintsCheker.checkConstraints(_constraints, _messages)
    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }
  class Pre(require: Require) extends CommandPre

  case class Output() extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj()
    }
  }

  /**
   * Tagging sits in its own parameter list with a default; copy and the companion apply take it
   * implicitly, so a Tagging in implicit scope is reused, otherwise a new one is made. eventList
   * is empty, so no events are listed.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
    val eventList = List()
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  class Verify(input: Input,
               domainRef: DomainRef,
               pre: Pre,
               output: Output,
               eventRaised: EventRaised)
      extends CommandVerify {
    def go(): Map[String,String] = {
      def messages: Map[String,String] = Map[String,String]()

      def constraints: Map[String,()=>Boolean] = Map()

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  /**
   * Looked up lazily by the name "NotFound"; Try holds a failed lookup instead of throwing.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  /**
   * Whatever the removal call returns is discarded, and the result is the same empty pair every
   * time.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new TeamAggregateCode(domainRef).removeTeamUserGroupRoleMap(input, pre)
    (EventRaised(),
      Output()
    )
  }

  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Adapts an input-only function to the (Input, Pre) shape by ignoring pre.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = (input: Input, pre: Pre) => f(input)


  /**
   * Calls Smile.grab each time a reference is requested.
   */
  override def createDomainRef: DomainRef = Smile.grab[DomainRef]

  override def createRequire(input: Input, domainRef: DomainRef): Require = {
    new Require(input, domainRef)
  }

  override def createPre(require: Require): Pre = {
    new Pre(require)
  }

  override def createVerify(input: Input,
                            domainRef: DomainRef,
                            pre: Pre,
                            output: Output,
                            eventRaised: EventRaised): Verify = {
    new Verify(input, domainRef, pre, output, eventRaised)
  }
}

/**
 * Binds the framework's abstract type members to the nested classes, so the overridden factory
 * signatures refer to these concrete types.
 */
trait RemoveTeamUserGroupRoleMapCommandTypes extends CommandTypes {
  override type Input = RemoveTeamUserGroupRoleMapCommand.Input
  override type Output = RemoveTeamUserGroupRoleMapCommand.Output
  override type EventRaised = RemoveTeamUserGroupRoleMapCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = RemoveTeamUserGroupRoleMapCommand.Require
  type Pre = RemoveTeamUserGroupRoleMapCommand.Pre
  type Verify = RemoveTeamUserGroupRoleMapCommand.Verify
}
