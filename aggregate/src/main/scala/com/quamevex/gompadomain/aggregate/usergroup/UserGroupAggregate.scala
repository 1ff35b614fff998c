/*
 * Each user-group command is offered in three ways: a blocking call wrapped in Try, an
 * asynchronous Future, and an IfRequirePass call that returns nothing. All three route into one
 * protected hook per command. UserGroupAggregateImpl fills each hook by calling the matching
 * command object's executeAllTheWay or executeIfRequirePass, passing its DomainRef as the second
 * argument list. DomainRef looks up the group and user domains through Smile.grab only on first
 * use. UserGroupAggregateCommands separately declares each command as a function from an Input and
 * a Pre.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.Smile
import com.iteration3.smile.ObjectId

import scala.util.Try
import com.quamevex.gompadomain.domain._
import scala.concurrent.{ExecutionContextExecutor, Future}
import akka.util.Timeout
import scala.concurrent.duration._

/**
 * Implementers supply domainRef plus twelve protected hooks, two for each of the six commands;
 * every public method here only builds an Input and forwards to one of those hooks.
 */
trait UserGroupAggregate {

  /**
   * Implementations hand this reference to the command objects, so the commands reach the group
   * and user domains through it rather than through the aggregate.
   */
  def domainRef: DomainRef

  // Futures run on the actor system's dispatcher
  implicit private lazy val dispatcher: ExecutionContextExecutor = Smile.actorSystem.akkaActorSystem.dispatcher
  implicit private val timeout: Timeout = new Timeout(30.seconds)

  // Create
  def createUserGroupNow(userGroupName: String, description: String): Try[CreateUserGroupCommand.Output] = createUserGroupNow(CreateUserGroupCommand.Input(userGroupName, description))
  /**
   * Runs the hook on the caller's thread and blocks until it finishes; a non-fatal exception
   * thrown by the hook comes back as Failure(e) instead of propagating.
   */
  def createUserGroupNow(input: CreateUserGroupCommand.Input): Try[CreateUserGroupCommand.Output] = Try(
    createUserGroupCode(input)
  )
  /**
   * The result type is inferred as Unit from the hook, and with no Try around it any exception
   * reaches the caller directly.
   */
  def createUserGroupIfRequirePass(input: CreateUserGroupCommand.Input) = createUserGroupIfRequirePassCode(input)
  /**
   * Overload for callers holding plain values: ("admins", "ops team") becomes Input("admins", "ops
   * team") before forwarding.
   */
  def createUserGroup(userGroupName: String, description: String): Future[CreateUserGroupCommand.Output] = createUserGroup(CreateUserGroupCommand.Input(userGroupName, description))
  /**
   * Future(...) schedules the hook on the dispatcher and returns at once; an exception from the
   * hook surfaces as a failed Future, not as a throw here.
   */
  def createUserGroup(input: CreateUserGroupCommand.Input): Future[CreateUserGroupCommand.Output] = Future(
    createUserGroupCode(input)
  )
  /**
   * Must return the command's Output; the Now and Future variants wrap whatever it throws.
   */
  protected def createUserGroupCode(input: CreateUserGroupCommand.Input): CreateUserGroupCommand.Output
  /**
   * Returns Unit, so callers learn the outcome only through whether it throws.
   */
  protected def createUserGroupIfRequirePassCode(input: CreateUserGroupCommand.Input): Unit

  // Remove
  def removeUserGroupNow(userGroupId: ObjectId): Try[RemoveUserGroupCommand.Output] = removeUserGroupNow(RemoveUserGroupCommand.Input(userGroupId))
  def removeUserGroupNow(input: RemoveUserGroupCommand.Input): Try[RemoveUserGroupCommand.Output] = Try(
    removeUserGroupCode(input)
  )
  /**
   * Same contract as the create variant: Unit result, exceptions propagate unwrapped.
   */
  def removeUserGroupIfRequirePass(input: RemoveUserGroupCommand.Input) = removeUserGroupIfRequirePassCode(input)
  def removeUserGroup(userGroupId: ObjectId): Future[RemoveUserGroupCommand.Output] = removeUserGroup(RemoveUserGroupCommand.Input(userGroupId))
  /**
   * Asynchronous removal on the dispatcher; failures arrive inside the Future.
   */
  def removeUserGroup(input: RemoveUserGroupCommand.Input): Future[RemoveUserGroupCommand.Output] = Future(
    removeUserGroupCode(input)
  )
  protected def removeUserGroupCode(input: RemoveUserGroupCommand.Input): RemoveUserGroupCommand.Output
  protected def removeUserGroupIfRequirePassCode(input: RemoveUserGroupCommand.Input): Unit

