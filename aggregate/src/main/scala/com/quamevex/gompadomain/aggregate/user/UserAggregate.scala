/*
 * Exposes seven user operations (adding, password reset and change, detail changes, activation,
 * deactivation and removal), each callable as a blocking Try, as a Future, or as an IfRequirePass
 * call that returns Unit. Every public form of an operation funnels into one protected hook per
 * mode, so callers pick the execution style while the trait's implementation supplies the logic.
 * UserAggregateImpl fills those hooks by calling the matching command object's executeAllTheWay or
 * executeIfRequirePass with its DomainRef. DomainRef obtains a UserDomain from Smile on first use,
 * and UserAggregateCommands declares function values that pair each command's Input with its Pre.
 */
package com.quamevex.gompadomain.aggregate.user

import akka.util.Timeout
import com.iteration3.Smile
import com.quamevex.gompadomain.aggregate.user.ActivateUserCommand.{Input => ActivateUserInput, Output => ActivateUserOutput, Pre => ActivateUserPre}
import com.quamevex.gompadomain.aggregate.user.AddUserCommand.{Input => AddUserInput, Output => AddUserOutput, Pre => AddUserPre}
import com.quamevex.gompadomain.aggregate.user.ChangeDetailsCommand.{Input => ChangeDetailsInput, Output => ChangeDetailsOutput, Pre => ChangeDetailsPre}
import com.quamevex.gompadomain.aggregate.user.ChangePasswordCommand.{Input => ChangePasswordInput, Output => ChangePasswordOutput, Pre => ChangePasswordPre}
import com.quamevex.gompadomain.aggregate.user.DeactivateUserCommand.{Input => DeactivateUserInput, Output => DeactivateUserOutput, Pre => DeactivateUserPre}
import com.quamevex.gompadomain.aggregate.user.RemoveUserCommand.{Input => RemoveUserInput, Output => RemoveUserOutput, Pre => RemoveUserPre}
import com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.{Input => ResetPasswordInput, Output => ResetPasswordOutput, Pre => ResetPasswordPre}
import com.quamevex.gompadomain.domain.UserDomain
import scala.concurrent.{ExecutionContextExecutor, Future}
import scala.concurrent.duration.DurationInt
import scala.util.Try

/**
 * Each operation follows the same shape: a convenience overload builds the command's Input, an
 * Input overload picks the execution style, and an abstract hook does the work.
 */
trait UserAggregate {

  /**
   * The trait's own methods never read this; UserAggregateImpl passes it to every command call as
   * the second argument list.
   */
  def domainRef: DomainRef

  // async commands run on the akka actor system's dispatcher
  implicit lazy private val dispatcher: ExecutionContextExecutor = Smile.actorSystem.akkaActorSystem.dispatcher

  /**
   * A 30-second akka Timeout; as a private implicit it is in scope only for code written inside
   * this trait.
   */
  implicit private val timeout = Timeout(30.seconds)

  //region addUser Api

  /**
    * Executes AddUserCommand right here, failures are captured in the Try
    *
    * @param userName  user name
    * @param password  password
    * @param emailId   e-mail id
    * @param title     optional title
    * @param firstName first name
    * @param lastName  optional last name
    * @param mobile    optional mobile
    * @return command output
    */
  def addUserNow(userName: String,
                 password: String,
                 emailId: String,
                 title: Option[String] = None,
                 firstName: String,
                 lastName: Option[String] = None,
                 mobile: Option[String] = None): Try[AddUserOutput] =
    // Because title has a default but firstName doesn't, a positional caller must still pass a
    // title to reach firstName. For example, addUserNow("u", "p", "e", firstName = "Ann") yields
    // AddUserInput("u", "p", "e", None, "Ann", None, None).
    addUserNow(AddUserInput(userName, password, emailId, title, firstName, lastName, mobile))

  /**
   * Runs on the caller's thread; an exception thrown by addUserCode comes back as Failure(e)
   * instead of propagating.
   */
  def addUserNow(input: AddUserInput): Try[AddUserOutput] = Try(addUserCode(input))

  /**
   * Unlike the Now and Future forms, nothing here is wrapped, so any exception from the hook
   * reaches the caller directly.
   */
  def addUserIfRequirePass(input: AddUserInput): Unit = addUserIfRequirePassCode(input)

