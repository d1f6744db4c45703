/*
 * Shows an intimacy level as a heart whose fill reflects progress, with a lock icon in place of
 * the level text when the level is zero or below. setData decides visibility and content, and a
 * click passes the listener the level stored by the last visible setData call, or 0 before any.
 */
package com.live.honey.module.intimacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ViewIntimacyHeartBinding
import com.live.honey.bean.im.IntimacyData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import java.util.Locale

class IntimacyHeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewIntimacyHeartBinding
    private var level: Int = 0
    private var clickListener: ((Int) -> Unit)? = null

    init {
        binding = ViewIntimacyHeartBinding.inflate(LayoutInflater.from(context), this)
        
        setOnClickListener {
            clickListener?.invoke(level)
        }
    }

    fun setData(data: IntimacyData?) {
        // Null data or isShow false hides the whole view and keeps the previous level.
        if (data == null || !data.isShow) {
            setVisibility(GONE)
            return
        }
        
        setVisibility(VISIBLE)
        this.level = data.level
        
        if (data.level <= 0) {
            binding.lockIcon.setVisibility(VISIBLE)
            binding.levelText.setVisibility(GONE)
            binding.heart.setProgress(1f)
        } else {
            binding.lockIcon.setVisibility(GONE)
            binding.levelText.setVisibility(VISIBLE)
            binding.levelText.text = String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_grade), data.level)
            
            // 设置进度
            val progress = data.progress.coerceIn(0, 100) / 100f
            binding.heart.setProgress(progress, true)
        }
    }

    fun setOnIntimacyClickListener(listener: (Int) -> Unit) {
        this.clickListener = listener
    }
}
