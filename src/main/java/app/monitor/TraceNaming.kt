package app.monitor

import android.text.TextUtils

/**
 * 监控命名约定
 *
 * @see UiNameFormatter 根据 uiName 生成指定格式的 ui 追踪名称
 * @see MemoryMetricNames 根据不同内存因子对象生成用于报告的指标 key
 */
object TraceNaming {

    /**
     * For example, "Feed" gives "t_Step_Feed".
     */
    fun stepName(childComponent: String): String {
        return "t_Step_$childComponent"
    }

    fun componentName(fragmentName: String): String {
        return "t_live_Component_$fragmentName"
    }

    object UiNameFormatter {

        /**
         * 获取业务 ui 追踪名称
         */
        @JvmStatic
        fun liveUiName(name: String): String {
            // Uses the t_live_Ui_ prefix, so it never matches a key built by uiName for the same
            // name.
            return "t_live_Ui_$name"
        }

        /**
         * 获取缺省 ui 追踪名称
         */
        @JvmStatic
        fun uiName(uiName: String): String {
            // For example, "Home" gives "t_Ui_Home".
            return "t_Ui_$uiName"
        }

        /**
         * 获取结构化的追踪链路结果名称
         * @param success 标记是否业务成功
         * @param reason 失败时可标记具体失败原因
         */
        @JvmStatic
        fun resultName(success: Boolean, reason: String? = null): String {
            // Success ignores reason. A null or empty reason gives "Fail", and "timeout" gives
            // "Fail.timeout".
            return if (success) "Success"
            else if (!TextUtils.isEmpty(reason)) "Fail.$reason"
            else "Fail"
        }
    }

    object MemoryMetricNames {

        /**
         * 生成 web 资源相关指标名称
         * @param interceptor 指标标识
         */
        @JvmStatic
        fun webResourceMetricName(interceptor: String): String {
            return "metric_web_resource_$interceptor"
        }

        /**
         * 生成 内存因子 指标名称
         * @param role 指标标识
         */
        @JvmStatic
        fun memoryMetricName(role: String): String {
            // For example, "heap" gives "metric_memory_heap".
            return "metric_memory_$role"
        }
    }
}
