/*
 * Exposes six role-mapping and app-admin commands, each callable three ways: a blocking call that
 * wraps the outcome in a Try, an asynchronous call that runs on a Future, and an IfRequirePass
 * call that returns nothing. Every public form funnels into a protected hook ending in Code or
 * IfRequirePassCode, so the calling styles differ only in how they report results and errors.
 * AppAggregateImpl fills each hook by handing the input, plus the DomainRef it obtained from
 * Smile, to the matching command object's executeAllTheWay or executeIfRequirePass. DomainRef
 * resolves four domain handles on first use, and AppAggregateCommands separately types each
 * command as a function of its Input and Pre values.
 */
package com.quamevex.gompadomain.aggregate.app

import scala.concurrent._
import scala.concurrent.duration._
import scala.language.postfixOps
import scala.util.Try

import com.iteration3._
import com.iteration3.smile.ObjectId

import com.quamevex.gompadomain.domain._

trait AppAggregate {

  /**
   * Abstract, so every implementation must supply the DomainRef that its hooks pass on as dref.
   */
  def domainRef : DomainRef

  /**
   * Serves as the implicit ExecutionContext for every Future(...) below, so asynchronous commands
   * run on the Smile actor system's dispatcher; being lazy, that system is first reached when a
   * Future is built.
   */
  implicit lazy private val dispatcher = Smile.actorSystem.akkaActorSystem.dispatcher
  implicit private val timeout = akka.util.Timeout(30 seconds)

  /**
   * Builds the Input from userName, role and appId in that order and delegates to the Input
   * overload, so both overloads behave the same.
   */
  def mapAppUserRoleNow(
    userName: String,
    role: String,
    appId: String
  ) : Try[MapAppUserRoleCommand.Output] = mapAppUserRoleNow(MapAppUserRoleCommand.Input(userName, role, appId))
  /**
   * Runs the hook on the caller's thread; a non-fatal exception from it becomes a Failure instead
   * of propagating.
   */
  def mapAppUserRoleNow(input : MapAppUserRoleCommand.Input) : Try[MapAppUserRoleCommand.Output] = Try(mapAppUserRoleCode(input))
  /**
   * Unlike the Now and Future forms, nothing is wrapped here, so an exception from the hook
   * reaches the caller directly and no Output comes back.
   */
  def mapAppUserRoleIfRequirePass(input : MapAppUserRoleCommand.Input) : Unit = mapAppUserRoleIfRequirePassCode(input)
  def mapAppUserRole(
    userName: String,
    role: String,
    appId: String
  ) : Future[MapAppUserRoleCommand.Output] = mapAppUserRole(MapAppUserRoleCommand.Input(userName, role, appId))
  /**
   * Future.apply schedules the hook on the dispatcher and returns at once; an exception from the
   * hook completes the Future as failed.
   */
  def mapAppUserRole(input : MapAppUserRoleCommand.Input) : Future[MapAppUserRoleCommand.Output] = Future(mapAppUserRoleCode(input))

  /**
   * Implementations supply the real work for the three mapAppUserRole forms above; the second hook
   * backs only the IfRequirePass form.
   */
  protected def mapAppUserRoleCode(input : MapAppUserRoleCommand.Input) : MapAppUserRoleCommand.Output
  protected def mapAppUserRoleIfRequirePassCode(input : MapAppUserRoleCommand.Input) : Unit 

  /**
   * Wraps the single userRoleId in an Input and follows the same Try path as the other Now
   * methods.
   */
  def removeAppUserRoleMapNow(
    userRoleId: ObjectId
  ) : Try[RemoveAppUserRoleMapCommand.Output] = removeAppUserRoleMapNow(RemoveAppUserRoleMapCommand.Input(userRoleId))
  def removeAppUserRoleMapNow(input : RemoveAppUserRoleMapCommand.Input) : Try[RemoveAppUserRoleMapCommand.Output] = Try(removeAppUserRoleMapCode(input))
  def removeAppUserRoleMapIfRequirePass(input : RemoveAppUserRoleMapCommand.Input) : Unit = removeAppUserRoleMapIfRequirePassCode(input)
  def removeAppUserRoleMap(
    userRoleId: ObjectId
  ) : Future[RemoveAppUserRoleMapCommand.Output] = removeAppUserRoleMap(RemoveAppUserRoleMapCommand.Input(userRoleId))
  /**
   * Asynchronous form; failures surface through the returned Future, not as thrown exceptions.
   */
  def removeAppUserRoleMap(input : RemoveAppUserRoleMapCommand.Input) : Future[RemoveAppUserRoleMapCommand.Output] = Future(removeAppUserRoleMapCode(input))

