/*
 * Exposes team-administration operations, each in three calling styles, and routes every one of
 * them through a protected hook that a concrete class fills in. A Now method wraps the hook in Try
 * on the caller's thread. A plain-named method runs it inside a Future on the actor system's
 * dispatcher. An IfRequirePass method calls a second hook that returns nothing. TeamAggregateImpl
 * supplies all hooks by handing the input and a DomainRef to the matching command object's
 * executeAllTheWay or executeIfRequirePass, and DomainRef resolves the user, team and user-group
 * domains lazily through Smile.grab.
 */
package com.quamevex.gompadomain.aggregate.team

import scala.concurrent.{ExecutionContextExecutor, Future}
import scala.concurrent.duration._
import scala.util.Try

import akka.util.Timeout

import com.iteration3._
import com.iteration3.aggregate._
import com.iteration3.smile.ObjectId
import com.quamevex.gompadomain.domain._

/**
 * Public entry points only build an Input and forward it, so the abstract protected pairs are the
 * sole place where behaviour lives. Adding an operation means declaring both hooks here and giving
 * them bodies in each concrete class, or it will not compile.
 */
trait TeamAggregate {

  /**
   * Context that implementations pass to command execution; TeamAggregateImpl binds it once from
   * Smile.grab, and the trait body itself never reads it.
   */
  def domainRef: DomainRef

  /**
   * Implicit ExecutionContext that every Future(...) below picks up. Because it is lazy,
   * Smile.actorSystem is first touched on the first asynchronous call, so the Try and
   * IfRequirePass paths run without reaching the actor system; once read, the same dispatcher is
   * reused.
   */
  private implicit lazy val dispatcher: ExecutionContextExecutor = Smile.actorSystem.akkaActorSystem.dispatcher

  private implicit val timeout: Timeout = Timeout(30 seconds)

  // create team
  def createTeamNow(teamCode: String, fqFlowName: String): Try[CreateTeamCommand.Output] = createTeamNow(CreateTeamCommand.Input(teamCode, fqFlowName))
  /**
   * Runs the hook on the calling thread and turns any non-fatal exception into a Failure; fatal
   * errors such as OutOfMemoryError are not caught by Try and still propagate.
   */
  def createTeamNow(input: CreateTeamCommand.Input): Try[CreateTeamCommand.Output] = Try(createTeamCode(input))

  /**
   * No Try or Future here: the hook runs synchronously, any exception it throws reaches the caller
   * unchanged, and there is no result to hand back.
   */
  def createTeamIfRequirePass(input: CreateTeamCommand.Input): Unit = createTeamIfRequirePassCode(input)
  
  /**
   * Convenience overload that builds the Input from the two strings in the order teamCode,
   * fqFlowName and defers to the Input-based variant.
   */
  def createTeam(teamCode: String, fqFlowName: String): Future[CreateTeamCommand.Output] = createTeam(CreateTeamCommand.Input(teamCode, fqFlowName))
  /**
   * Future.apply schedules the hook on the lazy dispatcher and returns at once; an exception
   * thrown by the hook completes the Future as failed instead of escaping to the caller. Two
   * separate async calls may run concurrently, so chain the Futures when one must finish before
   * the next starts.
   */
  def createTeam(input: CreateTeamCommand.Input): Future[CreateTeamCommand.Output] = Future(createTeamCode(input))
  
  /**
   * Hook behind both createTeamNow and createTeam; it may throw, because both callers capture the
   * exception, Try as a Failure and Future as a failed Future.
   */
  protected def createTeamCode(input: CreateTeamCommand.Input): CreateTeamCommand.Output
  /**
   * Hook for the IfRequirePass path, separate from createTeamCode so an implementation can take a
   * different command route that yields no output.
   */
  protected def createTeamIfRequirePassCode(input: CreateTeamCommand.Input): Unit

  // add sub team
  def addSubTeamNow(teamCode: String, subTeamCode: String, fqSubFlowName: String): Try[AddSubTeamCommand.Output] = addSubTeamNow(AddSubTeamCommand.Input(teamCode, subTeamCode, fqSubFlowName))
  /**
   * Same Try wrapping as createTeamNow, applied to an Input carrying teamCode, subTeamCode and
   * fqSubFlowName in that order.
   */
  def addSubTeamNow(input: AddSubTeamCommand.Input): Try[AddSubTeamCommand.Output] = Try(addSubTeamCode(input))

