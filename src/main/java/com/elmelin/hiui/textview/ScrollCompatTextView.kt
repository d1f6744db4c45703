/*
 * Shares touch ownership with the parent so the text can scroll inside a scrolling container. A
 * press first blocks parent interception. Each move keeps it blocked only while canScroll(this) is
 * true and otherwise hands it back, and lifting the finger releases it.
 */
package com.elmelin.hiui.textview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.canScroll

/**
 * 自定义 TextView，继承自 [TypeCompatTextView]。
 *
 * 功能特点：
 * - 支持字体设置（通过 [TypeCompatTextView] 父类）
 * - 兼容外层滚动容器（如 RecyclerView、ScrollView），自动在 TextView 可滚动时阻止父容器拦截触摸事件
 * - 在触摸过程中动态管理父容器的事件拦截，保证文本滚动和父类滚动兼容
 *
 * 典型使用场景：放置在 RecyclerView 等可滚动容器中使用时，文本内容滚动不受影响，且不影响父容器滚动。
 *
 */
class ScrollCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                if (canScroll(this)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The parent flags change only interception; every event still goes to the superclass, and
        // its result is returned.
        return super.onTouchEvent(event)
    }
}