  // AddUserToUserGroup
  def addUserToUserGroupNow(userName: String, userGroupName: String): Try[AddUserToUserGroupCommand.Output] = addUserToUserGroupNow(AddUserToUserGroupCommand.Input(userName, userGroupName))
  def addUserToUserGroupNow(input: AddUserToUserGroupCommand.Input): Try[AddUserToUserGroupCommand.Output] = Try(
    addUserToUserGroupCode(input)
  )
  /**
   * Unit result with no Try; a thrown exception escapes to the caller.
   */
  def addUserToUserGroupIfRequirePass(input: AddUserToUserGroupCommand.Input) = addUserToUserGroupIfRequirePassCode(input)
  def addUserToUserGroup(userName: String, userGroupName: String): Future[AddUserToUserGroupCommand.Output] = addUserToUserGroup(AddUserToUserGroupCommand.Input(userName, userGroupName))
  /**
   * Asynchronous form of adding a member; completes with the hook's Output or its exception.
   */
  def addUserToUserGroup(input: AddUserToUserGroupCommand.Input): Future[AddUserToUserGroupCommand.Output] = Future(
    addUserToUserGroupCode(input)
  )
  protected def addUserToUserGroupCode(input: AddUserToUserGroupCommand.Input): AddUserToUserGroupCommand.Output
  protected def addUserToUserGroupIfRequirePassCode(input: AddUserToUserGroupCommand.Input): Unit

  // RemoveUserFromUserGroup
  def removeUserFromUserGroupNow(userName: String, userGroupName: String): Try[RemoveUserFromUserGroupCommand.Output] = removeUserFromUserGroupNow(RemoveUserFromUserGroupCommand.Input(userName, userGroupName))
  def removeUserFromUserGroupNow(input: RemoveUserFromUserGroupCommand.Input): Try[RemoveUserFromUserGroupCommand.Output] = Try(
    removeUserFromUserGroupCode(input)
  )
  def removeUserFromUserGroupIfRequirePass(input: RemoveUserFromUserGroupCommand.Input) = removeUserFromUserGroupIfRequirePassCode(input)
  def removeUserFromUserGroup(userName: String, userGroupName: String): Future[RemoveUserFromUserGroupCommand.Output] = removeUserFromUserGroup(RemoveUserFromUserGroupCommand.Input(userName, userGroupName))
  /**
   * Runs the removal hook on the dispatcher and returns immediately.
   */
  def removeUserFromUserGroup(input: RemoveUserFromUserGroupCommand.Input): Future[RemoveUserFromUserGroupCommand.Output] = Future(
    removeUserFromUserGroupCode(input)
  )
  protected def removeUserFromUserGroupCode(input: RemoveUserFromUserGroupCommand.Input): RemoveUserFromUserGroupCommand.Output
  protected def removeUserFromUserGroupIfRequirePassCode(input: RemoveUserFromUserGroupCommand.Input): Unit

  // ActivateUserInUserGroup
  def activateUserInUserGroupNow(userName: String, userGroupName: String): Try[ActivateUserInUserGroupCommand.Output] = activateUserInUserGroupNow(ActivateUserInUserGroupCommand.Input(userName, userGroupName))
  def activateUserInUserGroupNow(input: ActivateUserInUserGroupCommand.Input): Try[ActivateUserInUserGroupCommand.Output] = Try(
    activateUserInUserGroupCode(input)
  )
  def activateUserInUserGroupIfRequirePass(input: ActivateUserInUserGroupCommand.Input) = activateUserInUserGroupIfRequirePassCode(input)
  def activateUserInUserGroup(userName: String, userGroupName: String): Future[ActivateUserInUserGroupCommand.Output] = activateUserInUserGroup(ActivateUserInUserGroupCommand.Input(userName, userGroupName))
  /**
   * Asynchronous activation; the Future fails if the hook throws.
   */
  def activateUserInUserGroup(input: ActivateUserInUserGroupCommand.Input): Future[ActivateUserInUserGroupCommand.Output] = Future(
    activateUserInUserGroupCode(input)
  )
  protected def activateUserInUserGroupCode(input: ActivateUserInUserGroupCommand.Input): ActivateUserInUserGroupCommand.Output
  protected def activateUserInUserGroupIfRequirePassCode(input: ActivateUserInUserGroupCommand.Input): Unit

  // DeactivateUserInUserGroup
  def deactivateUserInUserGroupNow(userName: String, userGroupName: String): Try[DeactivateUserInUserGroupCommand.Output] = deactivateUserInUserGroupNow(DeactivateUserInUserGroupCommand.Input(userName, userGroupName))
  def deactivateUserInUserGroupNow(input: DeactivateUserInUserGroupCommand.Input): Try[DeactivateUserInUserGroupCommand.Output] = Try(
    deactivateUserInUserGroupCode(input)
  )
  def deactivateUserInUserGroupIfRequirePass(input: DeactivateUserInUserGroupCommand.Input) = deactivateUserInUserGroupIfRequirePassCode(input)
  def deactivateUserInUserGroup(userName: String, userGroupName: String): Future[DeactivateUserInUserGroupCommand.Output] = deactivateUserInUserGroup(DeactivateUserInUserGroupCommand.Input(userName, userGroupName))
  /**
   * Asynchronous deactivation, completing on the dispatcher.
   */
  def deactivateUserInUserGroup(input: DeactivateUserInUserGroupCommand.Input): Future[DeactivateUserInUserGroupCommand.Output] = Future(
    deactivateUserInUserGroupCode(input)
  )
  protected def deactivateUserInUserGroupCode(input: DeactivateUserInUserGroupCommand.Input): DeactivateUserInUserGroupCommand.Output
  protected def deactivateUserInUserGroupIfRequirePassCode(input: DeactivateUserInUserGroupCommand.Input): Unit

}

