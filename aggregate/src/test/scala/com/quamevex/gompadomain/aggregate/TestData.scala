package com.quamevex.gompadomain.aggregate

import java.util.concurrent.atomic.AtomicInteger

import com.iteration3.Smile
import com.quamevex.gompadomain.aggregate.app.AppAggregateImpl
import com.quamevex.gompadomain.aggregate.team.TeamAggregateImpl
import com.quamevex.gompadomain.aggregate.user.UserAggregateImpl
import com.quamevex.gompadomain.aggregate.usergroup.UserGroupAggregateImpl

import scala.util.{Random, Try}

/** The aggregates as a caller gets them, and fresh names so that tests don't meet each other's data. */
object TestData {

  lazy val users: UserAggregateImpl = Smile.grab[UserAggregateImpl]()
  lazy val userGroups: UserGroupAggregateImpl = Smile.grab[UserGroupAggregateImpl]()
  lazy val apps: AppAggregateImpl = Smile.grab[AppAggregateImpl]()
  lazy val teams: TeamAggregateImpl = Smile.grab[TeamAggregateImpl]()

  private val counter = new AtomicInteger(Random.nextInt(900000))

  /** The prefix and a number: a valid, unused name. */
  def fresh(prefix: String): String = f"$prefix${counter.incrementAndGet()}%06d"

  def newUser(): String = {
    val userName = fresh("u")
    users.addUserNow(userName = userName, password = "pw", emailId = s"$userName@example.com", firstName = "First").get
    userName
  }

  def newUserGroup(): String = {
    val userGroupName = fresh("g")
    userGroups.createUserGroupNow(userGroupName, "a group").get
    userGroupName
  }

  def newTeam(): String = {
    val teamCode = fresh("t")
    teams.createTeamNow(teamCode, s"flows.$teamCode").get
    teamCode
  }

  /** The message with which the call failed. */
  def failure(result: Try[_]): String = result.failed.get.getMessage
}
