// A stand-in for the com.iteration3 framework, which no registry serves.
package com.iteration3

import play.api.libs.json.{JsString, Writes}

package object smile {

  type ObjectId = org.bson.types.ObjectId

  /** Writes an ObjectId as its hex string. */
  implicit val ObjectIdWrites: Writes[ObjectId] = Writes(id => JsString(id.toHexString))
}
