/*
 * Forces every line of a TextView's text to the height of a custom typeface at the view's text
 * size. applyLineHeight gets that height from measureFontHeight and spans the whole text with
 * FixedHeightSpan, which shrinks or grows each line's font metrics about their middle.
 */
package text2

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LineHeightSpan
import android.widget.TextView
import kotlin.math.roundToInt
import ui.TypefaceLoader

object LineHeightHelper {

    class FixedHeightSpan(val height: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanStartV: Int,
            v: Int,
            fm: Paint.FontMetricsInt?
        ) {
            if (fm == null || height <= 0) return
            val textHeight = fm.descent - fm.ascent
            if (textHeight <= 0) return
            // Splits the difference between both edges. For example, ascent -40, descent 10 and
            // height 30 give extra 20, so ascent becomes -30 and descent 0. An odd extra puts the
            // larger share on the descent.
            val extra = textHeight - height
            val topExtra = extra / 2
            fm.ascent += topExtra
            fm.descent -= extra - topExtra
            // Top and bottom follow the adjusted edges, so no line keeps its original outer
            // extent.
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
    }

    fun measureFontHeight(view: TextView): Int {
        // 获取不到自定义字体时返回 0。
        val pagTypeface = TypefaceLoader.getTypeface(view.context, 3) ?: return 0
        // Works on a copy so the view's own paint keeps its typeface and size.
        val paint = Paint(view.paint)
        paint.typeface = pagTypeface
        paint.textSize = view.textSize
        val fm = paint.fontMetrics
        // Rounding and the floor of 1 make the height positive whenever a typeface is found.
        return (fm.descent - fm.ascent).roundToInt().coerceAtLeast(1)
    }

    fun applyLineHeight(view: TextView, text: CharSequence?): CharSequence? {
        if (text.isNullOrEmpty()) return text

        // Text that is already spannable is modified in place, not copied.
        val spannable = text as? Spannable ?: SpannableString(text)
        // Old FixedHeightSpans are removed first so repeated calls do not stack spans, even when
        // no new height is applied.
        spannable.getSpans(0, spannable.length, FixedHeightSpan::class.java).forEach {
            spannable.removeSpan(it)
        }

        val height = measureFontHeight(view)
        // 测量不到字体高度时不设置行高。
        if (height <= 0) return spannable

        spannable.setSpan(FixedHeightSpan(height), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
