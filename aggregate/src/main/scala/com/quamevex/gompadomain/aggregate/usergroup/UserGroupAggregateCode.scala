/*
 * Runs the user group commands by building MongoDB queries and writing rows through the matching
 * writer objects. A group row is keyed by a generated ObjectId, but membership rows and app and
 * team role rows refer to the group only by its name. Removing a group therefore first looks up
 * that name, then deletes the dependent rows, and deletes the group row last. Membership rows are
 * matched on the userName and userGroupName pair, and activation sets or unsets their `active`
 * field.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import org.bson.types.ObjectId

import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleQuery
import com.quamevex.gompamongo.appusergrouprole.AppUserGroupRoleWriter
import com.quamevex.gompamongo.teamusergrouprole.TeamUserGroupRoleQuery
import com.quamevex.gompamongo.teamusergrouprole.TeamUserGroupRoleWriter
import com.quamevex.gompamongo.usergroup.UserGroupQuery
import com.quamevex.gompamongo.usergroup.UserGroupRow
import com.quamevex.gompamongo.usergroup.UserGroupWriter
import com.quamevex.gompamongo.usergroupuser.UserGroupUserQuery
import com.quamevex.gompamongo.usergroupuser.UserGroupUserRow
import com.quamevex.gompamongo.usergroupuser.UserGroupUserUpdate
import com.quamevex.gompamongo.usergroupuser.UserGroupUserWriter

class UserGroupAggregateCode(domainRef: DomainRef) extends UserGroupAggregateCommands {

  override def createUserGroup = CreateUserGroupCommand {
    input =>
      // The id is generated here instead of by the store so that it can be returned in the Output.
      val userGroupId = new ObjectId
      
      UserGroupWriter().save(UserGroupRow(
          _id = userGroupId,
          userGroupName = input.userGroupName,
          description = input.description))

      CreateUserGroupCommand.Output(
          userGroupId = userGroupId)
  }

  override def removeUserGroup = RemoveUserGroupCommand {
    input =>
      // The group name is needed because the dependent collections match rows on userGroupName,
      // not on the id.
      val userGroupName =
        UserGroupQuery.findById(input.userGroupId)
          .map(_.userGroupName)
          
      // An unknown id removes nothing and raises no error.
      if (userGroupName.isDefined) {
        val q1 = AppUserGroupRoleQuery().userGroupName.is(userGroupName.get)
        AppUserGroupRoleWriter().remove(q1)
        
        val q2 = UserGroupUserQuery().userGroupName.is(userGroupName.get)
        UserGroupUserWriter().remove(q2)
        
        val q3 = TeamUserGroupRoleQuery().userGroupName.is(userGroupName.get)
        TeamUserGroupRoleWriter().remove(q3)
        
        // The group row goes last, because the dependent rows can only be found through the name
        // read from it.
        UserGroupWriter().removeById(input.userGroupId)
      }
  }
  
  override def addUserToUserGroup = AddUserToUserGroupCommand {
    input =>
      // The membership row is saved only if no row for this user and group pair exists, so
      // repeated adds leave one row.
      val rowExists =
        UserGroupUserQuery()
          .userGroupName.is(input.userGroupName)
          .userName.is(input.userName)
          .exists
        
      // A new member starts active, with `active` stored as Some(true).
      if (!rowExists) {
        UserGroupUserWriter()
          .save(UserGroupUserRow(
              userGroupName = input.userGroupName,
              userName = input.userName,
              active = Some(true)))
      }
  }
  
  override def removeUserFromUserGroup = RemoveUserFromUserGroupCommand {
    input =>
      val q = 
        UserGroupUserQuery()
          .userName.is(input.userName)
          .userGroupName.is(input.userGroupName)
      // Every row matching the pair is removed, not only the first one.
      UserGroupUserWriter().remove(q)
  }
  
  override def activateUserInUserGroup = ActivateUserInUserGroupCommand {
    input =>
      val q = 
        UserGroupUserQuery()
          .userName.is(input.userName)
          .userGroupName.is(input.userGroupName)
      val u = UserGroupUserUpdate()
        .active.set(true)
      // updateOne changes a single matching row even if duplicates exist.
      UserGroupUserWriter().updateOne(q, u)
  }
  
  override def deactivateUserInUserGroup = DeactivateUserInUserGroupCommand {
    input =>
      val q = 
        UserGroupUserQuery()
          .userName.is(input.userName)
          .userGroupName.is(input.userGroupName)
      val u = UserGroupUserUpdate()
        .active.unset
      UserGroupUserWriter().updateOne(q, u)
  }
}
