/*
 * Given-when fixture for UpdateMaxQSizeForTeamUserRoleCommand. Given records prior events. When
 * attaches the command input and returns a checker built on CommandChecker with this command's
 * type bundle, so calls go fixture, then given, then when.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class UpdateMaxQSizeForTeamUserRoleCommandFixture extends CommandFixture {
  type GivenType = UpdateMaxQSizeForTeamUserRoleCommandGiven
  /**
   * The varargs keep their order in the List, which becomes the event history handed on to the
   * checker.
   */
  def given(events: Event*): UpdateMaxQSizeForTeamUserRoleCommandGiven = new UpdateMaxQSizeForTeamUserRoleCommandGiven(List(events: _*))
}

class UpdateMaxQSizeForTeamUserRoleCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = UpdateMaxQSizeForTeamUserRoleCommandTypes
  type ActualCommandChecker = UpdateMaxQSizeForTeamUserRoleCommandChecker
  /**
   * Converting the inherited print list with toList gives the checker a List of deferred thunks.
   */
  override def when(input: UpdateMaxQSizeForTeamUserRoleCommand.Input): UpdateMaxQSizeForTeamUserRoleCommandChecker =
    new UpdateMaxQSizeForTeamUserRoleCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * No members of its own, so all checking behaviour comes from CommandChecker.
 */
class UpdateMaxQSizeForTeamUserRoleCommandChecker(givenEvents: List[Event], input: UpdateMaxQSizeForTeamUserRoleCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[UpdateMaxQSizeForTeamUserRoleCommandTypes](UpdateMaxQSizeForTeamUserRoleCommand, givenEvents, input, generalPrintList)
