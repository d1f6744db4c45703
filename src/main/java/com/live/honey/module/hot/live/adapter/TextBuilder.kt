/*
 * Turns an announcement's pieces into one SpannableStringBuilder: the formatted nickname and a
 * space come first, then each piece in order. Type 1 pieces add coloured text, type 2 pieces add
 * an image span over one placeholder character, and other types add nothing. It relies on
 * TextLoader having stored bitmaps on the image pieces, and it reads the adapter's rtl flag and
 * context.
 */
package com.live.honey.module.hot.live.adapter

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import formatter.NameFormatter
import com.live.honey.bean.roomlistgame.AnnounceTextData
import com.live.honey.bean.roomlistgame.RoomGameAnnounceData
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.util.AndroidUtils
import com.live.honey.view.CenteredImageSpan
import io.reactivex.rxjava3.functions.Function

class TextBuilder(
    private val data: RoomGameAnnounceData,
    private val adapter: RoomGameAnnounceListAdapter
) : Function<List<AnnounceTextData>, SpannableStringBuilder> {
    /**
     * The list argument is not read; pieces come from data.text, which is the same list TextLoader
     * returned when it is non-null.
     */
    override fun apply(text: List<AnnounceTextData>): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        // If the formatter returns null the text starts with just the space.
        result.append(String.format("%s", NameFormatter.format(data.user?.nickname) ?: ""))
        result.append(" ")

        for (announceTextData in data.text ?: emptyList()) {
            var start: Int
            if (announceTextData.type == 1) {
                // The colour span starts before the leading control character, so it covers that
                // character and the piece text; e.g. after a 6-character prefix start is 6.
                start = result.length
                result.append("\u202C")
                result.append(announceTextData.text)
                if (!TextUtils.isEmpty(announceTextData.textColor)) {
                    // Color.parseColor throws on a malformed colour, which fails the whole chain
                    // and leaves the adapter's text empty.
                    result.setSpan(
                        ForegroundColorSpan(Color.parseColor(announceTextData.textColor)),
                        start, result.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                result.append(if (adapter.rtl) "\u202F" else "\u202D")
            } else if (announceTextData.type == 2) {
                start = result.length

                var imageDrawable: Drawable? = null
                // A type 2 piece whose bitmap is null adds nothing, not even the separator.
                if (announceTextData.bitmap != null) {
                    imageDrawable = BitmapDrawable(
                        adapter.itemContext.resources,
                        announceTextData.bitmap
                    )
                }
                if (imageDrawable != null) {
                    // The piece's width and height are in dp and are converted to pixels; the top
                    // edge stays at 0.
                    imageDrawable.setBounds(
                        0,
                        AndroidUtils.dpToPx(0),
                        AndroidUtils.dpToPx(announceTextData.imgWidth),
                        AndroidUtils.dpToPx(announceTextData.imgHeight)
                    )
                    PbChatSpanUtil.adaptDensity(imageDrawable)

                    result.append("\u200C")
                    // The image span covers exactly the one placeholder character just appended at
                    // start.
                    result.setSpan(
                        CenteredImageSpan(imageDrawable),
                        start, start + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    result.append(if (adapter.rtl) "\u202F" else "\u202D")
                }
            }
        }

        return result
    }
}
