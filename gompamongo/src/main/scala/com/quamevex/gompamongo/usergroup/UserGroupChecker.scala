/*
 * Runs the check on every user group row from the query and maps failing ids to their constraint
 * keys.
 */
package com.quamevex.gompamongo.usergroup

import com.iteration3.smile.mongo.MongoChecker

object UserGroupChecker extends MongoChecker {

  def check: Map[String, String] = {
    val ret = scala.collection.mutable.Map.empty[String, String]
    UserGroupQuery().lazyFind().foreach {
      row =>
        val constraints = row.check
        if (constraints.nonEmpty) {
          ret += (row._id.toString() -> constraints.keySet.toList.mkString("Constraint(", ",", ")"))
        }
    }
    // Returns an immutable copy of the collected results.
    ret.toMap
  }
}
