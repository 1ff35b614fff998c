/*
 * Sets up given-when tests for MapAppUserRoleCommand. The fixture's given wraps earlier events in
 * a Given. Its when turns an input into a checker bound to the command object.
 */
package com.quamevex.gompadomain.aggregate.app

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class MapAppUserRoleCommandFixture extends CommandFixture {

  type GivenType = MapAppUserRoleCommandGiven

  def given(events: Event*) = new MapAppUserRoleCommandGiven(List(events: _*))

}

class MapAppUserRoleCommandGiven(givenEvents: List[Event]) extends CommandGiven {

  type ActualCommandTypes = MapAppUserRoleCommandTypes
  type ActualCommandChecker = MapAppUserRoleCommandChecker

  override def when(input: MapAppUserRoleCommand.Input) =
    // The inherited generalPrintList is converted to a List and passed, with the events and input,
    // to the checker.
    new MapAppUserRoleCommandChecker(givenEvents, input, generalPrintList.toList)
}

class MapAppUserRoleCommandChecker(givenEvents: List[Event], input: MapAppUserRoleCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[MapAppUserRoleCommandTypes](MapAppUserRoleCommand, givenEvents, input, generalPrintList)
