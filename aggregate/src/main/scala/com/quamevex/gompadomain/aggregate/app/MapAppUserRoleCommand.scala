/*
 * Defines the mapAppUserRole command as a set of nested stage classes. Input carries the user
 * name, role and app id. Require holds two lazy checks against the DomainRef: the user name must
 * exist, and the app must not already map the role. prod hands the input and Pre to
 * AppAggregateCode, which returns an Output holding the new userRoleId. The create* factories
 * build each stage from values of the stage before it.
 */
package com.quamevex.gompadomain.aggregate.app
import play.api.libs.json.JsObject
import play.api.libs.json._
import com.iteration3.Smile
import com.iteration3.smile._
import com.iteration3.smile.common.ConstraintsCheker
import com.iteration3.smile.domain.command._
import com.iteration3.smile.stream.Tagging

object MapAppUserRoleCommand extends Command[MapAppUserRoleCommandTypes] {
override type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef
val fqName = "GompaDomain::App.mapAppUserRole"
override def prod 
(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {
// The paired EventRaised gets a fresh Tagging and has an empty eventList, so this command emits no
// events of its own.
EventRaised() -> (new AppAggregateCode(domainRef)).mapAppUserRole(input, pre)
}
/**
 * Returns f unchanged, typed as a function of both the input and the Pre.
 */
def withPre(f: (Input, Pre) => Output) = f
// Adapts a function of the input alone; the Pre is ignored
def apply(f: Input =>  Output): (Input, Pre) =>  Output = {
 (p1: Input, p2: Pre) => f(p1)
}
override def createDomainRef:DomainRef = Smile.grab[DomainRef]
override def createRequire(input:Input, domainRef: DomainRef) = Require(input, domainRef)

override def createPre(require:Require)= new Pre(require)

override def createVerify
(
input:Input,
domainRef: DomainRef,
pre: Pre,
output:Output,
eventRaised:EventRaised
) = new Verify(input, domainRef, pre, output, eventRaised)

/**
 * Looks up the handler bound under the name "NotFound" once, on first access; a failed lookup is
 * kept as a Failure instead of being thrown.
 */
lazy val streamHandler:scala.util.Try[com.iteration3.smile.domain.command.DomainStreamHandler] = {import scala.util.Try
import com.iteration3.smile.domain.command.DomainStreamHandler
Try[DomainStreamHandler](Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))}
lazy val streamWriter:Option[com.iteration3.smile.stream.StreamWriter] = None

 case class Input (
userName:String,
role:String,
appId:String
) extends CommandInput {
 def toJson = Json.toJson(this).asInstanceOf[JsObject]

 // A null field prints as "name=null" rather than calling toString on it.
 override def toString(): String = "MapAppUserRoleCommand.Input(" +
 (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
 (if (role == null) "role=null" else "role=" + role.toString) + "," +
 (if (appId == null) "appId=null" else "appId=" + appId.toString) + ")"
}
object Input {

implicit val jsonWrites: Writes[Input] { def writes(me: Input): JsObject } = new Writes[Input] {
def writes(me: Input): JsObject = Json.obj(
"userName" -> me.userName,
"role" -> me.role,
"appId" -> me.appId
)
}
}

 case class Require (
input: Input,
domainRef: DomainRef
) extends CommandRequire {

 // Lazy, so each check queries the DomainRef at most once per Require.
 lazy val userNameShouldExists:Boolean = {
 domainRef.userRef.userNameExists(input.userName)}



 // True only when the app has no mapping for this role, so the constraint passes when the mapping
 // is absent.
 lazy val userGroupAppRoleShouldNotExits:Boolean = {
 (! domainRef.appRef.userGroupAppRoleExists(input.appId, input.role) )}

def forceCompute() = {
}

/**
 * Keys must match those in _constraints, so that each failing check can find its message.
 */
def _messages:Map[String, String]  = Map (
"userNameShouldExists" -> s"${input.userName} does not exist",
"userGroupAppRoleShouldNotExits" -> s"${input.appId} has a UserGroup mapping with role: ${input.role}")

    def _constraints:Map[String, () =>Boolean] = Map (
"userNameShouldExists" -> (() => userNameShouldExists),
"userGroupAppRoleShouldNotExits" -> (() => userGroupAppRoleShouldNotExits))

def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)
def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)

}
class Pre (require:Require) extends CommandPre {

}
 case class Output (
userRoleId:ObjectId
) extends CommandOutput {
 def toJson = Json.toJson(this).asInstanceOf[JsObject]

 override def toString(): String = "Output(" +
 (if (userRoleId == null) "userRoleId=null" else "userRoleId=" + userRoleId.toString) + ")"
}
object Output {

implicit val jsonWrites: Writes[Output] { def writes(me: Output): JsObject } = new Writes[Output] {
def writes(me: Output): JsObject = Json.obj(
"userRoleId" -> me.userRoleId
)
}
}

/**
 * If no Tagging is given, a new one is created. copy() takes the implicit Tagging in scope or a
 * new one, not this instance's tagging.
 */
class EventRaised ()(val tagging:Tagging = new Tagging())  extends CommandEventRaised {
def copy()(implicit tag:Tagging = new Tagging() )= new EventRaised()(tag)

val eventList = List()
}
object EventRaised {

def apply()(implicit tag:Tagging = new Tagging() ) = new EventRaised()(tag)
}

class Verify (
input: Input,
domainRef: DomainRef,
pre: Pre,
output:Output,
eventRaised:EventRaised
) extends CommandVerify {
def go() = {
/**
 * Both maps are empty, so nothing is checked after the command runs.
 */
def messages:Map[String, String]  = Map ()
def constraints:Map[String, () =>Boolean] = Map ()
ConstraintsCheker.checkConstraints(constraints, messages)
}
}
}
