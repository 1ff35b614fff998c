/*
 * Answers whether an app already has a role mapping for the given role, held either by users or by
 * a user group.
 */
package com.quamevex.gompadomain.domain

import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleQuery
import com.quamevex.gompamongo.appuserrole.AppUserRoleQuery

class AppDomain {

  def userAppRoleExists(appId: String, role: String): Boolean = AppUserRoleQuery().appId.is(appId).role.is(role).exists

  def userGroupAppRoleExists(appId: String, role: String): Boolean =
    AppUserGroupRoleQuery().appId.is(appId).role.is(role).exists
}
