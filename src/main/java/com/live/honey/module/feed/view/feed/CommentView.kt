/*
 * Shows a moment's comment count in a compact form. bind stores the moment, its index, and whether
 * the moment's author is someone other than the current account, then writes the formatted count
 * into commentNumTv.
 */
package com.live.honey.module.feed.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import account.AccountManager2 as AccountHelper
import app.ui.binding.CommentViewBinding
import com.live.honey.bean.MomentBean
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.text.DecimalFormat
import java.util.Locale

class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CommentViewBinding.inflate(LayoutInflater.from(context), this)

    private var moment: MomentBean? = null
    private var hasUid = false
    private var index = 0



    /**
     * Below 1000 the plain number is shown. From 1000 to 9999 the count is shown in thousands with
     * at most one decimal and inserted into a string resource: 1500 gives "1.5" and 2000 gives
     * "2". From 10000 up the thousands are truncated by integer division, so 12345 gives 12.
     */
    private fun formatCount(count: Int): String {
        return if (count < 1000) {
            String.format(Locale.ENGLISH, "%d", count)
        } else if (count < 10000) {
            String.format(Locale.getDefault(), AndroidUtils.getFormattedString(R.string.text_like_num_less_than_1thousand, DecimalFormat("#.#").format((count / 1000f).toDouble())))
        } else {
            String.format(Locale.ENGLISH, AndroidUtils.getFormattedString(R.string.text_like_num_less_than_10thousand, count / 1000))
        }
    }

    fun bind(moment: MomentBean?, index: Int?) {
        this.moment = moment
        // A null index is stored as 0, and a null moment or comment block is formatted as 0.
        this.index = index ?: 0
        hasUid = !AccountHelper.isCurrentUser(moment?.user?.uid)
        binding.commentNumTv.text = formatCount(moment?.comments?.count ?: 0)
    }
}
