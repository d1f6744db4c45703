package account

import app.auth.LoginStateProvider

class AccountLoginStateProvider : LoginStateProvider {

    /**
     * Delegates to AccountManager2 and keeps no state of its own.
     */
    override fun isLoggedIn(): Boolean {
        return AccountManager2.isLoggedIn()
    }
}
