/*
 * Sets up given-when tests for AddUserAsGompaAppAdminCommand. The fixture's given wraps earlier
 * events in a Given. Its when pairs those events with a command input and returns a checker tied
 * to the command object.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class AddUserAsGompaAppAdminCommandFixture extends CommandFixture {

  type GivenType = AddUserAsGompaAppAdminCommandGiven

  /**
   * The varargs events become a List in call order, and calling given with no events gives an
   * empty list.
   */
  def given(events: Event*) = new AddUserAsGompaAppAdminCommandGiven(List(events: _*))

}

class AddUserAsGompaAppAdminCommandGiven(givenEvents: List[Event]) extends CommandGiven {

  type ActualCommandTypes = AddUserAsGompaAppAdminCommandTypes
  type ActualCommandChecker = AddUserAsGompaAppAdminCommandChecker

  override def when(input: AddUserAsGompaAppAdminCommand.Input) =
    new AddUserAsGompaAppAdminCommandChecker(givenEvents, input, generalPrintList.toList)
}

class AddUserAsGompaAppAdminCommandChecker(givenEvents: List[Event], input: AddUserAsGompaAppAdminCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[AddUserAsGompaAppAdminCommandTypes](AddUserAsGompaAppAdminCommand, givenEvents, input, generalPrintList)
