/*
 * Sets up tests of UpdateMaxQSizeForTeamUserGroupRoleCommand in given-when form. The fixture
 * collects earlier events into a Given. The Given's when takes one command input and returns a
 * checker. That checker passes the command object, events, input and print list to CommandChecker,
 * which runs the shared checks.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class UpdateMaxQSizeForTeamUserGroupRoleCommandFixture extends CommandFixture {
  type GivenType = UpdateMaxQSizeForTeamUserGroupRoleCommandGiven
  /**
   * An empty argument list is allowed and gives an empty history.
   */
  def given(events: Event*): UpdateMaxQSizeForTeamUserGroupRoleCommandGiven = new UpdateMaxQSizeForTeamUserGroupRoleCommandGiven(List(events: _*))
}

class UpdateMaxQSizeForTeamUserGroupRoleCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = UpdateMaxQSizeForTeamUserGroupRoleCommandTypes
  type ActualCommandChecker = UpdateMaxQSizeForTeamUserGroupRoleCommandChecker
  /**
   * The checker receives the print thunks as a List fixed at this call.
   */
  override def when(input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input): UpdateMaxQSizeForTeamUserGroupRoleCommandChecker =
    new UpdateMaxQSizeForTeamUserGroupRoleCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * A plain specialisation that sets the command and its type bundle.
 */
class UpdateMaxQSizeForTeamUserGroupRoleCommandChecker(givenEvents: List[Event], input: UpdateMaxQSizeForTeamUserGroupRoleCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[UpdateMaxQSizeForTeamUserGroupRoleCommandTypes](UpdateMaxQSizeForTeamUserGroupRoleCommand, givenEvents, input, generalPrintList)
