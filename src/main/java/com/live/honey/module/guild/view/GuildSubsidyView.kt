/*
 * Shows a guild subsidy card from a GuildSubsidy, either as a native reward layout or as an
 * embedded web page. setData is the entry point: it stores the subsidy, hides the whole view on
 * null, fills the shared title and description, and picks a path by type. The reward path fills
 * icons, description colour, the progress bar and an optional gradient button. The web path sizes
 * the container and creates one XWebView on first use, keeps it in webView, and only calls loadUrl
 * on it for later data. A tap anywhere on the card routes the stored subsidy's action.
 */
package com.live.honey.module.guild.view

import account.AccountManager2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.LoganLogger
import app.ui.binding.GuildSubsidyBinding
import com.live.honey.bean.guild.GuildSubsidy
import com.live.honey.module.webview.HoneyAppBridge
import com.live.honey.module.webview.SceneUiBridge
import com.live.honey.module.webview.UserAgentHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpanUtils.CustomTypefaceSpan
import com.welvavik.core.xwebview.XWebView
import config.ConfigManager
import router.ActionRouter
import ui.TypefaceLoader

class GuildSubsidyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr)
{
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout at construction.
     */
    val binding: GuildSubsidyBinding = GuildSubsidyBinding.inflate(LayoutInflater.from(context), this, true)
    var subsidy: GuildSubsidy? = null
    var webView: XWebView? = null

    init {
        // Reads the subsidy field at click time, so the tap always follows the most recent
        // setData; a null subsidy or empty action does nothing.
        this.setOnClickListener { v ->
            if (!TextUtils.isEmpty(subsidy?.action)) {
                ActionRouter.route(context, subsidy?.action)
            }
        }

        // Progress bar drawables are set once here, so each setData only has to change the
        // percentage.
        binding.scheduleProgressBar.setBaseProgressDrawable(R.drawable.bg_black_radius6, 0.1f)
        binding.scheduleProgressBar.setActualProgressDrawable(R.drawable.bg_ffc701_to_ff7100_radius6)
    }

