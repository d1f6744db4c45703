/*
 * Holds whether to show the phone binding prompt, and the action for that prompt.
 */
package com.live.honey.bean.guild

/**
 * 绑定手机提示。
 */
class Phone {
    var showPhoneBind: Boolean = false
    var action: String? = null
}
