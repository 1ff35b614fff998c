/*
 * Gives DeactivateUserCommand the same given/when chain, which collects prior events, then one
 * input, and ends in a checker for that command.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class DeactivateUserCommandFixture extends CommandFixture {
  type GivenType = DeactivateUserCommandGiven
  /**
   * Each call builds a new Given holding its own List, so several given calls on one fixture do
   * not share events.
   */
  def given(events: Event*) = new DeactivateUserCommandGiven(List(events: _*))
}

class DeactivateUserCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = DeactivateUserCommandTypes
  type ActualCommandChecker = DeactivateUserCommandChecker
  override def when(input: DeactivateUserCommandTypes#Input) =
    new DeactivateUserCommandChecker(givenEvents, input, generalPrintList.toList)
}

class DeactivateUserCommandChecker(givenEvents: List[Event], input: DeactivateUserCommandTypes#Input, generalPrintList: List[() => Any])
    extends CommandChecker[DeactivateUserCommandTypes](DeactivateUserCommand, givenEvents, input, generalPrintList)
