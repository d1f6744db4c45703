/*
 * One crystal task with a type, text, icon and help action. Its Button has its own title and
 * action and an enable flag that is false by default.
 */
package com.live.honey.bean.call

/**
 * 一个水晶任务；selected marks a finished one.
 */
class TaskData {
    var type: Int = 0
    var title: String? = null
    var desc: String? = null
    var icon: String? = null
    var helpAction: String? = null
    var selected: Boolean = false
    var button: Button? = null

    class Button {
        var title: String? = null
        var action: String? = null
        var enable: Boolean = false
    }
}
