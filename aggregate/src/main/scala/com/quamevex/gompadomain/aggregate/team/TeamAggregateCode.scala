/*
 * Carries out team commands by writing straight to the Mongo collections for teams, subteam links,
 * user and user-group role mappings, and team admins. Each command wraps a lambda over its input
 * that builds a row or query and hands it to the matching writer. The user and group role mappings
 * first look for a row with the same name, team code and role, and return its id instead of
 * inserting a duplicate. Team removal clears every collection keyed by the team's code before it
 * deletes the team row itself. The injected DomainRef is used only to look up a team's fully
 * qualified flow name when a role mapping is created.
 */
package com.quamevex.gompadomain.aggregate.team

import com.quamevex.gompamongo.gompateamadminrole._
import com.quamevex.gompamongo.team._
import com.quamevex.gompamongo.teamsubteammap._
import com.quamevex.gompamongo.teamusergrouprole._
import com.quamevex.gompamongo.teamuserrole._
import org.bson.types.ObjectId

class TeamAggregateCode(domainRef: DomainRef) extends TeamAggregateCommands {

  override def createTeam = CreateTeamCommand { input =>
    val row = TeamRow(
      teamCode = input.teamCode,
      fqFlowName = input.fqFlowName)
    TeamWriter().insert(Seq(row))
  }

  override def addSubTeam = AddSubTeamCommand { input =>
    val row = TeamSubTeamMapRow(
      teamCode = input.teamCode,
      subTeamCode = input.subTeamCode,
      fqSubFlowName = input.fqSubFlowName)
    TeamSubTeamMapWriter().insert(Seq(row))
  }

  override def removeSubTeam = RemoveSubTeamCommand { input =>
    TeamSubTeamMapWriter().removeById(input.teamSubTeamMapId)
  }

  override def removeTeam = RemoveTeamCommand { input =>
    // If no team has this id, nothing is removed and the command ends quietly.
    val team = TeamQuery.findById(input.teamId)
    if (team.isDefined) {
      // Dependent rows are matched by team code rather than by id, so the code is read once from
      // the fetched team row.
      val userRoleQry = TeamUserRoleQuery().teamCode.is(team.get.teamCode)
      TeamUserRoleWriter().remove(userRoleQry)

      val userGroupRoleQry = TeamUserGroupRoleQuery().teamCode.is(team.get.teamCode)
      TeamUserGroupRoleWriter().remove(userGroupRoleQry)

      val subTeamQry1 = TeamSubTeamMapQuery().teamCode.is(team.get.teamCode)
      TeamSubTeamMapWriter().remove(subTeamQry1)

      // This also drops links where the team is another team's subteam, so no mapping still points
      // at a removed team.
      val subTeamQry2 = TeamSubTeamMapQuery().subTeamCode.is(team.get.teamCode)
      TeamSubTeamMapWriter().remove(subTeamQry2)

      val teamAdminRoleQry = GompaTeamAdminRoleQuery().teamCode.is(team.get.teamCode)
      GompaTeamAdminRoleWriter().remove(teamAdminRoleQry)

      TeamWriter().removeById(input.teamId)
    }
  }

  override def mapTeamUserRole = MapTeamUserRoleCommand { input =>
    // A repeat call with the same user, team and role returns the first row's id, and its maxQSize
    // is ignored.
    val existingRow = TeamUserRoleQuery().userName.is(input.userName).teamCode.is(input.teamCode).role.is(input.role).findOne
    if (existingRow.isDefined) {
      MapTeamUserRoleCommand.Output(existingRow.get._id)
    } else {
      // The id is made here so it can be returned without reading the row back.
      val teamUserRoleId = new ObjectId
      val row = TeamUserRoleRow(
        _id = teamUserRoleId,
        userName = input.userName,
        role = input.role,
        teamCode = input.teamCode,
        fqTeamFlowName = domainRef.teamRef.getFqFlowName(input.teamCode).get,
        maxQSize = input.maxQSize)
      TeamUserRoleWriter().insert(Seq(row))
      MapTeamUserRoleCommand.Output(teamUserRoleId)
    }
  }

  override def updateMaxQSizeForTeamUserRole = UpdateMaxQSizeForTeamUserRoleCommand { input =>
    val q = TeamUserRoleQuery()._id.is(input.teamUserRoleId)
    // Only maxQSize changes, on the single row whose id matches.
    val u = TeamUserRoleUpdate().maxQSize.set(input.maxQSize)
    TeamUserRoleWriter().updateOne(q, u)
  }

  override def removeTeamUserRoleMap = RemoveTeamUserRoleMapCommand { input =>
    TeamUserRoleWriter().removeById(input.teamUserRoleId)
  }

  override def mapTeamUserGroupRole = MapTeamUserGroupRoleCommand { input =>
    // This is the same lookup as for users, keyed on group name, team code and role.
    val existingRow = TeamUserGroupRoleQuery().userGroupName.is(input.userGroupName).teamCode.is(input.teamCode).role.is(input.role).findOne
    if (existingRow.isDefined) {
      MapTeamUserGroupRoleCommand.Output(existingRow.get._id)
    } else {
      val teamUserGroupRoleId = new ObjectId
      val row = TeamUserGroupRoleRow(
        _id = teamUserGroupRoleId,
        userGroupName = input.userGroupName,
        teamCode = input.teamCode,
        fqTeamFlowName = domainRef.teamRef.getFqFlowName(input.teamCode).get,
        role = input.role,
        maxQSize = input.maxQSize)
      TeamUserGroupRoleWriter().insert(Seq(row))
      MapTeamUserGroupRoleCommand.Output(teamUserGroupRoleId)
    }
  }

  override def updateMaxQSizeForTeamUserGroupRole = UpdateMaxQSizeForTeamUserGroupRoleCommand { input =>
    val q = TeamUserGroupRoleQuery()._id.is(input.teamUserGroupRoleId)
    val u = TeamUserGroupRoleUpdate().maxQSize.set(input.maxQSize)
    TeamUserGroupRoleWriter().updateOne(q, u)
  }

  override def removeTeamUserGroupRoleMap = RemoveTeamUserGroupRoleMapCommand { input =>
    TeamUserGroupRoleWriter().removeById(input.teamUserGroupRoleId)
  }

  override def addUserAsTeamAdmin = AddUserAsTeamAdminCommand { input =>
    // The insert happens only when no row exists for this team and user, so repeating the call
    // adds nothing.
    if (GompaTeamAdminRoleQuery().teamCode.is(input.teamCode).userName.is(input.userName).notExists) {
      val row = GompaTeamAdminRoleRow(
        teamCode = input.teamCode,
        userName = input.userName)
      GompaTeamAdminRoleWriter().insert(Seq(row))
    }
  }

  override def removeUserAsTeamAdmin = RemoveUserAsTeamAdminCommand { input =>
    // Every row matching the team and user pair is removed.
    val q = GompaTeamAdminRoleQuery().teamCode.is(input.teamCode).userName.is(input.userName)
    GompaTeamAdminRoleWriter().remove(q)
  }

}
