/*
 * Keeps UserGroupRow, a userGroupName with a description, in the "usergroup" collection, using the
 * shared codec, query, update and writer parts.
 */
package com.quamevex.gompamongo.usergroup

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "usergroup".
 */
case class UserGroupRow(
  _id: ObjectId = new ObjectId,
  userGroupName: String,
  description: String) extends MongoRow

object UserGroupRow extends RowCodec[UserGroupRow]("usergroup", "_id", "userGroupName", "description") {
  protected def read(stored: StoredDocument) = UserGroupRow(
    stored.id,
    stored.required("userGroupName"),
    stored.required("description"))
}

/**
 * A new UserGroupQuery with no condition has an empty filter, so findOne returns the first stored
 * group and lazyFind iterates all of them.
 */
class UserGroupQuery extends MongoQuery[UserGroupRow, UserGroupQuery](UserGroupRow) {
  val userGroupName = field[String]("userGroupName")
  val description = field[String]("description")
}

object UserGroupQuery extends QueryCompanion[UserGroupRow, UserGroupQuery] {
  def apply() = new UserGroupQuery
}

class UserGroupUpdate extends MongoUpdate[UserGroupRow, UserGroupUpdate] {
  val userGroupName = field[String]("userGroupName")
  val description = field[String]("description")
}

object UserGroupUpdate {
  def apply() = new UserGroupUpdate
}

/**
 * remove with a condition-free query deletes every group.
 */
case class UserGroupWriter() extends MongoWriter[UserGroupRow](UserGroupRow)