  /**
    * Executes AddUserCommand asynchronously on the dispatcher
    *
    * @param userName  user name
    * @param password  password
    * @param emailId   e-mail id
    * @param title     optional title
    * @param firstName first name
    * @param lastName  optional last name
    * @param mobile    optional mobile
    * @return future command output
    */
  def addUser(userName: String,
              password: String,
              emailId: String,
              title: Option[String] = None,
              firstName: String,
              lastName: Option[String] = None,
              mobile: Option[String] = None): Future[AddUserOutput] =
    addUser(AddUserInput(userName, password, emailId, title, firstName, lastName, mobile))

  /**
   * The Future body runs on the implicit dispatcher, so the first async call forces that lazy val
   * and needs Smile's actor system to be reachable then. A thrown exception becomes a failed
   * Future.
   */
  def addUser(input: AddUserInput): Future[AddUserOutput] = Future(addUserCode(input))

  /**
   * Full-execution hook shared by addUserNow and addUser; its result is the value those wrappers
   * return.
   */
  protected def addUserCode(input: AddUserInput): AddUserOutput

  /**
   * Hook for the IfRequirePass path; it produces no output.
   */
  protected def addUserIfRequirePassCode(input: AddUserInput): Unit
  //endregion

  //region resetPassword Api

  def resetPasswordNow(userName: String,
                       newPassword: String): Try[ResetPasswordOutput] =
    // Builds ResetPasswordInput from the two strings in the order userName, newPassword.
    resetPasswordNow(ResetPasswordInput(userName, newPassword))

  /**
   * Failures from resetPasswordCode are captured as Failure rather than thrown.
   */
  def resetPasswordNow(input: ResetPasswordInput): Try[ResetPasswordOutput] = Try(resetPasswordCode(input))

  def resetPasswordIfRequirePass(input: ResetPasswordInput): Unit = resetPasswordIfRequirePassCode(input)

  def resetPassword(userName: String,
                    newPassword: String): Future[ResetPasswordOutput] =
    resetPassword(ResetPasswordInput(userName, newPassword))

  /**
   * Same behaviour as the Now form, but executed on the dispatcher and reported through the
   * Future.
   */
  def resetPassword(input: ResetPasswordInput): Future[ResetPasswordOutput] = Future(resetPasswordCode(input))

  protected def resetPasswordCode(input: ResetPasswordInput): ResetPasswordOutput

  protected def resetPasswordIfRequirePassCode(input: ResetPasswordInput): Unit
  //endregion

  //region changePassword Api

  def changePasswordNow(userName: String,
                        oldPassword: String,
                        newPassword: String): Try[ChangePasswordOutput] =
    // Argument order is userName, oldPassword, newPassword; swapping the two passwords compiles,
    // since both are Strings.
    changePasswordNow(ChangePasswordInput(userName, oldPassword, newPassword))

  def changePasswordNow(input: ChangePasswordInput): Try[ChangePasswordOutput] = Try(changePasswordCode(input))

  def changePasswordIfRequirePass(input: ChangePasswordInput): Unit = changePasswordIfRequirePassCode(input)

  def changePassword(userName: String,
                     oldPassword: String,
                     newPassword: String): Future[ChangePasswordOutput] =
    changePassword(ChangePasswordInput(userName, oldPassword, newPassword))

  /**
   * Exceptions from changePasswordCode surface as a failed Future.
   */
  def changePassword(input: ChangePasswordInput): Future[ChangePasswordOutput] = Future(changePasswordCode(input))

  protected def changePasswordCode(input: ChangePasswordInput): ChangePasswordOutput

  protected def changePasswordIfRequirePassCode(input: ChangePasswordInput): Unit
  //endregion

  //region changeDetails Api

  def changeDetailsNow(userName: String,
                       title: String,
                       firstName: String,
                       lastName: String,
                       mobile: String,
                       emailId: String): Try[ChangeDetailsOutput] =
    // Every field here is a required String with no defaults, unlike addUser. The order also
    // differs: emailId comes last here but third in addUser, so positional calls must follow this
    // signature.
    changeDetailsNow(ChangeDetailsInput(userName, title, firstName, lastName, mobile, emailId))

