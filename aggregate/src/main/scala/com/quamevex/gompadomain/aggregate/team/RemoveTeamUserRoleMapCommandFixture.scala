/*
 * Test chain for RemoveTeamUserRoleMapCommand: given stores a fixed event history, when adds one
 * command input, and the returned checker holds the command object, both of those and the print
 * list.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class RemoveTeamUserRoleMapCommandFixture extends CommandFixture {
  type GivenType = RemoveTeamUserRoleMapCommandGiven
  /**
   * Each call builds a new Given, so separate given calls never share one event list.
   */
  def given(events: Event*): RemoveTeamUserRoleMapCommandGiven = new RemoveTeamUserRoleMapCommandGiven(List(events: _*))
}

class RemoveTeamUserRoleMapCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = RemoveTeamUserRoleMapCommandTypes
  type ActualCommandChecker = RemoveTeamUserRoleMapCommandChecker
  override def when(input: RemoveTeamUserRoleMapCommand.Input): RemoveTeamUserRoleMapCommandChecker =
    new RemoveTeamUserRoleMapCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * Arguments are passed to CommandChecker in the same order the Given received them.
 */
class RemoveTeamUserRoleMapCommandChecker(givenEvents: List[Event], input: RemoveTeamUserRoleMapCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveTeamUserRoleMapCommandTypes](RemoveTeamUserRoleMapCommand, givenEvents, input, generalPrintList)
