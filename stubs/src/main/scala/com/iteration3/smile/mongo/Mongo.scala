// A stand-in for the com.iteration3 framework, which no registry serves: the generic parts that the
// data classes build on. They reach MongoDB with mongodb-driver-sync at the URI in the system
// property smile.mongo.uri; when that is unset, mongo-java-server's in-memory backend stands in for
// the MongoDB server.
package com.iteration3.smile.mongo

import com.iteration3.smile.ObjectId
import com.mongodb.ConnectionString
import com.mongodb.client.model.{ReplaceOptions, Updates}
import com.mongodb.client.{MongoClients, MongoDatabase}
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.bson.Document
import org.bson.conversions.Bson

import scala.collection.JavaConverters._

trait MongoChecker {
  def check: Map[String, String]
}

private[mongo] object Mongo {

  lazy val database: MongoDatabase = {
    val uri = new ConnectionString(sys.props.getOrElse("smile.mongo.uri", inMemoryServerUri()))
    MongoClients.create(uri).getDatabase(Option(uri.getDatabase).getOrElse("gompa"))
  }

  /** Starts the in-memory backend on 127.0.0.1 at a free port; it runs until the JVM ends. */
  private def inMemoryServerUri(): String = {
    val server = new MongoServer(new MemoryBackend())
    server.bind("127.0.0.1", 0)
    s"mongodb://127.0.0.1:${server.getLocalAddress.getPort}/gompa"
  }
}

/** A stored row; `check` gives each required field that its document lacked, keyed by the field's name. */
trait MongoRow extends Product {
  def _id: ObjectId

  private[mongo] var lacking: Seq[String] = Nil

  def check: Map[String, String] = lacking.map(name => name -> s"$name is required").toMap
}

/** Reads one stored document's fields, and notes the required ones that it lacks. */
class StoredDocument private[mongo] (document: Document) {

  private[mongo] var lacking = Vector.empty[String]

  def id: ObjectId = document.getObjectId("_id")

  def required[V](name: String): V = {
    val value = document.get(name)
    if (value == null) lacking :+= name
    value.asInstanceOf[V]
  }

  def optional[V](name: String): Option[V] = Option(document.get(name).asInstanceOf[V])
}

/**
 * Maps the rows of one collection to documents. `fieldNames` are the row's fields in order, `_id`
 * first; an Option field is stored when it is defined.
 */
abstract class RowCodec[R <: MongoRow](collectionName: String, fieldNames: String*) {

  protected def read(stored: StoredDocument): R

  private[mongo] def collection = Mongo.database.getCollection(collectionName)

  private[mongo] def toDocument(row: R): Document = {
    val document = new Document()
    fieldNames.zip(row.productIterator.toSeq).foreach {
      case (_, None) =>
      case (name, Some(value)) => document.append(name, value.asInstanceOf[AnyRef])
      case (name, value) => document.append(name, value.asInstanceOf[AnyRef])
    }
    document
  }

  private[mongo] def fromDocument(document: Document): R = {
    val stored = new StoredDocument(document)
    val row = read(stored)
    row.lacking = stored.lacking
    row
  }
}

/** Selects rows by equality; each `field.is(value)` adds a condition and returns the query. */
abstract class MongoQuery[R <: MongoRow, Q](codec: RowCodec[R]) { this: Q =>

  private[mongo] val filter = new Document()

  class Field[V](name: String) {
    def is(value: V): Q = {
      filter.append(name, value)
      MongoQuery.this
    }
  }

  protected def field[V](name: String) = new Field[V](name)

  val _id: Field[ObjectId] = field[ObjectId]("_id")

  private def found = codec.collection.find(filter)

  def findOne: Option[R] = Option(found.first()).map(codec.fromDocument)

  def exists: Boolean = found.first() != null

  def notExists: Boolean = !exists

  def lazyFind(): Iterator[R] = found.iterator().asScala.map(codec.fromDocument)
}

abstract class QueryCompanion[R <: MongoRow, Q <: MongoQuery[R, Q]] {
  def apply(): Q

  def findById(id: ObjectId): Option[R] = apply()._id.is(id).findOne
}

/** Changes fields; an Option field is set with its bare value. */
abstract class MongoUpdate[R <: MongoRow, U] { this: U =>

  private[mongo] var changes = Vector.empty[Bson]

  class Field[V](name: String) {
    def set(value: V): U = {
      changes :+= Updates.set(name, value)
      MongoUpdate.this
    }

    def unset: U = {
      changes :+= Updates.unset(name)
      MongoUpdate.this
    }
  }

  protected def field[V](name: String) = new Field[V](name)
}

abstract class MongoWriter[R <: MongoRow](codec: RowCodec[R]) {

  def insert(rows: Seq[R]): Unit = if (rows.nonEmpty) codec.collection.insertMany(rows.map(codec.toDocument).asJava)

  /** Inserts the row, or replaces the stored row with its `_id`. */
  def save(row: R): Unit =
    codec.collection.replaceOne(new Document("_id", row._id), codec.toDocument(row), new ReplaceOptions().upsert(true))

  def updateOne(query: MongoQuery[R, _], update: MongoUpdate[R, _]): Unit =
    codec.collection.updateOne(query.filter, Updates.combine(update.changes.asJava))

  /** Removes every row that the query selects. */
  def remove(query: MongoQuery[R, _]): Unit = codec.collection.deleteMany(query.filter)

  def removeById(id: ObjectId): Unit = codec.collection.deleteOne(new Document("_id", id))
}
