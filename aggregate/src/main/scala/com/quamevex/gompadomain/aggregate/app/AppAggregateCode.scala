/*
 * Implements the app aggregate's command handlers, each a function from command input to MongoDB
 * reads and writes through the query and writer helpers. The two map commands look for a row with
 * the same name, app and role and return its id, inserting a new row only when none matches. The
 * two remove-map commands delete by the id those map commands return. The admin pair adds or
 * deletes admin rows keyed by user name and app id.
 */
package com.quamevex.gompadomain.aggregate.app

import com.quamevex.gompamongo.appuserrole.AppUserRoleRow
import org.bson.types.ObjectId
import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleRow
import com.quamevex.gompamongo.appuserrole.AppUserRoleQuery
import com.quamevex.gompamongo.appuserrole.AppUserRoleWriter
import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleWriter
import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleQuery
import com.quamevex.gompamongo.gompaappadminrole.GompaAppAdminRoleQuery
import com.quamevex.gompamongo.gompaappadminrole.GompaAppAdminRoleRow
import com.quamevex.gompamongo.gompaappadminrole.GompaAppAdminRoleWriter

class AppAggregateCode(domainRef: DomainRef) extends AppAggregateCommands {

  override def mapAppUserRole =
    MapAppUserRoleCommand {
      // the id is generated once when the handler is built, not per input
      val userRoleId = new ObjectId
      input =>
        val existingRow = AppUserRoleQuery()
          .userName.is(input.userName)
          .appId.is(input.appId)
          .role.is(input.role)
          .findOne
        // A match on all three of userName, appId and role returns that row's id, so repeating an
        // input adds no second row: mapping user a to app x with role r twice gives the same id.
        if (existingRow.isDefined) {
          MapAppUserRoleCommand.Output(existingRow.get._id)
        } else {
          val row = AppUserRoleRow(userRoleId, input.userName, input.role, input.appId)
          AppUserRoleWriter().insert(Seq(row))
          MapAppUserRoleCommand.Output(userRoleId)
        }
    }

  /**
   * Deletes by the id that mapAppUserRole returned, and the handler's result is whatever
   * removeById returns.
   */
  override def removeAppUserRoleMap =
    RemoveAppUserRoleMapCommand { input =>
      AppUserRoleWriter()
        .removeById(input.userRoleId)
    }

  override def mapAppUserGroupRole =
    MapAppUserGroupRoleCommand { input =>
      val existingRow = AppUserGroupRoleQuery()
        .userGroupName.is(input.userGroupName)
        .appId.is(input.appId)
        .role.is(input.role)
        .findOne
      if (existingRow.isDefined) {
        MapAppUserGroupRoleCommand.Output(existingRow.get._id)
      } else {
        // Unlike mapAppUserRole, this handler makes a fresh id each time it inserts.
        val userGroupRoleId = new ObjectId
        val row = AppUserGroupRoleRow(userGroupRoleId, input.userGroupName, input.role, input.appId)
        AppUserGroupRoleWriter().insert(Seq(row))
        MapAppUserGroupRoleCommand.Output(userGroupRoleId)
      }
    }

  override def removeAppUserGroupRoleMap =
    RemoveAppUserGroupRoleMapCommand { input =>
      AppUserGroupRoleWriter()
        .removeById(input.userGroupRoleId)
    }

  override def addUserAsGompaAppAdmin =
    AddUserAsGompaAppAdminCommand { input =>
      val adminNotExists = GompaAppAdminRoleQuery()
        .userName.is(input.userName)
        .appId.is(input.appId)
        .notExists

      // Existence is checked on userName and appId only, with no role. A second call with the same
      // pair inserts nothing.
      if(adminNotExists) {
        GompaAppAdminRoleWriter().insert(Seq(GompaAppAdminRoleRow(userName = input.userName, appId = input.appId)))
      }
    }

  override def removeUserAsGompaAppAdmin =
    RemoveUserAsGompaAppAdminCommand { input =>
      val q = GompaAppAdminRoleQuery()
        .userName.is(input.userName)
        .appId.is(input.appId)

      // Removes every row matching the pair rather than one row by id, so it removes no rows when
      // the user is not an admin of that app.
      GompaAppAdminRoleWriter().remove(q)
    }

}
