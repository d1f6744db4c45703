package app.auth

import routing.RouterService

/**
 * Router service that tells whether an account is logged in (AppRouter.requireService).
 */
interface LoginStateProvider : RouterService {
    fun isLoggedIn(): Boolean
}
