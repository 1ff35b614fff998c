/*
 * Keeps TeamUserRoleRow, a userName, role, teamCode, fqTeamFlowName and Int maxQSize, in the
 * "teamuserrole" collection, read and written through the codec and filtered, changed and stored
 * with the query, update and writer classes.
 */
package com.quamevex.gompamongo.teamuserrole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "teamuserrole".
 */
case class TeamUserRoleRow(
  _id: ObjectId = new ObjectId,
  userName: String,
  role: String,
  teamCode: String,
  fqTeamFlowName: String,
  maxQSize: Int) extends MongoRow

/**
 * Writing pairs these six names with the row's values by position, so reordering the constructor
 * without this list would store each value under another field's name; a missing maxQSize reads
 * back as 0.
 */
object TeamUserRoleRow extends RowCodec[TeamUserRoleRow]("teamuserrole", "_id", "userName", "role", "teamCode", "fqTeamFlowName", "maxQSize") {
  protected def read(stored: StoredDocument) = TeamUserRoleRow(
    stored.id,
    stored.required("userName"),
    stored.required("role"),
    stored.required("teamCode"),
    stored.required("fqTeamFlowName"),
    stored.required("maxQSize"))
}

class TeamUserRoleQuery extends MongoQuery[TeamUserRoleRow, TeamUserRoleQuery](TeamUserRoleRow) {
  val userName = field[String]("userName")
  val role = field[String]("role")
  val teamCode = field[String]("teamCode")
  val fqTeamFlowName = field[String]("fqTeamFlowName")
  val maxQSize = field[Int]("maxQSize")
}

object TeamUserRoleQuery extends QueryCompanion[TeamUserRoleRow, TeamUserRoleQuery] {
  def apply() = new TeamUserRoleQuery
}

class TeamUserRoleUpdate extends MongoUpdate[TeamUserRoleRow, TeamUserRoleUpdate] {
  val userName = field[String]("userName")
  val role = field[String]("role")
  val teamCode = field[String]("teamCode")
  val fqTeamFlowName = field[String]("fqTeamFlowName")
  val maxQSize = field[Int]("maxQSize")
}

object TeamUserRoleUpdate {
  def apply() = new TeamUserRoleUpdate
}

case class TeamUserRoleWriter() extends MongoWriter[TeamUserRoleRow](TeamUserRoleRow)
