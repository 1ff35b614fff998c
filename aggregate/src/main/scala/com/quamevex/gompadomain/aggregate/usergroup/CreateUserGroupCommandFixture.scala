/*
 * Builds the given/when objects for CreateUserGroupCommand, threading one event list and one input
 * through to a CommandChecker typed by CreateUserGroupCommandTypes.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.CommandFixture
import com.iteration3.smile.test.CommandGiven
import com.iteration3.smile.test.CommandChecker

class CreateUserGroupCommandFixture extends CommandFixture {
  type GivenType = CreateUserGroupCommandGiven

  def given(events: Event*): CreateUserGroupCommandGiven = new CreateUserGroupCommandGiven(List(events: _*))
}

class CreateUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = CreateUserGroupCommandTypes
  type ActualCommandChecker = CreateUserGroupCommandChecker

  /**
   * generalPrintList comes from CommandGiven and is turned into a List of zero-argument functions
   * when when runs, because the checker's constructor takes that type.
   */
  override def when(input: CreateUserGroupCommand.Input): ActualCommandChecker = new ActualCommandChecker(givenEvents, input, generalPrintList.toList)
}

class CreateUserGroupCommandChecker(givenEvents: List[Event], input: CreateUserGroupCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[CreateUserGroupCommandTypes](CreateUserGroupCommand, givenEvents, input, generalPrintList)
