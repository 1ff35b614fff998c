/*
 * Checks that a create-user-group command fixture keeps its command's outcome as a Try. The first
 * creation yields the stored group's id, and a second with the same name yields the require
 * failure message.
 */
package com.quamevex.gompadomain.aggregate

import com.quamevex.gompadomain.aggregate.TestData._
import com.quamevex.gompadomain.aggregate.usergroup.{CreateUserGroupCommand, CreateUserGroupCommandFixture}
import com.quamevex.gompamongo.usergroup.UserGroupQuery
import org.junit.Assert._
import org.junit.Test

class CommandFixtureTest {

  @Test def aFixtureKeepsTheOutcomeOfItsCommand(): Unit = {
    val userGroupName = fresh("g")
    val passed = new CreateUserGroupCommandFixture().given().when(CreateUserGroupCommand.Input(userGroupName, "a group")).result
    assertEquals(UserGroupQuery().userGroupName.is(userGroupName).findOne.map(_._id), passed.toOption.map(_.userGroupId))
    // A new fixture still sees the group stored by the first, so the name is already taken.
    val failed = new CreateUserGroupCommandFixture().given().when(CreateUserGroupCommand.Input(userGroupName, "again")).result
    assertTrue(failure(failed).contains(s"GompaDomain::UserGroup.createUserGroup require failed: $userGroupName already exists!"))
  }
}
