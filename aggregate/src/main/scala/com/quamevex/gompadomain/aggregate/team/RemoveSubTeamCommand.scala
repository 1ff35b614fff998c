/*
 * Defines a command that takes one id as Input, runs the team aggregate's removeSubTeam step in
 * prod, and answers with an empty Output and an EventRaised that carries no events. The companion
 * object builds each phase in turn: createDomainRef, createRequire, createPre, then prod, then
 * createVerify, with each stage taking the values of the stages before it. Require and Verify both
 * hold empty constraint maps, so their checks have nothing to test. JSON writers let Input and
 * Output be serialized.
 */
package com.quamevex.gompadomain.aggregate.team

import scala.util.Try

import com.iteration3.smile.common._
import com.iteration3._
import com.iteration3.smile._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import play.api.libs.json._

/**
 * Binds the command's abstract type members to the classes nested in the companion object, so the
 * generic Command base can refer to them.
 */
trait RemoveSubTeamCommandTypes extends CommandTypes {
  type Input  = RemoveSubTeamCommand.Input
  type Output = RemoveSubTeamCommand.Output
  type EventRaised = RemoveSubTeamCommand.EventRaised

  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = RemoveSubTeamCommand.Require
  type Pre = RemoveSubTeamCommand.Pre
  type Verify = RemoveSubTeamCommand.Verify

}

object RemoveSubTeamCommand extends Command[RemoveSubTeamCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  val  fqName = "GompaDomain::Team.removeSubTeam"
  /**
   * Lazy and wrapped in Try, so a failed lookup is held as a Failure on first access instead of
   * throwing when the object loads.
   */
  lazy val  streamHandler: Try[DomainStreamHandler] = Try( Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") )
  lazy val  streamWriter: Option[StreamWriter] = None
  /**
   * The value returned by removeSubTeam is not kept, so the pair returned is always a fresh, empty
   * EventRaised and Output.
   */
  def  prod(input:Input,pre:Pre,domainRef:DomainRef):(EventRaised,Output) = {
      new TeamAggregateCode(domainRef).removeSubTeam.apply(input,pre)
      EventRaised() -> Output()
  }
  case class Input(
    teamSubTeamMapId: ObjectId
  ) extends CommandInput {
    
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    override def toString(): String = {
      // Prints a null id as the text null rather than calling toString on a null reference.
      s"RemoveSubTeamCommand.Input(teamSubTeamMapId=${teamSubTeamMapId match{ case null => "null"; case _ => teamSubTeamMapId.toString()} })"
    }
    
  }
  
  object Input {
  
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = {
        Json.obj(
          "teamSubTeamMapId" -> Json.toJson(me.teamSubTeamMapId)
        )
      }
    }
    
  }
  
  /**
   * Returns the function unchanged and only fixes its type as a handler that takes both Input and
   * Pre.
   */
  def withPre(f:(Input,Pre)=>Unit):(Input,Pre)=>Unit = f
  
  /**
   * Adapts a handler that needs only Input into the two-argument form and discards the Pre.
   */
  def apply(f:Input=>Unit):(Input,Pre)=>Unit = { (input,pre) =>
    f(input)
  }
  
  case class Require(
    input: Input
    ,domainRef: DomainRef
  ) extends CommandRequire {
    def forceCompute(): Unit = {
    }
    
    def _messages: Map[String,String] = Map[String,String]()
      
    def _constraints: Map[String,()=>Boolean] = Map()
    
    /**
     * Both maps are empty, so there are no constraints or messages to check; failFirst likewise
     * has nothing to test.
     */
    def go(): Map[String,String] = {
      ConstraintsCheker.checkConstraints(_constraints,_messages)
    }
    
    def failFirst(): Option[String] = {
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }
    
  }
    
  class Pre(
    require: Require
  ) extends CommandPre {
  }
  
  case class Output(
  ) extends CommandOutput {
    
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    override def toString(): String = {
      s"Output()"
    }
  }
  
  object Output {
  
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = {
        Json.obj(
        )
      }
    }
    
  }
  
  object EventRaised {
    /**
     * The default Tagging is used only when no implicit Tagging is in scope.
     */
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }
  
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    val eventList = List(
    )
    
    def copy()(implicit
      tag: Tagging = new Tagging()
    ): EventRaised = new EventRaised()(tag)
    
  }
  
  def createDomainRef: DomainRef = Smile.grab[DomainRef]
  
  def createRequire(input: Input,domainRef: DomainRef): Require = new Require(
    input
    ,domainRef
  )
  
  def createPre(require: Require): Pre = new Pre(
    require
  )
  
  class Verify(
    input: Input
    ,domainRef: DomainRef
    ,pre: Pre
    ,output: Output
    ,eventRaised: EventRaised
  ) extends CommandVerify {
    def go(): Map[String,String] = {
      def messages = Map[String,String](
      )
      
      def constraints = Map[String,() => Boolean](
      )
      
      ConstraintsCheker.checkConstraints(constraints,messages)
    }
    
  }
  
  def createVerify(input: Input,domainRef: DomainRef,pre: Pre,output: Output,eventRaised: EventRaised): Verify = new Verify(input,domainRef,pre,output,eventRaised)

}