  protected def removeAppUserRoleMapCode(input : RemoveAppUserRoleMapCommand.Input) : RemoveAppUserRoleMapCommand.Output
  protected def removeAppUserRoleMapIfRequirePassCode(input : RemoveAppUserRoleMapCommand.Input) : Unit 

  /**
   * Same three-way pattern as the user-role commands, but keyed by user group name; Input takes
   * userGroupName, role and appId in that order.
   */
  def mapAppUserGroupRoleNow(
    userGroupName: String,
    role: String,
    appId: String
  ) : Try[MapAppUserGroupRoleCommand.Output] = mapAppUserGroupRoleNow(MapAppUserGroupRoleCommand.Input(userGroupName, role, appId))
  def mapAppUserGroupRoleNow(input : MapAppUserGroupRoleCommand.Input) : Try[MapAppUserGroupRoleCommand.Output] = Try(mapAppUserGroupRoleCode(input))
  def mapAppUserGroupRoleIfRequirePass(input : MapAppUserGroupRoleCommand.Input) : Unit = mapAppUserGroupRoleIfRequirePassCode(input)
  def mapAppUserGroupRole(
    userGroupName: String,
    role: String,
    appId: String
  ) : Future[MapAppUserGroupRoleCommand.Output] = mapAppUserGroupRole(MapAppUserGroupRoleCommand.Input(userGroupName, role, appId))
  def mapAppUserGroupRole(input : MapAppUserGroupRoleCommand.Input) : Future[MapAppUserGroupRoleCommand.Output] = Future(mapAppUserGroupRoleCode(input))

  protected def mapAppUserGroupRoleCode(input : MapAppUserGroupRoleCommand.Input) : MapAppUserGroupRoleCommand.Output
  protected def mapAppUserGroupRoleIfRequirePassCode(input : MapAppUserGroupRoleCommand.Input) : Unit 

  /**
   * Removes by userGroupRoleId rather than by names, mirroring removeAppUserRoleMapNow.
   */
  def removeAppUserGroupRoleMapNow(
    userGroupRoleId: ObjectId
  ) : Try[RemoveAppUserGroupRoleMapCommand.Output] = removeAppUserGroupRoleMapNow(RemoveAppUserGroupRoleMapCommand.Input(userGroupRoleId))
  def removeAppUserGroupRoleMapNow(input : RemoveAppUserGroupRoleMapCommand.Input) : Try[RemoveAppUserGroupRoleMapCommand.Output] = Try(removeAppUserGroupRoleMapCode(input))
  def removeAppUserGroupRoleMapIfRequirePass(input : RemoveAppUserGroupRoleMapCommand.Input) : Unit = removeAppUserGroupRoleMapIfRequirePassCode(input)
  def removeAppUserGroupRoleMap(
    userGroupRoleId: ObjectId
  ) : Future[RemoveAppUserGroupRoleMapCommand.Output] = removeAppUserGroupRoleMap(RemoveAppUserGroupRoleMapCommand.Input(userGroupRoleId))
  def removeAppUserGroupRoleMap(input : RemoveAppUserGroupRoleMapCommand.Input) : Future[RemoveAppUserGroupRoleMapCommand.Output] = Future(removeAppUserGroupRoleMapCode(input))

  protected def removeAppUserGroupRoleMapCode(input : RemoveAppUserGroupRoleMapCommand.Input) : RemoveAppUserGroupRoleMapCommand.Output
  protected def removeAppUserGroupRoleMapIfRequirePassCode(input : RemoveAppUserGroupRoleMapCommand.Input) : Unit 

