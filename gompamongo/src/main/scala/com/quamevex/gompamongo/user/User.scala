/*
 * Keeps UserRow in the "user" collection, where title, lastName, mobile and active are Option
 * fields stored only when defined; the codec, UserQuery, UserUpdate and UserWriter convert,
 * select, change and store rows.
 */
package com.quamevex.gompamongo.user

import com.iteration3.smile.ObjectId
import com.iteration3.smile.mongo._

/**
 * A row of the collection "user".
 */
case class UserRow(
  _id: ObjectId = new ObjectId,
  userName: String,
  password: String,
  title: Option[String] = None,
  firstName: String,
  lastName: Option[String] = None,
  emailId: String,
  mobile: Option[String] = None,
  active: Option[Boolean] = None) extends MongoRow

/**
 * A row built with password = null still stores the key with a null value, and reading it back
 * notes password as lacking, as an absent key would; None fields are left out instead.
 */
object UserRow extends RowCodec[UserRow]("user", "_id", "userName", "password", "title", "firstName", "lastName", "emailId", "mobile", "active") {
  protected def read(stored: StoredDocument) = UserRow(
    stored.id,
    stored.required("userName"),
    stored.required("password"),
    stored.optional("title"),
    stored.required("firstName"),
    stored.optional("lastName"),
    stored.required("emailId"),
    stored.optional("mobile"),
    stored.optional("active"))
}

class UserQuery extends MongoQuery[UserRow, UserQuery](UserRow) {
  val userName = field[String]("userName")
  val password = field[String]("password")
  val title = field[String]("title")
  val firstName = field[String]("firstName")
  val lastName = field[String]("lastName")
  val emailId = field[String]("emailId")
  val mobile = field[String]("mobile")
  val active = field[Boolean]("active")
}

object UserQuery extends QueryCompanion[UserRow, UserQuery] {
  def apply() = new UserQuery
}

/**
 * The Option fields take bare values here, e.g. title.set("Dr") stores the string and reads back
 * as Some("Dr"); unset removes the key, which reads back as None.
 */
class UserUpdate extends MongoUpdate[UserRow, UserUpdate] {
  val userName = field[String]("userName")
  val password = field[String]("password")
  val title = field[String]("title")
  val firstName = field[String]("firstName")
  val lastName = field[String]("lastName")
  val emailId = field[String]("emailId")
  val mobile = field[String]("mobile")
  val active = field[Boolean]("active")
}

object UserUpdate {
  def apply() = new UserUpdate
}

case class UserWriter() extends MongoWriter[UserRow](UserRow)