/**
 * Both domain lookups are deferred, so creating a DomainRef does not fetch either domain; each is
 * fetched on first access and then reused.
 */
class DomainRef {
  /**
   * Fetched from Smile on the first access to userGroupRef and cached afterwards.
   */
  lazy val userGroupRef: UserGroupDomain = Smile.grab[UserGroupDomain]
  lazy val userRef: UserDomain = Smile.grab[UserDomain]
}

class UserGroupAggregateImpl extends UserGroupAggregate {

  /**
   * Unlike the lazy fields inside DomainRef, this lookup runs eagerly when the aggregate is
   * constructed.
   */
  val domainRef = Smile.grab[DomainRef]

  // Create
  protected def createUserGroupCode(input: CreateUserGroupCommand.Input): CreateUserGroupCommand.Output = CreateUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Delegates to executeIfRequirePass with the same DomainRef that the full execution below uses.
   */
  protected def createUserGroupIfRequirePassCode(input: CreateUserGroupCommand.Input): Unit = CreateUserGroupCommand.executeIfRequirePass(input)(domainRef)

  // Remove
  protected def removeUserGroupCode(input: RemoveUserGroupCommand.Input): RemoveUserGroupCommand.Output = RemoveUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Same pattern as create: Input first, then domainRef in its own argument list.
   */
  protected def removeUserGroupIfRequirePassCode(input: RemoveUserGroupCommand.Input): Unit = RemoveUserGroupCommand.executeIfRequirePass(input)(domainRef)

  // AddUserToUserGroup
  protected def addUserToUserGroupCode(input: AddUserToUserGroupCommand.Input): AddUserToUserGroupCommand.Output = AddUserToUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Returns Unit whatever executeIfRequirePass yields, so any value it returns is discarded.
   */
  protected def addUserToUserGroupIfRequirePassCode(input: AddUserToUserGroupCommand.Input): Unit = AddUserToUserGroupCommand.executeIfRequirePass(input)(domainRef)

  // RemoveUserFromUserGroup
  protected def removeUserFromUserGroupCode(input: RemoveUserFromUserGroupCommand.Input): RemoveUserFromUserGroupCommand.Output = RemoveUserFromUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Same delegation shape as the other IfRequirePass hooks.
   */
  protected def removeUserFromUserGroupIfRequirePassCode(input: RemoveUserFromUserGroupCommand.Input): Unit = RemoveUserFromUserGroupCommand.executeIfRequirePass(input)(domainRef)

  // ActivateUserInUserGroup
  protected def activateUserInUserGroupCode(input: ActivateUserInUserGroupCommand.Input): ActivateUserInUserGroupCommand.Output = ActivateUserInUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Paired with activateUserInUserGroupCode above, which runs executeAllTheWay instead.
   */
  protected def activateUserInUserGroupIfRequirePassCode(input: ActivateUserInUserGroupCommand.Input): Unit = ActivateUserInUserGroupCommand.executeIfRequirePass(input)(domainRef)

  // DeactivateUserInUserGroup
  protected def deactivateUserInUserGroupCode(input: DeactivateUserInUserGroupCommand.Input): DeactivateUserInUserGroupCommand.Output = DeactivateUserInUserGroupCommand.executeAllTheWay(input)(domainRef)
  /**
   * Last of the twelve hooks; each one passes the same domainRef.
   */
  protected def deactivateUserInUserGroupIfRequirePassCode(input: DeactivateUserInUserGroupCommand.Input): Unit = DeactivateUserInUserGroupCommand.executeIfRequirePass(input)(domainRef)

}

/**
 * Each command is a function value taking both its Input and its Pre.
 */
trait UserGroupAggregateCommands {
  /**
   * Only creation yields a command Output here; the five other functions return Unit.
   */
  def createUserGroup: (CreateUserGroupCommand.Input, CreateUserGroupCommand.Pre) => CreateUserGroupCommand.Output
  def removeUserGroup: (RemoveUserGroupCommand.Input, RemoveUserGroupCommand.Pre) => Unit
  def addUserToUserGroup: (AddUserToUserGroupCommand.Input, AddUserToUserGroupCommand.Pre) => Unit
  def removeUserFromUserGroup: (RemoveUserFromUserGroupCommand.Input, RemoveUserFromUserGroupCommand.Pre) => Unit
  def activateUserInUserGroup: (ActivateUserInUserGroupCommand.Input, ActivateUserInUserGroupCommand.Pre) => Unit
  def deactivateUserInUserGroup: (DeactivateUserInUserGroupCommand.Input, DeactivateUserInUserGroupCommand.Pre) => Unit

}
