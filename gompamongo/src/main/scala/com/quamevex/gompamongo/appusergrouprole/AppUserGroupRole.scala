/*
 * Maps app role grants held by user groups to Mongo rows: the row class, a codec that names the
 * collection and fields and reads stored documents back, a query and an update with one typed
 * field per column, and a writer bound to the codec.
 */
package com.quamevex.gompamongo.appusergrouprole

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "appusergrouprole".
 */
case class AppUserGroupRoleRow(
  _id: ObjectId = new ObjectId,
  userGroupName: String,
  role: String,
  appId: String) extends MongoRow

/**
 * read and the query and update fields use these same field names.
 */
object AppUserGroupRoleRow extends RowCodec[AppUserGroupRoleRow]("appusergrouprole", "_id", "userGroupName", "role", "appId") {
  protected def read(stored: StoredDocument) = AppUserGroupRoleRow(
    stored.id,
    stored.required("userGroupName"),
    stored.required("role"),
    stored.required("appId"))
}

class AppUserGroupRoleQuery extends MongoQuery[AppUserGroupRoleRow, AppUserGroupRoleQuery](AppUserGroupRoleRow) {
  val userGroupName = field[String]("userGroupName")
  val role = field[String]("role")
  val appId = field[String]("appId")
}

object AppUserGroupRoleQuery extends QueryCompanion[AppUserGroupRoleRow, AppUserGroupRoleQuery] {
  def apply() = new AppUserGroupRoleQuery
}

class AppUserGroupRoleUpdate extends MongoUpdate[AppUserGroupRoleRow, AppUserGroupRoleUpdate] {
  val userGroupName = field[String]("userGroupName")
  val role = field[String]("role")
  val appId = field[String]("appId")
}

object AppUserGroupRoleUpdate {
  def apply() = new AppUserGroupRoleUpdate
}

case class AppUserGroupRoleWriter() extends MongoWriter[AppUserGroupRoleRow](AppUserGroupRoleRow)