  /**
   * The admin commands take only userName and appId; no role is passed in.
   */
  def addUserAsGompaAppAdminNow(
    userName: String,
    appId: String
  ) : Try[AddUserAsGompaAppAdminCommand.Output] = addUserAsGompaAppAdminNow(AddUserAsGompaAppAdminCommand.Input(userName, appId))
  def addUserAsGompaAppAdminNow(input : AddUserAsGompaAppAdminCommand.Input) : Try[AddUserAsGompaAppAdminCommand.Output] = Try(addUserAsGompaAppAdminCode(input))
  def addUserAsGompaAppAdminIfRequirePass(input : AddUserAsGompaAppAdminCommand.Input) : Unit = addUserAsGompaAppAdminIfRequirePassCode(input)
  def addUserAsGompaAppAdmin(
    userName: String,
    appId: String
  ) : Future[AddUserAsGompaAppAdminCommand.Output] = addUserAsGompaAppAdmin(AddUserAsGompaAppAdminCommand.Input(userName, appId))
  def addUserAsGompaAppAdmin(input : AddUserAsGompaAppAdminCommand.Input) : Future[AddUserAsGompaAppAdminCommand.Output] = Future(addUserAsGompaAppAdminCode(input))

  protected def addUserAsGompaAppAdminCode(input : AddUserAsGompaAppAdminCommand.Input) : AddUserAsGompaAppAdminCommand.Output
  protected def addUserAsGompaAppAdminIfRequirePassCode(input : AddUserAsGompaAppAdminCommand.Input) : Unit 

  /**
   * Counterpart to addUserAsGompaAppAdmin, with the same argument order and the same Try, Future
   * and IfRequirePass behaviour.
   */
  def removeUserAsGompaAppAdminNow(
    userName: String,
    appId: String
  ) : Try[RemoveUserAsGompaAppAdminCommand.Output] = removeUserAsGompaAppAdminNow(RemoveUserAsGompaAppAdminCommand.Input(userName, appId))
  def removeUserAsGompaAppAdminNow(input : RemoveUserAsGompaAppAdminCommand.Input) : Try[RemoveUserAsGompaAppAdminCommand.Output] = Try(removeUserAsGompaAppAdminCode(input))
  def removeUserAsGompaAppAdminIfRequirePass(input : RemoveUserAsGompaAppAdminCommand.Input) : Unit = removeUserAsGompaAppAdminIfRequirePassCode(input)
  def removeUserAsGompaAppAdmin(
    userName: String,
    appId: String
  ) : Future[RemoveUserAsGompaAppAdminCommand.Output] = removeUserAsGompaAppAdmin(RemoveUserAsGompaAppAdminCommand.Input(userName, appId))
  def removeUserAsGompaAppAdmin(input : RemoveUserAsGompaAppAdminCommand.Input) : Future[RemoveUserAsGompaAppAdminCommand.Output] = Future(removeUserAsGompaAppAdminCode(input))

  protected def removeUserAsGompaAppAdminCode(input : RemoveUserAsGompaAppAdminCommand.Input) : RemoveUserAsGompaAppAdminCommand.Output
  protected def removeUserAsGompaAppAdminIfRequirePassCode(input : RemoveUserAsGompaAppAdminCommand.Input) : Unit 

}

/**
 * Each val is lazy, so Smile.grab for that domain runs only the first time the field is read;
 * building a DomainRef performs no lookups.
 */
class DomainRef {
  lazy val userRef = Smile.grab[UserDomain]
  lazy val teamRef = Smile.grab[TeamDomain]
  lazy val userGroupRef = Smile.grab[UserGroupDomain]
  lazy val appRef = Smile.grab[AppDomain]
}

/**
 * Implements every hook as a one-line delegation to the command object, so the command objects
 * hold the command logic while this class only supplies the domain handles.
 */
class AppAggregateImpl extends AppAggregate {

  /**
   * A strict val, so Smile.grab[DomainRef] runs once when the aggregate is constructed and the
   * same instance is shared by all hooks.
   */
  val domainRef = Smile.grab[DomainRef] 

  /**
   * executeAllTheWay yields the Output that the Now and Future forms return; dref is passed by
   * name to the command's second parameter list.
   */
  protected def mapAppUserRoleCode(input : MapAppUserRoleCommand.Input) : MapAppUserRoleCommand.Output = MapAppUserRoleCommand.executeAllTheWay(input)(dref = domainRef)
  /**
   * executeIfRequirePass returns Unit, matching the IfRequirePass entry point.
   */
  protected def mapAppUserRoleIfRequirePassCode(input : MapAppUserRoleCommand.Input) : Unit = MapAppUserRoleCommand.executeIfRequirePass(input)(dref = domainRef)

