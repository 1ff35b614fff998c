// A stand-in for the com.iteration3 framework, which no registry serves: the events that commands
// raise and the writer that they go to.
package com.iteration3.smile.stream

trait Event

case class Tagging()

trait StreamWriter {
  def write(tagging: Tagging, events: List[Event]): Unit
}
