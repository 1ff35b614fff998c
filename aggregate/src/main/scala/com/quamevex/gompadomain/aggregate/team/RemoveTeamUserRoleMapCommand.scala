/*
 * Declares the command object that delegates to TeamAggregateCode.removeTeamUserRoleMap, with its
 * input, output, events and checks as nested types. A caller gets a DomainRef from
 * createDomainRef, wraps the input with createRequire and createPre, runs prod, then checks the
 * result with createVerify. Require and Verify have empty constraint maps, and Output and
 * EventRaised carry no data. The trait at the end ties the CommandTypes type members to these
 * nested classes.
 */
package com.quamevex.gompadomain.aggregate.team

import scala.util.Try
import com.iteration3.Smile
import com.iteration3.smile.ObjectIdWrites
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import com.iteration3.smile.common.ConstraintsCheker
import play.api.libs.json._

object RemoveTeamUserRoleMapCommand extends Command[RemoveTeamUserRoleMapCommandTypes] {

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef

  val fqName = "GompaDomain::Team.removeTeamUserRoleMap"
  /**
   * Try holds a failed lookup of the handler named "NotFound" as a Failure instead of throwing,
   * and lazy defers that lookup to first use.
   */
  lazy val streamHandler = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))

  lazy val streamWriter: Option[StreamWriter] = None


  case class Input (
    teamUserRoleId: com.iteration3.smile.ObjectId
  )
    extends CommandInput {
    /**
     * The cast holds because jsonWrites always builds a JsObject.
     */
    def toJson : play.api.libs.json.JsObject = { Json.toJson(this) (Input.jsonWrites).asInstanceOf[play.api.libs.json.JsObject] }

    override def toString(): String = {
      "RemoveTeamUserRoleMapCommand.Input(" +
        (if (teamUserRoleId == null) "teamUserRoleId=null" else "teamUserRoleId=" + teamUserRoleId.toString) +
        ")"
    }
  }

  object Input {
    implicit val jsonWrites = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "teamUserRoleId" -> Json.toJson(me.teamUserRoleId)
      )
    }
  }

  case class Require (input : Input, domainRef: DomainRef)
    extends CommandRequire {
      def forceCompute(): Unit = {

      }
      def _messages:Map[String,String] = Map()

      /**
       * Both maps are empty, so go and failFirst test no rule of this command.
       */
      def _constraints: Map[String,()=>Boolean] = Map( )
      def go(): Map[String, String] = {
        ConstraintsCheker.checkConstraints(_constraints, _messages)
      }
      def failFirst(): Option[String] = {
        ConstraintsCheker.checkConstraintsFailFirst(_constraints)
      }
    }

  class Pre (require : Require)
    extends CommandPre {



    }

  case class Output ()
    extends CommandOutput {
    def toJson : play.api.libs.json.JsObject = { Json.toJson(this) (Output.jsonWrites).asInstanceOf[play.api.libs.json.JsObject] }

    override def toString(): String = "Output()"
  }
  object Output {
    implicit val jsonWrites = new Writes[Output] {
      def writes(me:Output) : JsObject = Json.obj(
      )
    }
  }

  /**
   * Tagging defaults to a new instance; copy and apply take it implicitly, so a Tagging in
   * implicit scope carries over.
   */
  class EventRaised ()(val tagging: Tagging = new Tagging())
    extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)

    /**
     * This command lists no events.
     */
    val eventList = List(
    )
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  class Verify (input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised)
    extends CommandVerify {
    def go(): Map[String, String] = {
      def messages: Map[String,String] = Map( )

      def constraints: Map[String,()=>Boolean] = Map( )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  /**
   * The aggregate call runs first and its result is discarded; the returned pair is always a new,
   * empty EventRaised and Output.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new TeamAggregateCode(domainRef).removeTeamUserRoleMap(input,pre)
    (EventRaised(),Output())
  }

  def withPre(
    f: (Input,Pre) => Unit
  ): (Input,Pre) => Unit = {
    // The handler is returned unchanged; this only fixes its (Input, Pre) type.
    f
  }

  /**
   * Adapts an input-only handler to the (Input, Pre) shape by ignoring pre.
   */
  def apply(f: Input => Unit): (Input,Pre) => Unit = {
    (input,pre) => f(input)
  }

  def createDomainRef: DomainRef = {
    // Resolved from Smile again on each call, not cached.
    Smile.grab[DomainRef]
  }

  def createRequire(input: Input, domainRef: DomainRef): Require = {
    Require(input, domainRef)
  }

  def createPre(require: Require): Pre = {
    new Pre(require)
  }

  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = {
    new Verify(input, domainRef, pre, output, eventRaised)
  }
}

/**
 * Lets generic code name this command's input, output and check types.
 */
trait RemoveTeamUserRoleMapCommandTypes extends CommandTypes {
  type Input = RemoveTeamUserRoleMapCommand.Input
  type Output = RemoveTeamUserRoleMapCommand.Output
  type EventRaised = RemoveTeamUserRoleMapCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = RemoveTeamUserRoleMapCommand.Require
  type Pre = RemoveTeamUserRoleMapCommand.Pre
  type Verify = RemoveTeamUserRoleMapCommand.Verify
}
