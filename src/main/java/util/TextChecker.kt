package util

import account.AccountManager2

/**
 * Checks a user id given as text: check passes when it is the signed-in user's uid (the user's own
 * card), and fails for anyone else, an empty id or null.
 */
object TextChecker {

    @JvmStatic
    fun check(value: String?): Boolean = AccountManager2.isCurrentUser(value)
}
