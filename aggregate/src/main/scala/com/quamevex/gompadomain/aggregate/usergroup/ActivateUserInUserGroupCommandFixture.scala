/*
 * Wires ActivateUserInUserGroupCommand into a given/when chain. The fixture collects prior events,
 * the given step pairs them with a command input, and the checker hands both to CommandChecker.
 * Calls run in that order: fixture.given(...) and then .when(input), with each step returning the
 * next object.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.CommandFixture
import com.iteration3.smile.test.CommandGiven
import com.iteration3.smile.test.CommandChecker

class ActivateUserInUserGroupCommandFixture extends CommandFixture {
  /**
   * GivenType fixes the concrete class that given returns, so callers get the activate-specific
   * when.
   */
  type GivenType = ActivateUserInUserGroupCommandGiven

  def given(events: Event*): ActivateUserInUserGroupCommandGiven = new ActivateUserInUserGroupCommandGiven(List(events: _*))
}

class ActivateUserInUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = ActivateUserInUserGroupCommandTypes
  type ActualCommandChecker = ActivateUserInUserGroupCommandChecker

  override def when(input: ActivateUserInUserGroupCommand.Input): ActualCommandChecker = new ActualCommandChecker(givenEvents, input, generalPrintList.toList)
}

class ActivateUserInUserGroupCommandChecker(givenEvents: List[Event], input: ActivateUserInUserGroupCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[ActivateUserInUserGroupCommandTypes](ActivateUserInUserGroupCommand, givenEvents, input, generalPrintList)
