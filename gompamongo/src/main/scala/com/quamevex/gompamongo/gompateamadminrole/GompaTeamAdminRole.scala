/*
 * Keeps GompaTeamAdminRoleRow, which pairs a teamCode with a userName, in the "gompateamadminrole"
 * collection, converting rows through the codec and filtering, changing and storing them with the
 * query, update and writer classes.
 */
package com.quamevex.gompamongo.gompateamadminrole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "gompateamadminrole".
 */
case class GompaTeamAdminRoleRow(
  _id: ObjectId = new ObjectId,
  teamCode: String,
  userName: String) extends MongoRow

object GompaTeamAdminRoleRow extends RowCodec[GompaTeamAdminRoleRow]("gompateamadminrole", "_id", "teamCode", "userName") {
  protected def read(stored: StoredDocument) = GompaTeamAdminRoleRow(
    stored.id,
    stored.required("teamCode"),
    stored.required("userName"))
}

class GompaTeamAdminRoleQuery extends MongoQuery[GompaTeamAdminRoleRow, GompaTeamAdminRoleQuery](GompaTeamAdminRoleRow) {
  val teamCode = field[String]("teamCode")
  val userName = field[String]("userName")
}

object GompaTeamAdminRoleQuery extends QueryCompanion[GompaTeamAdminRoleRow, GompaTeamAdminRoleQuery] {
  def apply() = new GompaTeamAdminRoleQuery
}

/**
 * set and unset only queue changes; nothing reaches the collection until the writer's updateOne
 * combines them and applies them to the first document the query matches.
 */
class GompaTeamAdminRoleUpdate extends MongoUpdate[GompaTeamAdminRoleRow, GompaTeamAdminRoleUpdate] {
  val teamCode = field[String]("teamCode")
  val userName = field[String]("userName")
}

object GompaTeamAdminRoleUpdate {
  def apply() = new GompaTeamAdminRoleUpdate
}

case class GompaTeamAdminRoleWriter() extends MongoWriter[GompaTeamAdminRoleRow](GompaTeamAdminRoleRow)
