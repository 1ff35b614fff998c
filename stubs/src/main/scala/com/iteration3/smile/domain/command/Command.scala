// A stand-in for the com.iteration3 framework, which no registry serves: a command's parts and the
// require -> pre -> prod -> verify pipeline that runs them.
package com.iteration3.smile.domain.command

import com.iteration3.smile.stream.{Event, StreamWriter, Tagging}
import play.api.libs.json.JsObject

import scala.util.Try

trait CommandTypes {
  type Input <: CommandInput
  type Output <: CommandOutput
  type EventRaised <: CommandEventRaised
  type DomainRef
  type Require <: CommandRequire
  type Pre <: CommandPre
  type Verify <: CommandVerify
}

trait CommandInput {
  def toJson: JsObject
}

trait CommandOutput {
  def toJson: JsObject
}

trait CommandEventRaised {
  def tagging: Tagging
  def eventList: List[Event]
}

trait CommandRequire {
  def forceCompute(): Unit
  def _messages: Map[String, String]
  def _constraints: Map[String, () => Boolean]
  /** The failed constraints with their messages; empty when all pass. */
  def go(): Map[String, String]
  /** The first failed constraint, if any. */
  def failFirst(): Option[String]
}

trait CommandPre

trait CommandVerify {
  def go(): Map[String, String]
}

trait DomainStreamHandler {
  def handle(event: Event): Unit
}

trait Command[T <: CommandTypes] {

  type DomainRef

  def fqName: String
  def streamHandler: Try[DomainStreamHandler]
  def streamWriter: Option[StreamWriter]

  def createDomainRef: DomainRef
  def createRequire(input: T#Input, domainRef: DomainRef): T#Require
  def createPre(require: T#Require): T#Pre
  def prod(input: T#Input, pre: T#Pre, domainRef: DomainRef): (T#EventRaised, T#Output)
  def createVerify(input: T#Input, domainRef: DomainRef, pre: T#Pre, output: T#Output, eventRaised: T#EventRaised): T#Verify

  /** Runs the command; throws when a requirement or a verification fails. */
  def executeAllTheWay(input: T#Input)(dref: DomainRef): T#Output = {
    val require = createRequire(input, dref)
    failOn("require", require.go())
    run(input, dref, require)
  }

  /** Runs the command only when every requirement passes; otherwise does nothing. */
  def executeIfRequirePass(input: T#Input)(dref: DomainRef): Unit = {
    val require = createRequire(input, dref)
    if (require.failFirst().isEmpty) run(input, dref, require)
  }

  private def run(input: T#Input, domainRef: DomainRef, require: T#Require): T#Output = {
    val pre = createPre(require)
    val (eventRaised, output) = prod(input, pre, domainRef)
    failOn("verify", createVerify(input, domainRef, pre, output, eventRaised).go())
    streamWriter.foreach(_.write(eventRaised.tagging, eventRaised.eventList))
    output
  }

  private def failOn(stage: String, failed: Map[String, String]): Unit =
    if (failed.nonEmpty) throw new IllegalStateException(s"$fqName $stage failed: ${failed.values.mkString("; ")}")
}
