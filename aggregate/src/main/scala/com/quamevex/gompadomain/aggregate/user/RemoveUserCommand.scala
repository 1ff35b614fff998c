/*
 * Defines the remove-user command as typed stages: an Input carrying the user name, a Require
 * stage, a Pre stage, the production step and a Verify stage. prod hands the removal to
 * UserAggregateCode.removeUser with the input and pre, then returns an empty EventRaised and an
 * empty Output. RemoveUserCommandTypes binds the generic command type members to these nested
 * classes.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import scala.util._
import play.api.libs.json._

object RemoveUserCommand extends Command[RemoveUserCommandTypes] {

	type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

	val fqName = "GompaDomain::User.removeUser"

	case class Input(
		userName:String
	) extends CommandInput with Product with Serializable {
		def toJson = Json.toJson(this).asInstanceOf[JsObject]

		/**
		 * A null userName is handled explicitly, so printing never throws: Input(null) prints
		 * RemoveUserCommand.Input(userName=null).
		 */
		override def toString() = "RemoveUserCommand.Input(" + (if (userName == null) "userName=null" else "userName=" + userName.toString) + ")"
	}

	object Input {
		implicit val jsonWrites: Writes[Input] = new Writes[Input] {
			def writes(me:Input) = Json.obj(
				"userName" -> Json.toJson(me.userName)
			)
		}
	}

	def createDomainRef = Smile.grab[DomainRef]

	case class Require(
		input : Input,
		domainRef : DomainRef
	) extends CommandRequire {

		def forceCompute() : Unit = {
		}

		def _messages = Map[String,String](
		)

		def _constraints = Map[String,()=>Boolean](
		)

		def go() = {
			// Both maps are empty, so this command adds no rule of its own to the check.
			ConstraintsCheker.checkConstraints(_constraints,_messages)
		}

		def failFirst() = {
			ConstraintsCheker.checkConstraintsFailFirst(_constraints)
		}
	}

	def createRequire(input:Input,domainRef:DomainRef)=Require(input,domainRef)

	class Pre(
		require : Require
	) extends CommandPre {
	}

	def createPre(require : Require) = new Pre(require)

	object Output {
		implicit val jsonWrites = new Writes[Output] {
			def writes(me:Output) = Json.obj(
			)
		}
	}

	case class Output(
	) extends CommandOutput {
		def toJson = Json.toJson(this).asInstanceOf[JsObject]

		override def toString() = "Output()"
	}

	class EventRaised()(val tagging : Tagging = new Tagging) extends CommandEventRaised {
		/**
		 * copy takes a fresh Tagging by default rather than reusing this instance's tagging.
		 */
		def copy()(implicit tag:Tagging=new Tagging) = new EventRaised()(tag)

		val eventList = List(
		)
	}

	object EventRaised{
		def apply()(implicit tag:Tagging=new Tagging) = new EventRaised()(tag)
	}

	class Verify(
		input : Input,
		domainRef : DomainRef,
		pre : Pre,
		output : Output,
		eventRaised : EventRaised
	) extends CommandVerify {
		def go() = {
			def messages = Map[String,String](
			)

			def constraints = Map [String, ()=>Boolean](
			)

			ConstraintsCheker.checkConstraints (constraints, messages)
		}
		
	}

	def createVerify(
		input : Input,
		domainRef : DomainRef,
		pre : Pre,
		output : Output,
		eventRaised : EventRaised
	) = new Verify(
		input,
		domainRef,
		pre,
		output,
		eventRaised
	)

	/**
	 * Lazy and wrapped in Try, so a failed lookup of the handler named NotFound becomes a Failure
	 * on first access instead of breaking object initialisation.
	 */
	lazy val streamHandler = {
		import Smile._
		Try{
			grabWithNamedAnnotated[DomainStreamHandler]("NotFound")
		}
	}

	lazy val streamWriter : Option[StreamWriter] = {
		None
	}

	def prod (input:Input, pre:Pre, domainRef:DomainRef) = {
		// Called only for its side effect; its result is discarded.
		new UserAggregateCode(domainRef).removeUser(input, pre)
		(
			EventRaised(
			),
			Output(
			)
		)
	}

	def withPre(
		f : (Input,Pre)=>Unit
	) : (Input,Pre)=>Unit = {f}

	/**
	 * Adapts a function of the input alone to the (Input, Pre) shape by ignoring pre, whereas
	 * withPre passes such a function through unchanged.
	 */
	def apply(
		f : (Input)=>Unit
	) : (Input,Pre)=>Unit = {
		(input,pre)=>f(input)
	}
}

trait RemoveUserCommandTypes extends CommandTypes {
	type Input = RemoveUserCommand.Input
	type Output = RemoveUserCommand.Output
	type EventRaised = RemoveUserCommand.EventRaised
	type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
	type Require = RemoveUserCommand.Require
	type Pre = RemoveUserCommand.Pre
	type Verify = RemoveUserCommand.Verify
}
