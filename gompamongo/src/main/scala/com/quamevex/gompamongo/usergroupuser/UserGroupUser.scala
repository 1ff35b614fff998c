/*
 * Keeps UserGroupUserRow, which links a userName to a userGroupName with an optional active flag,
 * in the "usergroupuser" collection, through the shared codec, query, update and writer parts.
 */
package com.quamevex.gompamongo.usergroupuser

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "usergroupuser".
 */
case class UserGroupUserRow(
  _id: ObjectId = new ObjectId,
  userGroupName: String,
  userName: String,
  active: Option[Boolean] = None) extends MongoRow

object UserGroupUserRow extends RowCodec[UserGroupUserRow]("usergroupuser", "_id", "userGroupName", "userName", "active") {
  /**
   * An absent or null active reads as None rather than being reported lacking, since only required
   * fields are noted.
   */
  protected def read(stored: StoredDocument) = UserGroupUserRow(
    stored.id,
    stored.required("userGroupName"),
    stored.required("userName"),
    stored.optional("active"))
}

/**
 * active.is(true) matches only documents storing true, so rows that left active as None are not
 * selected.
 */
class UserGroupUserQuery extends MongoQuery[UserGroupUserRow, UserGroupUserQuery](UserGroupUserRow) {
  val userGroupName = field[String]("userGroupName")
  val userName = field[String]("userName")
  val active = field[Boolean]("active")
}

object UserGroupUserQuery extends QueryCompanion[UserGroupUserRow, UserGroupUserQuery] {
  def apply() = new UserGroupUserQuery
}

class UserGroupUserUpdate extends MongoUpdate[UserGroupUserRow, UserGroupUserUpdate] {
  val userGroupName = field[String]("userGroupName")
  val userName = field[String]("userName")
  val active = field[Boolean]("active")
}

object UserGroupUserUpdate {
  def apply() = new UserGroupUserUpdate
}

case class UserGroupUserWriter() extends MongoWriter[UserGroupUserRow](UserGroupUserRow)
