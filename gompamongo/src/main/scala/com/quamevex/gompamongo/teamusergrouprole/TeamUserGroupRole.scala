/*
 * Keeps TeamUserGroupRoleRow, a userGroupName, teamCode, fqTeamFlowName, role and Int maxQSize, in
 * the "teamusergrouprole" collection; the codec turns rows into documents and back, queries filter
 * by equality, updates queue set or unset changes, and the writer applies them.
 */
package com.quamevex.gompamongo.teamusergrouprole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "teamusergrouprole".
 */
case class TeamUserGroupRoleRow(
  _id: ObjectId = new ObjectId,
  userGroupName: String,
  teamCode: String,
  fqTeamFlowName: String,
  role: String,
  maxQSize: Int) extends MongoRow

object TeamUserGroupRoleRow extends RowCodec[TeamUserGroupRoleRow]("teamusergrouprole", "_id", "userGroupName", "teamCode", "fqTeamFlowName", "role", "maxQSize") {
  /**
   * A document without maxQSize is noted as lacking and, because the null from required unboxes to
   * an Int, gives maxQSize 0 rather than failing.
   */
  protected def read(stored: StoredDocument) = TeamUserGroupRoleRow(
    stored.id,
    stored.required("userGroupName"),
    stored.required("teamCode"),
    stored.required("fqTeamFlowName"),
    stored.required("role"),
    stored.required("maxQSize"))
}

class TeamUserGroupRoleQuery extends MongoQuery[TeamUserGroupRoleRow, TeamUserGroupRoleQuery](TeamUserGroupRoleRow) {
  val userGroupName = field[String]("userGroupName")
  val teamCode = field[String]("teamCode")
  val fqTeamFlowName = field[String]("fqTeamFlowName")
  val role = field[String]("role")
  /**
   * Compares maxQSize for equality only, e.g. maxQSize.is(5) matches rows storing exactly 5; this
   * query offers no ranges.
   */
  val maxQSize = field[Int]("maxQSize")
}

object TeamUserGroupRoleQuery extends QueryCompanion[TeamUserGroupRoleRow, TeamUserGroupRoleQuery] {
  def apply() = new TeamUserGroupRoleQuery
}

class TeamUserGroupRoleUpdate extends MongoUpdate[TeamUserGroupRoleRow, TeamUserGroupRoleUpdate] {
  val userGroupName = field[String]("userGroupName")
  val teamCode = field[String]("teamCode")
  val fqTeamFlowName = field[String]("fqTeamFlowName")
  val role = field[String]("role")
  val maxQSize = field[Int]("maxQSize")
}

object TeamUserGroupRoleUpdate {
  def apply() = new TeamUserGroupRoleUpdate
}

case class TeamUserGroupRoleWriter() extends MongoWriter[TeamUserGroupRoleRow](TeamUserGroupRoleRow)
