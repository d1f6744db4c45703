/*
 * Crystal tasks during a call: a crystal total, 0 by default, and the task list.
 */
package com.live.honey.bean.call

/**
 * 通话中的水晶任务。
 */
class CrystalTaskData {
    var crystalSum: Int = 0
    var list: List<TaskData>? = null
}
