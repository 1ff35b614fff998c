/*
 * Builds a given/when chain for ActivateUserCommand: given stores the prior events, then when adds
 * one input and returns a checker that hands the events, the input and the print list to
 * CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class ActivateUserCommandFixture extends CommandFixture {
  type GivenType = ActivateUserCommandGiven
  /**
   * The varargs become a List in call order, so given() with no events gives an empty history.
   */
  def given(events: Event*) = new ActivateUserCommandGiven(List(events: _*))
}

class ActivateUserCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = ActivateUserCommandTypes
  type ActualCommandChecker = ActivateUserCommandChecker
  override def when(input: ActivateUserCommandTypes#Input) =
    new ActivateUserCommandChecker(givenEvents, input, generalPrintList.toList)
}

class ActivateUserCommandChecker(givenEvents: List[Event], input: ActivateUserCommandTypes#Input, generalPrintList: List[() => Any])
    extends CommandChecker[ActivateUserCommandTypes](ActivateUserCommand, givenEvents, input, generalPrintList)
