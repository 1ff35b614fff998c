// A stand-in for the com.iteration3 framework, which no registry serves: the given/when/then of a
// command fixture.
package com.iteration3.smile.test

import com.iteration3.smile.domain.command.{Command, CommandTypes}
import com.iteration3.smile.stream.Event

import scala.collection.mutable.ListBuffer
import scala.util.Try

trait CommandFixture {
  type GivenType
  def given(events: Event*): GivenType
}

trait CommandGiven {
  type ActualCommandTypes <: CommandTypes
  type ActualCommandChecker

  /** Values printed once the command has run. */
  val generalPrintList: ListBuffer[() => Any] = ListBuffer.empty

  def when(input: ActualCommandTypes#Input): ActualCommandChecker
}

/** Hands the given events to the command's stream handler, when one is bound, then runs the command. */
class CommandChecker[T <: CommandTypes](command: Command[T], givenEvents: List[Event], input: T#Input, generalPrintList: List[() => Any]) {

  command.streamHandler.foreach(handler => givenEvents.foreach(handler.handle))

  val result: Try[T#Output] = Try(command.executeAllTheWay(input)(command.createDomainRef))

  generalPrintList.foreach(print => println(print()))
}
