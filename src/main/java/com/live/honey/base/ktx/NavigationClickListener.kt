/*
 * Callback a toolbar uses to report a navigation click; the Boolean says whether the receiver
 * handled it.
 */
package com.live.honey.base.ktx

interface NavigationClickListener {
    fun onNavigationClick(): Boolean
}
