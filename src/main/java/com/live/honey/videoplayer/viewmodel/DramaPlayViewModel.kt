/*
 * Loads play data for one drama and tracks whether it is collected, exposing both through
 * LiveData. Calling dramaPlay stores the drama id that the EventBus handlers reuse. An
 * EpisodeStatusEvent sends a collect or remove request and publishes the outcome with the episode
 * index, and an ImRefreshDramaEntrance reloads the play data. Handlers run only between register
 * and unregister, and do nothing until dramaPlay has received a non-empty id.
 */
package com.live.honey.videoplayer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import eventbus.EventBusHelper
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.bean.im.reddot.ImRefreshDramaEntrance
import com.live.honey.module.drama.DramaRepository
import com.live.honey.module.drama.DramaReporter
import com.live.honey.util.AndroidUtils
import com.welvavik.core.toast.Toaster
import com.live.honeylite.R
import drama.EpisodeStatusEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DramaPlayViewModel(private val repository: DramaRepository) : ViewModel() {

    private var dramaId: String? = null

    private val _playData = MutableLiveData<DramaPlayData?>()
    val playData: MutableLiveData<DramaPlayData?> = _playData

    private val _favorite = MutableLiveData<Pair<Boolean, Int>>()
    /**
     * First is true when the drama was collected; second is the event's episode index, or -1 when
     * it has none.
     */
    val favoriteState: MutableLiveData<Pair<Boolean, Int>> = _favorite

    private var source = "play_drama_init"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun favoriteDramaEvent(event: EpisodeStatusEvent) {

        if (dramaId?.isNotEmpty() != true) return

        viewModelScope.launch {
            // 1 collects the drama, 0 removes it
            val favorite = if (event.locked != true) 1 else 0
            // State, report and toast happen only on success; a failed request changes nothing and
            // shows nothing.
            when (val result = repository.updateCollect(dramaId!!, favorite)) {
                is ApiResult.Success -> {
                    _favorite.postValue((event.locked == false) to (event.index ?: -1))
                    DramaReporter.reportFollow(dramaId, favorite)
                    // The toast appears only when collecting, never on removal.
                    if (favorite == 1) Toaster.show(AndroidUtils.getString(R.string.text_drama_collect_success_toast))

                }

                is ApiResult.Failure -> {}
            }
        }
    }

    fun dramaPlay(dramaId: String?, source: String?) {

        // The source is updated even when the id is empty and the call returns early.
        this.source = source ?: "play_drama_init"

        if (dramaId.isNullOrEmpty()) return

        // Kept so the event handlers can reuse it.
        this.dramaId = dramaId

        viewModelScope.launch {
            when (val result = repository.fetchPlayData(dramaId)) {
                is ApiResult.Success -> {
                    // Only the third part of the fetched result is published; a failure posts
                    // null, so observers learn that the load ended without data.
                    _playData.postValue(result.data.third)
                }

                is ApiResult.Failure -> {
                    _playData.postValue(null)
                }
            }
        }
    }

    fun playEpisode(dramaId: String?, episode: Int) {
        if (dramaId?.isNotEmpty() != true) return

        // An episode of -1 means none and is skipped; the result of the follow update is ignored.
        if (episode == -1) return

        viewModelScope.launch {
            repository.updateFollow(dramaId!!, episode)
        }
    }

    fun register() {
        EventBusHelper.register(this)
    }

    fun unregister() {
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPlayDrama(event: ImRefreshDramaEntrance) {
        // Reloads with the last stored id; if none was stored, dramaPlay returns early.
        dramaPlay(dramaId, "play_drama_refresh")
    }

    companion object {}
}