  def addSubTeamIfRequirePass(input: AddSubTeamCommand.Input): Unit = addSubTeamIfRequirePassCode(input)
  
  def addSubTeam(teamCode: String, subTeamCode: String, fqSubFlowName: String): Future[AddSubTeamCommand.Output] = addSubTeam(AddSubTeamCommand.Input(teamCode, subTeamCode, fqSubFlowName))
  /**
   * Nothing orders this Future relative to a still-pending createTeam Future issued earlier; chain
   * them if the parent team's creation must complete first.
   */
  def addSubTeam(input: AddSubTeamCommand.Input): Future[AddSubTeamCommand.Output] = Future(addSubTeamCode(input))
  
  protected def addSubTeamCode(input: AddSubTeamCommand.Input): AddSubTeamCommand.Output
  protected def addSubTeamIfRequirePassCode(input: AddSubTeamCommand.Input): Unit

  // remove sub team
  def removeSubTeamNow(teamSubTeamMapId: ObjectId): Try[RemoveSubTeamCommand.Output] = removeSubTeamNow(RemoveSubTeamCommand.Input(teamSubTeamMapId))
  /**
   * Identifies what to remove only by teamSubTeamMapId, not by team codes; the ObjectId overload
   * above just wraps that id into the Input.
   */
  def removeSubTeamNow(input: RemoveSubTeamCommand.Input): Try[RemoveSubTeamCommand.Output] = Try(removeSubTeamCode(input))

  def removeSubTeamIfRequirePass(input: RemoveSubTeamCommand.Input): Unit = removeSubTeamIfRequirePassCode(input)
  
  def removeSubTeam(teamSubTeamMapId: ObjectId): Future[RemoveSubTeamCommand.Output] = removeSubTeam(RemoveSubTeamCommand.Input(teamSubTeamMapId))
  def removeSubTeam(input: RemoveSubTeamCommand.Input): Future[RemoveSubTeamCommand.Output] = Future(removeSubTeamCode(input))
  
  protected def removeSubTeamCode(input: RemoveSubTeamCommand.Input): RemoveSubTeamCommand.Output
  protected def removeSubTeamIfRequirePassCode(input: RemoveSubTeamCommand.Input): Unit

  // remove
  def removeTeamNow(teamId: ObjectId): Try[RemoveTeamCommand.Output] = removeTeamNow(RemoveTeamCommand.Input(teamId))
  /**
   * Removal is keyed by the team's ObjectId, while creation is keyed by teamCode strings, so a
   * caller needs the stored id before it can remove a team.
   */
  def removeTeamNow(input: RemoveTeamCommand.Input): Try[RemoveTeamCommand.Output] = Try(removeTeamCode(input))

  def removeTeamIfRequirePass(input: RemoveTeamCommand.Input): Unit = removeTeamIfRequirePassCode(input)
  
  def removeTeam(teamId: ObjectId): Future[RemoveTeamCommand.Output] = removeTeam(RemoveTeamCommand.Input(teamId))
  def removeTeam(input: RemoveTeamCommand.Input): Future[RemoveTeamCommand.Output] = Future(removeTeamCode(input))
  
  protected def removeTeamCode(input: RemoveTeamCommand.Input): RemoveTeamCommand.Output
  protected def removeTeamIfRequirePassCode(input: RemoveTeamCommand.Input): Unit

  // map user role
  def mapTeamUserRoleNow(userName: String, role: String, teamCode: String, maxQSize: Int = 0): Try[MapTeamUserRoleCommand.Output] = mapTeamUserRoleNow(MapTeamUserRoleCommand.Input(userName, role, teamCode, maxQSize))
  /**
   * Try wrapper for mapping a user to a role in a team; maxQSize travels in the Input unchanged,
   * so the overload's default of 0 reaches the command as 0.
   */
  def mapTeamUserRoleNow(input: MapTeamUserRoleCommand.Input): Try[MapTeamUserRoleCommand.Output] = Try(mapTeamUserRoleCode(input))

  def mapTeamUserRoleIfRequirePass(input: MapTeamUserRoleCommand.Input): Unit = mapTeamUserRoleIfRequirePassCode(input)
  
