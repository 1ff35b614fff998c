/*
 * Provides the given/when test chain for RemoveUserGroupCommand. `given` captures the prior
 * events, and `when` pairs them with an input and the given's print list. The result is a checker
 * bound to RemoveUserGroupCommand, and every check it runs comes from the inherited
 * CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.usergroup

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test.{CommandChecker, CommandFixture, CommandGiven}

class RemoveUserGroupCommandFixture extends CommandFixture {
  type GivenType = RemoveUserGroupCommandGiven
  
  /**
   * The varargs events are copied into a List in their original order, so the checker replays them
   * in sequence.
   */
  def given(events: Event*) = new RemoveUserGroupCommandGiven(List(events: _*))
}

class RemoveUserGroupCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = RemoveUserGroupCommandTypes
  type ActualCommandChecker = RemoveUserGroupCommandChecker
  
  override def when(input: RemoveUserGroupCommand.Input) =
    new RemoveUserGroupCommandChecker(givenEvents, input, generalPrintList.toList)
}

class RemoveUserGroupCommandChecker(
    givenEvents: List[Event],
    input: RemoveUserGroupCommand.Input,
    generalPrintList: List[() => Any])
    extends CommandChecker[RemoveUserGroupCommandTypes](
        RemoveUserGroupCommand,
        givenEvents, input,
        generalPrintList) {
}
