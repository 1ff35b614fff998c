/*
 * Defines the command that makes an existing user an admin of an app, identified by the `userName`
 * and `appId` in its `Input`. `Require` checks that the user name exists through
 * `domainRef.userRef` before anything runs. `prod` hands the input and `Pre` to `AppAggregateCode`
 * and then returns an empty `EventRaised` and an empty `Output`. `Verify` has no postconditions.
 * The types trait at the end binds the generic command type slots to these nested classes.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3._
import smile.domain.command._
import smile.stream._

object AddUserAsGompaAppAdminCommand
    extends Command[AddUserAsGompaAppAdminCommandTypes] {

  lazy val streamHandler =
    // Wrapping the lookup in `Try` means a failed grab becomes a `Failure` value instead of an
    // exception when this lazy val is first read.
    scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))

  lazy val streamWriter: Option[StreamWriter] = None

  type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef

  def createDomainRef: DomainRef = Smile.grab[DomainRef]

  def createRequire(input: Input, domainRef: DomainRef) =
    Require(input, domainRef)

  def createPre(require: Require) = new Pre(require)

  case class Require(input: Input, domainRef: DomainRef)
      extends CommandRequire {

    def forceCompute(): Unit = {}

    /**
     * Because this is lazy, the existence lookup runs at most once, so `go` and `failFirst` on the
     * same `Require` share one result.
     */
    lazy val userNameShouldExists: Boolean = {
      domainRef.userRef.userNameExists(input.userName)
    }

    /**
     * Keys here must match those in `_constraints` so each failing check finds its message. For
     * example, a failing check for user "ann" yields "ann does not exists".
     */
    def _messages: Map[String, String] = {
      Map(
        "userNameShouldExists" -> s"${input.userName} does not exists"
      )
    }

    def _constraints: Map[String, () => Boolean] = {
      Map(
        "userNameShouldExists" -> (userNameShouldExists _)
      )
    }

    def go(): Map[String, String] = {
      smile.common.ConstraintsCheker.checkConstraints(_constraints, _messages)
    }

    /**
     * Returns an `Option` instead of a full message map, for callers that only need the first
     * failure.
     */
    def failFirst(): Option[String] = {
      smile.common.ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }

  }

  class Pre(require: Require) extends CommandPre {}

  /**
   * The value returned by `addUserAsGompaAppAdmin` is discarded, so callers always get a fresh
   * empty event list and an empty `Output`.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef) = {
    new AppAggregateCode(domainRef).addUserAsGompaAppAdmin(input, pre)
    (EventRaised(), Output())
  }

  def createVerify(
              input: Input,
              domainRef: DomainRef,
              pre: Pre,
              output: Output,
              eventRaised: EventRaised
  ) =
    new Verify(input, domainRef, pre, output, eventRaised)

  class Verify(
      input: Input,
      domainRef: DomainRef,
      pre: Pre,
      output: Output,
      eventRaised: EventRaised)
      extends CommandVerify {

    /**
     * Both maps are empty, so this post-check has nothing to evaluate.
     */
    def go(): Map[String, String] = {
      def messages: Map[String, String] = {
        Map()
      }

      def constraints: Map[String, () => Boolean] = {
        Map()
      }

      smile.common.ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  case class Input(
      userName: String,
      appId: String
  ) extends CommandInput {

    def toJson: play.api.libs.json.JsObject =
      play.api.libs.json.Json.toJson(this)(Input.jsonWrites).asInstanceOf[play.api.libs.json.JsObject]

    /**
     * Each field is tested for null first. For example, `Input(null, "a1")` prints
     * `AddUserAsGompaAppAdminCommand.Input(userName=null,appId=a1)`.
     */
    override def toString(): String =
      "AddUserAsGompaAppAdminCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
        (if (appId == null) "appId=null" else "appId=" + appId.toString) + ")"

  }

  object Input {
    import play.api.libs.json._

    implicit val jsonWrites =
      new play.api.libs.json.Writes[Input] {

        def writes(me: Input) = Json.obj(
          "userName" -> me.userName,
          "appId" -> me.appId
        )

      }

  }

  case class Output(
    ) extends CommandOutput {

    def toJson: play.api.libs.json.JsObject =
      play.api.libs.json.Json.toJson(this)(Output.jsonWrites).asInstanceOf[play.api.libs.json.JsObject]

    override def toString(): String = "Output()"

  }

  object Output {
    import play.api.libs.json._

    implicit val jsonWrites =
      new play.api.libs.json.Writes[Output] {

        def writes(me: Output) = Json.obj(
        )

      }

  }

  class EventRaised()(val tagging: Tagging = new Tagging())
      extends CommandEventRaised {

    /**
     * `copy` does not reuse this instance's `tagging`. It takes the implicit `Tagging` in scope,
     * or a new one if none is in scope.
     */
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = {
      new EventRaised()(tag)
    }

    val eventList = List(
    )

  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  val fqName: String = "GompaDomain::App.addUserAsGompaAppAdmin"

  def withPre(f: (Input, Pre) => Unit) = f

  /**
   * Adapts an input-only handler to the `(Input, Pre)` shape that `withPre` accepts, ignoring the
   * `Pre` argument.
   */
  def apply(f: (Input) => Unit) = {
    (input: Input, pre: Pre) =>
      f(input)
  }

}

trait AddUserAsGompaAppAdminCommandTypes extends CommandTypes {
  type Input = AddUserAsGompaAppAdminCommand.Input
  type Output = AddUserAsGompaAppAdminCommand.Output
  type EventRaised = AddUserAsGompaAppAdminCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef
  type Require = AddUserAsGompaAppAdminCommand.Require
  type Pre = AddUserAsGompaAppAdminCommand.Pre
  type Verify = AddUserAsGompaAppAdminCommand.Verify
}
