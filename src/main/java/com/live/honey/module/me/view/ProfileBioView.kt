/*
 * Editable bio box capped at 300 characters, with a live count under it. setData sets a baseline
 * text. The watcher refreshes the count and its colour, and calls listener.onAction whenever the
 * text differs from that baseline. getBioText returns the normalized text only when it differs,
 * otherwise null. The watcher is removed on detach and re-added on attach.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.filter.TextUtils2
import app.ui.binding.ProfileBioBinding
import callback2.ActionListener
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.util.Locale

/**
 * 个人中心简介区域
 */
class ProfileBioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileBioBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Baseline for change detection. Notification and getBioText both compare the raw text against
     * it.
     */
    private var originalBio: String? = ""
    private var overLimit = false

    /**
     * 设置监听
     */
    var listener: ActionListener? = null

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val length = s.length
            updateLimitState(length)
            // 通知数据变化
            if (!TextUtils.equals(originalBio, s.toString())) {
                listener?.onAction()
            }
        }
    }

    init {
        setBioText()
        // The filter keeps the length at 300 or below, so the over-limit state is reached only at
        // exactly 300.
        binding.bioEdit.filters = arrayOf(InputFilter.LengthFilter(300))
        binding.bioEdit.addTextChangedListener(textWatcher)
    }

    /**
     * Without an argument the count shows 0 out of 300.
     */
    private fun setBioText(count: Int? = 0) {
        binding.bioTextCount.text = String.format(
            Locale.ENGLISH,
            AndroidUtils.getString2(R.string.feed_content_length_limit_with_args),
            count, 300
        )
    }

    /**
     * The colour changes only when crossing the limit, and overLimit remembers the last applied
     * state. The count text is refreshed on every call.
     */
    private fun updateLimitState(length: Int) {
        if (length >= 300) {
            if (!overLimit) {
                binding.bioTextCount.setTextColor(AndroidUtils.getColor2(R.color.text_color_content_over_limit))
                overLimit = true
            }
        } else if (overLimit) {
            binding.bioTextCount.setTextColor(AndroidUtils.getColor2(R.color.color_d0d1d3))
            overLimit = false
        }
        setBioText(length)
    }

    /**
     * 获取修改后的Bio内容
     */
    fun getBioText(): String? {
        val text = binding.bioEdit.text?.toString()
        return if (!TextUtils.equals(originalBio, text)) TextUtils2.normalizeWhitespace(text) else null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init already added the watcher, so it is removed first to keep a single registration
        // across attach cycles.
        binding.bioEdit.removeTextChangedListener(textWatcher)
        binding.bioEdit.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.bioEdit.removeTextChangedListener(textWatcher)
    }

    /**
     * 设置数据
     */
    fun setData(bio: String?) {
        // The baseline is set before setText, so the watcher sees equal text and does not notify.
        // A null bio keeps the current text and count, while the baseline becomes empty.
        originalBio = bio ?: ""
        bio?.let {
            binding.bioEdit.setText(it)
            setBioText(it.length)
        }
    }

    companion object

}
