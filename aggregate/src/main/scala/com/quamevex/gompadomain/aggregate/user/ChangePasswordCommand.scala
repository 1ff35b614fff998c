/*
 * Implements the user "change password" command as a chain of stages. Input carries the user name
 * and the old and new passwords. Require checks the inputs against the domain reference. prod
 * hands the input and Pre to UserAggregateCode.changePassword and returns no events and an empty
 * Output. Verify checks no constraints. The create shortcuts build each stage from the one before:
 * Require from input and domain reference, Pre from Require, and Verify from every earlier result.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command.{Command, CommandEventRaised, CommandInput, CommandOutput, CommandPre, CommandRequire, CommandTypes, CommandVerify, DomainStreamHandler}
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import play.api.libs.json._

object ChangePasswordCommand extends Command[ChangePasswordCommandTypes] {
  val fqName = "GompaDomain::User.changePassword"

  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

  // stream handler that will be used
  lazy val streamHandler = {
    import com.iteration3.Smile
    // Wrapped in Try, so a failed lookup is held as a Failure instead of throwing. Because it is
    // lazy, the lookup runs only on first access.
    scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  }
  /**
   * This command has no stream writer.
   */
  lazy val streamWriter: Option[StreamWriter] = None

  // input
  case class Input(userName: String, oldPassword: String, newPassword: String) extends CommandInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Passwords print as **** unless they are null, so logged inputs show only the user name.
     */
    override def toString(): String =
      "ChangePasswordCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
        (if (oldPassword == null) "oldPassword=null" else "oldPassword=****") + "," +
        (if (newPassword == null) "newPassword=null" else "newPassword=****") + ")"
  }

  object Input {
    /**
     * Unlike toString, this writes both passwords as plain text, so toJson output holds them in
     * full.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userName" -> Json.toJson(me.userName),
        "oldPassword" -> Json.toJson(me.oldPassword),
        "newPassword" -> Json.toJson(me.newPassword)
      )
    }
  }

  // require
  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    /**
     * Both checks are lazy, so each domain lookup runs at most once, and only when its constraint
     * thunk is forced.
     */
    lazy val userNameShouldExists = domainRef.userRef.userNameExists(input.userName)
    lazy val oldPasswordShouldMatches = domainRef.userRef.passwordMatches(input.userName, input.oldPassword)

    def forceCompute(): Unit = {
      
    }

    /**
     * Keys must match the keys in _constraints so that each failed check can be paired with its
     * message.
     */
    def _messages: Map[String, String] =
      Map("userNameShouldExists" -> s"${input.userName} does not exist", "oldPasswordShouldMatches" -> s"Existing password is incorrect"
      )

    /**
     * Thunks wrap the lazy vals, so nothing is evaluated until ConstraintsCheker invokes them.
     */
    def _constraints: Map[String, () => Boolean] =
      Map(
        "userNameShouldExists" -> (() => userNameShouldExists),"oldPasswordShouldMatches" -> (() => oldPasswordShouldMatches)
      )

    /**
     * go returns a map from constraint keys to messages. failFirst returns a single Option
     * instead.
     */
    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)
    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  // pre
  class Pre(require: Require) extends CommandPre

  // output
  case class Output() extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
      )
    }
  }

  // events raised
  class EventRaised
    ()(
       val tagging: Tagging = new Tagging()
       ) extends CommandEventRaised {
    /**
     * EventRaised has no fields, so copy only rebuilds it with the given or a fresh Tagging.
     */
    def copy(
            )(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)

    /**
     * The command raises no events.
     */
    val eventList: List[Nothing] = Nil

  }

  object EventRaised {
    
    def apply(
                             )(implicit tag: Tagging = new Tagging()): EventRaised =
      new EventRaised()(tag)
  }

  // verify
  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {

    /**
     * Both maps are empty, so verification has nothing to check.
     */
    def go(): Map[String, String] = {
      def messages: Map[String, String] = Map(
      
      )

      def constraints: Map[String, () => Boolean] = Map(
       
      )

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  // prod
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    // body start
    new UserAggregateCode(domainRef).changePassword.apply(input, pre)
    // body end

    EventRaised() -> new Output()
  }

  // glue code
  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Adapts a handler that takes only the input into the (Input, Pre) form, discarding the Pre.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = (input, _) => f(input)

  // shortcuts
  def createDomainRef: DomainRef = {
    import com.iteration3.Smile
    // Resolves the DomainRef from Smile, the same source streamHandler uses.
    Smile.grab[DomainRef]
  }

  def createRequire(input: Input, domainRef: DomainRef) = new Require(input, domainRef)
  def createPre(require: Require) = new Pre(require)

  def createVerify(
                    input: Input,
                    domainRef: DomainRef,
                    pre: Pre,
                    output: Output,
                    eventRaised: EventRaised
                  ): Verify =
    new Verify(input, domainRef, pre, output, eventRaised)

}

/**
 * Binds the generic command type members to this command's nested classes, so
 * Command[ChangePasswordCommandTypes] works with them.
 */
trait ChangePasswordCommandTypes extends CommandTypes {
  type Input       = ChangePasswordCommand.Input
  type Output      = ChangePasswordCommand.Output
  type EventRaised = ChangePasswordCommand.EventRaised
  type DomainRef   = com.quamevex.gompadomain.aggregate.user.DomainRef

  // Command Specific Types
  type Require     = ChangePasswordCommand.Require
  type Pre         = ChangePasswordCommand.Pre
  type Verify      = ChangePasswordCommand.Verify
}
