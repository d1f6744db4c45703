/*
 * Loads the relation-apply configuration for one target user and sends relation invites to that
 * user through RelationRepository on viewModelScope. loadConfig must first store a non-empty uid,
 * because sendInvite reads that stored target and returns without doing anything otherwise. A
 * successful invite posts the loaded config, rewritten to the awaiting state, to inviteResult,
 * while failures go to configError or inviteError.
 */
package com.live.honey.module.relation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.relation.RelationApplyConfigData
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.event4.SingleLiveEvent
import kotlinx.coroutines.launch

class RelationInviteViewModel(
    private val repository: RelationRepository
) : ViewModel() {

    private var targetUid: String? = null
    private var loading = false
    private val mutableConfig = MutableLiveData<RelationApplyConfigData?>()

    val config: LiveData<RelationApplyConfigData?> = mutableConfig
    private val mutableConfigError = SingleLiveEvent<String>()
    val configError: LiveData<String> = mutableConfigError

    private val mutableSending = MutableLiveData(false)
    val sending: LiveData<Boolean> = mutableSending
    private val mutableInviteResult = SingleLiveEvent<RelationApplyConfigData?>()
    val inviteResult: LiveData<RelationApplyConfigData?> = mutableInviteResult
    private val mutableInviteError = SingleLiveEvent<Pair<Int, String>>()
    val inviteError: LiveData<Pair<Int, String>> = mutableInviteError

    fun loadConfig(uid: String?) {
        // A null or empty uid returns before anything changes, while a non-empty one replaces
        // targetUid even when the check below then skips the fetch.
        targetUid = uid?.takeIf { it.isNotEmpty() } ?: return
        // Drops the call while a fetch is running or once a config has been stored, so a loaded
        // config is not fetched again.
        if (loading || mutableConfig.value != null) return

        loading = true
        viewModelScope.launch {
            val result = repository.fetchApplyConfig(uid)
            if (result is ApiResult.Success) {
                // A Success whose third element is null is treated as an error, and the second
                // element is posted as its text.
                result.data.third?.let { config ->
                    mutableConfig.value = config
                } ?: run {
                    mutableConfigError.value = result.data.second
                }
            } else if (result is ApiResult.Failure) {
                mutableConfigError.value = result.message
            }
            loading = false
        }
    }

    // Disables every relation button and shows the "awaiting acceptance" text for the invited type.
    private fun markAwaitingAcceptance(config: RelationApplyConfigData?, relationType: Int): RelationApplyConfigData? {
        if (config == null) {
            return null
        }
        val awaitingText = AndroidUtils.getFormattedString(
            R.string.text_relation_awaiting_acceptance,
            RelationViewHelper.getRelationTypeName(relationType)
        )
        // The items are changed in place, so the returned object is the same instance that config
        // already holds.
        config.relationLists?.forEach { item ->
            item.buttonEnable = false
            item.buttonDesc = ""
            item.buttonTitle = awaitingText
        }
        return config
    }

    fun sendInvite(relationType: Int, giftId: String?) {
        val uid = targetUid?.takeIf { it.isNotEmpty() } ?: return
        // Drops overlapping sends, and the flag is cleared after either outcome.
        if (mutableSending.value == true) return
        mutableSending.value = true
        viewModelScope.launch {
            val result = repository.sendInvite(uid, relationType, giftId)
            if (result is ApiResult.Success) {
                // If no config was loaded, inviteResult receives null.
                mutableInviteResult.value = markAwaitingAcceptance(mutableConfig.value, relationType)
            } else if (result is ApiResult.Failure) {
                // A null message is posted as an empty string alongside the error code.
                mutableInviteError.value = result.errorCode to result.message.orEmpty()
            }
            mutableSending.value = false
        }
    }
}
