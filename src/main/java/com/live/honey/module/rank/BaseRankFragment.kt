/*
 * Adds a background image and an optional clickable activity icon on top of the rank list
 * fragment, with subclasses supplying the background drawable and activity config. On view
 * creation it runs the parent's setup first, then sets the background and sizes the status bar
 * edge view, then shows or hides the icon. Clicking the icon reports the click with this
 * fragment's index and rank type, then routes to the activity's action.
 */
package com.live.honey.module.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import com.live.honey.bean.CountryRankConfigActivity
import com.live.honey.live.LiveReport
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import router.ActionRouter

/**
 * Description: 榜单基类 Fragment
 */
abstract class BaseRankFragment<V : ViewBinding>(
  bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : BaseRankListFragment<V>(bindingBlock) {


  abstract fun getBackgroundResId(): Int
  abstract fun getActivityConfig(): CountryRankConfigActivity?

  override fun initOnCreateView() {
    super.initOnCreateView()
    initBackground()
    bindActivityIcon()
  }

  fun initBackground() {
    // 背景图
    mBinding.root.findViewById<View>(R.id.background_iv)?.let {
      it.setBackgroundResource(getBackgroundResId())
    }

    getStatusBarEdgeView()?.let {
      it.updateLayoutParams {
        // The height is the status bar height plus the action bar dimension, for example 24 px +
        // 56 px = 80 px.
        height = AndroidUtils.getStatusBarHeight() + AndroidUtils.getDimensionPixelSize2(R.dimen.actionbarSize)
      }
    }
  }

  fun bindActivityIcon() {
    val root = mBinding.root
    val activity = getActivityConfig()
    // If the layout has no icon view, the method returns without changing anything.
    val iconIv = root.findViewById<ImageView>(R.id.rank_activity_iv) ?: return
    // A null config hides the icon and sets no click listener.
    if (activity == null) {
      iconIv.visibility = View.GONE
      return
    }

    iconIv.visibility = View.VISIBLE
    ImgLoadUtil.loadIntoViewNone(this, iconIv, activity.icon)
    // Each call replaces the previous listener with one bound to the current config.
    iconIv.setOnClickListener { onActivityClick(this, activity, it) }
  }

  private companion object {
    private fun onActivityClick(self: BaseRankFragment<out ViewBinding>, activity: CountryRankConfigActivity, v: View) {
      LiveReport.reportClickRankingActivity(self.getIndex(), self.getRankType(), "0")
      ActionRouter.route(self.context, activity.action)
    }
  }
}
