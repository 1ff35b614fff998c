/*
 * Given-when fixture for RemoveUserAsTeamAdminCommand. Events passed to given become the history
 * for the command. When then binds a single input and hands everything to a checker specialised
 * with RemoveUserAsTeamAdminCommandTypes.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream.Event
import com.iteration3.smile.test._

class RemoveUserAsTeamAdminCommandFixture extends CommandFixture {
  type GivenType = RemoveUserAsTeamAdminCommandGiven
  def given(events: Event*): RemoveUserAsTeamAdminCommandGiven = new RemoveUserAsTeamAdminCommandGiven(List(events: _*))
}

class RemoveUserAsTeamAdminCommandGiven(givenEvents: List[Event]) extends CommandGiven {
  /**
   * These two type members must name this command's own types, or when cannot override the generic
   * signature.
   */
  type ActualCommandTypes = RemoveUserAsTeamAdminCommandTypes
  type ActualCommandChecker = RemoveUserAsTeamAdminCommandChecker
  /**
   * The checker is built from the stored events plus a List copy of the print thunks.
   */
  override def when(input: RemoveUserAsTeamAdminCommand.Input): RemoveUserAsTeamAdminCommandChecker =
    new RemoveUserAsTeamAdminCommandChecker(givenEvents, input, generalPrintList.toList)
}

class RemoveUserAsTeamAdminCommandChecker(givenEvents: List[Event], input: RemoveUserAsTeamAdminCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveUserAsTeamAdminCommandTypes](RemoveUserAsTeamAdminCommand, givenEvents, input, generalPrintList)
