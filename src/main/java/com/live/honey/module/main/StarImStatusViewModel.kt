/*
 * Turns IM connection state changes, link network-quality reports and weak-network events into
 * LiveData for the UI. init registers a listener with the IM state dispatcher, a LinkCallback with
 * ConnectionUtil and this object with the event bus, and onCleared removes all three. Listener
 * callbacks hop into viewModelScope before setting values. The bus event, delivered on a
 * background thread, uses postValue instead.
 */
package com.live.honey.module.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.greenrobot.eventbus.Subscribe
import call.link.ConnectionUtil
import call.link.LinkCallback
import com.live.honey.live.event.ImCallNetworkWeakEvent
import com.welvavik.core.util.utilcode.util.PerfTrace
import chat.ChatManager
import app.im3.StateDispatcher
import imstate.ConnectStateListener
import kotlinx.coroutines.launch
import app.log.LoganLogger
import org.greenrobot.eventbus.ThreadMode
import config.AgoraConfig
import eventbus.EventBusHelper
import app.audio2.AudioVolumeWeight

class StarImStatusViewModel : ViewModel() {

    /**
     * Declared before _callState because property initializers run in order; it seeds callState so
     * observers get a value before any change arrives.
     */
    private val initialImStatus: Int = getImManager().getState()

    private val _connectState = MutableLiveData<Int>()
    val connectState: LiveData<Int> get() = _connectState

    private val _networkWeak = MutableLiveData<Boolean>()
    val networkWeak: LiveData<Boolean> get() = _networkWeak

    private val _callState = MutableLiveData<Int>(initialImStatus)
    val callState: LiveData<Int> get() = _callState

    private val _imStatus = MutableLiveData<Int>()
    val imStatus: LiveData<Int> get() = _imStatus

    private val _quality = MutableLiveData<Pair<Int, Int>>()
    val quality: LiveData<Pair<Int, Int>> get() = _quality

    private val imConnectListener = object : ConnectStateListener() {
        override fun onStateChange(state: Int) {
            LoganLogger.debug("StarImStatusViewModel", "onStateChange: im link status: $state")
            // viewModelScope runs on the main thread, so setting value is allowed whatever thread
            // reports the change.
            viewModelScope.launch {
                _imStatus.value = state
                // imStatus gets every state. State 1 also sets connectState and callState, 3 sets
                // only callState as well, 0 sets only connectState as well, and an unlisted state
                // such as 7 sets imStatus alone.
                when (state) {
                    0, 4, 11, 12 -> _connectState.value = state
                    1, 2 -> {
                        _connectState.value = state
                        _callState.value = state
                    }

                    3, 5, 6, 10 -> _callState.value = state
                    else -> {}
                }
            }
        }
    }
    private val connectionCallback = object : LinkCallback {
        override fun joinSuccess(elapsed: Int) {}

        override fun onError(err: Int, msg: String) {}

        override fun onSeriousError(errType: Int, msg: String) {}

        override fun onSocketIoError(error: Int, socketErrMsg: String) {}

        override fun onRtcError(err: Int) {}

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            viewModelScope.launch {
                // Only reports with uid 0 are used; all others are dropped.
                if (uid == 0) {
                    val versionA =
                        1 == AgoraConfig.getInstance().getSdkType()
                    val versionB =
                        2 == AgoraConfig.getInstance().getSdkType()
                    // Example: SDK type 1 with tx 4 and rx 6 gives (2, 1), and type 2 with tx 4
                    // and rx 3 gives (3, 2); any other type leaves quality unchanged.
                    if (versionA) {
                        _quality.value = Pair(mapStatus(txQuality), mapStatus(rxQuality))
                    } else if (versionB) {
                        _quality.value =
                            Pair(mapCallStatus(txQuality), mapCallStatus(rxQuality))
                    }
                    // Checked after mapping, so being offline overrides the result with (1, 1),
                    // even when the SDK type matched neither branch.
                    if (!PerfTrace.isNetworkConnected()) {
                        _quality.value = Pair(1, 1)
                    }
                }
            }
        }

        override fun onAudioQuality(uid: Int, quality: Int) {}

        override fun audioVolumeChange(
            speaking: Boolean, recentVolume: AudioVolumeWeight
        ) {
        }

        override fun audioVolumeChange(vasValues: Array<AudioVolumeWeight>) {
        }

        override fun onFinish() {}

        override fun onThrowError(errorCode: Int, msg: String) {}

        override fun onSuccess() {}

        override fun retrySuccess() {}
    }

    /**
     * Runs after the listener properties above are initialized, so non-null objects are
     * registered.
     */
    init {
        getImManager().addListener(imConnectListener)
        ConnectionUtil.getInstance().addListener(connectionCallback)
        EventBusHelper.register(this)
    }

    private fun getImManager(): StateDispatcher {
        return ChatManager.getConnectionManager().getListeners()
    }

    /**
     * Unlisted values map to 0; for example, 1 gives 0.
     */
    private fun mapStatus(status: Int): Int {
        when (status) {
            4 -> return 2
            5 -> return 3
            6 -> return 1
            else -> return 0
        }
    }

    /**
     * Only 3 and 4 map to non-zero here; 5 and 6, which mapStatus maps, give 0.
     */
    private fun mapCallStatus(status: Int): Int {
        when (status) {
            4 -> return 3
            3 -> return 2
            else -> return 0
        }
    }

    fun setNetworkWeak(weak: Boolean) {
        // postValue allows calls from background threads; values posted close together may reach
        // observers only as the last one.
        _networkWeak.postValue(weak)
    }

    override fun onCleared() {
        // Removes the three registrations made in init, so no further callbacks reach this cleared
        // ViewModel.
        getImManager().removeListener(imConnectListener)
        ConnectionUtil.getInstance().removeListener(connectionCallback)
        EventBusHelper.unregister(this)
        super.onCleared()
    }
    /**
     * BACKGROUND delivery is why setNetworkWeak uses postValue; fromRemote becomes the weak flag.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onImCallNetworkWeak(event: ImCallNetworkWeakEvent){
        setNetworkWeak(event.fromRemote)
    }

    companion object
}
