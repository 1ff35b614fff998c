/*
 * Connects DeactivateUserInUserGroupCommand to the shared command-checking classes. given stores
 * the event history and when supplies the input. The checker then forwards the command object,
 * events, input and print list, in that order, to CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.CommandFixture
import com.iteration3.smile.test.CommandGiven
import com.iteration3.smile.test.CommandChecker

class DeactivateUserInUserGroupCommandFixture extends CommandFixture {
  type GivenType = DeactivateUserInUserGroupCommandGiven

  def given(events: Event*): DeactivateUserInUserGroupCommandGiven = new DeactivateUserInUserGroupCommandGiven(List(events: _*))
}

class DeactivateUserInUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  /**
   * These type members tell CommandGiven which command types and checker class this given uses, so
   * when can return the concrete checker.
   */
  type ActualCommandTypes = DeactivateUserInUserGroupCommandTypes
  type ActualCommandChecker = DeactivateUserInUserGroupCommandChecker

  override def when(input: DeactivateUserInUserGroupCommand.Input): ActualCommandChecker = new ActualCommandChecker(givenEvents, input, generalPrintList.toList)
}

class DeactivateUserInUserGroupCommandChecker(givenEvents: List[Event], input: DeactivateUserInUserGroupCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[DeactivateUserInUserGroupCommandTypes](DeactivateUserInUserGroupCommand, givenEvents, input, generalPrintList)
