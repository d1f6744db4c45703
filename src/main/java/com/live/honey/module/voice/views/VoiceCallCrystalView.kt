/*
 * Shows a padded card listing crystal tasks, a crystal total and a refresh button. setData fills
 * the adapter and the counter and shows the card, or hides the card when given null. A refresh tap
 * calls the listener set through setRefreshCrystalListener and then spins the icon once. Child
 * taps on a task row go through ActionRouter: the title opens the item's help action, and the
 * invite button routes once and is then disabled on that row.
 */
package com.live.honey.module.voice.views

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.ui.binding.VoiceCallCrystalBinding
import com.live.honey.bean.call.CrystalTaskData
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.adapter.VoiceCallCrystalAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import common.LazyFactory
import androidx.core.content.ContextCompat
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import ui.setDebouncedClickListener

class VoiceCallCrystalView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemChildClickListener {

  companion object {

    /**
     * Takes the view as a parameter instead of capturing it. The listener is invoked before the
     * animation starts, so the icon still spins when no listener is set.
     */
    private val onRefreshClick = { v: VoiceCallCrystalView,
      clickView: View ->
      v.refreshListener?.invoke()
      ObjectAnimator.ofFloat(v.binding.refreshCrystalIcon, "rotation", 0f, 360f).apply {
        // One full turn of 360 degrees in 500 ms at constant speed.
        duration = 500
        interpolator = LinearInterpolator()
        start()
      }
    }

    private fun createAdapter(): VoiceCallCrystalAdapter = VoiceCallCrystalAdapter()
  }

  private val binding = VoiceCallCrystalBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )

  /**
   * Built on first access through adapter, which the init block triggers when it attaches the
   * RecyclerView.
   */
  private val adapterLazy: Lazy<VoiceCallCrystalAdapter> = LazyFactory.create { createAdapter() }

  private val adapter get() = adapterLazy.value

  private var refreshListener: (() -> Unit)? = null

  init {
    val padding = AndroidUtils.dpToPx(10)
    setPadding(padding, padding, padding, padding)
    setBackground(ContextCompat.getDrawable(context, R.drawable.bg_voice_call_crystal_task))

    binding.recyclerView.layoutManager = SCLinearLayoutManager(context)
    binding.recyclerView.adapter = adapter
    adapter.setOnItemChildClickListener(this@VoiceCallCrystalView)
    binding.refreshCrystalView.setDebouncedClickListener { onRefreshClick(this, it) }
  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    // Reads the item from this view's own adapter rather than the parameter; a null item ends the
    // click with no effect.
    val item = this.adapter.getItem(position) ?: return

    when(view?.id) {
      R.id.crystal_task_title_tv -> {
        if (!TextUtils.isEmpty(item.helpAction)) {
          ActionRouter.route(getContext(), item.helpAction)
        }
      }

      R.id.crystal_task_invite_tv -> {
        // Routes only when the button has a non-empty action and is enabled. It then sets enable
        // to false and redraws that row, so further taps on the same item do nothing until setData
        // replaces the list.
        if (!TextUtils.isEmpty(item.button?.action) && item.button?.enable == true) {
          ActionRouter.route(getContext(), item.button?.action)
          item.button?.enable = false
          this.adapter.notifyItemChanged(position)
          Toaster.show(R.string.text_voice_call_invite_toast)
          VoiceCallStatReporter.send("click_callrechargeaward_invite")
        }
      }
    }
  }

  fun setData(data: CrystalTaskData?) {
    if (data != null) {
      adapter.setNewData(data.list)
      // A zero sum is set without animation; any other value, for example 12, animates to "12".
      if (data.crystalSum == 0) {
        binding.crystalCountText.setTextWithNoAnimation("0")
      } else {
        binding.crystalCountText.setTextWithAnimation(data.crystalSum.toString())
      }
      setVisibility(VISIBLE)
    } else {
      setVisibility(GONE)
    }
  }

  fun setRefreshCrystalListener(listener: (() -> Unit)?) {
    refreshListener = listener
  }
}
