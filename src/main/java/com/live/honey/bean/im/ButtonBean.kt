/*
 * Mutable holder for a button's title, icon and colour strings, each nullable.
 */
package com.live.honey.bean.im

class ButtonBean {
    @JvmField
    var title: String? = null
    @JvmField
    var icon: String? = null
    @JvmField
    var bgColor: String? = null
    @JvmField
    var color: String? = null
}
