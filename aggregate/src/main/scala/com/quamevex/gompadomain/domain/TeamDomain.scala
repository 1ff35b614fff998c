/*
 * Yes-or-no checks on teams and their user and user-group role mappings, each answered by one
 * query on its collection. Team codes follow the package's shared name rule.
 */
package com.quamevex.gompadomain.domain

import com.iteration3.smile.ObjectId
import com.quamevex.gompamongo.team.TeamQuery
import com.quamevex.gompamongo.teamusergrouprole.TeamUserGroupRoleQuery
import com.quamevex.gompamongo.teamuserrole.TeamUserRoleQuery

class TeamDomain {

  def isValidTeamCode(teamCode: String): Boolean = isValidName(teamCode)

  def teamCodeExists(teamCode: String): Boolean = TeamQuery().teamCode.is(teamCode).exists

  /**
   * Compares with the name read by getFqFlowName. An unknown team gives None, so the result is
   * false, e.g. with no team t1 any flow name gives false.
   */
  def teamFqFlowNameMatches(teamCode: String, fqFlowName: String): Boolean = getFqFlowName(teamCode).contains(fqFlowName)

  def getFqFlowName(teamCode: String): Option[String] = TeamQuery().teamCode.is(teamCode).findOne.map(_.fqFlowName)

  def teamUserRoleIdExists(teamUserRoleId: ObjectId): Boolean = TeamUserRoleQuery.findById(teamUserRoleId).isDefined

  def teamUserGroupRoleIdExists(teamUserGroupRoleId: ObjectId): Boolean =
    TeamUserGroupRoleQuery.findById(teamUserGroupRoleId).isDefined

  def userTeamRoleExists(teamCode: String, role: String): Boolean =
    TeamUserRoleQuery().teamCode.is(teamCode).role.is(role).exists

  def userGroupTeamRoleExists(teamCode: String, role: String): Boolean =
    TeamUserGroupRoleQuery().teamCode.is(teamCode).role.is(role).exists
}
