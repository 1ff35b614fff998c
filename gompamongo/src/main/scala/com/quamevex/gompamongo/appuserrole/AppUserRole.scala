/*
 * Stores AppUserRoleRow, a userName, role and appId, in the "appuserrole" collection: the codec
 * converts rows and documents, the query and update classes build filters and changes by field,
 * and the writer applies them.
 */
package com.quamevex.gompamongo.appuserrole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "appuserrole".
 */
case class AppUserRoleRow(
  _id: ObjectId = new ObjectId,
  userName: String,
  role: String,
  appId: String) extends MongoRow

/**
 * Field names must follow the constructor order, _id first, because writing pairs them with the
 * row's values by position; a missing required field reads as null and is noted as lacking.
 */
object AppUserRoleRow extends RowCodec[AppUserRoleRow]("appuserrole", "_id", "userName", "role", "appId") {
  protected def read(stored: StoredDocument) = AppUserRoleRow(
    stored.id,
    stored.required("userName"),
    stored.required("role"),
    stored.required("appId"))
}

class AppUserRoleQuery extends MongoQuery[AppUserRoleRow, AppUserRoleQuery](AppUserRoleRow) {
  val userName = field[String]("userName")
  val role = field[String]("role")
  val appId = field[String]("appId")
}

object AppUserRoleQuery extends QueryCompanion[AppUserRoleRow, AppUserRoleQuery] {
  def apply() = new AppUserRoleQuery
}

class AppUserRoleUpdate extends MongoUpdate[AppUserRoleRow, AppUserRoleUpdate] {
  val userName = field[String]("userName")
  val role = field[String]("role")
  val appId = field[String]("appId")
}

object AppUserRoleUpdate {
  def apply() = new AppUserRoleUpdate
}

case class AppUserRoleWriter() extends MongoWriter[AppUserRoleRow](AppUserRoleRow)
