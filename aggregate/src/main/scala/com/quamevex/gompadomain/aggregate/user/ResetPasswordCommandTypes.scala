/*
 * Binds the abstract types of CommandTypes to the concrete ResetPasswordCommand classes and the
 * user package's DomainRef, so that ResetPasswordCommand, declared as
 * Command[ResetPasswordCommandTypes], works with these concrete types.
 */
package com.quamevex.gompadomain.aggregate.user

import com.iteration3.smile.domain.command.CommandTypes

trait ResetPasswordCommandTypes extends CommandTypes {
  type Input = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.Input
  type Output = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.Output
  type EventRaised = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.EventRaised
  type DomainRef = com.quamevex.gompadomain.aggregate.user.DomainRef
  type Require = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.Require
  type Pre = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.Pre
  type Verify = com.quamevex.gompadomain.aggregate.user.ResetPasswordCommand.Verify
}
