package account

/**
 * Whether this uid is the signed-in user's; null and empty never are.
 */
fun String?.isCurrentUser(): Boolean = AccountManager2.isCurrentUser(this)
