/*
 * Defines the remove-team command as a set of framework hooks. It supplies a DomainRef looked up
 * through Smile.grab, a Require wrapping the input, and a Pre built from that Require. prod needs
 * that Pre and delegates the actual removal to TeamAggregateCode.removeTeam. It then returns an
 * EventRaised with no events and an empty Output, which a Verify instance receives alongside the
 * original input. The Require and Verify constraint maps are both empty, so this command declares
 * no pre- or post-conditions of its own.
 */
package com.quamevex.gompadomain.aggregate.team
import com.iteration3.Smile
import com.iteration3.smile._
import com.iteration3.smile.common.ConstraintsCheker
import play.api.libs.json._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._

object RemoveTeamCommand extends Command[RemoveTeamCommandTypes] {
  
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef

  val fqName = "GompaDomain::Team.removeTeam"

  case class Input(
  		teamId: ObjectId
  ) extends CommandInput {
    /**
     * A null teamId is printed as "teamId=null" rather than dereferenced, so logging a half-built
     * input cannot throw here.
     */
    override def toString = "RemoveTeamCommand.Input(" + (if (teamId != null) "teamId="+teamId.toString else "teamId=null") + ")"
    
    /**
     * The cast cannot fail because jsonWrites always builds its value with Json.obj.
     */
    def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]
  }
  
  object Input {
    import play.api.libs.json._
      
  	implicit val jsonWrites: Writes[Input] = new Writes[Input] {
  		def writes(me: Input): JsObject = Json.obj(
        "teamId" -> Json.toJson(me.teamId)(ObjectIdWrites)
  		)
  	}
    
  }
  
  
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    def forceCompute(): Unit = {
      
    }

    override def _messages = Map[String, String](
    )
    
    /**
     * Both maps are empty, so go and failFirst have no rule to evaluate for removal.
     */
    override def _constraints = Map[String, () => Boolean](
    )
    
    def go() = {
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    }
    
    def failFirst() = {
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }
  }
  
  class Pre(require: Require) extends CommandPre {
  }
    
  case class Output(
  ) extends CommandOutput {
    override def toString = "Output()"
    
    def toJson: JsObject = Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject]
  }
  
  object Output {
    import play.api.libs.json._
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
      )
    }
  }
  
  
  /**
   * Tagging sits in a second parameter list so that copy and apply can supply it implicitly,
   * defaulting to a fresh instance.
   */
  class EventRaised(
  )(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
  
    // Copy method
    def copy(
    )(implicit tag: Tagging = new Tagging()) = new EventRaised(
    )(tag)
   
    /**
     * Nothing is emitted, so removal produces no domain events.
     */
    override val eventList: List[Nothing] = List(
    )
    
  }
  
  object EventRaised {
    def apply(  
    )(implicit tag: Tagging = new Tagging()) = new EventRaised(
    )(tag)
  }
  
  class Verify(
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised
  ) extends CommandVerify {
    
    override def go() = {
      def messages = Map[String, String](
      )
      
      def constraints = Map[String, () => Boolean](
      )
      
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
  
  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Adapts a handler that ignores Pre to the two-argument shape withPre returns unchanged.
   */
  def apply(f: (Input) => Unit): (Input, Pre) => Unit = {
    (input: Input, pre: Pre) => f(input)
  }
  
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    // If removeTeam throws, no EventRaised or Output is built and prod returns nothing.
    new TeamAggregateCode(domainRef).removeTeam(input, pre)
    (EventRaised(), Output())
  }
  
  override def createDomainRef = {
    Smile.grab[DomainRef]
  }
  
  override def createRequire(input: Input, domainRef: DomainRef) = {
    Require(input, domainRef)
  }
  
  override def createPre(require: Require) = {
    new Pre(require)
  }
  
  override def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = {
    new Verify(input, domainRef, pre, output, eventRaised)
  }
  
  /**
   * Being lazy and wrapped in Try, a failed lookup becomes a Failure on first access instead of an
   * error when the object initializes.
   */
  lazy val streamHandler = scala.util.Try { Smile.grabWithNamedAnnotated[com.iteration3.smile.domain.command.DomainStreamHandler]("NotFound") }
  
  lazy val streamWriter: Option[StreamWriter] = None
}

trait RemoveTeamCommandTypes extends CommandTypes {
  type Input = RemoveTeamCommand.Input
  type Output = RemoveTeamCommand.Output
  type EventRaised = RemoveTeamCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.team.DomainRef
  type Require = RemoveTeamCommand.Require
  type Pre = RemoveTeamCommand.Pre
  type Verify = RemoveTeamCommand.Verify
}
