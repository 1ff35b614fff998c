/*
 * Builds a given-when chain for testing RemoveSubTeamCommand: given records prior events, when
 * pairs them with a command input, and the resulting checker passes both, with
 * RemoveSubTeamCommand itself, to the generic CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.team

import com.iteration3.smile.stream._
import com.iteration3.smile.test._

class RemoveSubTeamCommandFixture extends CommandFixture {
	type GivenType = RemoveSubTeamCommandGiven

	/**
	 * The varargs events keep their call order in the list.
	 */
	def given(events: Event*) = new RemoveSubTeamCommandGiven(List(events:_*))
}

class RemoveSubTeamCommandGiven(givenEvents: List[Event]) extends CommandGiven {
	type ActualCommandTypes = RemoveSubTeamCommandTypes
	type ActualCommandChecker = RemoveSubTeamCommandChecker

	/**
	 * The print hooks gathered on this given are passed to the checker as a List.
	 */
	override def when(input: RemoveSubTeamCommand.Input) = new RemoveSubTeamCommandChecker(givenEvents,
		input, generalPrintList.toList)
}

class RemoveSubTeamCommandChecker(givenEvents: List[Event],
	input: RemoveSubTeamCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveSubTeamCommandTypes](
		RemoveSubTeamCommand, givenEvents, input, generalPrintList)
