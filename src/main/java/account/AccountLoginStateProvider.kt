/*
 * Supplies the LoginStateProvider service through TheRouter and answers isLoggedIn by delegating
 * straight to AccountManager2.
 */
package account

import app.auth.LoginStateProvider
import com.therouter.inject.ServiceProvider

@ServiceProvider(returnType = LoginStateProvider::class)
class AccountLoginStateProvider : LoginStateProvider {

    override fun isLoggedIn(): Boolean {
        return AccountManager2.isLoggedIn()
    }
}
