/*
 * Defines the command that removes a user from a user group, with its input, precondition check,
 * pre-state, output, raised events and post-check as nested types. prod builds a
 * UserGroupAggregateCode from the domain reference, calls removeUserFromUserGroup with the input
 * and pre-state, and returns an empty event set and an empty output. Require checks, through the
 * domain reference's userGroupRef, that the named group exists. Verify checks nothing, because its
 * constraint maps are empty. The trait at the end binds CommandTypes' abstract types to these
 * nested classes.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.Smile._
import com.iteration3.smile.common._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream.{StreamWriter, Tagging}
import play.api.libs.json.{Json, _}

object RemoveUserFromUserGroupCommand extends Command[RemoveUserFromUserGroupCommandTypes] {
  val fqName = "GompaDomain::UserGroup.removeUserFromUserGroup"
  /**
   * Wrapping the lookup in Try makes a failed lookup a Failure value instead of an exception, and
   * lazy delays the lookup until first access.
   */
  lazy val streamHandler = scala.util.Try(grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))
  lazy val streamWriter: Option[StreamWriter] = None

  /**
   * The aggregate call's result is not used, so the returned pair is always a fresh empty
   * EventRaised and Output.
   */
  def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
    new UserGroupAggregateCode(domainRef).removeUserFromUserGroup(input, pre)
    (EventRaised(), Output())
  }

  type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f
  /**
   * Adapts a handler that needs only the input to the (Input, Pre) shape; the pre-state is
   * ignored.
   */
  def apply(f: Input => Unit): (Input, Pre) => Unit = { case (input, pre) => f(input) }

  override def createDomainRef: DomainRef = grab[DomainRef]

  case class Input(userName: String, userGroupName: String) extends CommandInput {
    /**
     * The cast holds because the companion's implicit jsonWrites always builds a JsObject.
     */
    def toJson: JsObject = {
      Json.toJson(this).asInstanceOf[JsObject]
    }

    /**
     * Null fields print as text, so Input("u1", null) prints
     * RemoveUserFromUserGroupCommand.Input(userName=u1,userGroupName=null).
     */
    override def toString(): String = {
      def userName = this.userName match {
        case null => "userName=null"
        case value => "userName=" + value.toString
      }
      def userGroupName = this.userGroupName match {
        case null => "userGroupName=null"
        case value => "userGroupName=" + value.toString
      }
      s"""RemoveUserFromUserGroupCommand.Input(${userName},${userGroupName})"""
    }
  }
  object Input {
    
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input): JsObject = Json.obj(
        "userName" -> me.userName,
        "userGroupName" -> me.userGroupName
      )
    }
  }

  override def createRequire(input: Input, domainRef: DomainRef): Require =
    Require(input, domainRef)

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {
    def forceCompute(): Unit = {
    }
    /**
     * Being lazy, the existence lookup runs at most once per Require, and only when something
     * reads it.
     */
    lazy val userGroupExists: Boolean = {
      domainRef.userGroupRef.userGroupNameExists(input.userGroupName)
    }

    /**
     * Keyed like _constraints, so a failed check and its message share the name userGroupExists.
     */
    def _messages = Map(
      "userGroupExists" -> s"${input.userGroupName} does not exists"
    )

    def _constraints = Map(
      "userGroupExists" -> (() => userGroupExists)
    )

    
    /**
     * Hands both the constraint thunks and their messages to ConstraintsCheker and returns its
     * String-to-String map.
     */
    def go(): Map[String, String] = {
      ConstraintsCheker.checkConstraints(_constraints, _messages)
    }
    
    /**
     * Only the constraints are passed here, not _messages.
     */
    def failFirst(): Option[String] = {
      ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    }
  }

  override def createPre(require: Require): Pre =
    new Pre(require)

  class Pre(require: Require) extends CommandPre

  case class Output() extends CommandOutput {
    def toJson: JsObject = {
      Json.toJson(this).asInstanceOf[JsObject]
    }

    override def toString(): String = {
      "Output()"
    }
  }
  object Output {
    
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output): JsObject = Json.obj(
      )
    }
  }

  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {
    def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
    
    /**
     * Always empty, so this command carries no domain events.
     */
    val eventList: List[Nothing] = Nil

  }
  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)
  }

  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {
    def go(): Map[String, String] = {
      // Both maps are empty, so no post-condition is checked after the command runs.
      def messages: Map[String, String] = Map()
      def constraints: Map[String, () => Boolean] = Map()
      ConstraintsCheker.checkConstraints(constraints, messages)
    }
  }

  override def createVerify(input: Input,
                            domainRef: DomainRef,
                            pre: Pre,
                            output: Output,
                            eventRaised: EventRaised): Verify = 
    new Verify(input, domainRef, pre, output, eventRaised)

}

/**
 * Ties the generic command machinery to this command's concrete nested types.
 */
trait RemoveUserFromUserGroupCommandTypes extends CommandTypes {
  override type Input = RemoveUserFromUserGroupCommand.Input
  override type Output = RemoveUserFromUserGroupCommand.Output
  override type EventRaised = RemoveUserFromUserGroupCommand.EventRaised
  override type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef

  override type Require = RemoveUserFromUserGroupCommand.Require
  override type Pre = RemoveUserFromUserGroupCommand.Pre
  override type Verify = RemoveUserFromUserGroupCommand.Verify
}
