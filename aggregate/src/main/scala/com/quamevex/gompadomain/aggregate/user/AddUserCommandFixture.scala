/*
 * Sets up AddUserCommand checks in two calls: given fixes the prior events, and when takes one
 * input and builds the checker for them.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class AddUserCommandFixture extends CommandFixture {
  type GivenType = AddUserCommandGiven
  def given(events: Event*) = new AddUserCommandGiven(List(events: _*))
}

class AddUserCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = AddUserCommandTypes
  type ActualCommandChecker = AddUserCommandChecker
  /**
   * generalPrintList comes from CommandGiven and is turned into a List at this call, so the
   * checker gets the entries present when when runs.
   */
  override def when(input: AddUserCommandTypes#Input) =
    new AddUserCommandChecker(givenEvents, input, generalPrintList.toList)
}

class AddUserCommandChecker(givenEvents: List[Event], input: AddUserCommandTypes#Input, generalPrintList: List[() => Any])
    extends CommandChecker[AddUserCommandTypes](AddUserCommand, givenEvents, input, generalPrintList)
