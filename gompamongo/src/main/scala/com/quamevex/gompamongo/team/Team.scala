/*
 * Keeps TeamRow, a teamCode with its fqFlowName, in the "team" collection, with a codec, equality
 * queries, field updates and a writer built on the shared Mongo parts.
 */
package com.quamevex.gompamongo.team

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "team".
 */
case class TeamRow(
  _id: ObjectId = new ObjectId,
  teamCode: String,
  fqFlowName: String) extends MongoRow

object TeamRow extends RowCodec[TeamRow]("team", "_id", "teamCode", "fqFlowName") {
  protected def read(stored: StoredDocument) = TeamRow(
    stored.id,
    stored.required("teamCode"),
    stored.required("fqFlowName"))
}

class TeamQuery extends MongoQuery[TeamRow, TeamQuery](TeamRow) {
  val teamCode = field[String]("teamCode")
  val fqFlowName = field[String]("fqFlowName")
}

object TeamQuery extends QueryCompanion[TeamRow, TeamQuery] {
  def apply() = new TeamQuery
}

class TeamUpdate extends MongoUpdate[TeamRow, TeamUpdate] {
  val teamCode = field[String]("teamCode")
  val fqFlowName = field[String]("fqFlowName")
}

object TeamUpdate {
  def apply() = new TeamUpdate
}

/**
 * save replaces the stored row with the same _id, or inserts it when none exists; insert of an
 * empty Seq does nothing.
 */
case class TeamWriter() extends MongoWriter[TeamRow](TeamRow)