  /**
   * Omitting maxQSize means mapTeamUserRole(u, r, t) sends Input(u, r, t, 0). The first three
   * parameters are all Strings, so swapping userName, role or teamCode still compiles and silently
   * targets the wrong values.
   */
  def mapTeamUserRole(userName: String, role: String, teamCode: String, maxQSize: Int = 0): Future[MapTeamUserRoleCommand.Output] = mapTeamUserRole(MapTeamUserRoleCommand.Input(userName, role, teamCode, maxQSize))
  def mapTeamUserRole(input: MapTeamUserRoleCommand.Input): Future[MapTeamUserRoleCommand.Output] = Future(mapTeamUserRoleCode(input))
  
  protected def mapTeamUserRoleCode(input: MapTeamUserRoleCommand.Input): MapTeamUserRoleCommand.Output
  protected def mapTeamUserRoleIfRequirePassCode(input: MapTeamUserRoleCommand.Input): Unit

  // update max q size for user role
  def updateMaxQSizeForTeamUserRoleNow(teamCode: String, teamUserRoleId: ObjectId, maxQSize: Int = 0): Try[UpdateMaxQSizeForTeamUserRoleCommand.Output] = updateMaxQSizeForTeamUserRoleNow(UpdateMaxQSizeForTeamUserRoleCommand.Input(teamCode, teamUserRoleId, maxQSize))
  /**
   * Targets an existing role mapping by teamUserRoleId and also carries teamCode; the Input is
   * built in the order teamCode, teamUserRoleId, maxQSize.
   */
  def updateMaxQSizeForTeamUserRoleNow(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): Try[UpdateMaxQSizeForTeamUserRoleCommand.Output] = Try(updateMaxQSizeForTeamUserRoleCode(input))

  def updateMaxQSizeForTeamUserRoleIfRequirePass(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): Unit = updateMaxQSizeForTeamUserRoleIfRequirePassCode(input)
  
  /**
   * Omitting maxQSize sends 0 in the Input rather than any currently stored size; what 0 means is
   * left to UpdateMaxQSizeForTeamUserRoleCommand.
   */
  def updateMaxQSizeForTeamUserRole(teamCode: String, teamUserRoleId: ObjectId, maxQSize: Int = 0): Future[UpdateMaxQSizeForTeamUserRoleCommand.Output] = updateMaxQSizeForTeamUserRole(UpdateMaxQSizeForTeamUserRoleCommand.Input(teamCode, teamUserRoleId, maxQSize))
  def updateMaxQSizeForTeamUserRole(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): Future[UpdateMaxQSizeForTeamUserRoleCommand.Output] = Future(updateMaxQSizeForTeamUserRoleCode(input))
  
  protected def updateMaxQSizeForTeamUserRoleCode(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): UpdateMaxQSizeForTeamUserRoleCommand.Output
  protected def updateMaxQSizeForTeamUserRoleIfRequirePassCode(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): Unit
  
  // remove user role map
  def removeTeamUserRoleMapNow(teamUserRoleId: ObjectId): Try[RemoveTeamUserRoleMapCommand.Output] = removeTeamUserRoleMapNow(RemoveTeamUserRoleMapCommand.Input(teamUserRoleId))
  /**
   * Try wrapper keyed only by teamUserRoleId; unlike the max-q-size update, no teamCode is passed.
   */
  def removeTeamUserRoleMapNow(input: RemoveTeamUserRoleMapCommand.Input): Try[RemoveTeamUserRoleMapCommand.Output] = Try(removeTeamUserRoleMapCode(input))

  def removeTeamUserRoleMapIfRequirePass(input: RemoveTeamUserRoleMapCommand.Input): Unit = removeTeamUserRoleMapIfRequirePassCode(input)
  
  def removeTeamUserRoleMap(teamUserRoleId: ObjectId): Future[RemoveTeamUserRoleMapCommand.Output] = removeTeamUserRoleMap(RemoveTeamUserRoleMapCommand.Input(teamUserRoleId))
  def removeTeamUserRoleMap(input: RemoveTeamUserRoleMapCommand.Input): Future[RemoveTeamUserRoleMapCommand.Output] = Future(removeTeamUserRoleMapCode(input))
  
  protected def removeTeamUserRoleMapCode(input: RemoveTeamUserRoleMapCommand.Input): RemoveTeamUserRoleMapCommand.Output
  protected def removeTeamUserRoleMapIfRequirePassCode(input: RemoveTeamUserRoleMapCommand.Input): Unit

