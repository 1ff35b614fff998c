/*
 * JUnit tests for the team aggregate: each calls a blocking Now method, then reads the team,
 * sub-team map, role and admin collections to check the stored rows. Teams made by newTeam get the
 * flow name flows.<code>, which later tests rely on when a sub-team's flow name or a mapping's
 * copied flow name is compared. Failure tests assert both the message and that nothing was written
 * or changed.
 */
package com.quamevex.gompadomain.aggregate

import com.quamevex.gompadomain.aggregate.TestData._
import com.quamevex.gompamongo.gompateamadminrole.GompaTeamAdminRoleQuery
import com.quamevex.gompamongo.team.{TeamQuery, TeamRow}
import com.quamevex.gompamongo.teamsubteammap.{TeamSubTeamMapQuery, TeamSubTeamMapRow}
import com.quamevex.gompamongo.teamusergrouprole.{TeamUserGroupRoleQuery, TeamUserGroupRoleRow}
import com.quamevex.gompamongo.teamuserrole.{TeamUserRoleQuery, TeamUserRoleRow}
import org.junit.Assert._
import org.junit.Test

class TeamAggregateTest {

  /**
   * The stored team with this code, or None once it has been removed.
   */
  private def team(teamCode: String): Option[TeamRow] = TeamQuery().teamCode.is(teamCode).findOne

  /**
   * Looks up a parent-child map by both codes, so None means that exact pair is gone.
   */
  private def subTeamMap(teamCode: String, subTeamCode: String): Option[TeamSubTeamMapRow] =
    TeamSubTeamMapQuery().teamCode.is(teamCode).subTeamCode.is(subTeamCode).findOne

  @Test def createTeamStoresTheTeam(): Unit = {
    val teamCode = fresh("t")
    assertTrue(teams.createTeamNow(teamCode, "flows.a").isSuccess)
    assertEquals("flows.a", team(teamCode).get.fqFlowName)
  }

  @Test def addSubTeamStoresTheMapAndRemoveSubTeamRemovesIt(): Unit = {
    val teamCode = newTeam()
    val subTeamCode = newTeam()
    // The flow name passed must equal the sub-team's own, which newTeam set to
    // flows.<subTeamCode>.
    assertTrue(teams.addSubTeamNow(teamCode, subTeamCode, s"flows.$subTeamCode").isSuccess)
    val map = subTeamMap(teamCode, subTeamCode).get
    assertEquals(s"flows.$subTeamCode", map.fqSubFlowName)
    // Removal is by the map's id, not by the two codes.
    assertTrue(teams.removeSubTeamNow(map._id).isSuccess)
    assertEquals(None, subTeamMap(teamCode, subTeamCode))
  }

  @Test def removeTeamRemovesTheTeamWithItsMappingsSubTeamMapsAndAdmins(): Unit = {
    val teamCode = newTeam()
    val parent = newTeam()
    val child = newTeam()
    val other = newTeam()
    val userName = newUser()
    // teamCode sits in the middle: it is a sub-team of parent and has child as its own sub-team,
    // so removal must clear the maps on both sides.
    teams.addSubTeamNow(parent, teamCode, s"flows.$teamCode").get
    teams.addSubTeamNow(teamCode, child, s"flows.$child").get
    teams.mapTeamUserRoleNow(userName, "lead", teamCode).get
    teams.mapTeamUserGroupRoleNow(newUserGroup(), "ops", teamCode).get
    teams.addUserAsTeamAdminNow(teamCode, userName).get
    // The same user is also admin of other, whose admin row must survive the removal.
    teams.addUserAsTeamAdminNow(other, userName).get

    // Removal takes the team's id, read from the stored row.
    assertTrue(teams.removeTeamNow(team(teamCode).get._id).isSuccess)

    assertEquals(None, team(teamCode))
    assertTrue(TeamUserRoleQuery().teamCode.is(teamCode).notExists)
    assertTrue(TeamUserGroupRoleQuery().teamCode.is(teamCode).notExists)
    assertEquals(None, subTeamMap(parent, teamCode))
    assertEquals(None, subTeamMap(teamCode, child))
    assertTrue(GompaTeamAdminRoleQuery().teamCode.is(teamCode).notExists)
    assertTrue(GompaTeamAdminRoleQuery().teamCode.is(other).exists)
  }

