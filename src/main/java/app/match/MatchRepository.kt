/*
 * Keeps one shared object that passes card-match events to registered PairCallback listeners and
 * starts card network requests. Listeners are held as weak references in a list, and the list
 * itself is the lock. Every broadcast copies the list under that lock and then calls each listener
 * that is still alive, outside the lock. clickOperation, removeCard and notifyCardRemoved send a
 * Triple of remote id, type and an int. UserLikeCallback sends a Pair once the like request
 * succeeds. The slide limit depends on callers keeping cardSlideCount current, because this object
 * only reads it.
 */
package app.match

import account.AccountManager2
import com.elmelin.hiui.recyclerview.cardstackview.Duration as AnimDuration
import app.callback.PairCallback
import app.log.LoganLogger
import app.match.request.CardListRequest
import app.match.request.UnMatchRequest
import app.match.request.UserLikeRequest
import com.live.honey.bean.match.CardData
import com.live.honey.bean.match.CardListBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import java.lang.ref.WeakReference

object MatchRepository {

    /**
     * Weak references keep a registered listener from staying reachable through this object. When
     * a referent is collected, its entry stays in the list, and get() returning null makes every
     * broadcast skip it.
     */
    private var listeners = ArrayList<WeakReference<PairCallback>>()
    /**
     * Overwritten on every clickOperation call; a null or false flag stores false.
     */
    var clickFlag = false
    /**
     * Only hasSlideRemaining reads this here; zero or any negative count means no slides are left.
     */
    var cardSlideCount = 0
    private var limitMessage: String? = null

    fun addListener(listener: PairCallback) {
        synchronized(listeners) {
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * A null remoteId sends nothing to listeners, but clickFlag is still updated and the call is
     * still logged.
     */
    fun clickOperation(remoteId: String?, type: Int, position: Int, flag: Boolean? = false) {
        clickFlag = flag == true

        LoganLogger.debug("MatchRepository", "clickOperationMatch: remoteId = $remoteId, type = $type")
        // The list is copied under the lock and iterated outside it, so a listener can call
        // addListener or removeListener from its callback without the loop hitting a
        // ConcurrentModificationException.
        synchronized(listeners) { listeners.toList() }.forEach {
            if (remoteId != null) {
                it.get()?.onTripleValue(Triple(remoteId, type, position))
            }
        }
    }

    fun isSingleCard(data: CardData?): Boolean {
        // Only type 1 counts as a single card; null data compares null with 1 and gives false.
        return data?.type == 1
    }

    // Shows a toast and returns true when no slides are left
    fun checkSlideLimit(): Boolean {
        val hasSlide = hasSlideRemaining()
        if (!hasSlide) {
            // A message set through setSlideLimitMessage takes precedence; while it is null, the
            // string resource is shown instead.
            limitMessage?.let { Toaster.show(it) } ?: Toaster.show(AndroidUtils.getString2(R.string.text_card_slide_limit))
        }
        return !hasSlide
    }

    fun hasSlideRemaining(): Boolean {
        return cardSlideCount > 0
    }

    fun isGroupCard(data: CardData?): Boolean {
        // Types 2 through 5 count as group cards. This range does not overlap type 1, so no card
        // is both single and group; null data gives false.
        return data?.type == 2 || data?.type == 3 || data?.type == 4 || data?.type == 5
    }

    fun preloadCards() {
        // The result is used only to warm the image cache through CardPreloadCallback, and nothing
        // is broadcast to listeners.
        CardListRequest(0).execute(CardPreloadCallback())
    }

    fun refreshUserLike(remoteId: String?, type: Int, position: Int) {
        // No request is sent for type 0, for a null or empty id, or for the signed-in user's own
        // id. The empty check comes first so that isCurrentUser and UserLikeRequest always receive
        // a non-null id.
        if (type == 0) return
        if (remoteId.isNullOrEmpty()) return
        if (AccountManager2.isCurrentUser(remoteId)) return
        val request = UserLikeRequest(remoteId, type, position)
        request.execute(UserLikeCallback(remoteId, type))
    }

    fun removeCard(remoteId: String?, type: Int) {
        LoganLogger.debug("MatchRepository", "removeCard: remoteId = $remoteId, type = $type")
        synchronized(listeners) { listeners.toList() }.forEach {
            if (remoteId != null) {
                // The third slot of the Triple carries the Normal animation duration, not a
                // position. Listeners get the same Triple shape as from clickOperation, but with a
                // different meaning in that slot.
                it.get()?.onTripleValue(Triple(remoteId, type, AnimDuration.Normal.duration))
            }
        }
    }

    /**
     * Behaves like removeCard, but passes the caller's position in the third slot; the log line
     * reuses the removeCard label.
     */
    fun notifyCardRemoved(remoteId: String?, type: Int, position: Int) {
        LoganLogger.debug("MatchRepository", "removeCard: remoteId = $remoteId, type = $type")
        synchronized(listeners) { listeners.toList() }.forEach {
            if (remoteId != null) {
                it.get()?.onTripleValue(Triple(remoteId, type, position))
            }
        }
    }

    fun removeListener(listener: PairCallback) {
        synchronized(listeners) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                // Entries are matched by equals on the live referent, and every matching entry is
                // removed, so a listener added twice is fully unregistered. Entries whose referent
                // was already collected are left in place.
                iterator.next().get()?.takeIf { it == listener }?.also {
                    iterator.remove()
                    LoganLogger.debug("MatchRepository", "removeMatchListener:${listener.hashCode()}")
                }
            }
        }
    }

    /**
     * Passing null brings back the default resource text in checkSlideLimit.
     */
    fun setSlideLimitMessage(message: String?) {
        limitMessage = message
    }

    fun fetchMatchCards(remoteId: String?) {
        // No callback is passed, so nothing here observes the outcome of the request.
        UnMatchRequest(remoteId).execute(null)
    }

    /**
     * This nested class reads the enclosing object's listeners list directly, which works because
     * MatchRepository is a singleton.
     */
    class UserLikeCallback(private val remoteId: String, private val type: Int) : ApiCallback<BaseApiBean?>() {
        override fun onSuccess(i: Int, data: BaseApiBean?) {
            super.onSuccess(i, data)
            synchronized(listeners) { listeners.toList() }.forEach {
                // Listeners receive the remote id and type only after the request succeeds; errors
                // only reach the log below.
                it.get()?.onNamedValue(remoteId to type)
            }
        }

        override fun onError(i: Int, em: String?) {
            super.onError(i, em)
            LoganLogger.info("MatchRepository", "refreshUserLike: em = $em")
        }
    }

    class CardPreloadCallback : ApiCallback<CardListBean?>() {
        override fun onSuccess(i: Int, data: CardListBean?) {
            super.onSuccess(i, data)
            val size = data?.list?.size ?: 0
            // needCount is capped at two. For example, 5 cards give subList(0, 2), 1 card gives
            // subList(0, 1), and a null list gives size 0 with cardList null, so no image is
            // loaded.
            val needCount = if (size > 2) 2 else size
            val cardList = data?.list?.subList(0, needCount)
            // Preload the big image of at most the first two cards
            cardList?.forEach {
                ImgLoadUtil.preLoadImage(it.firstBigImage)
            }
        }

        override fun onError(i: Int, em: String?) {
            super.onError(i, em)
        }
    }
}
