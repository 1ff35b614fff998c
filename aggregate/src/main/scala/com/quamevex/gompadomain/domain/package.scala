package com.quamevex.gompadomain

package object domain {

  /** The rule for user names, team codes and user group names: 3 to 10 of a-z, 0-9, dash and underscore. */
  private[domain] def isValidName(name: String): Boolean = name != null && name.matches("[a-z0-9_-]{3,10}")
}
