/*
 * Checks a user group name against the shared name rule and whether a group already uses that
 * name.
 */
package com.quamevex.gompadomain.domain

import com.quamevex.gompamongo.usergroup.UserGroupQuery

class UserGroupDomain {

  def isValidUserGroupName(userGroupName: String): Boolean = isValidName(userGroupName)

  def userGroupNameExists(userGroupName: String): Boolean = UserGroupQuery().userGroupName.is(userGroupName).exists
}
