/*
 * Ties ChangeDetailsCommand into the shared fixture chain, where given keeps the event history and
 * when turns it plus one input into a checker.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class ChangeDetailsCommandFixture extends CommandFixture {
  type GivenType = ChangeDetailsCommandGiven
  def given(events: Event*) = new ChangeDetailsCommandGiven(List(events: _*))
}

class ChangeDetailsCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  /**
   * These type members fix the command types and checker class that this Given's when works with,
   * so its input is ChangeDetailsCommandTypes#Input.
   */
  type ActualCommandTypes = ChangeDetailsCommandTypes
  type ActualCommandChecker = ChangeDetailsCommandChecker
  override def when(input: ChangeDetailsCommandTypes#Input) =
    new ChangeDetailsCommandChecker(givenEvents, input, generalPrintList.toList)
}

class ChangeDetailsCommandChecker(givenEvents: List[Event], input: ChangeDetailsCommandTypes#Input, generalPrintList: List[() => Any])
    extends CommandChecker[ChangeDetailsCommandTypes](ChangeDetailsCommand, givenEvents, input, generalPrintList)
