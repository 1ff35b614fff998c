// A stand-in for the com.iteration3 framework, which no registry serves.
package com.iteration3.smile.common

object ConstraintsCheker {

  /** The failing constraints' keys with their messages; empty when all pass. */
  def checkConstraints(constraints: Map[String, () => Boolean], messages: Map[String, String]): Map[String, String] =
    constraints.collect { case (key, constraint) if !constraint() => key -> messages.getOrElse(key, key) }

  /** The first failing constraint's key; no constraint after it is evaluated. */
  def checkConstraintsFailFirst(constraints: Map[String, () => Boolean]): Option[String] =
    constraints.collectFirst { case (key, constraint) if !constraint() => key }
}
