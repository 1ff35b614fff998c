/*
 * Gets the four aggregates from Smile and calls each blocking Now method once, so the printed
 * lines show Success or Failure values rather than thrown errors.
 */
package com.quamevex.example

import com.iteration3.Smile
import com.quamevex.gompadomain.aggregate.app.AppAggregateImpl
import com.quamevex.gompadomain.aggregate.team.TeamAggregateImpl
import com.quamevex.gompadomain.aggregate.user.UserAggregateImpl
import com.quamevex.gompadomain.aggregate.usergroup.UserGroupAggregateImpl
import com.quamevex.gompamongo.user.UserChecker

/**
 * Adds users, a user group and a team with a role, and prints each result.
 */
object Example {

  def main(args: Array[String]): Unit = {
    val users = Smile.grab[UserAggregateImpl]()
    val userGroups = Smile.grab[UserGroupAggregateImpl]()
    val apps = Smile.grab[AppAggregateImpl]()
    val teams = Smile.grab[TeamAggregateImpl]()

    println("addUser alice: " + users.addUserNow(userName = "alice", password = "secret1", emailId = "alice@example.com", firstName = "Alice"))
    println("addUser bob: " + users.addUserNow(userName = "bob", password = "secret2", emailId = "bob@example.com", firstName = "Bob"))
    println("createUserGroup admins: " + userGroups.createUserGroupNow("admins", "administrators"))
    // The user and the group were both created just above, since adding a member needs both to
    // exist.
    println("addUserToUserGroup bob admins: " + userGroups.addUserToUserGroupNow("bob", "admins"))
    // app1 needs no setup, because app ids are plain strings, while the user must already exist.
    println("mapAppUserRole alice viewer app1: " + apps.mapAppUserRoleNow("alice", "viewer", "app1"))
    println("createTeam ops: " + teams.createTeamNow("ops", "flows.ops"))
    // The team is created first, since a mapping on an unknown team fails; no maxQSize is given.
    println("mapTeamUserRole alice lead ops: " + teams.mapTeamUserRoleNow("alice", "lead", "ops"))
    // A Failure is expected here, because the space and capitals break the user name rule.
    println("addUser Bad Name: " + users.addUserNow(userName = "Bad Name", password = "x", emailId = "bad@example.com", firstName = "Bad"))
    println("UserChecker.check: " + UserChecker.check)

    // The in-memory MongoDB server keeps non-daemon threads running, so the example ends the JVM itself.
    sys.exit(0)
  }
}