  // map user group role
  def mapTeamUserGroupRoleNow(userGroupName: String, role: String, teamCode: String, maxQSize: Int = 0): Try[MapTeamUserGroupRoleCommand.Output] = mapTeamUserGroupRoleNow(MapTeamUserGroupRoleCommand.Input(userGroupName, role, teamCode, maxQSize))
  /**
   * Mirrors the user-role mapping but takes a user group name; the Input order is userGroupName,
   * role, teamCode, maxQSize.
   */
  def mapTeamUserGroupRoleNow(input: MapTeamUserGroupRoleCommand.Input): Try[MapTeamUserGroupRoleCommand.Output] = Try(mapTeamUserGroupRoleCode(input))

  def mapTeamUserGroupRoleIfRequirePass(input: MapTeamUserGroupRoleCommand.Input): Unit = mapTeamUserGroupRoleIfRequirePassCode(input)
  
  /**
   * The defaulted maxQSize applies here too, e.g. mapTeamUserGroupRole(g, r, t) builds Input(g, r,
   * t, 0).
   */
  def mapTeamUserGroupRole(userGroupName: String, role: String, teamCode: String, maxQSize: Int = 0): Future[MapTeamUserGroupRoleCommand.Output] = mapTeamUserGroupRole(MapTeamUserGroupRoleCommand.Input(userGroupName, role, teamCode, maxQSize))
  def mapTeamUserGroupRole(input: MapTeamUserGroupRoleCommand.Input): Future[MapTeamUserGroupRoleCommand.Output] = Future(mapTeamUserGroupRoleCode(input))
  
  protected def mapTeamUserGroupRoleCode(input: MapTeamUserGroupRoleCommand.Input): MapTeamUserGroupRoleCommand.Output
  protected def mapTeamUserGroupRoleIfRequirePassCode(input: MapTeamUserGroupRoleCommand.Input): Unit

  // update max q size for user group role
  def updateMaxQSizeForTeamUserGroupRoleNow(teamCode: String, teamUserGroupRoleId: ObjectId, maxQSize: Int = 0): Try[UpdateMaxQSizeForTeamUserGroupRoleCommand.Output] = updateMaxQSizeForTeamUserGroupRoleNow(UpdateMaxQSizeForTeamUserGroupRoleCommand.Input(teamCode, teamUserGroupRoleId, maxQSize))
  /**
   * Try wrapper for changing the size on a user-group role mapping identified by
   * teamUserGroupRoleId, with teamCode passed alongside.
   */
  def updateMaxQSizeForTeamUserGroupRoleNow(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): Try[UpdateMaxQSizeForTeamUserGroupRoleCommand.Output] = Try(updateMaxQSizeForTeamUserGroupRoleCode(input))

  def updateMaxQSizeForTeamUserGroupRoleIfRequirePass(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): Unit = updateMaxQSizeForTeamUserGroupRoleIfRequirePassCode(input)
  
  /**
   * As with the user variant, an omitted maxQSize becomes 0 in the Input that the Future-based
   * overload receives.
   */
  def updateMaxQSizeForTeamUserGroupRole(teamCode: String, teamUserGroupRoleId: ObjectId, maxQSize: Int = 0): Future[UpdateMaxQSizeForTeamUserGroupRoleCommand.Output] = updateMaxQSizeForTeamUserGroupRole(UpdateMaxQSizeForTeamUserGroupRoleCommand.Input(teamCode, teamUserGroupRoleId, maxQSize))
  def updateMaxQSizeForTeamUserGroupRole(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): Future[UpdateMaxQSizeForTeamUserGroupRoleCommand.Output] = Future(updateMaxQSizeForTeamUserGroupRoleCode(input))
  
  protected def updateMaxQSizeForTeamUserGroupRoleCode(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): UpdateMaxQSizeForTeamUserGroupRoleCommand.Output
  protected def updateMaxQSizeForTeamUserGroupRoleIfRequirePassCode(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): Unit

  // remove user group role map
  def removeTeamUserGroupRoleMapNow(teamUserGroupRoleId: ObjectId): Try[RemoveTeamUserGroupRoleMapCommand.Output] = removeTeamUserGroupRoleMapNow(RemoveTeamUserGroupRoleMapCommand.Input(teamUserGroupRoleId))
  /**
   * Keyed by teamUserGroupRoleId alone; an exception from the hook comes back as a Failure instead
   * of being thrown.
   */
  def removeTeamUserGroupRoleMapNow(input: RemoveTeamUserGroupRoleMapCommand.Input): Try[RemoveTeamUserGroupRoleMapCommand.Output] = Try(removeTeamUserGroupRoleMapCode(input))

