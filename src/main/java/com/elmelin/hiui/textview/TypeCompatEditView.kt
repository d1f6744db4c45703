/*
 * Extends AppCompatEditText with a bundled typeface chosen by the typeFont attribute and with
 * guards that catch framework index errors instead of letting them propagate. The constructor
 * reads typeFont and skipOffsetCheck, loads the typeface through TypefaceLoader and sets the text
 * direction to follow the locale. endBatchEdit, onDraw, onPreDraw and performLongClick wrap the
 * superclass call; on failure they log through the WIDGET tracker and return a fallback. Below API
 * 33, onTouchEvent looks up the line under the touch on down and up and logs when
 * TextOffsetSkipChecker flags that line.
 */
package com.elmelin.hiui.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.logging2.LogLevel
import app.logging2.LogModule
import app.logging2.TrackerRegistry
import app.text.TextOffsetSkipChecker
import ui.TypefaceLoader
import com.live.honeylite.R

/**
 * 自定义 EditText，支持：
 * 1. 通过 typeFont 属性设置字体；
 * 2. 在部分设备/字体下跳过 getOffsetForHorizontal 相关检测（[skipOffsetCheck]）；
 * 3. 捕获绘制、编辑、长按过程中的异常，尽量减少崩溃。
 *
 * 典型使用方式（XML）：
 * ```xml
 * <com.elmelin.hiui.textview.TypeCompatEditView
 *     android:id="@+id/et"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:typeFont="1"
 *     app:skipOffsetCheck="true" />
 * ```
 *
 */
open class TypeCompatEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * 是否跳过「具体行 -> getOffsetForHorizontal」的检测逻辑，
     * 对于一些需要避免崩溃、或与特定字体/布局有冲突的场景可设为 true。
     */
    private var skipOffsetCheck: Boolean = false

    companion object {}

    init {
        // 通过自定义属性读取字体类型和是否跳过偏移检测
        readAttributes(context, attrs)
    }

    /**
     * 读取 XML 属性（字体类型、是否跳过偏移检测），并应用默认样式
     */
    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        // typeFont falls back to 3 and skipOffsetCheck to false when they are absent; the
        // defStyleAttr passed to the constructor is not used for these two attributes.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TypeCompatEditView
        )

        // 1. 读取字体类型属性，未配置时使用默认值 3
        val typeFaceValue = typedArray.getInt(
            R.styleable.TypeCompatEditView_typeFont,
            3
        )
        // 2. 读取是否跳过 getOffsetForHorizontal，未配置时默认 false
        skipOffsetCheck =
            typedArray.getBoolean(R.styleable.TypeCompatEditView_skipOffsetCheck, false)
        typedArray.recycle()

        // 应用字体和默认 TextDirection
        applyTypeface(context, typeFaceValue)
        // Locale direction picks RTL or LTR from the system locale rather than from the first
        // strong character of the text.
        textDirection = View.TEXT_DIRECTION_LOCALE
    }

    /**
     * 为当前 TextView 应用指定类型值对应的字体。
     */
    fun applyTypeface(context: Context, typeFaceValue: Int) {
        // 根据类型值加载字体
        typeface = TypefaceLoader.getBundledTypeface(context, typeFaceValue, typeface)
        setTypeface(typeface)
    }

    /**
     * Index errors thrown while the framework finishes a batch of edits are swallowed and logged
     * at DEBUG, and the edit is left as it stands.
     */
    override fun endBatchEdit() {
        try {
            super.endBatchEdit()
        } catch (e: IndexOutOfBoundsException) {
            val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
            tracker.tag("TypeCompatEditView")
            tracker.log(LogLevel.DEBUG, "endBatchEdit: $e")
        }
    }

    /**
     * A draw that fails with an index error is logged, and that frame's text drawing is abandoned.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: IndexOutOfBoundsException) {
            val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
            tracker.tag("TypeCompatEditView")
            tracker.log(LogLevel.DEBUG, "onDraw: $e")
        }
    }

    /**
     * Returns true on failure, which lets the pending draw pass go ahead.
     */
    override fun onPreDraw(): Boolean {
        return try {
            super.onPreDraw()
        } catch (e: IndexOutOfBoundsException) {
            val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
            tracker.tag("TypeCompatEditView")
            tracker.log(LogLevel.DEBUG, "onPreDraw: $e")
            true
        }
    }

    /**
     * Android 13 以下，在 ACTION_DOWN / ACTION_UP 阶段根据 [skipOffsetCheck] 决定是否检测
     * 当前行应跳过 getOffsetForHorizontal；检测中的异常会被捕获并记录，触摸事件始终交给父类处理。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Android 13+ (API 33+) 使用标准处理方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.onTouchEvent(event)
        }
        
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                // Android 12 及以下版本，应用 IndexOutOfBoundsException 修复
                try {
                    val down = event!!.y.toInt()
                    // layout can be null before the first layout pass; the resulting exception is
                    // caught below and the touch is still handled.
                    val line = layout.getLineForVertical(down)
                    // The detection runs only while skipOffsetCheck is false. When it flags the
                    // line, an INFO entry is logged and the event goes to the superclass, which is
                    // the same call made when the line is not flagged.
                    if (!skipOffsetCheck && TextOffsetSkipChecker.shouldSkipLine(layout, line)) {
                        val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
                        tracker.tag("TypeCompatEditView")
                        tracker.log(LogLevel.INFO, "shouldSkipGetOffsetForHorizontal in EditText, skip offset but keep touch")
                        return super.onTouchEvent(event)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Index errors from the line lookup are logged at ERROR with their message,
                    // and the event then falls through to normal handling.
                    val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
                    tracker.tag("TypeCompatEditView")
                    tracker.log(LogLevel.ERROR, "e: ${e.message}")
                } catch (e: Exception) {
                    val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
                    tracker.tag("TypeCompatEditView")
                    tracker.log(LogLevel.ERROR, "e: ${e.message}")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A long press that throws is logged and reported as unhandled by returning false.
     */
    override fun performLongClick(): Boolean {
        return try {
            super.performLongClick()
        } catch (e: Exception) {
            val tracker = TrackerRegistry.getTracker(LogModule.WIDGET)
            tracker.tag("TypeCompatEditView")
            tracker.log(LogLevel.ERROR, "performLongClick: $e")
            false
        }
    }
}
