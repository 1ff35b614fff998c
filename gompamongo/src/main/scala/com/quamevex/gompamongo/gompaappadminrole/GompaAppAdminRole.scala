/*
 * Keeps GompaAppAdminRoleRow, a userName with an appId, in the "gompaappadminrole" collection; the
 * codec converts between rows and documents, and the query, update and writer classes filter,
 * change and store them by field name.
 */
package com.quamevex.gompamongo.gompaappadminrole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "gompaappadminrole".
 */
case class GompaAppAdminRoleRow(
  _id: ObjectId = new ObjectId,
  userName: String,
  appId: String) extends MongoRow

object GompaAppAdminRoleRow extends RowCodec[GompaAppAdminRoleRow]("gompaappadminrole", "_id", "userName", "appId") {
  protected def read(stored: StoredDocument) = GompaAppAdminRoleRow(
    stored.id,
    stored.required("userName"),
    stored.required("appId"))
}

/**
 * Each field's is adds an equality condition to one shared filter and returns this query, so
 * conditions chain; calling is twice on one field keeps only the later value.
 */
class GompaAppAdminRoleQuery extends MongoQuery[GompaAppAdminRoleRow, GompaAppAdminRoleQuery](GompaAppAdminRoleRow) {
  val userName = field[String]("userName")
  val appId = field[String]("appId")
}

object GompaAppAdminRoleQuery extends QueryCompanion[GompaAppAdminRoleRow, GompaAppAdminRoleQuery] {
  def apply() = new GompaAppAdminRoleQuery
}

class GompaAppAdminRoleUpdate extends MongoUpdate[GompaAppAdminRoleRow, GompaAppAdminRoleUpdate] {
  val userName = field[String]("userName")
  val appId = field[String]("appId")
}

object GompaAppAdminRoleUpdate {
  def apply() = new GompaAppAdminRoleUpdate
}

case class GompaAppAdminRoleWriter() extends MongoWriter[GompaAppAdminRoleRow](GompaAppAdminRoleRow)