  def changeDetailsNow(input: ChangeDetailsInput): Try[ChangeDetailsOutput] = Try(changeDetailsCode(input))

  def changeDetailsIfRequirePass(input: ChangeDetailsInput): Unit = changeDetailsIfRequirePassCode(input)

  def changeDetails(userName: String,
                    title: String,
                    firstName: String,
                    lastName: String,
                    mobile: String,
                    emailId: String): Future[ChangeDetailsOutput] =
    changeDetails(ChangeDetailsInput(userName, title, firstName, lastName, mobile, emailId))

  /**
   * Runs changeDetailsCode on the dispatcher; the Future completes with its output or its
   * exception.
   */
  def changeDetails(input: ChangeDetailsInput): Future[ChangeDetailsOutput] = Future(changeDetailsCode(input))

  protected def changeDetailsCode(input: ChangeDetailsInput): ChangeDetailsOutput

  protected def changeDetailsIfRequirePassCode(input: ChangeDetailsInput): Unit
  //endregion

  //region activateUser Api

  def activateUserNow(userName: String): Try[ActivateUserOutput] = activateUserNow(ActivateUserInput(userName))

  /**
   * Wraps activateUserCode in Try; the single-string overload above only builds the Input.
   */
  def activateUserNow(input: ActivateUserInput): Try[ActivateUserOutput] = Try(activateUserCode(input))

  def activateUserIfRequirePass(input: ActivateUserInput): Unit = activateUserIfRequirePassCode(input)

  def activateUser(userName: String): Future[ActivateUserOutput] = activateUser(ActivateUserInput(userName))

  /**
   * Async counterpart of activateUserNow, run on the dispatcher.
   */
  def activateUser(input: ActivateUserInput): Future[ActivateUserOutput] = Future(activateUserCode(input))

  protected def activateUserCode(input: ActivateUserInput): ActivateUserOutput

  protected def activateUserIfRequirePassCode(input: ActivateUserInput): Unit
  //endregion

  //region deactivateUser Api

  def deactivateUserNow(userName: String): Try[DeactivateUserOutput] = deactivateUserNow(DeactivateUserInput(userName))

  /**
   * Wraps deactivateUserCode in Try, so failures arrive as Failure.
   */
  def deactivateUserNow(input: DeactivateUserInput): Try[DeactivateUserOutput] = Try(deactivateUserCode(input))

  def deactivateUserIfRequirePass(input: DeactivateUserInput): Unit = deactivateUserIfRequirePassCode(input)

  def deactivateUser(userName: String): Future[DeactivateUserOutput] = deactivateUser(DeactivateUserInput(userName))

  /**
   * Async counterpart of deactivateUserNow, run on the dispatcher.
   */
  def deactivateUser(input: DeactivateUserInput): Future[DeactivateUserOutput] = Future(deactivateUserCode(input))

  protected def deactivateUserCode(input: DeactivateUserInput): DeactivateUserOutput

  protected def deactivateUserIfRequirePassCode(input: DeactivateUserInput): Unit
  //endregion

  //region removeUser Api

  def removeUserNow(userName: String): Try[RemoveUserOutput] = removeUserNow(RemoveUserInput(userName))

  /**
   * Wraps removeUserCode in Try, so failures arrive as Failure.
   */
  def removeUserNow(input: RemoveUserInput): Try[RemoveUserOutput] = Try(removeUserCode(input))

  def removeUserIfRequirePass(input: RemoveUserInput): Unit = removeUserIfRequirePassCode(input)

  def removeUser(userName: String): Future[RemoveUserOutput] = removeUser(RemoveUserInput(userName))

  /**
   * Async counterpart of removeUserNow, run on the dispatcher.
   */
  def removeUser(input: RemoveUserInput): Future[RemoveUserOutput] = Future(removeUserCode(input))

  protected def removeUserCode(input: RemoveUserInput): RemoveUserOutput

  protected def removeUserIfRequirePassCode(input: RemoveUserInput): Unit
  //endregion
}

/**
 * Holds the domain dependencies that command objects receive; it currently carries only the user
 * domain.
 */
class DomainRef {

