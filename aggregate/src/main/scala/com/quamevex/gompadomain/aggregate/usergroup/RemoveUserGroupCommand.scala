/*
 * Models the command that removes a user group as a chain of stages: an Input with the group id, a
 * Require check, a Pre holder, an empty Output, an empty EventRaised and a Verify check. prod runs
 * the aggregate's removeUserGroup with the input and Pre, then returns a new empty event set and
 * output. The create methods build the stages in order: Require takes the Input and DomainRef, Pre
 * takes the Require, and Verify takes everything prod produced. Require and Verify both give
 * ConstraintsCheker empty constraint and message maps.
 */
package com.quamevex.gompadomain.aggregate.usergroup

//--------------------------------------------------------------------------------------------------

import play.api.libs.json._

import com.iteration3._
import com.iteration3.smile._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._

import scala.util.Try

//--------------------------------------------------------------------------------------------------

object RemoveUserGroupCommand extends Command[RemoveUserGroupCommandTypes] {
  self =>

  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  //------------------------------------------------------------------------------------------------

  case class Input(
    userGroupId: ObjectId
  ) extends CommandInput {
    /**
     * The implicit Writes in the companion builds a JsObject, so the cast from JsValue cannot
     * fail.
     */
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = {
      // userGroupId may be null, so it is not dereferenced; for example, Input(null) prints
      // "RemoveUserGroupCommand.Input(userGroupId=null)".
      val userGroupIdStrPart = if (userGroupId == null) "userGroupId=null" else s"userGroupId=${userGroupId.toString}"

      s"RemoveUserGroupCommand.Input($userGroupIdStrPart)"
    }
  }

  object Input {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userGroupId" -> Json.toJson(me.userGroupId)
      )
    }
  }

  //------------------------------------------------------------------------------------------------

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {

    /**
     * The messages and constraints are empty, so go and failFirst check no rule for this command.
     */
    def _messages: Map[String, String] = Map()
    def _constraints: Map[String, () => Boolean] = Map()

    def forceCompute(): Unit = {}

    def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)

    def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  //------------------------------------------------------------------------------------------------

  class Pre(
    require: Require) extends CommandPre {
  }

  //------------------------------------------------------------------------------------------------

  case class Output(
  ) extends CommandOutput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]

    override def toString(): String = "Output()"
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] { 
      def writes(me: Output): JsObject = Json.obj(
      )
    }
  }

  //------------------------------------------------------------------------------------------------

  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    /**
     * The only state carried over is the Tagging, taken from an implicit in scope or else created
     * new.
     */
    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)

    /**
     * Removing a group raises no events here, so the list is typed List[Nothing].
     */
    val eventList: List[Nothing] = List(
    )
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  //------------------------------------------------------------------------------------------------

  class Verify(
    input   : Input,
    domainRef: DomainRef,
    pre     : Pre,
    output  : Output,
    eventRaised: EventRaised) extends CommandVerify {

    /**
     * The maps are defs that are rebuilt on each call; like Require, they are empty.
     */
    def go(): Map[String, String] = {

      def messages: Map[String, String] = Map()
      def constraints: Map[String, () => Boolean] = Map()

      ConstraintsCheker.checkConstraints(constraints, messages)      
    }
  }

  //------------------------------------------------------------------------------------------------

  val fqName = "GompaDomain::UserGroup.removeUserGroup"

  /**
   * This is evaluated on first access, and a failed lookup is kept as a Failure rather than
   * thrown.
   */
  lazy val streamHandler: Try[DomainStreamHandler] = Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None

  /**
   * A new aggregate is built from domainRef on each call, and the result of removeUserGroup is
   * discarded; the returned pair is always empty.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new UserGroupAggregateCode(domainRef).removeUserGroup
    .apply(input, pre)
    (EventRaised(), Output())
  }
 
  //------------------------------------------------------------------------------------------------

  def withPre(f: (Input, Pre) => Unit) = f

  /**
   * This adapts a one-argument handler to the (Input, Pre) shape that withPre returns, and the Pre
   * is ignored.
   */
  def apply(f: (Input) => Unit): ((Input, Pre) => Unit) =
    (input, pre) => f(input)

  //------------------------------------------------------------------------------------------------

  def createDomainRef: DomainRef = Smile.grab[DomainRef]
  def createRequire(input: Input, domainRef: DomainRef): Require = Require(input, domainRef)
  def createPre(require: Require): Pre = new Pre(require)
  
  def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify = new Verify(input, domainRef, pre, output, eventRaised)
}

/**
 * Binds the type members that Command needs to this command's nested classes, with DomainRef
 * pointing to the package type.
 */
trait RemoveUserGroupCommandTypes extends CommandTypes {
  type Input = RemoveUserGroupCommand.Input
  type Output = RemoveUserGroupCommand.Output
  type EventRaised = RemoveUserGroupCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
  type Require = RemoveUserGroupCommand.Require
  type Pre = RemoveUserGroupCommand.Pre
  type Verify = RemoveUserGroupCommand.Verify
}