  @Test def mapTeamUserRoleStoresTheTeamsFqFlowName(): Unit = {
    val teamCode = newTeam()
    val userName = newUser()
    val id = teams.mapTeamUserRoleNow(userName, "lead", teamCode, 5).get.teamUserRoleId
    // The row holds the team's flow name, copied from the team rather than passed by the caller,
    // along with the maxQSize of 5 given.
    assertEquals(Some(TeamUserRoleRow(id, userName, "lead", teamCode, s"flows.$teamCode", 5)), TeamUserRoleQuery.findById(id))
  }

  @Test def updateMaxQSizeForTeamUserRoleAndRemoveTeamUserRoleMap(): Unit = {
    val teamCode = newTeam()
    val id = teams.mapTeamUserRoleNow(newUser(), "lead", teamCode, 5).get.teamUserRoleId
    // The team code is passed alongside the id; the new size 9 replaces 5 in the stored row.
    assertTrue(teams.updateMaxQSizeForTeamUserRoleNow(teamCode, id, 9).isSuccess)
    assertEquals(9, TeamUserRoleQuery.findById(id).get.maxQSize)
    assertTrue(teams.removeTeamUserRoleMapNow(id).isSuccess)
    assertEquals(None, TeamUserRoleQuery.findById(id))
  }

  @Test def mapTeamUserGroupRoleStoresTheTeamsFqFlowName(): Unit = {
    val teamCode = newTeam()
    val userGroupName = newUserGroup()
    val id = teams.mapTeamUserGroupRoleNow(userGroupName, "ops", teamCode, 3).get.teamUserGroupRoleId
    // Field order differs from the user row: the group row takes the team code and flow name
    // before the role.
    assertEquals(Some(TeamUserGroupRoleRow(id, userGroupName, teamCode, s"flows.$teamCode", "ops", 3)),
      TeamUserGroupRoleQuery.findById(id))
  }

  @Test def updateMaxQSizeForTeamUserGroupRoleAndRemoveTeamUserGroupRoleMap(): Unit = {
    val teamCode = newTeam()
    val id = teams.mapTeamUserGroupRoleNow(newUserGroup(), "ops", teamCode, 3).get.teamUserGroupRoleId
    assertTrue(teams.updateMaxQSizeForTeamUserGroupRoleNow(teamCode, id, 7).isSuccess)
    assertEquals(7, TeamUserGroupRoleQuery.findById(id).get.maxQSize)
    assertTrue(teams.removeTeamUserGroupRoleMapNow(id).isSuccess)
    assertEquals(None, TeamUserGroupRoleQuery.findById(id))
  }

  @Test def addAndRemoveUserAsTeamAdmin(): Unit = {
    val teamCode = newTeam()
    val userName = newUser()
    // Queried again on each use, so it counts the rows after each call.
    def admins = GompaTeamAdminRoleQuery().teamCode.is(teamCode).userName.is(userName).lazyFind().size
    assertTrue(teams.addUserAsTeamAdminNow(teamCode, userName).isSuccess)
    // A repeated add still succeeds and must not add a second admin row.
    assertTrue(teams.addUserAsTeamAdminNow(teamCode, userName).isSuccess)
    assertEquals(1, admins)
    assertTrue(teams.removeUserAsTeamAdminNow(teamCode, userName).isSuccess)
    assertEquals(0, admins)
  }

  @Test def createTeamFailsForAnInvalidOrTakenCode(): Unit = {
    val taken = newTeam()
    // 'Bad Code' breaks the name rule with an upper-case letter and a space.
    assertTrue(failure(teams.createTeamNow("Bad Code", "flows.x")).contains("teamcode name can only contain lower case alphabets"))
    assertTrue(failure(teams.createTeamNow(taken, "flows.x")).contains(s"$taken already exists"))
    // The failed create for a taken code must leave the first team's flow name unchanged.
    assertEquals(s"flows.$taken", team(taken).get.fqFlowName)
  }

  @Test def addSubTeamFailsForAnUnknownTeamOrAMismatchedFqFlowName(): Unit = {
    val teamCode = newTeam()
    val subTeamCode = newTeam()
    val unknown = fresh("t")
    // An unknown parent or sub-team code fails, and so does a flow name other than the sub-team's
    // own; none of these calls may write a map.
    assertTrue(failure(teams.addSubTeamNow(unknown, subTeamCode, s"flows.$subTeamCode")).contains(s"$unknown does not exists"))
    assertTrue(failure(teams.addSubTeamNow(teamCode, unknown, s"flows.$unknown")).contains(s"$unknown does not exists"))
    assertTrue(failure(teams.addSubTeamNow(teamCode, subTeamCode, "flows.other")).contains("Sub Team does not have this flows.other"))
    assertTrue(TeamSubTeamMapQuery().teamCode.is(teamCode).notExists)
  }