  /**
   * Being lazy, the UserDomain is fetched from Smile on first access and cached for the rest of
   * this instance's life.
   */
  lazy val userRef: UserDomain = Smile.grab[UserDomain]()
}

/**
 * Binds each abstract hook to a command object, so the trait's wrappers end up calling
 * executeAllTheWay or executeIfRequirePass.
 */
class UserAggregateImpl extends UserAggregate {

  /**
   * A strict val, so Smile must be able to supply a DomainRef when UserAggregateImpl is
   * constructed, not later when a command runs.
   */
  override val domainRef: DomainRef = Smile.grab[DomainRef]()

  /**
   * executeAllTheWay takes the Input first and the DomainRef in a separate argument list; its
   * return value flows back through addUserNow or addUser.
   */
  override protected def addUserCode(input: AddUserInput): AddUserOutput = AddUserCommand.executeAllTheWay(input)(domainRef)

  /**
   * Same command object as addUserCode, but through executeIfRequirePass, whose result is
   * discarded as Unit.
   */
  override protected def addUserIfRequirePassCode(input: AddUserInput): Unit = AddUserCommand.executeIfRequirePass(input)(domainRef)

  override protected def resetPasswordCode(input: ResetPasswordInput): ResetPasswordOutput = ResetPasswordCommand.executeAllTheWay(input)(domainRef)

  override protected def resetPasswordIfRequirePassCode(input: ResetPasswordInput): Unit = ResetPasswordCommand.executeIfRequirePass(input)(domainRef)

  override protected def changePasswordCode(input: ChangePasswordInput): ChangePasswordOutput = ChangePasswordCommand.executeAllTheWay(input)(domainRef)

  override protected def changePasswordIfRequirePassCode(input: ChangePasswordInput): Unit = ChangePasswordCommand.executeIfRequirePass(input)(domainRef)

  override protected def changeDetailsCode(input: ChangeDetailsInput): ChangeDetailsOutput = ChangeDetailsCommand.executeAllTheWay(input)(domainRef)

  override protected def changeDetailsIfRequirePassCode(input: ChangeDetailsInput): Unit = ChangeDetailsCommand.executeIfRequirePass(input)(domainRef)

  override protected def activateUserCode(input: ActivateUserInput): ActivateUserOutput = ActivateUserCommand.executeAllTheWay(input)(domainRef)

  override protected def activateUserIfRequirePassCode(input: ActivateUserInput): Unit = ActivateUserCommand.executeIfRequirePass(input)(domainRef)

  override protected def deactivateUserCode(input: DeactivateUserInput): DeactivateUserOutput = DeactivateUserCommand.executeAllTheWay(input)(domainRef)

  override protected def deactivateUserIfRequirePassCode(input: DeactivateUserInput): Unit = DeactivateUserCommand.executeIfRequirePass(input)(domainRef)

  /**
   * Result reaches removeUserNow or removeUser unchanged.
   */
  override protected def removeUserCode(input: RemoveUserInput): RemoveUserOutput = RemoveUserCommand.executeAllTheWay(input)(domainRef)

  /**
   * Same pattern as the other IfRequirePass hooks.
   */
  override protected def removeUserIfRequirePassCode(input: RemoveUserInput): Unit = RemoveUserCommand.executeIfRequirePass(input)(domainRef)
}

/**
 * Each member is a def returning a function value, so an implementer may return a new function on
 * every access. Each function takes a command's Input together with its Pre and returns Unit.
 */
trait UserAggregateCommands {

  /**
   * The addUser entry pairs AddUserInput with AddUserPre; the other members follow the same
   * pairing for their commands.
   */
  def addUser: (AddUserInput, AddUserPre) => Unit

  def resetPassword: (ResetPasswordInput, ResetPasswordPre) => Unit

  def changePassword: (ChangePasswordInput, ChangePasswordPre) => Unit

  def changeDetails: (ChangeDetailsInput, ChangeDetailsPre) => Unit

  def activateUser: (ActivateUserInput, ActivateUserPre) => Unit

  def deactivateUser: (DeactivateUserInput, DeactivateUserPre) => Unit

  def removeUser: (RemoveUserInput, RemoveUserPre) => Unit
}
