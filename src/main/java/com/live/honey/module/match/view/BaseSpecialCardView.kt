/*
 * A base card for the match flow. Subclasses supply the image, button text, skip visibility and
 * click action, and initView reads all of these once while the view is being built. Later,
 * setCardDataInfo fills in the title, description and background from CardData. Because the
 * abstract methods run during superclass construction, their overrides must not rely on the
 * subclass's own properties.
 */
package com.live.honey.module.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.CardDataCallback
import app.match.MatchRepository
import account.AccountManager2
import app.ui.binding.LayoutBaseSpecialCardBinding
import com.live.honey.bean.match.CardData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil

abstract class BaseSpecialCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CardDataCallback {

    abstract fun getImageRes(): Int

    abstract fun getButtonText(): String

    abstract fun isActionVisible(): Boolean

    abstract fun onActionClick()

    /**
     * This binding must stay above the init block, because initView uses it as soon as init runs.
     */
    private val binding = LayoutBaseSpecialCardBinding.inflate(LayoutInflater.from(context), this, true)
    var mCardData: CardData? = null

    init {
        initView()
    }

    private fun ignoreClick(view: View) {

    }

    private fun handleActionClick(view: BaseSpecialCardView, clickedView: View) {
        view.onActionClick()
    }

    private fun initView() {
        binding.apply {
            skipBtn.visibility = if (isActionVisible()) VISIBLE else GONE

            // An empty click handler makes the card itself clickable, so taps on its body are
            // absorbed and do not reach the views behind it.
            this@BaseSpecialCardView.setOnClickListener {
                ignoreClick(it)
            }

            clickBtn.setOnClickListener {
                handleActionClick(this@BaseSpecialCardView, it)
            }

            skipBtn.setOnClickListener {
                // Skip asks MatchRepository to remove a card for the current uid, passing the
                // argument 1.
                trackClick(it)
            }

            clickBtn.text = getButtonText()

            // A value of 0 means no local image, so bgIv is left empty until card data supplies a
            // background.
            if (getImageRes() != 0) {
                ImgLoadUtil.loadIntoViewFromLocal(
                    context, bgIv, getImageRes(),
                    false,AndroidUtils.dpToPx(12))
            }
        }
    }

    private fun trackClick(view: View) {
        MatchRepository.removeCard(AccountManager2.getUid2(), 1)
    }

    override fun setCardDataInfo(cardData: CardData?) {
        mCardData = cardData
        // mCardData is always stored. When the card or its data is null, the texts and image
        // already shown are kept.
        cardData?.data?.let {
            binding.apply {
                otherCardTitleView.text = it.title
                otherCardDescView.text = it.desc
                it.bgImg?.let { bg->
                    ImgLoadUtil.loadIntoView(context, this.bgIv, bg)
                }
            }
        }
    }
}
