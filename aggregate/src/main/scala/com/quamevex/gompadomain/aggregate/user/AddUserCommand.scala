/*
 * Defines the add-user command as a set of typed pieces for a command framework. Each factory
 * consumes what the one before produced: createRequire wraps the input and domain reference for
 * checking, createPre turns that Require into a Pre, prod performs the work, and createVerify
 * receives the input, Pre, Output and EventRaised. The user is added by delegating to
 * UserAggregateCode; the command itself raises no events and returns an empty output.
 * AddUserCommandTypes binds the framework's abstract type members to these nested classes.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.Smile
import com.iteration3.Smile.grab
import play.api.libs.json._

import com.iteration3.smile.common._
import com.iteration3.smile.stream._
import com.iteration3.smile.domain.command._

object AddUserCommand extends Command[AddUserCommandTypes] {

  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef

  override val fqName = "GompaDomain::User.addUser"

  /**
   * Calls addUser for its side effect only and discards whatever it returns, so the result is
   * always an empty EventRaised with a fresh Tagging and an empty Output.
   */
  override def prod(input: Input, pre: Pre, domainRef: DomainRef): (EventRaised, Output) = {

    new UserAggregateCode(domainRef).addUser(input, pre)

    (EventRaised(), Output())

  }

  /**
   * Wrapping the lookup in Try means a missing named handler surfaces as a Failure when first
   * accessed rather than as an exception, and lazy defers the lookup until then.
   */
  override lazy val streamHandler = scala.util.Try(Smile.grabWithNamedAnnotated[DomainStreamHandler]("NotFound"))

  override lazy val streamWriter: Option[StreamWriter] = None

  /**
   * Identity helper that only fixes the function's type to the handler shape.
   */
  def withPre(f: (Input, Pre) => Unit): (Input, Pre) => Unit = f

  // adapts a handler that does not need the pre-conditions
  def apply(f: Input => Unit): (Input, Pre) => Unit = (input: Input, pre: Pre) => f(input)

  override def createDomainRef: DomainRef = grab[DomainRef]

  /**
   * Fields without defaults must be given, so userName, password, emailId and firstName are
   * required while the Option fields default to None.
   */
  case class Input(userName: String, password: String, emailId: String, title: Option[String] = None, firstName: String, lastName: Option[String] = None, mobile: Option[String] = None) extends CommandInput {

    override def toJson = Json.toJson(this).asInstanceOf[play.api.libs.json.JsObject]

    /**
     * Masks the password as **** while printing every other field; a null field prints as
     * name=null instead of throwing on toString.
     */
    override def toString = {

      s"AddUserCommand.Input(${
        if (userName == null) {
          "userName=null"
        } else {
          "userName=" + userName.toString()
        }
      }${
        if (password == null) {
          ",password=null"
        } else {
          ",password=****"
        }
      }${
        if (emailId == null) {
          ",emailId=null"
        } else {
          ",emailId=" + emailId.toString()
        }
      }${
        if (title == null) {
          ",title=null"
        } else {
          ",title=" + title.toString()
        }
      }${
        if (firstName == null) {
          ",firstName=null"
        } else {
          ",firstName=" + firstName.toString()
        }
      }${
        if (lastName == null) {
          ",lastName=null"
        } else {
          ",lastName=" + lastName.toString()
        }
      }${
        if (mobile == null) {
          ",mobile=null"
        } else {
          ",mobile=" + mobile.toString()
        }
      })"

    }
  }

  object Input {
    /**
     * Unlike toString, this writer emits the password as given, and each key matches the
     * case-class field name.
     */
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        "userName" -> Json.toJson(me.userName),
        "password" -> Json.toJson(me.password),
        "emailId" -> Json.toJson(me.emailId),
        "title" -> Json.toJson(me.title),
        "firstName" -> Json.toJson(me.firstName),
        "lastName" -> Json.toJson(me.lastName),
        "mobile" -> Json.toJson(me.mobile)
      )
    }
  }

  case class Output(

                   ) extends CommandOutput {

    override def toJson = Json.toJson(this).asInstanceOf[play.api.libs.json.JsObject]

    override def toString = {

      "Output()"

    }
  }

  object Output {
    implicit val jsonWrites: Writes[Output] = new Writes[Output] {
      def writes(me: Output) = Json.obj()
    }
  }

  /**
   * Tagging sits in a second parameter list, so it stays out of the constructor's main argument
   * list and copy can carry it implicitly.
   */
  class EventRaised()(val tagging: Tagging = new Tagging()) extends CommandEventRaised {

    val eventList = List(
    )

    def copy()(implicit tag: Tagging = new Tagging()): EventRaised = {
      new EventRaised()(tag)
    }
  }

  object EventRaised {
    def apply()(implicit tag: Tagging = new Tagging()): EventRaised = new EventRaised()(tag)
  }

  case class Require(input: Input, domainRef: DomainRef) extends CommandRequire {

    /**
     * Lazy, so each domain query runs at most once and only when its constraint thunk is first
     * called.
     */
    lazy val validUserName = domainRef.userRef.isValidUserName(input.userName)

    /**
     * Negated lookup: if "bob" is already taken, userNameExists gives true, this is false, and the
     * message reads "bob already exists".
     */
    lazy val userNameShouldNotExists = !domainRef.userRef.userNameExists(input.userName)

    lazy val emailIdShouldNotExists = !domainRef.userRef.emailIdExists(input.emailId)

    /**
     * Empty, so none of the lazy checks is forced ahead of the constraint run.
     */
    override def forceCompute(): Unit = {
    }

    override def _messages: Map[String, String] =
    Map(
      ("validUserName", "user name can only contain lower case alphabets | numbers | dash | underscore & length must be " +
          "between 3-10 chars long."),
      ("userNameShouldNotExists", s"${input.userName} already exists"),
      ("emailIdShouldNotExists", s"${input.emailId} already exists")
    )

    /**
     * Keys must match those in _messages so a failed constraint finds its text.
     */
    override def _constraints: Map[String, () => Boolean] =
    Map(
      ("validUserName", () => validUserName),
      ("userNameShouldNotExists", () => userNameShouldNotExists),
      ("emailIdShouldNotExists", () => emailIdShouldNotExists)
    )

    /**
     * Runs all constraints with their messages; failFirst below checks constraints only and takes
     * no messages.
     */
    override def go() = ConstraintsCheker.checkConstraints(_constraints, _messages)

    override def failFirst() = ConstraintsCheker.checkConstraintsFailFirst(_constraints)
  }

  override def createRequire(input: Input, domainRef: DomainRef): Require = new Require(input, domainRef)

  /**
   * Receives the Require but exposes nothing from it.
   */
  class Pre(require: Require) extends CommandPre {

  }

  override def createPre(require: Require): Pre = new Pre(require)

  class Verify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised) extends CommandVerify {

    // no post-conditions are checked for this command
    override def go() = {

      // Both maps are empty, so this check has no constraint to fail.
      def messages: Map[String, String] =
        Map()

      def constraints: Map[String, () => Boolean] =
        Map()

      ConstraintsCheker.checkConstraints(constraints, messages)
    }

  }

  override def createVerify(input: Input, domainRef: DomainRef, pre: Pre, output: Output, eventRaised: EventRaised): Verify =
    new Verify(input, domainRef, pre, output, eventRaised)

}

trait AddUserCommandTypes extends CommandTypes {
  type Input = AddUserCommand.Input
  type Output = AddUserCommand.Output
  type EventRaised = AddUserCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
  type Require = AddUserCommand.Require
  type Pre = AddUserCommand.Pre
  type Verify = AddUserCommand.Verify
}
