/*
 * Shows one drama's episodes in a vertical full-screen pager and controls which episode plays.
 * newInstance puts the drama id and source into the arguments, and initOnCreateView reads them,
 * sets up the pager, registers with the view model and event bus, and starts observing. When play
 * data arrives, the episode list goes into the adapter, VideoPlayerManager.state is set to the
 * zero-based current episode, and playEpisode jumps there; failed loads show an empty view
 * inflated from a stub. Page swipes, switch-episode events and the anthology dialog all go through
 * VideoPlayerManager.state and the progress save, and onDestroyView releases players, cache,
 * callbacks and registrations in turn.
 */
package com.live.honey.videoplayer

import android.os.Bundle
import android.view.ViewStub
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.Subscribe
import eventbus.EventBusHelper
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.module.drama.DramaReporter
import com.live.honey.module.drama.viewmodel.DramaViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.videoplayer.dialog.DramaAnthologyDialog
import com.live.honey.videoplayer.viewmodel.DramaPlayViewModel
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.VideoPlayerBinding
import drama.DramaSelectEvent
import drama.DramaSwitchEpisodeEvent
import drama.ShowDramaAnthologyDialogEvent
import eventbus.EventBusHelper as EventPoster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.proxy.VideoCacheManager
import org.greenrobot.eventbus.ThreadMode
import app.player2.VideoPlayerManager
import app.base2.SystemUiConfiguration
import viewstub.ViewStubProxy

