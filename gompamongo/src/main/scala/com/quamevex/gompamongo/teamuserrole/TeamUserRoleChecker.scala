/*
 * Runs each queried team user role row's own check and reports the failing rows by id.
 */
package com.quamevex.gompamongo.teamuserrole

import com.iteration3.smile.mongo.MongoChecker

object TeamUserRoleChecker extends MongoChecker {

  def check: Map[String, String] = {
    val ret = scala.collection.mutable.Map.empty[String, String]
    TeamUserRoleQuery().lazyFind().foreach {
      row =>
        val constraints = row.check
        if (constraints.nonEmpty) {
          // Check keys a and b become the text "Constraint(a,b)".
          ret += (row._id.toString() -> constraints.keySet.toList.mkString("Constraint(", ",", ")"))
        }
    }
    ret.toMap
  }
}
