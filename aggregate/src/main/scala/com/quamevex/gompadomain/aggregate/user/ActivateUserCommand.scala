/*
 * Defines the command that activates a user in the user aggregate, along with the types the
 * command framework plugs into it. A caller builds a Require from the Input and DomainRef, checks
 * it with go or failFirst, wraps it in a Pre, and passes Input and Pre to prod. prod delegates to
 * UserAggregateCode.activateUser and always returns an EventRaised with no events and an empty
 * Output. Verify runs afterwards on all of these values but holds no constraints.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.Smile._
import play.api.libs.json._

import scala.util.Try

import com.iteration3._
import smile.domain.command._
import smile.common.ConstraintsCheker
import smile.stream._

////////////////////////////////////////////////// Command class //////////////////////////////////////////////////
object ActivateUserCommand extends Command[ActivateUserCommandTypes] {
	type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

	val fqName = "GompaDomain::User.activateUser"

	/**
	 * Because it is lazy and wrapped in Try, a failed lookup is captured as a Failure on first
	 * access rather than breaking initialisation of the object.
	 */
	lazy val streamHandler: Try[DomainStreamHandler] = Try(grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
	lazy val streamWriter: Option[StreamWriter] = None

	/**
	 * Whatever activateUser returns is ignored; the pair returned is the same empty result on
	 * every call.
	 */
	override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
		new UserAggregateCode(domainRef).activateUser(input, pre)
		EventRaised() -> new Output()
	}

	def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
	/**
	 * Adapts a handler that only needs Input to the two-argument shape by dropping the Pre;
	 * withPre above takes handlers that use both and returns them unchanged.
	 */
	def apply(f: Input => Unit): (Input, Pre) => Unit = (input, pre) => f(input)

	def createDomainRef = grab[DomainRef]

	////////////////////////////////////////////////// Input //////////////////////////////////////////////////
	/*
		requirement:

		* user 必须存在 (显然的)
	*/
	case class Input(userName: String) extends CommandInput {
		/**
		 * A null userName prints as "userName=null" instead of throwing on toString.
		 */
		override def toString = "ActivateUserCommand.Input(" + (if (userName == null) "userName=null" else "userName=" + userName.toString) + ")"
		def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
	}

	object Input {
		implicit val jsonWrites: Writes[Input] = new Writes[Input] {
			def writes(me: Input) = Json.obj(
				"userName" -> me.userName
			)
		}
	}

	def createRequire(input: Input, domainRef: DomainRef) = new Require(input, domainRef)

	case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
		def forceCompute(): Unit = {}

		/**
		 * Lazy, so the lookup runs at most once per Require, and only when a constraint check
		 * first reads it.
		 */
		lazy val userNameShouldExists: Boolean = domainRef.userRef.userNameExists(input.userName)

		def _messages = Map(
			"userNameShouldExists" -> (s"${input.userName} does not exist")
		)

		/**
		 * Keys must match those in _messages so that go can attach the text to a failed check.
		 */
		def _constraints: Map[String, () => Boolean] = Map(
			"userNameShouldExists" -> (() => userNameShouldExists)
		)

		def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
		/**
		 * Only the constraints are passed here, so no message text is involved.
		 */
		def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
	}

	def createPre(require: Require) = new Pre(require)

	class Pre(require: Require) extends CommandPre {
	}

	case class Output() extends CommandOutput {
		override def toString = "Output()"
		def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
	}

	object Output {
		implicit val jsonWrites: Writes[Output] = new Writes[Output] {
			def writes(me: Output) = Json.obj(
			)
		}
	}

	class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
		val eventList: List[Nothing] = Nil

		def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
	}

	object EventRaised {
		/**
		 * With no Tagging in implicit scope, a fresh one is created for each event.
		 */
		def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
	}

	class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
		/**
		 * Both maps are empty, so this check has nothing to test.
		 */
		def go() = {
			def messages: Map[String, String] = Map(
			)

			def constraints: Map[String, () => Boolean] = Map(
			)

			ConstraintsCheker.checkConstraints(constraints, messages)
		}
	}

	def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) = new Verify(input, domainRef, pre, output, eventRaised)
}

////////////////////////////////////////////////// Types //////////////////////////////////////////////////
trait ActivateUserCommandTypes extends CommandTypes {
	type Input = ActivateUserCommand.Input
	type Output = ActivateUserCommand.Output
	type EventRaised = ActivateUserCommand.EventRaised
	type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

	type Require = ActivateUserCommand.Require
	type Pre = ActivateUserCommand.Pre
	type Verify = ActivateUserCommand.Verify
}
