/*
 * Sets up given-when tests for RemoveAppUserGroupRoleMapCommand. The fixture's given collects
 * earlier events into a Given. Its when builds a checker from those events and a command input.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class RemoveAppUserGroupRoleMapCommandFixture extends CommandFixture {

  type GivenType = RemoveAppUserGroupRoleMapCommandGiven

  def given(events: Event*) = new RemoveAppUserGroupRoleMapCommandGiven(List(events: _*))

}

class RemoveAppUserGroupRoleMapCommandGiven(givenEvents: List[Event]) extends CommandGiven {

  type ActualCommandTypes = RemoveAppUserGroupRoleMapCommandTypes
  type ActualCommandChecker = RemoveAppUserGroupRoleMapCommandChecker

  override def when(input: RemoveAppUserGroupRoleMapCommand.Input) =
    new RemoveAppUserGroupRoleMapCommandChecker(givenEvents, input, generalPrintList.toList)
}

/**
 * The checker adds nothing of its own. All checking comes from CommandChecker, which receives the
 * command object, the events, the input and the print list.
 */
class RemoveAppUserGroupRoleMapCommandChecker(givenEvents: List[Event], input: RemoveAppUserGroupRoleMapCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveAppUserGroupRoleMapCommandTypes](RemoveAppUserGroupRoleMapCommand, givenEvents, input, generalPrintList)