  protected def removeAppUserRoleMapCode(input : RemoveAppUserRoleMapCommand.Input) : RemoveAppUserRoleMapCommand.Output = RemoveAppUserRoleMapCommand.executeAllTheWay(input)(dref = domainRef)
  protected def removeAppUserRoleMapIfRequirePassCode(input : RemoveAppUserRoleMapCommand.Input) : Unit = RemoveAppUserRoleMapCommand.executeIfRequirePass(input)(dref = domainRef)

  protected def mapAppUserGroupRoleCode(input : MapAppUserGroupRoleCommand.Input) : MapAppUserGroupRoleCommand.Output = MapAppUserGroupRoleCommand.executeAllTheWay(input)(dref = domainRef)
  protected def mapAppUserGroupRoleIfRequirePassCode(input : MapAppUserGroupRoleCommand.Input) : Unit = MapAppUserGroupRoleCommand.executeIfRequirePass(input)(dref = domainRef)

  /**
   * Same delegation shape as the other hooks; only the command object and its Input and Output
   * types change.
   */
  protected def removeAppUserGroupRoleMapCode(input : RemoveAppUserGroupRoleMapCommand.Input) : RemoveAppUserGroupRoleMapCommand.Output = RemoveAppUserGroupRoleMapCommand.executeAllTheWay(input)(dref = domainRef)
  protected def removeAppUserGroupRoleMapIfRequirePassCode(input : RemoveAppUserGroupRoleMapCommand.Input) : Unit = RemoveAppUserGroupRoleMapCommand.executeIfRequirePass(input)(dref = domainRef)

  protected def addUserAsGompaAppAdminCode(input : AddUserAsGompaAppAdminCommand.Input) : AddUserAsGompaAppAdminCommand.Output = AddUserAsGompaAppAdminCommand.executeAllTheWay(input)(dref = domainRef)
  protected def addUserAsGompaAppAdminIfRequirePassCode(input : AddUserAsGompaAppAdminCommand.Input) : Unit = AddUserAsGompaAppAdminCommand.executeIfRequirePass(input)(dref = domainRef)

  /**
   * Last delegation pair; each hook in the trait has exactly one counterpart here.
   */
  protected def removeUserAsGompaAppAdminCode(input : RemoveUserAsGompaAppAdminCommand.Input) : RemoveUserAsGompaAppAdminCommand.Output = RemoveUserAsGompaAppAdminCommand.executeAllTheWay(input)(dref = domainRef)
  protected def removeUserAsGompaAppAdminIfRequirePassCode(input : RemoveUserAsGompaAppAdminCommand.Input) : Unit = RemoveUserAsGompaAppAdminCommand.executeIfRequirePass(input)(dref = domainRef)

}

/**
 * Types each command as a function from its Input and Pre values; only mapAppUserRole and
 * mapAppUserGroupRole here return an Output, while the others return Unit even where the
 * aggregate's matching method returns an Output.
 */
trait AppAggregateCommands {
  def mapAppUserRole : (MapAppUserRoleCommand.Input, MapAppUserRoleCommand.Pre) => MapAppUserRoleCommand.Output 
  def removeAppUserRoleMap : (RemoveAppUserRoleMapCommand.Input, RemoveAppUserRoleMapCommand.Pre) => Unit 
  def mapAppUserGroupRole : (MapAppUserGroupRoleCommand.Input, MapAppUserGroupRoleCommand.Pre) => MapAppUserGroupRoleCommand.Output 
  def removeAppUserGroupRoleMap : (RemoveAppUserGroupRoleMapCommand.Input, RemoveAppUserGroupRoleMapCommand.Pre) => Unit 
  /**
   * Here addUserAsGompaAppAdmin yields Unit, whereas AppAggregate's addUserAsGompaAppAdminNow
   * returns a Try of its Output.
   */
  def addUserAsGompaAppAdmin : (AddUserAsGompaAppAdminCommand.Input, AddUserAsGompaAppAdminCommand.Pre) => Unit 
  def removeUserAsGompaAppAdmin : (RemoveUserAsGompaAppAdminCommand.Input, RemoveUserAsGompaAppAdminCommand.Pre) => Unit 
}
