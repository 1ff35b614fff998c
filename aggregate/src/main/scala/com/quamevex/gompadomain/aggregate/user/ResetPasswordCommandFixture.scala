/*
 * Builds the given/when test fixture for the reset-password command. The fixture's given takes
 * prior events and yields a Given. That Given's when takes a command input and yields a Checker.
 * The Checker passes ResetPasswordCommand, the events, the input and the Given's print list to the
 * library CommandChecker.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.test.{ CommandFixture, CommandGiven, CommandChecker }
import com.iteration3.smile.stream.Event

class ResetPasswordCommandFixture() extends CommandFixture {
	type GivenType = ResetPasswordCommandGiven
	def given(events: Event*): GivenType = new ResetPasswordCommandGiven(List(events: _*))
}

class ResetPasswordCommandGiven(givenEvents: List[Event]) extends CommandGiven {
	type ActualCommandTypes = ResetPasswordCommandTypes
	type ActualCommandChecker = ResetPasswordCommandChecker
	/**
	 * The Given's print list is converted to an immutable List here. Print entries added after
	 * when is called do not reach this Checker.
	 */
	override def when(input: ResetPasswordCommand.Input) = new ResetPasswordCommandChecker(givenEvents, input, generalPrintList.toList)
}

class ResetPasswordCommandChecker(givenEvents: List[Event], input: ResetPasswordCommand.Input, generalPrintList: List[() => Any]) extends CommandChecker[ResetPasswordCommandTypes](ResetPasswordCommand, givenEvents, input, generalPrintList)
