/*
 * Holds the name and icon of one app that can be used for verification.
 */
package com.live.honey.bean.phone

/**
 * 可用于验证的应用。
 */
class AppData {
    var appName: String? = null
    var appIcon: String? = null
}
