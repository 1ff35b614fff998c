/*
 * Defines the command that adds a named user to a named user group. Input carries the two names,
 * and Require checks through DomainRef that both names exist. prod runs the aggregate's
 * addUserToUserGroup and returns an empty EventRaised paired with an empty Output, and Verify
 * checks nothing afterwards. The create factories build Require, Pre and Verify from the same
 * input and domainRef, and the trait at the bottom binds these nested classes as the command's
 * type members.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import scala.util.Try
import com.iteration3.Smile.grab
import com.iteration3.Smile.grabWithNamedAnnotated
import com.iteration3.smile.domain.DomainSupport._
import com.iteration3.smile.domain._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.domain.eventsource._
import com.iteration3.smile.stream.StreamWriter
import com.iteration3.smile.stream.Tagging
import com.iteration3.smile.common.ConstraintsCheker
import play.api.libs.json.Json
import play.api.libs.json.JsObject
import play.api.libs.json.Writes

object AddUserToUserGroupCommand
    extends Command[AddUserToUserGroupCommandTypes] {
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  def prod(
      input: Input,
      pre: Pre,
      domainRef: DomainRef
  ): (EventRaised, Output) = {
    // A fresh aggregate is built from domainRef on each call and its return value is discarded, so
    // any effect must happen inside addUserToUserGroup.
    new com.quamevex.gompadomain.aggregate.usergroup.UserGroupAggregateCode(domainRef)
      .addUserToUserGroup(input, pre)
    // Raises no events: the returned EventRaised has an empty event list and a newly created
    // default Tagging.
    EventRaised() -> Output()
  }

  /**
   * Returns f unchanged; it only fixes the two-argument shape.
   */
  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f

  /**
   * Adapts a one-argument function to the two-argument shape by ignoring Pre.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = (input, _) => f(input)

  val fqName: String = "GompaDomain::UserGroup.addUserToUserGroup"

  def createDomainRef: DomainRef = grab[DomainRef]

  def createRequire(
      input: Input,
      domainRef: DomainRef
  ) = new Require(input, domainRef)

  def createPre(require: Require): Pre = new Pre(require)

  def createVerify(
      input: Input,
      domainRef: DomainRef,
      pre: Pre,
      output: Output,
      eventRaised: EventRaised
  ) = new Verify(input, domainRef, pre, output, eventRaised)

  /**
   * The named lookup is deferred until first access, and a failed lookup is held as a Failure
   * instead of being thrown.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(
    grabWithNamedAnnotated[DomainStreamHandler]("NotFound")
  )
  lazy val streamWriter: Option[StreamWriter] = None

  case class Input(userName: String, userGroupName: String)
      extends CommandInput
      with Serializable {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    /**
     * Null fields are written as "null" rather than dereferenced, e.g. Input(null, "admins")
     * prints userName=null,userGroupName=admins.
     */
    override def toString(): String =
      "AddUserToUserGroupCommand.Input(" +
        (if (userName == null) "userName=null" else "userName=" + userName.toString) +
        "," +
        (if (userGroupName == null) "userGroupName=null"
         else "userGroupName=" + userGroupName.toString) +
        ")"
  }

  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = {
        Json.obj("userName" -> me.userName, "userGroupName" -> me.userGroupName)
      }
    }
  }

  case class Require(input: Input, domainRef: DomainRef)
      extends CommandRequire {
    /**
     * Lazy, so each existence lookup runs at most once per Require, and only when its constraint
     * is evaluated.
     */
    lazy val userGroupExists = domainRef.userGroupRef.userGroupNameExists(
      input.userGroupName
    )
    lazy val userNameShouldExists =
      domainRef.userRef.userNameExists(input.userName)

    /**
     * Does nothing, so both lookups stay unevaluated until a check reads them.
     */
    def forceCompute(): Unit = {}
    def failFirst(): Option[String] =
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    def go(): Map[String, String] =
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    /**
     * Keys match those in _constraints so each check pairs with its message.
     */
    def _messages: Map[String, String] = Map(
      "userGroupExists" -> s"${input.userGroupName} does not exists",
      "userNameShouldExists" -> s"${input.userName} does not exist"
    )
    /**
     * Thunks over the lazy vals let the checker decide when, and whether, each lookup runs.
     */
    def _constraints: Map[String, () => Boolean] = Map(
      "userGroupExists" -> (() => userGroupExists),
      "userNameShouldExists" -> (() => userNameShouldExists)
    )
  }

  class Pre(require: Require) extends CommandPre

  case class Output() extends CommandOutput with Serializable {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }
  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = {
        Json.obj()
      }
    }
  }

  /**
   * Tagging sits in a second parameter list; copy and the companion apply take it implicitly and
   * fall back to a new Tagging.
   */
  class EventRaised()(val tagging: Tagging = new Tagging())
      extends CommandEventRaised {
    val eventList: List[Nothing] = List()
    def copy()(
        implicit tag: Tagging = new Tagging()
    ): EventRaised = new EventRaised()(tag)
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) =
      new EventRaised()(tag)
  }

  class Verify(
      input: Input,
      domainRef: DomainRef,
      pre: Pre,
      output: Output,
      eventRaised: EventRaised
  ) extends CommandVerify {

    /**
     * Both maps are empty, so verification has no conditions.
     */
    def go(): Map[String, String] = {
      def messages: Map[String, String] = Map()

      def constraints: Map[String, () => Boolean] = Map()

      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }
}

// DOMAIN TYPE DEPENDENCIES
trait AddUserToUserGroupCommandTypes extends CommandTypes {
  /**
   * Binds the generic CommandTypes members to the nested classes of AddUserToUserGroupCommand.
   */
  type Input = AddUserToUserGroupCommand.Input
  type Output = AddUserToUserGroupCommand.Output
  type EventRaised = AddUserToUserGroupCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
  type Require = AddUserToUserGroupCommand.Require
  type Pre = AddUserToUserGroupCommand.Pre
  type Verify = AddUserToUserGroupCommand.Verify
}
