// A stand-in for the com.iteration3 framework, which no registry serves: Smile hands out instances
// through a Guice injector and holds the one actor system that the aggregates' Futures run on.
package com.iteration3

import akka.actor.ActorSystem
import com.google.inject.{Guice, Key}
import com.google.inject.name.Names
import com.typesafe.config.ConfigFactory

import scala.reflect.ClassTag

object Smile {

  private lazy val injector = Guice.createInjector()

  private def runtimeClass[T](implicit tag: ClassTag[T]) = tag.runtimeClass.asInstanceOf[Class[T]]

  /** A new instance of class T, built by the injector. */
  def grab[T: ClassTag](): T = injector.getInstance(runtimeClass[T])

  /** The instance bound to T under @Named(name); throws when nothing is bound under that name. */
  def grabWithNamedAnnotated[T: ClassTag](name: String): T = injector.getInstance(Key.get(runtimeClass[T], Names.named(name)))

  object actorSystem {
    /** Daemonic, so that it keeps no JVM alive. */
    lazy val akkaActorSystem: ActorSystem =
      ActorSystem("smile", ConfigFactory.parseString("akka.daemonic = on").withFallback(ConfigFactory.load()))
  }
}
