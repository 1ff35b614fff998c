package com.quamevex.gompadomain.domain

import com.quamevex.gompamongo.usergroup.UserGroupQuery

class UserGroupDomain {

  def isValidUserGroupName(userGroupName: String): Boolean =
    userGroupName != null && userGroupName.matches("[a-z0-9_-]{3,10}")

  def userGroupNameExists(userGroupName: String): Boolean = UserGroupQuery().userGroupName.is(userGroupName).exists
}
