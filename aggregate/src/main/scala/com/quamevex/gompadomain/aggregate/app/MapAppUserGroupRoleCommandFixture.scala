/*
 * Sets up given-when tests for MapAppUserGroupRoleCommand. The fixture's given wraps earlier
 * events in a Given. Its when pairs those events with a command input to build a checker tied to
 * the command object.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class MapAppUserGroupRoleCommandFixture extends CommandFixture {

  type GivenType = MapAppUserGroupRoleCommandGiven

  def given(events: Event*) = new MapAppUserGroupRoleCommandGiven(List(events: _*))

}

class MapAppUserGroupRoleCommandGiven(givenEvents: List[Event]) extends CommandGiven {

  type ActualCommandTypes = MapAppUserGroupRoleCommandTypes
  /**
   * These type members tell the generic CommandGiven which types when returns and checks against.
   */
  type ActualCommandChecker = MapAppUserGroupRoleCommandChecker

  override def when(input: MapAppUserGroupRoleCommand.Input) =
    new MapAppUserGroupRoleCommandChecker(givenEvents, input, generalPrintList.toList)
}

class MapAppUserGroupRoleCommandChecker(givenEvents: List[Event], input: MapAppUserGroupRoleCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[MapAppUserGroupRoleCommandTypes](MapAppUserGroupRoleCommand, givenEvents, input, generalPrintList)
