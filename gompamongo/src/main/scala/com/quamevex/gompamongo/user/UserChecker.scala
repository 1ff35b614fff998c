/*
 * Collects, keyed by row id, the constraint keys that each queried user row's check reports.
 */
package com.quamevex.gompamongo.user

import com.iteration3.smile.mongo.MongoChecker

object UserChecker extends MongoChecker {

  def check: Map[String, String] = {
    val ret = scala.collection.mutable.Map.empty[String, String]
    UserQuery().lazyFind().foreach {
      row =>
        val constraints = row.check
        // Rows whose check map is empty are left out of the result.
        if (constraints.nonEmpty) {
          ret += (row._id.toString() -> constraints.keySet.toList.mkString("Constraint(", ",", ")"))
        }
    }
    ret.toMap
  }
}
