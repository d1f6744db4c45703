/*
 * Supplies a user list from either paged recent chats or a single-uid search, and publishes it
 * through usersState and loadingState. Both paths fill the same users buffer, and isSearchMode
 * decides which one owns it. searchUser turns search mode on and blocks paging. clearSearchResult,
 * also reached with a blank keyword, turns it off and reloads from page 0. Chat pages are fetched
 * on the IO dispatcher and turned into users by toUser, which drops entries without a uid, the
 * current account and chats of type "2".
 */
package com.live.honey.module.relation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.AccountManager2
import app.emotion.ChatInfo
import app.emotion.ImManager
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.User
import com.live.honey.module.message.greetfold.GreetFoldManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RelationInviteListViewModel(
    private val repository: RelationRepository
) : ViewModel() {

    private val users = mutableListOf<User>()
    private val _usersState = MutableLiveData<List<User>>(emptyList())
    val usersState: LiveData<List<User>> = _usersState

    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingState

    private var page = 0
    var canLoadMore = true
        private set
    private var isSearchMode = false

    /**
     * False while searching, while a load is running, or after a short page.
     */
    val hasMore: Boolean get() = !isSearchMode && _loadingState.value != true && canLoadMore

    fun searchUser(keyword: String) {
        val uid = keyword.trim()
        if (uid.isEmpty()) {
            clearSearchResult()
            return
        }
        isSearchMode = true
        canLoadMore = false
        users.clear()
        // Searching for your own uid returns an empty result without a request.
        if (AccountManager2.isCurrentUser(uid)) {
            _usersState.value = emptyList()
            _loadingState.value = false
            return
        }
        viewModelScope.launch {
            _loadingState.value = true
            when (val result = repository.searchUserByUid(uid)) {
                is ApiResult.Success -> {
                    // Takes the third element of the response and keeps it only if it has a uid
                    // that is not the current account's.
                    val user = result.data.third?.takeIf {
                        !it.uid.isNullOrEmpty() && !AccountManager2.isCurrentUser(it.uid)
                    }
                    // Cleared again so that only this response's user remains, even if another
                    // search finished in between.
                    users.clear()
                    if (user != null) {
                        users.add(user)
                    }
                    _usersState.value = users.toList()
                }
                is ApiResult.Failure -> {
                    users.clear()
                    _usersState.value = emptyList()
                }
            }
            _loadingState.value = false
        }
    }

    fun clearSearchResult() {
        isSearchMode = false
        loadMessageUsers(reset = true)
    }

    fun loadMessageUsers(reset: Boolean) {
        // Paging is ignored during search or an active load. A non-reset call after the last page
        // is also ignored.
        if (isSearchMode || _loadingState.value == true || (!reset && !canLoadMore)) return
        // A reset restarts at page 0 with an empty buffer. Otherwise the stored page is fetched
        // and appended.
        val index = if (reset) {
            page = 0
            canLoadMore = true
            users.clear()
            page
        } else {
            page
        }
        viewModelScope.launch {
            _loadingState.value = true
            val raw = withContext(Dispatchers.IO) {
                fetchMessageUsers(index, PAGE_SIZE)
            }
            // A search started while this page was loading owns the list now.
            if (isSearchMode) return@launch
            // Judged on the raw count before filtering. With PAGE_SIZE 15, 15 chats keep paging on
            // and advance page. 9 chats stop paging and leave page unchanged.
            canLoadMore = raw.size >= PAGE_SIZE
            val mapped = raw.mapNotNull(::toUser)
            users.addAll(mapped)
            _usersState.value = users.toList()
            if (canLoadMore) {
                page = index + 1
            }
            _loadingState.value = false
            // Every user on this page was filtered out: keep fetching the next page
            if (!isSearchMode && canLoadMore && users.isEmpty()) {
                // Runs after loadingState is set to false, since the guard at the top of
                // loadMessageUsers would otherwise reject this call.
                loadMessageUsers(false)
            }
        }
    }

    private fun fetchMessageUsers(loadPage: Int, pageSize: Int): List<ChatInfo> {
        // GreetFoldManager.shouldPromptFold picks either the fold-aware chat loader or the plain
        // one for the same page and size.
        return if (GreetFoldManager.shouldPromptFold()) {
            ImManager.getInstance().loadChatsWithGreetFold(loadPage, pageSize)!!
        } else {
            ImManager.getInstance().loadChats(loadPage, pageSize)!!
        }
    }

    private fun toUser(chatInfo: ChatInfo): User? {
        val uid = chatInfo.uid?.takeIf { it.isNotEmpty() } ?: return null
        if (AccountManager2.isCurrentUser(uid) || chatInfo.type == "2") {
            return null
        }
        // Only uid, name and avatar are copied from the chat. Every other User field keeps its
        // default.
        return User().also {
            it.uid = uid
            it.setName(chatInfo.name)
            it.avatar = chatInfo.icon
        }
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
