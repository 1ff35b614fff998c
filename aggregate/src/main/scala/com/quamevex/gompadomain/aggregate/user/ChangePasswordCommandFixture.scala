/*
 * Wraps ChangePasswordCommand in the fixture chain: given keeps the prior events and when builds a
 * checker from them and one input.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class ChangePasswordCommandFixture extends CommandFixture {
  type GivenType = ChangePasswordCommandGiven
  def given(events: Event*) = new ChangePasswordCommandGiven(List(events: _*))
}

class ChangePasswordCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  type ActualCommandTypes = ChangePasswordCommandTypes
  type ActualCommandChecker = ChangePasswordCommandChecker
  override def when(input: ChangePasswordCommandTypes#Input) =
    new ChangePasswordCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * Adds no members; it only fixes CommandChecker's type parameter and passes ChangePasswordCommand
 * as the command under test, with the events, input and print list.
 */
class ChangePasswordCommandChecker(givenEvents: List[Event], input: ChangePasswordCommandTypes#Input, generalPrintList: List[() => Any])
    extends CommandChecker[ChangePasswordCommandTypes](ChangePasswordCommand, givenEvents, input, generalPrintList)