  def removeTeamUserGroupRoleMapIfRequirePass(input: RemoveTeamUserGroupRoleMapCommand.Input): Unit = removeTeamUserGroupRoleMapIfRequirePassCode(input)
  
  def removeTeamUserGroupRoleMap(teamUserGroupRoleId: ObjectId): Future[RemoveTeamUserGroupRoleMapCommand.Output] = removeTeamUserGroupRoleMap(RemoveTeamUserGroupRoleMapCommand.Input(teamUserGroupRoleId))
  def removeTeamUserGroupRoleMap(input: RemoveTeamUserGroupRoleMapCommand.Input): Future[RemoveTeamUserGroupRoleMapCommand.Output] = Future(removeTeamUserGroupRoleMapCode(input))
  
  protected def removeTeamUserGroupRoleMapCode(input: RemoveTeamUserGroupRoleMapCommand.Input): RemoveTeamUserGroupRoleMapCommand.Output
  protected def removeTeamUserGroupRoleMapIfRequirePassCode(input: RemoveTeamUserGroupRoleMapCommand.Input): Unit

  // add team admin
  def addUserAsTeamAdminNow(teamCode: String, userName: String): Try[AddUserAsTeamAdminCommand.Output] = addUserAsTeamAdminNow(AddUserAsTeamAdminCommand.Input(teamCode, userName))
  /**
   * Both overloads take teamCode before userName and build the Input in that order, so swapped
   * String arguments compile but name the wrong team and user.
   */
  def addUserAsTeamAdminNow(input: AddUserAsTeamAdminCommand.Input): Try[AddUserAsTeamAdminCommand.Output] = Try(addUserAsTeamAdminCode(input))

  def addUserAsTeamAdminIfRequirePass(input: AddUserAsTeamAdminCommand.Input): Unit = addUserAsTeamAdminIfRequirePassCode(input)
  
  def addUserAsTeamAdmin(teamCode: String, userName: String): Future[AddUserAsTeamAdminCommand.Output] = addUserAsTeamAdmin(AddUserAsTeamAdminCommand.Input(teamCode, userName))
  def addUserAsTeamAdmin(input: AddUserAsTeamAdminCommand.Input): Future[AddUserAsTeamAdminCommand.Output] = Future(addUserAsTeamAdminCode(input))
  
  protected def addUserAsTeamAdminCode(input: AddUserAsTeamAdminCommand.Input): AddUserAsTeamAdminCommand.Output
  protected def addUserAsTeamAdminIfRequirePassCode(input: AddUserAsTeamAdminCommand.Input): Unit

  // remove team admin
  def removeUserAsTeamAdminNow(teamCode: String, userName: String): Try[RemoveUserAsTeamAdminCommand.Output] = removeUserAsTeamAdminNow(RemoveUserAsTeamAdminCommand.Input(teamCode, userName))
  /**
   * Try wrapper for revoking admin status, built from the same teamCode and userName pair used to
   * grant it.
   */
  def removeUserAsTeamAdminNow(input: RemoveUserAsTeamAdminCommand.Input): Try[RemoveUserAsTeamAdminCommand.Output] = Try(removeUserAsTeamAdminCode(input))

  def removeUserAsTeamAdminIfRequirePass(input: RemoveUserAsTeamAdminCommand.Input): Unit = removeUserAsTeamAdminIfRequirePassCode(input)
  
  def removeUserAsTeamAdmin(teamCode: String, userName: String): Future[RemoveUserAsTeamAdminCommand.Output] = removeUserAsTeamAdmin(RemoveUserAsTeamAdminCommand.Input(teamCode, userName))
  def removeUserAsTeamAdmin(input: RemoveUserAsTeamAdminCommand.Input): Future[RemoveUserAsTeamAdminCommand.Output] = Future(removeUserAsTeamAdminCode(input))
  
  protected def removeUserAsTeamAdminCode(input: RemoveUserAsTeamAdminCommand.Input): RemoveUserAsTeamAdminCommand.Output
  protected def removeUserAsTeamAdminIfRequirePassCode(input: RemoveUserAsTeamAdminCommand.Input): Unit

}

/**
 * Bundles the three domain services that commands receive in their second argument list. Each
 * field is resolved through Smile.grab on first access and then cached for the life of the
 * instance, so a command that never reads, say, userGroupRef never triggers that lookup.
 */
