/*
 * Reports user group user rows whose check map is non-empty, keyed by the row id's string form.
 */
package com.quamevex.gompamongo.usergroupuser

import com.iteration3.smile.mongo.MongoChecker

object UserGroupUserChecker extends MongoChecker {

  def check: Map[String, String] = {
    val ret = scala.collection.mutable.Map.empty[String, String]
    UserGroupUserQuery().lazyFind().foreach {
      row =>
        val constraints = row.check
        if (constraints.nonEmpty) {
          // Key order in the text follows the keySet's iteration order.
          ret += (row._id.toString() -> constraints.keySet.toList.mkString("Constraint(", ",", ")"))
        }
    }
    ret.toMap
  }
}
