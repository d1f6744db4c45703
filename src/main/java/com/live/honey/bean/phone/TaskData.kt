package com.live.honey.bean.phone

/**
 * 绑定奖励的一个任务；descState is appended to desc in descStateColor.
 */
class TaskData {
    var title: String? = null
    var desc: String? = null
    var image: String? = null
    var descState: String? = null
    var descStateColor: String? = null
    var buttonText: String? = null
    var action: String? = null
    var src: String? = null
}
