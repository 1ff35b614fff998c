/*
 * Defines the command that deactivates a user by name, as a set of hooks for the Smile runtime.
 * Each hook takes what the one before it builds: createDomainRef, then createRequire, then
 * createPre, then prod, then createVerify. Require checks that the user name exists. prod runs the
 * user aggregate's deactivateUser and returns an empty event list and an empty output. Verify
 * checks no postconditions. The types trait at the end binds these nested classes to the Command
 * type parameter.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3._
import com.iteration3.smile.domain.command._
import play.api.libs.json._
import com.iteration3.smile.stream.Tagging
import com.iteration3.smile.common.ConstraintsCheker

object DeactivateUserCommand extends Command[DeactivateUserCommandTypes] {
  val fqName = "GompaDomain::User.deactivateUser"

  object Input {
    implicit val jsonWrites = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "userName" -> Json.toJson(me.userName) )
    }

  }
  case class Input(
    userName: String  ) extends CommandInput {
    /**
     * The cast cannot fail, because jsonWrites always builds its result with Json.obj.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    /**
     * A null userName prints as "userName=null", so toString never calls toString on null.
     */
    override def toString(): String =
      "DeactivateUserCommand.Input(" + (if (userName == null) "userName=null" else "userName=" + userName.toString) + ")"
  }

  object Output {
    implicit val jsonWrites = new Writes[Output] {
      def writes(me: Output) = Json.obj(
      )
    }

  }
  case class Output(  ) extends CommandOutput {
    /**
     * Output has no fields, so this always yields an empty JSON object.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
    override def toString(): String = "Output()"
  }

  object EventRaised {
    /** Alternate constructor for raising no event list */
    def apply()(implicit tag:Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }
  /**
   * The event list is always empty; with no tag given, a fresh Tagging is used.
   */
  class EventRaised()(override val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    val eventList = List(
    )
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }

  class Pre(require: Require) extends CommandPre {
  }

  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

  case class Require(
    input: Input,
    domainRef: DomainRef
  ) extends CommandRequire {
    /**
     * Lazy, so the lookup in the user reference runs only when the constraint thunk is first
     * evaluated.
     */
    lazy val userNameShouldExists: Boolean = domainRef.userRef.userNameExists(input.userName)
    def forceCompute(): Unit = {
    }

    /**
     * Keys must match those in _constraints; for a missing user "bob", the message is "bob does
     * not exist".
     */
    def _messages = Map(
      "userNameShouldExists" -> s"${input.userName} does not exist"
    )

    def _constraints = Map[String, () => Boolean](
      "userNameShouldExists" -> (() => userNameShouldExists)
    )

    /**
     * go evaluates every constraint and returns the messages for the failed ones, while failFirst
     * stops at the first failure.
     */
    def go(): Map[String, String] =   ConstraintsCheker.checkConstraints(_constraints, _messages)

    /**
      * Check all preconditions, finish at first failed precondition
      * @return `Some[String]` precondition that was failed, `None` if no failed precondition.
      */
    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  class Verify(
    input: Input,
    domainRef: DomainRef,
    pre: Pre,
    output: Output,
    eventRaised: EventRaised) extends CommandVerify {

    /**
     * There are no postconditions, so both maps are empty and the check always yields an empty
     * map.
     */
    def go(): Map[String, String] = {
      def _messages = Map[String, String]()
      def _constraints = Map[String, () => Boolean]()
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    }
  }

  /**
   * Returns f unchanged; apply below adapts a function that takes only the input and ignores Pre.
   */
  def withPre(f: (DeactivateUserCommand.Input, DeactivateUserCommand.Pre) => Unit ): ((DeactivateUserCommand.Input, DeactivateUserCommand.Pre) => Unit) = f

  def apply(f: (Input) => Unit): ((DeactivateUserCommand.Input, DeactivateUserCommand.Pre) => Unit) = (input: Input, pre: Pre) => f(input)

  //--- Used by Smile run time
  def createDomainRef: DomainRef = Smile.grab[DomainRef]
  def createRequire(input: DeactivateUserCommand.Input, domainRef: DomainRef): Require = new Require(input, domainRef)
  def createPre(require: Require): DeactivateUserCommand.Pre = new Pre(require)
  /**
   * The aggregate is built per call from domainRef; the result is always an empty EventRaised
   * paired with an empty Output.
   */
  def prod(input: DeactivateUserCommand.Input, pre: DeactivateUserCommand.Pre, domainRef: DomainRef): (DeactivateUserCommand.EventRaised, DeactivateUserCommand.Output) = {
    new UserAggregateCode(domainRef).deactivateUser(input, pre)
    EventRaised() -> Output()
  }

  def createVerify(input: DeactivateUserCommand.Input, domainRef: DomainRef, pre: DeactivateUserCommand.Pre, output: DeactivateUserCommand.Output, eventRaised: DeactivateUserCommand.EventRaised) : DeactivateUserCommand.Verify = new Verify(input, domainRef, pre, output, eventRaised)
  import scala.util._
  /**
   * Try turns a failed lookup of the handler into a Failure instead of a thrown exception,
   * evaluated on first access.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try { Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
  import com.iteration3.smile.stream.StreamWriter
  /**
   * Always None, so this command has no stream writer.
   */
  lazy val streamWriter: Option[StreamWriter] = None
}

trait DeactivateUserCommandTypes extends CommandTypes {
  type Input = DeactivateUserCommand.Input
  type Output = DeactivateUserCommand.Output
  type EventRaised = DeactivateUserCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
  type Require = DeactivateUserCommand.Require
  type Pre = DeactivateUserCommand.Pre
  type Verify = DeactivateUserCommand.Verify
}
