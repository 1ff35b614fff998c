/*
 * Sets up AddUserToUserGroupCommand for checking. Events passed to given are held by the given
 * object, and when adds the command input and the print list before it builds the checker.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.CommandFixture
import com.iteration3.smile.test.CommandGiven
import com.iteration3.smile.test.CommandChecker

class AddUserToUserGroupCommandFixture extends CommandFixture {
  type GivenType = AddUserToUserGroupCommandGiven

  /**
   * The varargs are gathered into a List in call order, so calling given with no arguments yields
   * an empty event history.
   */
  def given(events: Event*): AddUserToUserGroupCommandGiven = new AddUserToUserGroupCommandGiven(List(events: _*))
}

class AddUserToUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = AddUserToUserGroupCommandTypes
  type ActualCommandChecker = AddUserToUserGroupCommandChecker

  override def when(input: AddUserToUserGroupCommand.Input): ActualCommandChecker = new ActualCommandChecker(givenEvents, input, generalPrintList.toList)
}

class AddUserToUserGroupCommandChecker(givenEvents: List[Event], input: AddUserToUserGroupCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[AddUserToUserGroupCommandTypes](AddUserToUserGroupCommand, givenEvents, input, generalPrintList)
