/*
 * JUnit tests for the user group aggregate, calling its blocking Now methods and reading the
 * group, membership and role collections to check the rows written. They cover creating and
 * removing groups, adding, removing, activating and deactivating members, and the failure messages
 * for unknown or invalid names, each test using fresh names from TestData.
 */
package com.quamevex.gompadomain.aggregate

import com.quamevex.gompadomain.aggregate.TestData._
import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleQuery
import com.quamevex.gompamongo.teamusergrouprole.TeamUserGroupRoleQuery
import com.quamevex.gompamongo.usergroup.{UserGroupQuery, UserGroupRow}
import com.quamevex.gompamongo.usergroupuser.{UserGroupUserQuery, UserGroupUserRow}
import org.junit.Assert._
import org.junit.Test

class UserGroupAggregateTest {

  /**
   * The membership row for this user and group, or None.
   */
  private def member(userName: String, userGroupName: String): Option[UserGroupUserRow] =
    UserGroupUserQuery().userName.is(userName).userGroupName.is(userGroupName).findOne

  @Test def createUserGroupReturnsTheIdStored(): Unit = {
    val userGroupName = fresh("g")
    // The id returned by the call must be the _id of the stored row.
    val id = userGroups.createUserGroupNow(userGroupName, "the admins").get.userGroupId
    assertEquals(Some(UserGroupRow(id, userGroupName, "the admins")), UserGroupQuery.findById(id))
  }

  @Test def removeUserGroupRemovesTheGroupWithItsMappings(): Unit = {
    val userGroupName = newUserGroup()
    val other = newUserGroup()
    val userName = newUser()
    val teamCode = newTeam()
    userGroups.addUserToUserGroupNow(userName, userGroupName).get
    // The user also joins other, whose membership must outlive the removal.
    userGroups.addUserToUserGroupNow(userName, other).get
    apps.mapAppUserGroupRoleNow(userGroupName, "editor", "app").get
    teams.mapTeamUserGroupRoleNow(userGroupName, "ops", teamCode).get
    // Removal is by group id, so the id is read from the stored row.
    val id = UserGroupQuery().userGroupName.is(userGroupName).findOne.get._id

    assertTrue(userGroups.removeUserGroupNow(id).isSuccess)

    // Removing the group must clear its members and its app and team role mappings, but not other
    // groups' members.
    assertEquals(None, UserGroupQuery.findById(id))
    assertTrue(UserGroupUserQuery().userGroupName.is(userGroupName).notExists)
    assertTrue(AppUserGroupRoleQuery().userGroupName.is(userGroupName).notExists)
    assertTrue(TeamUserGroupRoleQuery().userGroupName.is(userGroupName).notExists)
    assertTrue(member(userName, other).isDefined)
  }

  @Test def addUserToUserGroupAddsAnActiveMemberOnce(): Unit = {
    val userGroupName = newUserGroup()
    val userName = newUser()
    assertTrue(userGroups.addUserToUserGroupNow(userName, userGroupName).isSuccess)
    // A repeated add succeeds without writing a second row and keeps the member active.
    assertTrue(userGroups.addUserToUserGroupNow(userName, userGroupName).isSuccess)
    assertEquals(Some(true), member(userName, userGroupName).get.active)
    assertEquals(1, UserGroupUserQuery().userGroupName.is(userGroupName).lazyFind().size)
  }

  @Test def removeUserFromUserGroupRemovesTheMember(): Unit = {
    val userGroupName = newUserGroup()
    val userName = newUser()
    userGroups.addUserToUserGroupNow(userName, userGroupName).get
    assertTrue(userGroups.removeUserFromUserGroupNow(userName, userGroupName).isSuccess)
    assertEquals(None, member(userName, userGroupName))
  }

  @Test def deactivateUserInUserGroupUnsetsActiveAndActivateSetsIt(): Unit = {
    val userGroupName = newUserGroup()
    val userName = newUser()
    userGroups.addUserToUserGroupNow(userName, userGroupName).get
    assertTrue(userGroups.deactivateUserInUserGroupNow(userName, userGroupName).isSuccess)
    // As with users, deactivation leaves active as None.
    assertEquals(None, member(userName, userGroupName).get.active)
    assertTrue(userGroups.activateUserInUserGroupNow(userName, userGroupName).isSuccess)
    assertEquals(Some(true), member(userName, userGroupName).get.active)
  }

  @Test def createUserGroupFailsForAnInvalidOrTakenName(): Unit = {
    val taken = newUserGroup()
    // 'x' fails the rule on length alone, being one character where at least three are needed.
    assertTrue(failure(userGroups.createUserGroupNow("x", "d")).contains("usergroup name can only contain lower case alphabets"))
    assertTrue(failure(userGroups.createUserGroupNow(taken, "d")).contains(s"$taken already exists!"))
    // The taken name still maps to exactly one group after the failed create.
    assertEquals(1, UserGroupQuery().userGroupName.is(taken).lazyFind().size)
  }

  @Test def membershipCallsFailForAnUnknownGroupOrUser(): Unit = {
    val userGroupName = newUserGroup()
    val userName = newUser()
    val unknownGroup = fresh("g")
    val unknownUser = fresh("u")
    // Each call with an unknown group or user must fail and name that group or user.
    assertTrue(failure(userGroups.addUserToUserGroupNow(userName, unknownGroup)).contains(s"$unknownGroup does not exists"))
    assertTrue(failure(userGroups.addUserToUserGroupNow(unknownUser, userGroupName)).contains(s"$unknownUser does not exist"))
    assertTrue(failure(userGroups.removeUserFromUserGroupNow(userName, unknownGroup)).contains(s"$unknownGroup does not exists"))
    assertTrue(failure(userGroups.activateUserInUserGroupNow(unknownUser, userGroupName)).contains(s"$unknownUser does not exist"))
    assertTrue(failure(userGroups.deactivateUserInUserGroupNow(userName, unknownGroup)).contains(s"$unknownGroup does not exists"))
    // None of the failed calls may have added a member to the known group.
    assertTrue(UserGroupUserQuery().userGroupName.is(userGroupName).notExists)
  }
}
