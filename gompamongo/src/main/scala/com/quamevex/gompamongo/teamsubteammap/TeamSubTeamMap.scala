/*
 * Keeps TeamSubTeamMapRow, which links a teamCode to a subTeamCode and an fqSubFlowName, in the
 * "teamsubteammap" collection; the codec, query, update and writer classes read, select, change
 * and store these rows.
 */
package com.quamevex.gompamongo.teamsubteammap

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "teamsubteammap".
 */
case class TeamSubTeamMapRow(
  _id: ObjectId = new ObjectId,
  teamCode: String,
  subTeamCode: String,
  fqSubFlowName: String) extends MongoRow

object TeamSubTeamMapRow extends RowCodec[TeamSubTeamMapRow]("teamsubteammap", "_id", "teamCode", "subTeamCode", "fqSubFlowName") {
  /**
   * Reads each field by name, so the order here only has to match the constructor; a document
   * lacking any of the three strings yields a row with null there, whose check reports that field
   * as required.
   */
  protected def read(stored: StoredDocument) = TeamSubTeamMapRow(
    stored.id,
    stored.required("teamCode"),
    stored.required("subTeamCode"),
    stored.required("fqSubFlowName"))
}

class TeamSubTeamMapQuery extends MongoQuery[TeamSubTeamMapRow, TeamSubTeamMapQuery](TeamSubTeamMapRow) {
  val teamCode = field[String]("teamCode")
  val subTeamCode = field[String]("subTeamCode")
  val fqSubFlowName = field[String]("fqSubFlowName")
}

object TeamSubTeamMapQuery extends QueryCompanion[TeamSubTeamMapRow, TeamSubTeamMapQuery] {
  def apply() = new TeamSubTeamMapQuery
}

class TeamSubTeamMapUpdate extends MongoUpdate[TeamSubTeamMapRow, TeamSubTeamMapUpdate] {
  val teamCode = field[String]("teamCode")
  val subTeamCode = field[String]("subTeamCode")
  val fqSubFlowName = field[String]("fqSubFlowName")
}

object TeamSubTeamMapUpdate {
  def apply() = new TeamSubTeamMapUpdate
}

case class TeamSubTeamMapWriter() extends MongoWriter[TeamSubTeamMapRow](TeamSubTeamMapRow)
