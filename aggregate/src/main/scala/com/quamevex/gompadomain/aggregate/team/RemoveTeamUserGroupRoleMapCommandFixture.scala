/*
 * Builds the given-when test chain for RemoveTeamUserGroupRoleMapCommand. The fixture wraps prior
 * events in a Given. The Given's when step produces a checker that forwards the command object,
 * the events, the input and the print list to the generic CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class RemoveTeamUserGroupRoleMapCommandFixture extends CommandFixture {
  type GivenType = RemoveTeamUserGroupRoleMapCommandGiven
  def given(events: Event*): RemoveTeamUserGroupRoleMapCommandGiven = new RemoveTeamUserGroupRoleMapCommandGiven(List(events: _*))
}

class RemoveTeamUserGroupRoleMapCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = RemoveTeamUserGroupRoleMapCommandTypes
  /**
   * Binding these type members lets the generic CommandGiven know which checker class when
   * returns.
   */
  type ActualCommandChecker = RemoveTeamUserGroupRoleMapCommandChecker
  override def when(input: RemoveTeamUserGroupRoleMapCommand.Input): RemoveTeamUserGroupRoleMapCommandChecker =
    // The inherited print list is turned into an immutable List at the moment when runs.
    new RemoveTeamUserGroupRoleMapCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * Adds no logic of its own. It fixes the command and its types for the inherited checks.
 */
class RemoveTeamUserGroupRoleMapCommandChecker(givenEvents: List[Event], input: RemoveTeamUserGroupRoleMapCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveTeamUserGroupRoleMapCommandTypes](RemoveTeamUserGroupRoleMapCommand, givenEvents, input, generalPrintList)
