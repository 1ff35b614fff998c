/*
 * Yes-or-no checks on stored users: the name rule, taken names or email ids, and a password match.
 */
package com.quamevex.gompadomain.domain

import com.quamevex.gompamongo.user.UserQuery

class UserDomain {

  def isValidUserName(userName: String): Boolean = isValidName(userName)

  def userNameExists(userName: String): Boolean = UserQuery().userName.is(userName).exists

  def emailIdExists(emailId: String): Boolean = UserQuery().emailId.is(emailId).exists

  /**
   * True if no user holds the email id or every user who does is this user, so keeping one's own
   * email id passes.
   */
  def emailIdDoesNotExistsForOtherUser(emailId: String, userName: String): Boolean =
    UserQuery().emailId.is(emailId).lazyFind().forall(_.userName == userName)

  def passwordMatches(userName: String, password: String): Boolean =
    UserQuery().userName.is(userName).findOne.exists(_.password == password)
}
