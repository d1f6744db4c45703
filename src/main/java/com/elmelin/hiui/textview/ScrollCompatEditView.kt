package com.elmelin.hiui.textview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.canScroll

/**
 * 自定义 EditText，支持在 RecyclerView / ScrollView 等可滚动容器中正常滚动文本。
 *
 * 功能特点：
 * - 兼容滚动容器，在内容可滚动时阻止父容器拦截滚动事件
 * - 支持字体设置和类型适配（通过 [TypeCompatEditView] 父类提供）
 * - 支持长按等交互，并捕获异常保证稳定性
 * - 无需手动查找父容器，自动处理滚动冲突
 *
 * 典型使用方式（XML）：
 * ```xml
 * <com.elmelin.hiui.textview.ScrollCompatEditView
 *     android:id="@+id/edit_text"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content" />
 * ```
 *
 * @param context 应用上下文
 * @param attrs   属性集，可在 XML 中配置自定义属性字体类型等，亦可通过 [TypeCompatEditView] 配置字体
 * @param defStyleAttr 默认样式属性
 */
class ScrollCompatEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : TypeCompatEditView(context, attrs, defStyleAttr) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 只要开始触摸，先禁止父容器拦截，默认自己处理
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // The decision is re-made on every move. When canScroll reports false, the parent
                // is free to take over the drag.
                if (canScroll(this)) {
                    // 内容可滚动，禁止父容器拦截，保证正常滚动
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // 内容不可滚动，允许父容器拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                // 结束后允许父容器拦截，保持父容器响应状态恢复
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