  @Test def teamCallsFailForAnUnknownTeamUserGroupOrId(): Unit = {
    val teamCode = newTeam()
    val unknown = fresh("t")
    val unknownUser = fresh("u")
    val unknownGroup = fresh("g")
    // Made without a maxQSize, so it starts at 0, the value the last assertion expects after the
    // failed updates.
    val userRoleId = teams.mapTeamUserRoleNow(newUser(), "lead", teamCode).get.teamUserRoleId
    assertTrue(failure(teams.mapTeamUserRoleNow(unknownUser, "lead", teamCode)).contains(s"$unknownUser does not exist"))
    assertTrue(failure(teams.mapTeamUserRoleNow(newUser(), "lead", unknown)).contains(s"$unknown does not exists"))
    assertTrue(failure(teams.mapTeamUserGroupRoleNow(unknownGroup, "ops", teamCode)).contains(s"$unknownGroup does not exist"))
    assertTrue(failure(teams.updateMaxQSizeForTeamUserRoleNow(unknown, userRoleId, 1)).contains(s"$unknown does not exists"))
    // A new ObjectId matches no row, giving 'Entry does not exists'.
    assertTrue(failure(teams.updateMaxQSizeForTeamUserRoleNow(teamCode, new org.bson.types.ObjectId, 1)).contains("Entry does not exists"))
    // A user role id given to the user-group update also finds no entry, since it names a user
    // role, not a user-group role.
    assertTrue(failure(teams.updateMaxQSizeForTeamUserGroupRoleNow(teamCode, userRoleId, 1)).contains("Entry does not exists"))
    assertTrue(failure(teams.addUserAsTeamAdminNow(unknown, newUser())).contains(s"$unknown does not exists"))
    assertTrue(failure(teams.removeUserAsTeamAdminNow(teamCode, unknownUser)).contains(s"$unknownUser does not exists"))
    assertEquals(0, TeamUserRoleQuery.findById(userRoleId).get.maxQSize)
  }

  /**
   * A role mapped to users blocks mapping it to a group, and the reverse, while more users may
   * still take a role already held by users.
   */
  @Test def aRoleHeldByUsersOrByAGroupBlocksTheOtherMapping(): Unit = {
    val teamCode = newTeam()
    teams.mapTeamUserRoleNow(newUser(), "lead", teamCode).get
    teams.mapTeamUserGroupRoleNow(newUserGroup(), "ops", teamCode).get
    assertTrue(failure(teams.mapTeamUserRoleNow(newUser(), "ops", teamCode)).contains(s"$teamCode has a UserGroup mapping for role: ops"))
    assertTrue(failure(teams.mapTeamUserGroupRoleNow(newUserGroup(), "lead", teamCode)).contains(s"$teamCode has a User mapping for role: lead"))
    assertTrue(teams.mapTeamUserRoleNow(newUser(), "lead", teamCode).isSuccess)
  }

  @Test def mappingTheSameRoleTwiceReturnsTheFirstId(): Unit = {
    val teamCode = newTeam()
    val userName = newUser()
    val userGroupName = newUserGroup()
    val userRoleId = teams.mapTeamUserRoleNow(userName, "lead", teamCode, 5).get.teamUserRoleId
    // A second mapping with another maxQSize, 8, still returns the first id and leaves only one
    // row.
    assertEquals(userRoleId, teams.mapTeamUserRoleNow(userName, "lead", teamCode, 8).get.teamUserRoleId)
    assertEquals(1, TeamUserRoleQuery().teamCode.is(teamCode).lazyFind().size)
    val userGroupRoleId = teams.mapTeamUserGroupRoleNow(userGroupName, "ops", teamCode).get.teamUserGroupRoleId
    assertEquals(userGroupRoleId, teams.mapTeamUserGroupRoleNow(userGroupName, "ops", teamCode).get.teamUserGroupRoleId)
    assertEquals(1, TeamUserGroupRoleQuery().teamCode.is(teamCode).lazyFind().size)
  }
}
