/*
 * Binds each abstract type of CommandTypes to the matching nested class of MapAppUserRoleCommand,
 * so the command's overrides can name Input, Output and the other stages directly.
 */
package com.quamevex.gompadomain.aggregate.app
import com.iteration3.smile.domain.command._

trait MapAppUserRoleCommandTypes extends CommandTypes {
type Input = MapAppUserRoleCommand.Input
type Output = MapAppUserRoleCommand.Output
type EventRaised = MapAppUserRoleCommand.EventRaised
type DomainRef = com.quamevex.gompadomain.aggregate.app.DomainRef
type Require = MapAppUserRoleCommand.Require
type Pre = MapAppUserRoleCommand.Pre
type Verify = MapAppUserRoleCommand.Verify
}