    /**
     * Hides the button when the subsidy has none; a text colour that fails to parse is logged and
     * the button keeps its current colour.
     */
    private fun setButtonParams(subsidy: GuildSubsidy) {
        if (subsidy.button != null) {
            binding.buttonTv.visibility = VISIBLE
            binding.buttonTv.text = subsidy.button?.text
            if (!TextUtils.isEmpty(subsidy.button?.textColor)) {
                try {
                    binding.buttonTv.setTextColor(Color.parseColor(subsidy.button?.textColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.buttonTv.background = null
            // colors stays null if any entry fails to parse, because map throws before the
            // assignment; for example ["#ff0000", "bad"] leaves no gradient and the background
            // ends up null.
            var colors: IntArray? = null
            subsidy.button?.colors?.let { list ->
                try {
                    colors = list.map { Color.parseColor(it) }.toIntArray()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val drawable = colors?.let {
                // Gradient runs from the leading edge in both LTR and RTL layouts, with all four
                // corners rounded to 30dp.
                val orientation = if (AndroidUtils.isRtl(context)) GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
                val radius = AndroidUtils.dpToPx(30).toFloat()
                return@let DrawableUtils.createGradientOriented(
                    it,
                    orientation, radius, radius, radius, radius)
            }
            binding.buttonTv.background = drawable
            // Only a positive size overrides the layout's text size; zero or negative keeps the
            // existing size.
            if (subsidy.button?.textSize!! > 0) {
                binding.buttonTv.textSize = subsidy.button?.textSize!!
            }
        } else {
            binding.buttonTv.visibility = GONE
        }
    }

	private fun setScheduleProgressBar(subsidy: GuildSubsidy) {
		subsidy.progress?.let {
			// Clamps the bar, not the label: current 150 and level 100 gives actualValue 100 and
			// 100.0 percent, while the text still reads 150/100; current 30 and level 120 gives
			// 25.0.
			val actualValue = if (it.currentValue > it.levelValue) it.levelValue else it.currentValue
			val actualProgress = actualValue * 100.0 / it.levelValue
			val sb = SpannableStringBuilder()
			sb.append(it.currentValue.toString())
			// SPAN_INCLUSIVE_EXCLUSIVE does not grow when text is appended at its end, so the
			// colour and typeface cover only the current value and "/level" stays unstyled.
			sb.setSpan(ForegroundColorSpan(Color.parseColor("#ff7100")), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			val typeface = TypefaceLoader.getTypeface(getContext(), 6)
			sb.setSpan(CustomTypefaceSpan(typeface), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			sb.append("/")
			sb.append(it.levelValue.toString())
			binding.scheduleProgressTv.text = sb

			// The percentage is applied later through the bar's message queue instead of straight
			// away.
			binding.scheduleProgressBar.post { updateProgress(actualProgress) }
			binding.scheduleProgressView.visibility = VISIBLE
		} ?: run {
			binding.scheduleProgressView.visibility = GONE
		}
	}

	private fun updateProgress(actualProgress: Double) {
		binding.scheduleProgressBar.setPercentActualProgress(actualProgress)
	}

    /**
     * Switches to the native layout and fills it; each icon is hidden when its URL is empty, so
     * stale images from earlier data are not shown.
     */
    fun showRewardData(subsidy: GuildSubsidy) {
        binding.guildSubsidyNormalView.visibility = VISIBLE
        binding.guildSubsidyWebView.visibility = GONE
        binding.guildSubsidyRewardTitleTv.text = subsidy.rewardTitle

        if (!TextUtils.isEmpty(subsidy.rewardIcon)) {
            binding.guildSubsidyIconIv.visibility = VISIBLE
            ImgLoadUtil.loadIntoViewNone(context, binding.guildSubsidyIconIv, subsidy.rewardIcon)
        } else {
            binding.guildSubsidyIconIv.visibility = GONE
        }

        if (!TextUtils.isEmpty(subsidy.rewardDescIcon)) {
            binding.guildSubsidyRewardDescIv.visibility = VISIBLE
            ImgLoadUtil.loadIntoViewNone(context, binding.guildSubsidyRewardDescIv, subsidy.rewardDescIcon)
        } else {
            binding.guildSubsidyRewardDescIv.visibility = GONE
        }

        binding.guildSubsidyRewardDescTv.text = subsidy.rewardDesc
        // A colour string that fails to parse is logged and the previous text colour stays.
        if (!TextUtils.isEmpty(subsidy.rewardDescColor)) {
            try {
                binding.guildSubsidyRewardDescTv.setTextColor(Color.parseColor(subsidy.rewardDescColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

		setScheduleProgressBar(subsidy)
        setButtonParams(subsidy)
    }

    /**
     * The web container is shown even when the URL is null or empty, in which case nothing loads;
     * the height falls back to 72dp when none is given. Nothing loads when
     * ConfigManager.checkDomainsEmpty() returns true, and any exception is only logged.
     */
    fun showWebSubsidy(subsidy: GuildSubsidy) {
        binding.guildSubsidyNormalView.visibility = GONE
        binding.guildSubsidyWebView.visibility = VISIBLE
        subsidy.subsidyUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            try {
                val layoutParams = binding.guildSubsidyWebView.layoutParams
                layoutParams.height = AndroidUtils.dpToPx(subsidy.height ?: 72)
                binding.guildSubsidyWebView.layoutParams = layoutParams
                if (!ConfigManager.checkDomainsEmpty()) {
                    // An existing web view is reused with just loadUrl, so setup and bridge
                    // registration run only once per created view.
                    webView?.let {
						it.loadUrl(url)
					} ?: run {
                        webView = XWebView(context).apply {
                            if (getParent() == null) {
                                binding.guildSubsidyWebView.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            }
							setBackgroundColor(Color.TRANSPARENT)
                        }
						// Setup and the first load are posted so they run after the new view has
						// been added to the container.
						webView?.post { loadWebPage(url) }
                    }
                }
            } catch (e: Exception) {
                LoganLogger.info("GuildSubsidyView", "e: ${e.message}")
            }
        }
    }

	/**
	 * Session, user agent and both bridge handlers are set before loadUrl, so the page has them
	 * from its first request.
	 */
	private fun loadWebPage(url: String) {
		webView?.apply {
			setSession(AccountManager2.getSessionId())
			initWebView()
			setWebUserAgent(UserAgentHelper.getUserAgent())
			bridgeProcessor?.registerHandler(HoneyAppBridge(this))
			bridgeProcessor?.registerHandler(SceneUiBridge(this@GuildSubsidyView.webView, null))
			loadUrl(url)
		}
	}

    fun setData(subsidy: GuildSubsidy?) {
        this.subsidy = subsidy
        if (subsidy != null) {
            this.visibility = VISIBLE
            binding.guildSubsidyTitleTv.text = subsidy.title
            binding.guildSubsidyDescTv.text = subsidy.desc
            // Type 3 is shown as an embedded web page instead of the reward layout
            if (subsidy.type == 3) {
                showWebSubsidy(subsidy)
            } else {
                showRewardData(subsidy)
            }
        } else {
            this.visibility = GONE
        }
    }
}