class VideoPlayerFragment :
    BaseLazyFragment<VideoPlayerBinding>(VideoPlayerBinding::inflate) {

    companion object {
        private const val KEY_DRAMA_ID = "drama_id"
        private const val KEY_SOURCE = "source"

        /**
         * A null source is stored as null here, but initOnCreateView turns a missing source into
         * an empty string, so only the literal "my_list" causes the selection event on exit.
         */
        fun newInstance(dramaId: String, source: String?): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SOURCE, source)
                    putString(KEY_DRAMA_ID, dramaId)
                }
            }
        }
    }

    /**
     * Assigned in initOnCreateView, with an empty string if the argument is missing; loadData,
     * progress saving and exit reporting all read it.
     */
    private lateinit var mDramaId: String
    private var source: String? = null
    private var dramaPlayData: DramaPlayData? = null

    private var viewStubHolder: ViewStubProxy<ViewStub>? = null
    private var emptyView: EmptyView? = null
    private var anthologyDialog: DramaAnthologyDialog? = null

    // Current episode number
    private var currentIndex = 0

    private val viewModel by viewModels<DramaPlayViewModel> {
        DramaViewModelFactory()
    }
    private val adapter by lazy { VideoPlayerAdapter() }
    /**
     * Set from the fetched drama info and again from favoriteState, then sent back in
     * DramaSelectEvent when the fragment was opened from "my_list".
     */
    private var favorite: Boolean? = false // 当前剧是否已追剧

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply { applyWindowInsets = false }
    }

    /**
     * The view is inflated lazily and cached, so the list binding and retry listener are attached
     * once. If the stub proxy has no view yet, it returns null and a later call tries again.
     */
    private fun getInflateEmptyView(): EmptyView? {
        if (emptyView == null) {
            if (viewStubHolder?.getView() != null) {
                emptyView = viewStubHolder?.getView()?.findViewById(R.id.empty_view)
                emptyView?.bindTargetListView(mBinding.viewPager2)
                emptyView?.setOnRetryButtonClickListener {
                    // Retry reloads only while NetworkUtils.isConnected() holds. Otherwise the tap is ignored.
                    if (com.welvavik.core.util.utilcode.util.NetworkUtils.isConnected()) {
                        loadData()
                    }
                }
            }
        }
        return emptyView
    }

    private fun initViewModel() {
        /**
         * Observe the play data of the drama.
         */
        viewModel.playData.observe(viewLifecycleOwner) { data ->
            val playData = data?.takeIf { it.dramaInfo != null }
            // Data counts as loaded only when dramaInfo is present; a null or info-less payload
            // goes to the empty page instead.
            if (playData != null) {
                // Does nothing if the empty view was never inflated.
                emptyView?.hide() // hide fail page

                dramaPlayData = playData
                favorite = playData.dramaInfo?.favorite ?: false
                // Shared through VideoPlayerManager so other player code can read the current
                // drama data.
                VideoPlayerManager.dramaPlayData = dramaPlayData

                // Build episode lists based on the fetched data.
                val list = DramaSourceFactory.buildEpisodesWithoutNext(playData)
                adapter.setNewData(list)

                // Calculate the current play position (0-based index).
                val position = (dramaPlayData?.currentEpisode ?: 1) - 1
                // Example: currentEpisode 3 gives position 2, and a missing currentEpisode gives
                // 0. Setting state before the jump means that when the pager selects this page,
                // onPageSelected sees no change and skips the pause, lock check and delayed start.
                VideoPlayerManager.state = position
                // Start play the current video!
                playEpisode(position)
            } else {
                emptyView = getInflateEmptyView()
                // If NetworkUtils.isConnected() is false, the no-network page is shown. Otherwise the generic
                // no-content page is shown.
                if (!com.welvavik.core.util.utilcode.util.NetworkUtils.isConnected()) {
                    emptyView?.showEmptyWithOptions(
                        AndroidUtils.getString2(R.string.text_no_network_title),
                        AndroidUtils.getString2(R.string.text_no_network_desc),
                        AndroidUtils.getString2(R.string.text_retry),
                        R.drawable.ic_no_network,
                        true,
                        true
                    )
                } else {
                    emptyView?.showEmptyWithOptions(
                        null,
                        AndroidUtils.getString2(R.string.no_content),
                        AndroidUtils.getString2(R.string.text_retry),
                        R.drawable.ic_empty_dark,
                        true,
                        false
                    )
                }
            }
        }

        // Observe mark favorite state
        viewModel.favoriteState.observe(viewLifecycleOwner) { pair ->
            adapter.updateFollowStatus(pair.first, pair.second)
            favorite = pair.first
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dramaSwitchEpisodeEvent(event: DramaSwitchEpisodeEvent) {
        // Out-of-range positions are dropped, so an event that arrives before any data is loaded
        // (itemCount 0) does nothing.
        if (event.position >= 0 && event.position < adapter.itemCount) {
            playEpisode(event.position)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        viewModel.register()
        EventBusHelper.register(this)

        mDramaId = arguments?.getString(KEY_DRAMA_ID) ?: ""
        source = arguments?.getString(KEY_SOURCE) ?: ""

        viewStubHolder = ViewStubProxy<ViewStub>(mBinding.vsEmptyView)

        mBinding.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one neighbouring page on each side laid out.
        mBinding.viewPager2.offscreenPageLimit = 1
        mBinding.viewPager2.adapter = adapter
        mBinding.viewPager2.registerOnPageChangeCallback(pageChangeCallback)

        // Runs after the adapter is attached, because the playData observer fills the adapter and
        // moves the pager.
        initViewModel()
    }

    /**
     * This is a property initializer, so the callback already exists when initOnCreateView
     * registers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Progress is saved each time scrolling settles, using the episode number of the last
            // selected item.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                saveEpisodeProgress(currentIndex)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val itemViewData = adapter.getItem(position)
            // Falls back to 0 when the adapter has no item at this position.
            currentIndex = itemViewData?.episode ?: 0

            val lastPosition = VideoPlayerManager.state
            // On a real page change, the previous page is paused after 30 ms. Start-up is then
            // gated on the lock check.
            if (lastPosition != position) {
                scrollToPositionDelayed(lastPosition)

                VideoPlayerManager.state = position

                // When checkLockAndNavigate reports the lock as handled, playback is not started
                // and the dialog selection is left as it was.
                val isLockedAndHandled = VideoPlayerManager.checkLockAndNavigate(itemViewData?.lock)
                if (!isLockedAndHandled) {
                    scrollToPageLater(position)
                    anthologyDialog?.selectEpisode(currentIndex)
                }
            }
        }
    }

    /**
     * Also called by the empty view's retry button.
     */
    override fun loadData() {
        viewModel.dramaPlay(mDramaId, "play_drama_init")
    }

    /**
     * Pauses the player at the old position. The isAlive check keeps the delayed task from
     * touching the adapter after the fragment has gone.
     */
    private fun scrollToPositionDelayed(lastPosition: Int) {
        mBinding.viewPager2.postDelayed({
            if (isAlive()) {
                adapter.notifyPaused(lastPosition)
            }
        }, 30)
    }

    /**
     * Releases all players, then the cache. Cache clearing runs on the IO dispatcher with an error
     * handler.
     */
    override fun onDestroyView() {
        VideoPlayerManager.releaseAll()

        // 清除视频缓存
        VideoCacheManager.getInstance().release()
        // Uses the fragment's lifecycleScope, so the clear is not cancelled when the view is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            VideoCacheManager.getInstance().clearCache(context, null, null)
        }

        mBinding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        viewModel.unregister()

        // The event is posted before this fragment unregisters from the bus.
        if (source == "my_list") {
            EventPoster.post(DramaSelectEvent(mDramaId, favorite))
        }
        EventBusHelper.unregister(this)

        // Reports currentIndex, which is the episode number of the last selected page.
        DramaReporter.reportExit(mDramaId, currentIndex)
        super.onDestroyView()

        // Clean up and dismiss dialog safely
        anthologyDialog?.takeIf { it.isShowing && it.isAdded }?.dismiss()
        anthologyDialog = null
    }

    override fun onPause() {
        super.onPause()
        // onResume does not restart playback.
        VideoPlayerManager.pauseAll()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Saves the progress of the episode and reports the play event.
     *
     * @param position episode number
     */
    private fun saveEpisodeProgress(position: Int) {
        // Here position is an episode number, not a pager index.
        viewModel.playEpisode(mDramaId, position)

        DramaReporter.reportPlay(mDramaId, position, "notinroom")
    }

    /**
     * Notifies the adapter to start playing the given position after a short delay.
     *
     * @param position The target position.
     */
    private fun scrollToPageLater(position: Int) {
        // The 200 ms delay gives the pager time to settle before the adapter starts the new page.
        mBinding.viewPager2.postDelayed({
            if (isAlive()) {
                adapter.notifyStartPlay(position)
            }
        }, 200)
    }

    /**
     * The jump is posted so it runs on a later main-loop pass, after the adapter has received new
     * data. It does not animate. The save passes position 2 as episode 3.
     */
    private fun playEpisode(position: Int) {
        mBinding.viewPager2.post {
            if (isAlive()) {
                mBinding.viewPager2.setCurrentItem(position, false)
            }
        }
        // Progress is saved with the 1-based episode number
        saveEpisodeProgress(position + 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDramaAnthologyDialog(event: ShowDramaAnthologyDialogEvent) {
        // Each event builds a new dialog. dramaPlayData may still be null if play data has not
        // arrived yet.
        if (com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
            anthologyDialog = DramaAnthologyDialog().apply {
                setSelection(event.currentEpisode, dramaPlayData)
            }
            anthologyDialog?.show(activity)
        }
    }
}
