/*
 * Holds the state of the red packet publish form. The server config and the selected coin are
 * LiveData, while packet count, countdown and task type are plain fields. loadConfig sets defaults
 * from the first entry of each config list, and the select methods overwrite them. publish does
 * nothing until a coin is selected. It then calls doSend, after a sensitivity check of the message
 * when the task type is 3, and results arrive through publishSuccess or publishRecharge.
 */
package com.live.honey.live.component.redpacket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.live.honey.bean.EmptyResult
import com.live.honey.live.bean.RedPacketCoinItem
import com.live.honey.live.bean.RedPacketConfigBean
import com.live.honey.live.request.RedPacketConfigRequest
import com.live.honey.live.request.SendRedPacketRequest
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import life.LifeHoldable
import app.profile.request.CheckSensitiveRequest

class RedPacketPublishViewModel : ViewModel() {
    private val _config: MutableLiveData<RedPacketConfigBean?> = MutableLiveData()
    val config: LiveData<RedPacketConfigBean?> = _config

    private val _selectedCoin: MutableLiveData<RedPacketCoinItem?> = MutableLiveData()
    val selectedCoin: LiveData<RedPacketCoinItem?> = _selectedCoin

    private val _publishSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val publishSuccess: LiveData<Boolean> = _publishSuccess

    private val _publishRecharge: MutableLiveData<Pair<Int, String?>> = MutableLiveData()
    val publishRecharge: LiveData<Pair<Int, String?>> = _publishRecharge

    /**
     * Starts at 1 and falls back to 1 when the config has no task types. Type 3 is the one publish
     * treats as needing a message.
     */
    var selectedTaskType: Int = 1
        private set

    var selectedPacketCount: Int = 0
        private set

    var selectedCountdownId: Int = 0
        private set

    /**
     * Set directly by the caller and read only by publish when selectedTaskType is 3.
     */
    var message: String? = null

    fun loadConfig(lifecycleScope: LifeHoldable?) {
        RedPacketConfigRequest().holdBy(lifecycleScope).execute(
            object : ApiCallback<RedPacketConfigBean?>() {
                override fun onError(code: Int, error: String?) {
                    super.onError(code, error)
                    // A failed load replaces any earlier config with null.
                    _config.value = null
                }

                override fun onSuccess(code: Int, config: RedPacketConfigBean?) {
                    super.onSuccess(code, config)
                    // Posted before the selections below change, so a config observer still sees
                    // the old count, countdown and task type.
                    _config.value = config
                    val firstCoin = config?.coinConfigs?.firstOrNull()
                    // With no coin configs, any earlier selected coin stays.
                    if (firstCoin != null) {
                        selectCoin(firstCoin)
                    }
                    // For example, splitCounts [5, 10] gives 5. An empty or missing list gives 0,
                    // and that 0 is sent as is.
                    selectedPacketCount = config?.splitCounts?.firstOrNull() ?: 0
                    selectedCountdownId = config?.countdowns?.firstOrNull()?.countdownId ?: 0
                    selectedTaskType = config?.taskTypes?.firstOrNull()?.taskType ?: 1
                }
            }
        )
    }

    fun selectCoin(coin: RedPacketCoinItem) {
        _selectedCoin.value = coin
    }

    fun selectPacket(selectedPacketCount: Int) {
        this.selectedPacketCount = selectedPacketCount
    }

    fun selectCountdown(selectedCountdownId: Int) {
        this.selectedCountdownId = selectedCountdownId
    }

    fun selectTask(selectedTaskType: Int) {
        this.selectedTaskType = selectedTaskType
    }

    fun publish(lifeHoldable: LifeHoldable?) {
        // With no coin selected, publish returns without a toast or any LiveData update.
        val coin = _selectedCoin.value ?: return
        // Task type 3 needs a non-blank message, submitted before the packet is sent
        if (selectedTaskType == 3) {
            val msg = message
            if (!msg.isNullOrBlank()) {
                CheckSensitiveRequest(msg).holdBy(lifeHoldable).execute(
                    object : ApiCallback<EmptyResult?>() {
                        // When the check fails, nothing is sent and only the base error handling
                        // runs.
                        override fun onError(code: Int, error: String?) {
                            super.onError(code, error)
                        }

                        override fun onSuccess(code: Int, result: EmptyResult?) {
                            super.onSuccess(code, result)
                            doSend(lifeHoldable, coin, msg)
                        }
                    }
                )
            } else {
                Toaster.show(R.string.red_packet_msg_type_msg_empty_toast)
            }
        } else {
            // Other task types send a null message even if message is set.
            doSend(lifeHoldable, coin, null)
        }
    }

    private fun doSend(lifecycleScope: LifeHoldable?, coin: RedPacketCoinItem, msg: String?) {
        // The count, countdown and task type are read now, so for task type 3 they are the values
        // current when the check returns.
        SendRedPacketRequest(
            coin.coinId,
            selectedPacketCount,
            selectedCountdownId,
            selectedTaskType,
            msg
        ).holdBy(lifecycleScope).execute(
            object : ApiCallback<EmptyResult?>() {
                override fun onError(code: Int, error: String?) {
                    // 20405 is reported through publishRecharge instead of the default error handling
                    if (code == 20405) {
                        _publishRecharge.value = code to error
                    } else {
                        super.onError(code, error)
                    }
                }

                override fun onSuccess(code: Int, result: EmptyResult?) {
                    super.onSuccess(code, result)
                    // Only ever set to true and never reset, so a new observer of this ViewModel
                    // receives true again.
                    _publishSuccess.value = true
                }
            }
        )
    }
}