class DomainRef {
  lazy val userRef: UserDomain = Smile.grab[UserDomain]
  lazy val teamRef: TeamDomain = Smile.grab[TeamDomain]
  lazy val userGroupRef: UserGroupDomain = Smile.grab[UserGroupDomain]
}

/**
 * Each hook is a one-line forward to the command object of the same operation, passing domainRef
 * in a second parameter list. The *Code hooks call executeAllTheWay, and the *IfRequirePassCode
 * hooks call executeIfRequirePass.
 */
class TeamAggregateImpl extends TeamAggregate {
  /**
   * Strict val, unlike DomainRef's lazy fields, so Smile must be able to supply a DomainRef when
   * this class is constructed; afterwards every hook call, on any thread, shares this one
   * instance.
   */
  val domainRef: DomainRef = Smile.grab[DomainRef]

  protected def createTeamCode(input: CreateTeamCommand.Input): CreateTeamCommand.Output = {
    // Returns whatever executeAllTheWay yields as the Output and lets its exceptions propagate to
    // the wrapping Try or Future in the trait.
    CreateTeamCommand.executeAllTheWay(input)(domainRef)
  }

  protected def createTeamIfRequirePassCode(input: CreateTeamCommand.Input): Unit = {
    // Whatever executeIfRequirePass returns is discarded, since this hook's type is Unit.
    CreateTeamCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def addSubTeamCode(input: AddSubTeamCommand.Input): AddSubTeamCommand.Output = {
    AddSubTeamCommand.executeAllTheWay(input)(domainRef)
  }

  protected def addSubTeamIfRequirePassCode(input: AddSubTeamCommand.Input): Unit = {
    AddSubTeamCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def removeSubTeamCode(input: RemoveSubTeamCommand.Input): RemoveSubTeamCommand.Output = {
    RemoveSubTeamCommand.executeAllTheWay(input)(domainRef)
  }

  protected def removeSubTeamIfRequirePassCode(input: RemoveSubTeamCommand.Input): Unit = {
    RemoveSubTeamCommand.executeIfRequirePass(input)(domainRef)
  }

  /**
   * Same forwarding; domainRef here is the instance grabbed at construction, not a fresh lookup
   * per call.
   */
  protected def removeTeamCode(input: RemoveTeamCommand.Input): RemoveTeamCommand.Output = {
    RemoveTeamCommand.executeAllTheWay(input)(domainRef)
  }

  protected def removeTeamIfRequirePassCode(input: RemoveTeamCommand.Input): Unit = {
    RemoveTeamCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def mapTeamUserRoleCode(input: MapTeamUserRoleCommand.Input): MapTeamUserRoleCommand.Output = {
    MapTeamUserRoleCommand.executeAllTheWay(input)(domainRef)
  }

  protected def mapTeamUserRoleIfRequirePassCode(input: MapTeamUserRoleCommand.Input): Unit = {
    MapTeamUserRoleCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def updateMaxQSizeForTeamUserRoleCode(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): UpdateMaxQSizeForTeamUserRoleCommand.Output = {
    UpdateMaxQSizeForTeamUserRoleCommand.executeAllTheWay(input)(domainRef)
  }

  protected def updateMaxQSizeForTeamUserRoleIfRequirePassCode(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): Unit = {
    UpdateMaxQSizeForTeamUserRoleCommand.executeIfRequirePass(input)(domainRef)
  }
  
  protected def removeTeamUserRoleMapCode(input: RemoveTeamUserRoleMapCommand.Input): RemoveTeamUserRoleMapCommand.Output = {
    RemoveTeamUserRoleMapCommand.executeAllTheWay(input)(domainRef)
  }

  protected def removeTeamUserRoleMapIfRequirePassCode(input: RemoveTeamUserRoleMapCommand.Input): Unit = {
    RemoveTeamUserRoleMapCommand.executeIfRequirePass(input)(domainRef)
  }

  /**
   * The group-role variant forwards exactly like the user-role one, with the same domainRef, so
   * both reach the same lazily resolved domains.
   */
  protected def mapTeamUserGroupRoleCode(input: MapTeamUserGroupRoleCommand.Input): MapTeamUserGroupRoleCommand.Output = {
    MapTeamUserGroupRoleCommand.executeAllTheWay(input)(domainRef)
  }

  protected def mapTeamUserGroupRoleIfRequirePassCode(input: MapTeamUserGroupRoleCommand.Input): Unit = {
    MapTeamUserGroupRoleCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def updateMaxQSizeForTeamUserGroupRoleCode(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): UpdateMaxQSizeForTeamUserGroupRoleCommand.Output= {
    UpdateMaxQSizeForTeamUserGroupRoleCommand.executeAllTheWay(input)(domainRef)
  }

  protected def updateMaxQSizeForTeamUserGroupRoleIfRequirePassCode(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): Unit = {
    UpdateMaxQSizeForTeamUserGroupRoleCommand.executeIfRequirePass(input)(domainRef)
  }
  
  protected def removeTeamUserGroupRoleMapCode(input: RemoveTeamUserGroupRoleMapCommand.Input): RemoveTeamUserGroupRoleMapCommand.Output = {
    RemoveTeamUserGroupRoleMapCommand.executeAllTheWay(input)(domainRef)
  }

  protected def removeTeamUserGroupRoleMapIfRequirePassCode(input: RemoveTeamUserGroupRoleMapCommand.Input): Unit = {
    RemoveTeamUserGroupRoleMapCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def addUserAsTeamAdminCode(input: AddUserAsTeamAdminCommand.Input): AddUserAsTeamAdminCommand.Output = {
    AddUserAsTeamAdminCommand.executeAllTheWay(input)(domainRef)
  }

  protected def addUserAsTeamAdminIfRequirePassCode(input: AddUserAsTeamAdminCommand.Input): Unit = {
    AddUserAsTeamAdminCommand.executeIfRequirePass(input)(domainRef)
  }

  protected def removeUserAsTeamAdminCode(input: RemoveUserAsTeamAdminCommand.Input): RemoveUserAsTeamAdminCommand.Output = {
    RemoveUserAsTeamAdminCommand.executeAllTheWay(input)(domainRef)
  }

  protected def removeUserAsTeamAdminIfRequirePassCode(input: RemoveUserAsTeamAdminCommand.Input): Unit = {
    RemoveUserAsTeamAdminCommand.executeIfRequirePass(input)(domainRef)
  }
}

/**
 * Declares each team operation as a function value that takes its Input together with a Pre value
 * from the same command object. Only mapTeamUserRole and mapTeamUserGroupRole yield their
 * command's Output; every other member returns Unit.
 */
trait TeamAggregateCommands {
  def createTeam: (CreateTeamCommand.Input, CreateTeamCommand.Pre)=> Unit
  def addSubTeam: (AddSubTeamCommand.Input, AddSubTeamCommand.Pre) => Unit 
  def removeSubTeam: (RemoveSubTeamCommand.Input, RemoveSubTeamCommand.Pre) => Unit 
  def removeTeam: (RemoveTeamCommand.Input, RemoveTeamCommand.Pre) => Unit 
  /**
   * Returns Output, unlike the Unit-returning members around it, so an implementation must build a
   * MapTeamUserRoleCommand.Output from the Input and Pre.
   */
  def mapTeamUserRole: (MapTeamUserRoleCommand.Input, MapTeamUserRoleCommand.Pre) => MapTeamUserRoleCommand.Output
  def updateMaxQSizeForTeamUserRole: (UpdateMaxQSizeForTeamUserRoleCommand.Input, UpdateMaxQSizeForTeamUserRoleCommand.Pre) => Unit
  def removeTeamUserRoleMap: (RemoveTeamUserRoleMapCommand.Input, RemoveTeamUserRoleMapCommand.Pre) => Unit
  /**
   * Like mapTeamUserRole, this member yields its command's Output rather than Unit.
   */
  def mapTeamUserGroupRole: (MapTeamUserGroupRoleCommand.Input, MapTeamUserGroupRoleCommand.Pre) => MapTeamUserGroupRoleCommand.Output
  def updateMaxQSizeForTeamUserGroupRole: (UpdateMaxQSizeForTeamUserGroupRoleCommand.Input, UpdateMaxQSizeForTeamUserGroupRoleCommand.Pre) => Unit
  def removeTeamUserGroupRoleMap: (RemoveTeamUserGroupRoleMapCommand.Input, RemoveTeamUserGroupRoleMapCommand.Pre) => Unit
  def addUserAsTeamAdmin: (AddUserAsTeamAdminCommand.Input, AddUserAsTeamAdminCommand.Pre) => Unit
  def removeUserAsTeamAdmin: (RemoveUserAsTeamAdminCommand.Input, RemoveUserAsTeamAdminCommand.Pre) => Unit
}
