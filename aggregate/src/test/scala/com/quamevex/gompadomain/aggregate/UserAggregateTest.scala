/*
 * JUnit tests for the user aggregate: they call its blocking Now methods, its Future form and
 * addUserIfRequirePass, then read the users collection and other collections holding user names to
 * check what was stored. Users from newUser have the password pw and an email id built from their
 * name, which the password and email tests rely on. Failure tests check the message and that the
 * stored row did not change.
 */
package com.quamevex.gompadomain.aggregate

import com.quamevex.gompadomain.aggregate.TestData._
import com.quamevex.gompadomain.aggregate.user.AddUserCommand
import com.quamevex.gompamongo.appuserrole.AppUserRoleQuery
import com.quamevex.gompamongo.gompaappadminrole.GompaAppAdminRoleQuery
import com.quamevex.gompamongo.gompateamadminrole.GompaTeamAdminRoleQuery
import com.quamevex.gompamongo.teamuserrole.TeamUserRoleQuery
import com.quamevex.gompamongo.user.{UserQuery, UserRow}
import com.quamevex.gompamongo.usergroupuser.UserGroupUserQuery
import org.junit.Assert._
import org.junit.Test

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.Try

class UserAggregateTest {

  /**
   * Gets the stored row and throws if the user is absent.
   */
  private def stored(userName: String): UserRow = UserQuery().userName.is(userName).findOne.get

  @Test def addUserStoresAnActiveUser(): Unit = {
    val userName = fresh("u")
    assertTrue(users.addUserNow(userName, "pw", s"$userName@example.com", Some("Dr"), "First", Some("Last"), Some("555")).isSuccess)
    val row = stored(userName)
    // A new user is stored as active, Some(true); the id is read back from the row itself.
    assertEquals(UserRow(row._id, userName, "pw", Some("Dr"), "First", Some("Last"), s"$userName@example.com", Some("555"), Some(true)), row)
  }

  @Test def resetPasswordStoresTheNewPassword(): Unit = {
    val userName = newUser()
    assertTrue(users.resetPasswordNow(userName, "reset").isSuccess)
    assertEquals("reset", stored(userName).password)
  }

  @Test def changePasswordStoresTheNewPasswordWhenTheOldOneMatches(): Unit = {
    val userName = newUser()
    assertTrue(users.changePasswordNow(userName, "pw", "changed").isSuccess)
    assertEquals("changed", stored(userName).password)
  }

  @Test def changeDetailsStoresTheDetails(): Unit = {
    val userName = newUser()
    // changeDetailsNow takes the title, first name, last name, mobile and email id in that order;
    // the optional ones are stored wrapped in Some.
    assertTrue(users.changeDetailsNow(userName, "Ms", "New", "Name", "777", s"$userName@example.org").isSuccess)
    val row = stored(userName)
    assertEquals((Some("Ms"), "New", Some("Name"), Some("777"), s"$userName@example.org"),
      (row.title, row.firstName, row.lastName, row.mobile, row.emailId))
  }

  @Test def deactivateUserUnsetsActiveAndActivateUserSetsIt(): Unit = {
    val userName = newUser()
    assertTrue(users.deactivateUserNow(userName).isSuccess)
    // Deactivating leaves active as None rather than Some(false).
    assertEquals(None, stored(userName).active)
    assertTrue(users.activateUserNow(userName).isSuccess)
    assertEquals(Some(true), stored(userName).active)
  }

  @Test def removeUserRemovesTheUserWithItsRowsElsewhere(): Unit = {
    val userName = newUser()
    val other = newUser()
    val userGroupName = newUserGroup()
    val teamCode = newTeam()
    userGroups.addUserToUserGroupNow(userName, userGroupName).get
    apps.mapAppUserRoleNow(userName, "viewer", "app").get
    // other holds the same app role, and its row must remain after the removal.
    apps.mapAppUserRoleNow(other, "viewer", "app").get
    apps.addUserAsGompaAppAdminNow(userName, "app").get
    teams.mapTeamUserRoleNow(userName, "lead", teamCode).get
    teams.addUserAsTeamAdminNow(teamCode, userName).get

    // Removing the user must also clear its group membership, its app and team roles and both
    // admin rows.
    assertTrue(users.removeUserNow(userName).isSuccess)

    assertTrue(UserQuery().userName.is(userName).notExists)
    assertTrue(UserGroupUserQuery().userName.is(userName).notExists)
    assertTrue(AppUserRoleQuery().userName.is(userName).notExists)
    assertTrue(TeamUserRoleQuery().userName.is(userName).notExists)
    assertTrue(GompaAppAdminRoleQuery().userName.is(userName).notExists)
    assertTrue(GompaTeamAdminRoleQuery().userName.is(userName).notExists)
    assertTrue(AppUserRoleQuery().userName.is(other).exists)
  }

