/*
 * Implements the user aggregate's commands by writing directly to user-related collections through
 * query, update and writer builders. Each command wraps a function of its input, and every command
 * after addUser selects rows by input.userName. addUser inserts a new active user row. Password
 * and detail commands update one matching user row, and the activation commands change its active
 * field. removeUser deletes the user row plus matching rows in five linked collections.
 */
package com.quamevex.gompadomain.aggregate.user

import com.quamevex.gompamongo.user._
import com.quamevex.gompamongo.usergroupuser._
import com.quamevex.gompamongo.appuserrole._
import com.quamevex.gompamongo.teamuserrole._
import com.quamevex.gompamongo.gompaappadminrole._
import com.quamevex.gompamongo.gompateamadminrole._

class UserAggregateCode(domainRef: DomainRef) extends UserAggregateCommands {

	override def addUser = AddUserCommand { input =>

		val userRow = UserRow (
			userName = input.userName.toLowerCase,
			password = input.password,
			title = input.title,
			firstName = input.firstName,
			lastName = input.lastName,
			emailId = input.emailId,
			mobile = input.mobile,
			active = Some(true)
		)

		// The single row is wrapped in a Seq because the writer inserts a batch.
		UserWriter().insert(Seq(userRow))

	}

	/**
	 * Shared by changePassword and resetPassword, so both commands perform the same single-row
	 * password write keyed by userName.
	 */
	private def updatePassword(userName: String, password: String) = {
		val q = UserQuery().userName.is(userName)
		val u = UserUpdate().password.set(password)
		UserWriter().updateOne(q, u)
	}

	override def changePassword = ChangePasswordCommand { input =>
		updatePassword(input.userName, input.newPassword)
	}

	override def resetPassword = ResetPasswordCommand { input =>
		updatePassword(input.userName, input.newPassword)
	}

	override def changeDetails = ChangeDetailsCommand { input =>

		val q = UserQuery().userName.is(input.userName)

		val u = UserUpdate()
			.title.set(input.title)
			.firstName.set(input.firstName)
			.lastName.set(input.lastName)
			.mobile.set(input.mobile)
			.emailId.set(input.emailId)

		UserWriter().updateOne(q, u)

	}

	override def removeUser = RemoveUserCommand { input =>

		// The six removals run one after another, each matching on the same userName: first the
		// user, then group membership, app and team roles, and app and team admin roles.
		val q1 = UserQuery().userName.is(input.userName)
		UserWriter().remove(q1)

		val q2 = UserGroupUserQuery().userName.is(input.userName)
		UserGroupUserWriter().remove(q2)

		val q3 = AppUserRoleQuery().userName.is(input.userName)
		AppUserRoleWriter().remove(q3)

		val q4 = TeamUserRoleQuery().userName.is(input.userName)
		TeamUserRoleWriter().remove(q4)

		val q5 = GompaAppAdminRoleQuery().userName.is(input.userName)
		GompaAppAdminRoleWriter().remove(q5)

		val q6 = GompaTeamAdminRoleQuery().userName.is(input.userName)
		GompaTeamAdminRoleWriter().remove(q6)

	}

	override def activateUser = ActivateUserCommand { input =>

		val q = UserQuery().userName.is(input.userName)
		val u = UserUpdate().active.set(true)
		UserWriter().updateOne(q, u)

	}

	override def deactivateUser = DeactivateUserCommand { input =>

		val q = UserQuery().userName.is(input.userName)
		// Deactivation removes the active field instead of setting it to false. After
		// deactivateUser the row has no active value, and activateUser sets it back to true.
		val u = UserUpdate().active.unset
		UserWriter().updateOne(q, u)

	}

}
