/*
 * Lazily reads every GompaAppAdminRole row and maps the id of each row with a nonempty check to
 * its check keys.
 */
package com.quamevex.gompamongo.gompaappadminrole
import com.iteration3.smile.mongo.MongoChecker

object GompaAppAdminRoleChecker extends MongoChecker {
  def check = {
    val ret = scala.collection.mutable.Map[String, String]()
    GompaAppAdminRoleQuery().lazyFind().foreach(row => {
      val constraints = row.check
      if (constraints.nonEmpty) {
        // If two rows share an id string, the later one overwrites the earlier entry.
        ret += (row._id.toString -> constraints.keySet.toList.mkString("Constraint(", ",", ")"))
      }
    })
    ret.toMap
  }
}
