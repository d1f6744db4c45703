/*
 * Loads two paged lists from the repository, pending applies and apply records, and reports each
 * page, footer status and completion through LiveData. The two lists keep separate offset,
 * has-next and loading flags, so one list's paging never changes the other's. Each load posts the
 * page together with its refresh flag, then a footer code, then a one-shot finished event.
 * handleApply and handleRemove send one request per item, using processingItems as a guard. On
 * success they emit the handled item and refresh the record list; on failure they emit the error
 * message.
 */
package com.live.honey.module.relation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event4.SingleLiveEvent
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.relation.RelationApplyItem
import relation.track.RelationEventReporter
import kotlinx.coroutines.launch

class RelationViewModel(
    private val repository: RelationRepository
) : ViewModel() {

    /**
     * Offset of the next apply page. A refresh sets it back to 0, and each page that reports more
     * advances it to the server's nextOffset.
     */
    private var applyOffset = 0
    private var applyHasNext = false
    /**
     * True while an apply request is running. A call made during that time only emits
     * finished=true, so the caller can stop its refresh or load-more indicator.
     */
    private var applyLoading = false
    /**
     * The first value tells whether the page came from a refresh, so the observer can replace the
     * list instead of appending to it. The second is null when the server sent no paging block or
     * no list.
     */
    private val applyListState = MutableLiveData<Pair<Boolean, List<RelationApplyItem>?>>()
    val applyListData: LiveData<Pair<Boolean, List<RelationApplyItem>?>> = applyListState

    private val applyStatusState = MutableLiveData<Int>()
    val applyStatusData: LiveData<Int> = applyStatusState

    /**
     * Delivered once per completion. It is true on success or on an early return, and false when
     * the request fails.
     */
    private val applyFinishedState = SingleLiveEvent<Boolean>()
    val applyFinishedData: LiveData<Boolean> = applyFinishedState

    private var recordOffset = 0
    private var recordHasNext = false
    private var recordLoading = false
    private val recordListState = MutableLiveData<Pair<Boolean, List<RelationApplyItem>?>>()
    val recordListData: LiveData<Pair<Boolean, List<RelationApplyItem>?>> = recordListState

    private val recordStatusState = MutableLiveData<Int>()
    val recordStatusData: LiveData<Int> = recordStatusState

    private val recordFinishedState = SingleLiveEvent<Boolean>()
    val recordFinishedData: LiveData<Boolean> = recordFinishedState

    private val handledItemState = SingleLiveEvent<RelationApplyItem>()
    val handledItemData: LiveData<RelationApplyItem> = handledItemState

    private val applyErrorState = SingleLiveEvent<String>()
    val applyErrorData: LiveData<String> = applyErrorState

    /**
     * Holds the items whose reply or remove request is still running. It is keyed by
     * RelationApplyItem equality, so equal items share one slot.
     */
    private val processingItems = mutableSetOf<RelationApplyItem>()

    fun getApplyList(isRefresh: Boolean) {
        if (applyLoading) {
            // The early returns set the value directly, while results from the coroutine use
            // postValue.
            applyFinishedState.value = true
            return
        }
        if (isRefresh) {
            applyOffset = 0
        } else if (!applyHasNext) {
            applyFinishedState.value = true
            return
        }
        applyLoading = true
        viewModelScope.launch {
            val result = repository.fetchApplyList(applyOffset)
            when (result) {
                is ApiResult.Success -> {
                    // Only the third element of the result triple, the paging block, is read here.
                    val paging = result.data.third
                    applyListState.postValue(Pair(isRefresh, paging?.lists?.toMutableList()))
                    applyHasNext = paging?.isHasNext ?: false
                    // Footer states: 1 = loading, 4 = no more, 3 = load error
                    if (applyHasNext) {
                        applyStatusState.postValue(1)
                        // Example: a page with isHasNext=true and nextOffset=20 posts footer 1,
                        // and the next load-more fetches offset 20.
                        applyOffset = paging?.nextOffset ?: 0
                    } else {
                        applyStatusState.postValue(4)
                    }
                    applyFinishedState.postValue(true)
                }

                is ApiResult.Failure -> {
                    // On failure the offset and has-next flag are left unchanged, so the next
                    // load-more asks for the same page again.
                    applyStatusState.postValue(3)
                    applyFinishedState.postValue(false)
                }
            }
            // Cleared after either branch, which allows the next getApplyList call to start a
            // request.
            applyLoading = false
        }
    }

    /**
     * Pages the apply history with the same scheme as getApplyList, but uses the record offset and
     * flags.
     */
    fun getApplyRecordList(isRefresh: Boolean) {
        if (recordLoading) {
            recordFinishedState.value = true
            return
        }
        if (isRefresh) {
            recordOffset = 0
        } else if (!recordHasNext) {
            recordFinishedState.value = true
            return
        }
        recordLoading = true
        viewModelScope.launch {
            val result = repository.fetchApplyHistory(recordOffset)
            when (result) {
                is ApiResult.Success -> {
                    val paging = result.data.third
                    recordListState.postValue(Pair(isRefresh, paging?.lists?.toMutableList()))
                    recordHasNext = paging?.isHasNext ?: false
                    // Footer states: 1 = loading, 4 = no more, 3 = load error
                    if (recordHasNext) {
                        recordStatusState.postValue(1)
                        recordOffset = paging?.nextOffset ?: 0
                    } else {
                        recordStatusState.postValue(4)
                    }
                    recordFinishedState.postValue(true)
                }

                is ApiResult.Failure -> {
                    recordStatusState.postValue(3)
                    recordFinishedState.postValue(false)
                }
            }
            recordLoading = false
        }
    }

    /**
     * Replies to an invite from item.inviteUser. The reply type is passed through to the
     * repository, and the result is reported on success and on failure.
     */
    fun handleApply(item: RelationApplyItem, type: Int) {
        if (!processingItems.add(item)) {
            return
        }
        viewModelScope.launch {
            var success = false
            val result = repository.replyRelationApply(item.inviteUser?.uid, item.relationType, type)
            when (result) {
                is ApiResult.Success -> {
                    success = true
                    // Set directly rather than posted because viewModelScope runs on the main
                    // dispatcher.
                    handledItemState.value = item
                    // If a record load is already running, this refresh only emits
                    // recordFinished=true and does not fetch.
                    getApplyRecordList(true)
                }

                is ApiResult.Failure -> {
                    applyErrorState.value = result.message
                }
            }

            RelationEventReporter.reportApplyResult(
                RelationViewHelper.getRelationTypeKey(item.relationType),
                buildResultMessage(type, success),
                item.inviteUser?.uid
            )
            // The item is released only after reporting, so a repeat tap on it is ignored until
            // this attempt has finished.
            processingItems.remove(item)
        }
    }

    /**
     * Uses item.waitUser rather than inviteUser. On success it refreshes the records the same way
     * handleApply does, but it sends no report.
     */
    fun handleRemove(item: RelationApplyItem, type: Int) {
        if (!processingItems.add(item)) {
            return
        }
        viewModelScope.launch {
            val result = repository.fetchRelationSpaceByType(item.waitUser?.uid, type)
            when (result) {
                is ApiResult.Success -> {
                    handledItemState.value = item
                    getApplyRecordList(true)
                }

                is ApiResult.Failure -> {
                    applyErrorState.value = result.message
                }
            }
            processingItems.remove(item)
        }
    }

    /**
     * Before the first successful load, applyHasNext is false, so this returns false.
     */
    fun canLoadMoreApply(): Boolean {
        return !applyLoading && applyHasNext
    }

    fun canLoadMoreRecord(): Boolean {
        return !recordLoading && recordHasNext
    }

    /**
     * Example: type 2 with success=false gives "Reject failure", and type 1 with success=true
     * gives "Accept success".
     */
    private fun buildResultMessage(type: Int, success: Boolean): String {
        // Type 1 means accept, anything else reject
        val isAccept = type == 1
        if (isAccept && success) return "Accept success"
        if (isAccept) return "Accept failure"
        if (success) return "Reject success"
        return "Reject failure"
    }
}
