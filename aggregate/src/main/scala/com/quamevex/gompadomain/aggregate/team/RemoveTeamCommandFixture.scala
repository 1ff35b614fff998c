/*
 * Supplies given-when test fixtures for RemoveTeamCommand. The fixture turns prior events into a
 * Given. Its when step pairs those events with one command input and returns a checker, so given
 * must be called before when.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class RemoveTeamCommandFixture extends CommandFixture {
  type GivenType = RemoveTeamCommandGiven
  /**
   * The varargs are gathered into a List in call order. Calling given() with no arguments gives an
   * empty event history.
   */
  def given(events: Event*): RemoveTeamCommandGiven = new RemoveTeamCommandGiven(List(events: _*))
}

class RemoveTeamCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = RemoveTeamCommandTypes
  type ActualCommandChecker = RemoveTeamCommandChecker
  override def when(input: RemoveTeamCommand.Input): RemoveTeamCommandChecker =
    new RemoveTeamCommandChecker(givenEvents, input, generalPrintList.toList)
}

class RemoveTeamCommandChecker(givenEvents: List[Event], input: RemoveTeamCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveTeamCommandTypes](RemoveTeamCommand, givenEvents, input, generalPrintList)
