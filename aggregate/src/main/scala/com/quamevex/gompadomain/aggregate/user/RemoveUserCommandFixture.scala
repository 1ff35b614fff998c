/*
 * Builds the given/when test fixture for the remove-user command. The fixture's given takes prior
 * events and yields a Given. That Given's when takes a command input and yields a Checker. The
 * Checker passes RemoveUserCommand, the events, the input and the Given's print list to the
 * library CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.test.{ CommandFixture, CommandGiven, CommandChecker }
import com.iteration3.smile.stream.Event

class RemoveUserCommandFixture() extends CommandFixture {
	type GivenType = RemoveUserCommandGiven
	/**
	 * The varargs events are copied into a List in call order. Calling given() with no arguments
	 * starts from an empty event history.
	 */
	def given(events: Event*): GivenType = new RemoveUserCommandGiven(List(events: _*))
}

class RemoveUserCommandGiven(givenEvents: List[Event]) extends CommandGiven {
	type ActualCommandTypes = RemoveUserCommandTypes
	type ActualCommandChecker = RemoveUserCommandChecker
	override def when(input: RemoveUserCommand.Input) = new RemoveUserCommandChecker(givenEvents, input, generalPrintList.toList)
}

class RemoveUserCommandChecker(givenEvents: List[Event], input: RemoveUserCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[RemoveUserCommandTypes](RemoveUserCommand, givenEvents, input, generalPrintList)
