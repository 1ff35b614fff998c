/*
 * Holds the given/when chain for RemoveUserFromUserGroupCommand, where each step simply constructs
 * the next object from the arguments it receives.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.CommandFixture
import com.iteration3.smile.test.CommandGiven
import com.iteration3.smile.test.CommandChecker

class RemoveUserFromUserGroupCommandFixture extends CommandFixture {
  type GivenType = RemoveUserFromUserGroupCommandGiven

  def given(events: Event*): RemoveUserFromUserGroupCommandGiven = new RemoveUserFromUserGroupCommandGiven(List(events: _*))
}

class RemoveUserFromUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = RemoveUserFromUserGroupCommandTypes
  type ActualCommandChecker = RemoveUserFromUserGroupCommandChecker

  override def when(input: RemoveUserFromUserGroupCommand.Input): ActualCommandChecker = new ActualCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * The checker adds no members of its own; all checking comes from CommandChecker, which receives
 * the RemoveUserFromUserGroupCommand object along with the given events, the input and the print
 * list.
 */
class RemoveUserFromUserGroupCommandChecker(givenEvents: List[Event], input: RemoveUserFromUserGroupCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveUserFromUserGroupCommandTypes](RemoveUserFromUserGroupCommand, givenEvents, input, generalPrintList)