  @Test def addUserFailsForAnInvalidOrTakenNameOrEmailId(): Unit = {
    val taken = newUser()
    // 'No' fails on its upper-case letter, and 'abcdefghijk' fails on its eleven characters, one
    // more than the ten allowed.
    assertTrue(failure(users.addUserNow(userName = "No", password = "pw", emailId = "no@example.com", firstName = "F"))
      .contains("user name can only contain lower case alphabets"))
    assertTrue(failure(users.addUserNow(userName = "abcdefghijk", password = "pw", emailId = "k@example.com", firstName = "F"))
      .contains("user name can only contain"))
    assertTrue(failure(users.addUserNow(userName = taken, password = "pw", emailId = "other@example.com", firstName = "F"))
      .contains(s"$taken already exists"))
    val userName = fresh("u")
    // A new name with another user's email id fails on the email id, and no user with that name is
    // written.
    assertTrue(failure(users.addUserNow(userName = userName, password = "pw", emailId = s"$taken@example.com", firstName = "F"))
      .contains(s"$taken@example.com already exists"))
    assertTrue(UserQuery().userName.is(userName).notExists)
  }

  @Test def changeDetailsKeepsTheUsersOwnEmailIdAndFailsForAnotherUsers(): Unit = {
    val userName = newUser()
    val other = newUser()
    // Resubmitting the user's own email id passes; another user's email id fails and leaves the
    // old one stored.
    assertTrue(users.changeDetailsNow(userName, "Mr", "F", "L", "1", s"$userName@example.com").isSuccess)
    assertTrue(failure(users.changeDetailsNow(userName, "Mr", "F", "L", "1", s"$other@example.com"))
      .contains(s"$other@example.com already exists"))
    assertEquals(s"$userName@example.com", stored(userName).emailId)
  }

  @Test def changePasswordFailsForAWrongOldPassword(): Unit = {
    val userName = newUser()
    // The stored password stays pw after the rejected change.
    assertTrue(failure(users.changePasswordNow(userName, "wrong", "changed")).contains("Existing password is incorrect"))
    assertEquals("pw", stored(userName).password)
  }

  @Test def callsOnAnUnknownUserFail(): Unit = {
    val unknown = fresh("u")
    // Every call on an unknown user must fail with the same 'does not exist' text.
    for (result <- Seq[Try[_]](users.resetPasswordNow(unknown, "x"), users.changePasswordNow(unknown, "x", "y"),
      users.changeDetailsNow(unknown, "t", "f", "l", "m", s"$unknown@example.com"), users.activateUserNow(unknown),
      users.deactivateUserNow(unknown)))
      assertTrue(failure(result).contains(s"$unknown does not exist"))
  }

  @Test def addUserIfRequirePassWritesOnlyWhenTheRequirementsPass(): Unit = {
    // The result is not used; the test sees the outcome only through the users collection, where
    // the invalid name writes nothing.
    users.addUserIfRequirePass(AddUserCommand.Input("Bad Name", "pw", "bad@example.com", None, "F"))
    assertTrue(UserQuery().emailId.is("bad@example.com").notExists)
    val userName = fresh("u")
    users.addUserIfRequirePass(AddUserCommand.Input(userName, "pw", s"$userName@example.com", None, "F"))
    assertTrue(UserQuery().userName.is(userName).exists)
  }

  @Test def theFutureFormFailsOnAFailedRequirement(): Unit = {
    // The Future fails with the require message, which Await.result rethrows inside Try.
    val future = users.addUser(userName = "Bad Name", password = "pw", emailId = "bad@example.com", firstName = "F")
    assertTrue(Try(Await.result(future, 10.seconds)).failed.get.getMessage.contains("user name can only contain"))
    val userName = fresh("u")
    // Awaits the future so that the query runs only after the call has completed.
    Await.result(users.addUser(userName = userName, password = "pw", emailId = s"$userName@example.com", firstName = "F"), 10.seconds)
    assertTrue(UserQuery().userName.is(userName).exists)
  }
}
