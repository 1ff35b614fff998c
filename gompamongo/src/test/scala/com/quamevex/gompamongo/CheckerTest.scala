/*
 * Tests that the user and usergroup checkers report, keyed by row id, only the rows that lack a
 * required field.
 */
package com.quamevex.gompamongo

import com.quamevex.gompamongo.user.{UserChecker, UserRow, UserWriter}
import com.quamevex.gompamongo.usergroup.{UserGroupChecker, UserGroupRow, UserGroupWriter}
import org.junit.Assert._
import org.junit.Test

class CheckerTest {

  @Test def aCheckerReportsTheRowsThatLackARequiredField(): Unit = {
    val whole = UserRow(userName = "whole", password = "pw", firstName = "F", emailId = "whole@example.com")
    // Null password and emailId are stored as explicit nulls, which reading notes as lacking, so
    // only this row is expected in the report.
    val lacking = UserRow(userName = "lacking", password = null, firstName = "F", emailId = null)
    UserWriter().insert(Seq(whole, lacking))
    assertEquals(Map(lacking._id.toString -> "Constraint(password,emailId)"), UserChecker.check)

    UserGroupWriter().insert(Seq(UserGroupRow(userGroupName = "group", description = "whole")))
    assertEquals(Map(), UserGroupChecker.check)
  }
}
