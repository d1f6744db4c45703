/*
 * Shows an entrance card that opens the voice call list screen on tap, holding a horizontal strip
 * of short messages that overlap by 12 dp. setData stores the messages and shows them shuffled.
 * When there are more than three, it posts this view as a Runnable on a main-thread Handler. Each
 * run inserts the next stored message at the front, cycling in stored order, and schedules itself
 * again 1600 ms later. Detaching from the window removes all pending Handler posts.
 */
package com.live.honey.module.voice.views

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.log.LoganLogger
import app.ui.binding.VoiceCallEntranceBinding
import com.live.honey.base.ContainerToolbarActivity
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.voice.adapter.VoiceCallEntranceAdapter
import com.live.honey.module.voice.list.VoiceCallListFragment2
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honeylite.R
import common.LazyFactory
import task.MainThread

class VoiceCallEntranceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Runnable {

  companion object {
    /**
     * Records the tap, then starts the list screen with an empty bundle and the voice call title.
     */
    private val onEntranceClick = { context: Context, clickView: View ->
      ChatTracker.send("click_voicecall")
      val bundle = Bundle()
      ContainerToolbarActivity.startWithArgs(
        context,
        VoiceCallListFragment2::class.java.name,
        AndroidUtils.getString(R.string.text_voice_call),
        bundle
      )
    }

    /**
     * Forwards list touches to the root, so a tap on the messages also reaches the root's click
     * listener. The root's result is returned, so when the root consumes an event the RecyclerView
     * does not handle it.
     */
    private val onTouchList =  {
      v: VoiceCallEntranceView, clickView: View, event: MotionEvent ->
      v.binding.root.onTouchEvent(event)
    }

    private val createAdapter = { VoiceCallEntranceAdapter() }


    // 定义一个方法用于延迟添加消息
    private val addNextMessageLater = { v: VoiceCallEntranceView ->
      v.addNextMessage()
    }
  }

  private val binding = VoiceCallEntranceBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  private val adapterLazy: Lazy<VoiceCallEntranceAdapter> = LazyFactory.create(createAdapter)
  private val adapter get() = adapterLazy.value
  /**
   * Messages in the order given to setData; currentIndex points at the next one to insert.
   */
  private val messages = ArrayList<String>()
  private var currentIndex = 0
  private val handler = Handler(Looper.getMainLooper())

  init {
    setupList()
    binding.root.setOnClickListener { onEntranceClick(context, it) }
    binding.recyclerView.setOnTouchListener { clickView, event -> onTouchList(this, clickView, event) }
  }

  private fun addNextMessage() {
    try {
      // 循环显示下一条消息
      if (messages.isEmpty()) {
        return
      }

      // Wraps around: with 5 messages, inserting index 4 leaves the counter at 5, so the next call
      // resets it to 0.
      if (currentIndex >= messages.size) {
        currentIndex = 0
      }

      if (currentIndex < messages.size) {
        val item = messages[currentIndex]
        // Inserting at position 0 puts each new message at the start, and the list grows by one
        // item per tick.
        adapter.addData(0, item)
      }

      currentIndex++
    } catch (e: Exception) {
      LoganLogger.e("VoiceCallEntranceView", "e: $e")
    }
  }

  private fun setupList() {
    binding.voiceCallSvga.startSVGAAnim("voice_call_list_entrance.svga", 0)
    binding.recyclerView.layoutManager = SCLinearLayoutManager(getContext(), HORIZONTAL)

    binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
      ) {
        // Adapter position 0 keeps a zero start offset. Every later item gets -12 dp on its start
        // side (right in RTL, left otherwise), so it overlaps its neighbour.
        if (parent.getChildAdapterPosition(view) == 0) {
          if (AndroidUtils.isRtl(getContext())) {
            outRect.right = 0
          } else {
            outRect.left = 0
          }
        } else {
          if (AndroidUtils.isRtl(getContext())) {
            outRect.right = AndroidUtils.dpToPx(-12)
          } else {
            outRect.left = AndroidUtils.dpToPx(-12)
          }
        }
      }
    })

    binding.recyclerView.adapter = adapter
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Ends the self-reposting run loop; without this, the Handler keeps calling run after the view
    // leaves the window.
    handler.removeCallbacksAndMessages(null)
  }

  override fun run() {
    // While items animate, the insert is posted to run after the current main-thread work. The
    // next tick is scheduled in both branches.
    if (binding.recyclerView != null && binding.recyclerView.isAnimating) {
      MainThread.post { addNextMessageLater(this) }
    } else {
      addNextMessage()
    }
    handler.postDelayed(this, 1600)
  }


  fun setData(list: List<String>?) {
    // A null list keeps the previous messages and shows them again in a new shuffled order.
    if (list != null) {
      messages.clear()
      messages.addAll(list)
    }

    // 打乱数据顺序
    val shuffledItems = ArrayList<String>()
    shuffledItems.addAll(messages)
    shuffledItems.shuffle()

    adapter.setNewData(shuffledItems)
    // Rotation starts only with more than three messages. Clearing pending posts first stops
    // repeated setData calls from running two loops.
    if (messages.size > 3) {
      handler.removeCallbacksAndMessages(null)
      handler.post(this)
    }
  }
}
