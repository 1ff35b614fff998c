/*
 * Defines the create-user-group command as nested types that plug into a generic Command. Require
 * checks the requested name against the DomainRef through two lazily evaluated constraints. prod
 * passes the Input and Pre to UserGroupAggregateCode, which builds the Output with the new group's
 * id, and pairs it with an EventRaised that carries no events. Input and Output turn into JSON
 * through explicit Writes. The create methods build each stage from the values of the one before,
 * and the trait at the end binds CommandTypes' abstract types to these classes.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.Smile
import com.iteration3.smile._
import com.iteration3.smile.common._
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream._
import play.api.libs.json._
import scala.util.Try

object CreateUserGroupCommand extends Command[CreateUserGroupCommandTypes] { 
    override type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
    
    case class Input(userGroupName: String, description: String) extends CommandInput {
        def toJson: JsObject =
            // The cast holds because jsonWrites always builds a JsObject.
            Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]

        override def toString: String =
            s"CreateUserGroupCommand.Input(userGroupName=$userGroupName,description=$description)"
    } 
      
    object Input {
        implicit val jsonWrites = new Writes[Input] {
            def writes(me: Input): JsObject =
                Json.obj(
                    "userGroupName" -> Json.toJson(me.userGroupName),
                    "description" -> Json.toJson(me.description)
            )
        }
    }

    case class Require(input: Input, domainRef: DomainRef) extends CommandRequire { 
        import input._

        /**
         * Lazy, so the DomainRef is asked only when the matching constraint thunk runs.
         */
        lazy val validUserGroupName = domainRef.userGroupRef.isValidUserGroupName(userGroupName)
        /**
         * Negated: the constraint passes only when userGroupNameExists reports false for this
         * name.
         */
        lazy val userGroupUnique = !domainRef.userGroupRef.userGroupNameExists(userGroupName)

        /**
         * Does nothing, so both lazy values stay unevaluated until a check calls the thunks.
         */
        override def forceCompute(): Unit = { }

        /**
         * Keys must match those in _constraints so each constraint lines up with its message. The
         * name "ops" gives "ops already exists!".
         */
        override def _messages = Map(
            "validUserGroupName" -> "usergroup name can only contain lower case alphabets | numbers | dash | underscore & length must be between 3-10 chars long.",
            "userGroupUnique" -> s"${userGroupName} already exists!"
        )

        override def _constraints = Map(
            "validUserGroupName" -> (() => validUserGroupName),
            "userGroupUnique" -> (() => userGroupUnique)
        )

        def go(): Map[String, String] = ConstraintsCheker.checkConstraints(_constraints, _messages)

        /**
         * Passes only the constraint thunks, without _messages, so the Option[String] comes from
         * ConstraintsCheker alone.
         */
        def failFirst(): Option[String] = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
    } 
    
    class Pre(require: Require) extends CommandPre

    case class Output(userGroupId: ObjectId) extends CommandOutput {
        override def toString: String = s"Output(userGroupId=$userGroupId)"

        def toJson: JsObject = Json.toJson(this)(Output.jsonWrites).asInstanceOf[JsObject]
    }

    object Output {
        implicit val jsonWrites = new Writes[Output] {
            def writes(me: Output): JsObject =
                Json.obj(
                    "userGroupId" -> Json.toJson(me.userGroupId)
            )
        }
    }

    /**
     * Tagging defaults to a new instance when none is in implicit scope. copy takes its own
     * implicit, so it does not reuse this object's tagging.
     */
    class EventRaised()(implicit val tagging: Tagging = new Tagging()) extends CommandEventRaised {
        def copy()(implicit tag: Tagging = new Tagging()) = new EventRaised()(tag)

        /**
         * The list is always empty, so this command raises no events.
         */
        override val eventList: List[Nothing] = Nil
    }

    object EventRaised {
        def apply()(implicit tag: Tagging = new Tagging()) = new EventRaised
    }

    class Verify(
        input: Input, 
        domainRef: DomainRef, 
        pre: Pre, 
        output: Output, 
        eventRaised: EventRaised
    ) extends CommandVerify { 
        /**
         * Both maps are empty, so the check covers no constraints. The input, output and events
         * passed in are not read here.
         */
        override def go(): Map[String, String] = {
            def messages = Map[String, String]()

            def constraints = Map[String, ()=>Boolean]()

            ConstraintsCheker.checkConstraints(constraints, messages)
        }
    } 

    override val fqName: String = "GompaDomain::UserGroup.createUserGroup"
    /**
     * Try turns a failed lookup into a Failure value when the field is first read.
     */
    lazy val streamHandler = Try { Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound") }
    lazy val streamWriter: Option[StreamWriter] = None

    // Runs the aggregate's createUserGroup handler and pairs its output with the raised events
    override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = 
        (EventRaised(), new UserGroupAggregateCode(domainRef).createUserGroup(input, pre))

    // Handler that also takes the Pre, passed through unchanged
    def withPre(f: ((Input, Pre) => Output)): ((Input, Pre) => Output) = f

    /**
     * Adapts a handler that ignores Pre to the two-argument shape that withPre returns.
     */
    def apply(f: (Input => Output)) = 
        (input: Input, pre: Pre) => f(input)

    /**
     * Fetches a DomainRef from Smile on every call.
     */
    override def createDomainRef = Smile.grab[DomainRef]
    override def createRequire(input: Input, domainRef: DomainRef) = Require(input, domainRef)
    override def createPre(require: Require) = new Pre(require)
    override def createVerify(
        input: Input,
        domainRef: DomainRef,
        pre: Pre, 
        output: Output,
        eventRaised: EventRaised
    ) = new Verify(input, domainRef, pre, output, eventRaised)
}

/**
 * Ties the abstract types in CommandTypes to the nested classes of CreateUserGroupCommand, so
 * Command's generic signatures resolve to them.
 */
trait CreateUserGroupCommandTypes extends CommandTypes {
    override type Input = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.Input
    override type Output = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.Output
    override type EventRaised = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.EventRaised
    override type DomainRef = com.quamevex.gompadomain.aggregate.usergroup.DomainRef
    override type Require = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.Require
    override type Pre = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.Pre
    override type Verify = com.quamevex.gompadomain.aggregate.usergroup.CreateUserGroupCommand.Verify
}
