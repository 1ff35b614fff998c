/*
 * JUnit tests that drive the app aggregate through its blocking Now calls and then read the app
 * role collections directly to check what was stored. Each test builds its own users, groups and
 * app ids with the TestData helpers, so tests share no rows. They cover mapping and unmapping user
 * and user-group roles, adding app admins, repeated calls, the rule that a role belongs either to
 * users or to a group, and failure messages for unknown names.
 */
package com.quamevex.gompadomain.aggregate

import com.quamevex.gompadomain.aggregate.TestData._
import com.quamevex.gompamongo.appusergrouprole.{AppUserGroupRoleQuery, AppUserGroupRoleRow}
import com.quamevex.gompamongo.appuserrole.{AppUserRoleQuery, AppUserRoleRow}
import com.quamevex.gompamongo.gompaappadminrole.GompaAppAdminRoleQuery
import org.junit.Assert._
import org.junit.Test

class AppAggregateTest {

  @Test def mapAppUserRoleStoresTheMapping(): Unit = {
    val userName = newUser()
    val appId = fresh("app")
    // .get throws if the call failed, so a failed mapping surfaces as an error rather than as a
    // wrong assertion.
    val id = apps.mapAppUserRoleNow(userName, "viewer", appId).get.userRoleId
    assertEquals(Some(AppUserRoleRow(id, userName, "viewer", appId)), AppUserRoleQuery.findById(id))
  }

  @Test def removeAppUserRoleMapRemovesTheMapping(): Unit = {
    val id = apps.mapAppUserRoleNow(newUser(), "viewer", fresh("app")).get.userRoleId
    assertTrue(apps.removeAppUserRoleMapNow(id).isSuccess)
    assertEquals(None, AppUserRoleQuery.findById(id))
  }

  @Test def mapAppUserGroupRoleStoresTheMapping(): Unit = {
    val userGroupName = newUserGroup()
    val appId = fresh("app")
    val id = apps.mapAppUserGroupRoleNow(userGroupName, "editor", appId).get.userGroupRoleId
    assertEquals(Some(AppUserGroupRoleRow(id, userGroupName, "editor", appId)), AppUserGroupRoleQuery.findById(id))
  }

  @Test def removeAppUserGroupRoleMapRemovesTheMapping(): Unit = {
    val id = apps.mapAppUserGroupRoleNow(newUserGroup(), "editor", fresh("app")).get.userGroupRoleId
    assertTrue(apps.removeAppUserGroupRoleMapNow(id).isSuccess)
    assertEquals(None, AppUserGroupRoleQuery.findById(id))
  }

  @Test def addAndRemoveUserAsGompaAppAdmin(): Unit = {
    val userName = newUser()
    val appId = fresh("app")
    // A def, not a val, so each use queries again and sees the count after the call just before
    // it.
    def admins = GompaAppAdminRoleQuery().userName.is(userName).appId.is(appId).lazyFind().size
    assertTrue(apps.addUserAsGompaAppAdminNow(userName, appId).isSuccess)
    // Adding the same admin twice must still succeed and leave a single row, as the next assertion
    // checks.
    assertTrue(apps.addUserAsGompaAppAdminNow(userName, appId).isSuccess)
    assertEquals(1, admins)
    assertTrue(apps.removeUserAsGompaAppAdminNow(userName, appId).isSuccess)
    assertEquals(0, admins)
  }

  @Test def mappingTheSameRoleTwiceReturnsTheFirstId(): Unit = {
    val userName = newUser()
    val userGroupName = newUserGroup()
    val appId = fresh("app")
    val userRoleId = apps.mapAppUserRoleNow(userName, "viewer", appId).get.userRoleId
    assertEquals(userRoleId, apps.mapAppUserRoleNow(userName, "viewer", appId).get.userRoleId)
    // Counting by app id, which only this test uses, shows that the repeated call wrote no second
    // row.
    assertEquals(1, AppUserRoleQuery().appId.is(appId).lazyFind().size)
    val userGroupRoleId = apps.mapAppUserGroupRoleNow(userGroupName, "editor", appId).get.userGroupRoleId
    assertEquals(userGroupRoleId, apps.mapAppUserGroupRoleNow(userGroupName, "editor", appId).get.userGroupRoleId)
    assertEquals(1, AppUserGroupRoleQuery().appId.is(appId).lazyFind().size)
  }

  @Test def aRoleHeldByUsersOrByAGroupBlocksTheOtherMapping(): Unit = {
    val userName = newUser()
    val userGroupName = newUserGroup()
    val appId = fresh("app")
    // viewer is now held by a user and editor by a group, so a user mapping for editor and a group
    // mapping for viewer both fail, while another user may still take viewer.
    apps.mapAppUserRoleNow(userName, "viewer", appId).get
    apps.mapAppUserGroupRoleNow(userGroupName, "editor", appId).get
    assertTrue(failure(apps.mapAppUserRoleNow(newUser(), "editor", appId)).contains(s"$appId has a UserGroup mapping with role: editor"))
    assertTrue(failure(apps.mapAppUserGroupRoleNow(newUserGroup(), "viewer", appId)).contains(s"$appId has a User mapping with role: viewer"))
    assertTrue(apps.mapAppUserRoleNow(newUser(), "viewer", appId).isSuccess)
  }

  @Test def appCallsFailForAnUnknownUserOrGroup(): Unit = {
    val unknownUser = fresh("u")
    val unknownGroup = fresh("g")
    val appId = fresh("app")
    assertTrue(failure(apps.mapAppUserRoleNow(unknownUser, "viewer", appId)).contains(s"$unknownUser does not exist"))
    assertTrue(failure(apps.mapAppUserGroupRoleNow(unknownGroup, "viewer", appId)).contains(s"UserGroup '$unknownGroup' does not exist"))
    assertTrue(failure(apps.addUserAsGompaAppAdminNow(unknownUser, appId)).contains(s"$unknownUser does not exists"))
    assertTrue(failure(apps.removeUserAsGompaAppAdminNow(unknownUser, appId)).contains(s"$unknownUser does not exists"))
    // None of the failed calls may leave a user role row for the app.
    assertTrue(AppUserRoleQuery().appId.is(appId).notExists)
  }
}
