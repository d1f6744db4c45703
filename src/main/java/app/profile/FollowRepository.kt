/*
 * Sends follow, unfollow, special-follow, quiet-follow, block, unblock, profile and
 * VIP-share-visibility requests for a user. Each public function builds a request object and
 * executes it with a private callback class. All but setVipShareVisible first pass the given
 * LifeHoldable to holdBy. Every callback override calls its base method first and then passes
 * errors and successes on to the caller's optional ApiCallback. Callbacks may add side effects,
 * such as a toast, a BlockUserEvent posted on the EventBus, or user-data reports. The object keeps
 * no state, so calls are independent and results arrive only through the callbacks.
 */
package app.profile

import android.text.TextUtils
import relation.BlockUserEvent
import com.live.honey.bean.BlockResult
import com.live.honey.bean.FollowResult
import com.live.honey.bean.PersonalInfo
import com.live.honey.module.guild.GuildReporter
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import eventbus.EventBusHelper
import life.LifeHoldable
import app.log.LoganLogger
import config.LoginReporter
import app.user.request.BlockRequest
import app.user.request.CancelQuietlyFollowRequest
import app.user.request.CancelSpecialFollowRequest
import app.user.request.FollowRequest
import app.user.request.QuietlyFollowRequest
import app.user.request.SelfProfileRequest
import app.user.request.SetVipShareVisibleRequest
import app.user.request.SpecialFollowRequest
import app.user.request.UnBlockRequest
import app.user.request.UnFollowRequest
import relation.track.RelationEventReporter

object FollowRepository {
    /**
     * 关注用户
     */
    fun followUser(
        userId: String?,
        source: String? = null,
        extra: String? = null,
        showToast: Boolean? = true,
        lifeHoldable: LifeHoldable? = null,
        callback: ApiCallback<FollowResult>? = null
    ) {
        // A null or empty userId returns here, before any request is built. The caller's callback
        // is never invoked in that case, so it must not wait for a result.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        // source and extra go into the request exactly as given, and may be null.
        val request = FollowRequest(userId, source, extra)

        request.holdBy(lifeHoldable)
            .execute(FollowUserCallback(callback, showToast))
    }

    /**
     * showToast is a nullable Boolean, and the toast checks `== true`. So a null value behaves
     * like false: true shows the toast, while null or false show nothing.
     */
    private class FollowUserCallback(
        private val callback: ApiCallback<FollowResult>?,
        private val showToast: Boolean?
    ) : ApiCallback<FollowResult>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: FollowResult?) {
            super.onSuccess(code, bean)
            // With a null bean, the caller gets neither onSuccess nor onError, and no toast is
            // shown.
            if (bean != null) {
                callback?.onSuccess(code, bean)
                if (showToast == true) {
                    Toaster.show(R.string.tips_follow_succeed)
                }
            }
        }
    }

    /**
     * 取消关注
     */
    fun unfollowUser(
        userId: String?,
        callback: ApiCallback<FollowResult>?,
        lifeHoldable: LifeHoldable?
    ) {
        UnFollowRequest(userId)
            .holdBy(lifeHoldable)
            .execute(UnfollowUserCallback(callback))
    }

    /**
     * 特别关注
     */
    fun specialFollow(
        userId: String?,
        source: String?,
        callback: ApiCallback<BaseApiBean>?,
        holdable: LifeHoldable?
    ) {
        // 上报特别关注点击事件
        RelationEventReporter
            .reportAction("click_button_specialfollow", source)
        // The click is reported before the request runs, so it is recorded whether or not the
        // request later succeeds.
        SpecialFollowRequest(userId)
            .holdBy(holdable)
            .execute(SpecialFollowCallback(callback))
    }

    /**
     * 取消特别关注
     */
    fun cancelSpecialFollow(
        userId: String?,
        source: String?,
        callback: ApiCallback<BaseApiBean>?,
        holdable: LifeHoldable?
    ) {
        // 上报特别关注点+取消击事件
        RelationEventReporter
            .reportAction("click_button_specialfollow_cancel", source)
        // As in specialFollow, the cancel click is reported before the request is sent, so it is
        // recorded regardless of the outcome.
        CancelSpecialFollowRequest(userId).holdBy(holdable)
            .execute(SpecialFollowCancelCallback(callback))
    }

    fun quietlyFollow(
        userId: String?,
        source: String?,
        callback: ApiCallback<BaseApiBean>?,
        holdable: LifeHoldable?
    ) {
        // 上报悄悄关注点击事件
        RelationEventReporter.reportQuietlyFollow(source)
        // The quiet-follow report takes the caller's source and is sent before the request,
        // whatever the request's result.
        QuietlyFollowRequest(userId)
            .holdBy(holdable)
            .execute(QuietFollowCallback(callback))
    }

    fun cancelQuietFollow(
        userId: String?,
        callback: ApiCallback<BaseApiBean>?,
        holdable: LifeHoldable?
    ) {
        // 上报悄悄关注+取消点击事件
        RelationEventReporter.send("click_button_quietlyfollow_cancel")
        // This path reports a fixed action name through send, with no source. The request then
        // runs with the no-toast QuietFollowCancelCallback.
        CancelQuietlyFollowRequest(userId).holdBy(holdable)
            .execute(QuietFollowCancelCallback(callback))
    }

    /**
     * 屏蔽用户
     */
    fun blockUser(
        userId: String?,
        callback: ApiCallback<BlockResult>?,
        lifeHoldable: LifeHoldable?
    ) {
        // The same null/empty guard as followUser: no request is made and the callback is not
        // invoked.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        // userId is captured in the callback so that it can be put into the BlockUserEvent once
        // the block succeeds.
        BlockRequest(userId)
            .holdBy(lifeHoldable)
            .execute(BlockUserCallback(userId, callback))
    }

    /**
     * 取消屏蔽
     */
    fun unblockUser(
        userId: String?,
        callback: ApiCallback<BlockResult>?,
        lifeHoldable: LifeHoldable?
    ) {
        // Empty or null userId returns silently, with no request and no callback.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        UnBlockRequest(userId)
            .holdBy(lifeHoldable)
            .execute(UnblockUserCallback(callback))
    }

    /**
     * source is used only in the null-result log line. reportUser decides whether a successful
     * result is reported, and userId defaults to an empty string.
     */
    fun fetchPersonalInfo(
        source: String,
        reportUser: Boolean = true,
        userId: String? = "",
        lifeHoldable: LifeHoldable? = null,
        callback: ApiCallback<PersonalInfo>? = null
    ) {
        SelfProfileRequest(userId)
            .holdBy(lifeHoldable)
            .execute(PersonalInfoCallback(callback, reportUser, source))
    }

    /**
     * Unlike the other wrappers, this one passes the result to the caller even when it is null. It
     * also forwards onFinish.
     */
    private class PersonalInfoCallback(
        private val callback: ApiCallback<PersonalInfo>?,
        private val reportUser: Boolean,
        private val source: String
    ) : ApiCallback<PersonalInfo>() {
        override fun onSuccess(code: Int, personalInfo: PersonalInfo?) {
            super.onSuccess(code, personalInfo)
            // The caller is notified before any reporting, and it receives personalInfo as-is,
            // including null.
            callback?.onSuccess(code, personalInfo)

            if (personalInfo != null) {
                // Reporting needs both a non-null result and reportUser true. The guild bus type
                // goes through safe calls, so a missing user or guildMember gives null.
                if (reportUser) {
                    LoginReporter.reportUserData(personalInfo.user)
                    GuildReporter.reportPersonalAnchor(
                        personalInfo.user?.guildMember?.busType
                    )
                }
            } else {
                // The message is prefixed with the caller's source. For example, source "home"
                // logs "home PersonalInfo is null" under the tag PersonalRepository.
                LoganLogger.info("PersonalRepository", "$source PersonalInfo is null")
            }
        }

        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onFinish() {
            super.onFinish()
            callback?.onFinish()
        }
    }

    /**
     * There is no holdBy and no caller callback here, so the only visible result is the toast
     * shown on success.
     */
    fun setVipShareVisible(visibleState: Int) {
        SetVipShareVisibleRequest(visibleState)
            .execute(VipShareVisibleCallback(visibleState))
    }

    private class VipShareVisibleCallback(private val visibleState: Int) :
        ApiCallback<BaseApiBean>() {
        /**
         * Errors only go to the base implementation, because there is no caller callback to
         * notify.
         */
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            // visibleState 1 shows the "on" tip and 2 shows the "off" tip. Any other value, such
            // as 0, succeeds silently.
            if (visibleState == 1) {
                Toaster.show(R.string.text_vip_share_visible_on_tip)
            } else if (visibleState == 2) {
                Toaster.show(R.string.text_vip_share_visible_off_tip)
            }
        }
    }

    private class QuietFollowCallback(private val callback: ApiCallback<BaseApiBean>?) :
        ApiCallback<BaseApiBean>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            // A null bean stops here, so the caller is not notified and no toast appears.
            if (bean == null) {
                return
            }
            // The caller is notified before the success toast is shown.
            callback?.onSuccess(code, bean)
            Toaster.show(R.string.text_quietly_follow_succeed_toast)
        }
    }

    private class SpecialFollowCallback(private val callback: ApiCallback<BaseApiBean>?) :
        ApiCallback<BaseApiBean>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            // A null bean stops here: no caller notification and no toast.
            if (bean == null) {
                return
            }
            callback?.onSuccess(code, bean)
            Toaster.show(R.string.text_special_follow_success_toast)
        }
    }

    private class SpecialFollowCancelCallback(private val callback: ApiCallback<BaseApiBean>?) :
        ApiCallback<BaseApiBean>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            // A null bean returns early, skipping both the caller and the cancel toast.
            if (bean == null) {
                return
            }
            callback?.onSuccess(code, bean)
            Toaster.show(R.string.text_cancel_special_follow_success_toast)
        }
    }

    private class QuietFollowCancelCallback(private val callback: ApiCallback<BaseApiBean>?) :
        ApiCallback<BaseApiBean>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: BaseApiBean?) {
            super.onSuccess(code, bean)
            if (bean == null) {
                return
            }
            // On success, only the caller is notified; this callback shows no toast.
            callback?.onSuccess(code, bean)
        }
    }

    private class BlockUserCallback(
        private val userId: String?,
        private val callback: ApiCallback<BlockResult>?
    ) :
        ApiCallback<BlockResult>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
            // The server's error message is shown as a toast after the caller has handled the
            // error.
            Toaster.show(message)
        }

        override fun onSuccess(code: Int, bean: BlockResult?) {
            super.onSuccess(code, bean)
            if (bean != null) {
                // The event is posted before the caller's onSuccess, so EventBus subscribers learn
                // of the block first. It carries the userId captured when the request was made.
                EventBusHelper.post(BlockUserEvent(userId))
                callback?.onSuccess(code, bean)
            }
        }
    }

    private class UnblockUserCallback(private val callback: ApiCallback<BlockResult>?) :
        ApiCallback<BlockResult>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
            Toaster.show(message)
        }

        /**
         * onFinish is forwarded so that the caller can run its completion step after either
         * outcome.
         */
        override fun onFinish() {
            super.onFinish()
            callback?.onFinish()
        }

        override fun onSuccess(code: Int, bean: BlockResult?) {
            super.onSuccess(code, bean)
            if (bean != null) {
                callback?.onSuccess(code, bean)
            }
        }
    }

    private class UnfollowUserCallback(private val callback: ApiCallback<FollowResult>?) :
        ApiCallback<FollowResult>() {
        override fun onError(code: Int, message: String) {
            super.onError(code, message)
            callback?.onError(code, message)
        }

        override fun onSuccess(code: Int, bean: FollowResult?) {
            super.onSuccess(code, bean)
            if (bean == null) {
                return
            }
            callback?.onSuccess(code, bean)
            // The unfollow toast is shown only for a non-null bean, and only after the caller's
            // onSuccess has run.
            Toaster.show(R.string.tips_unfollow_succeed)

        }
    }
}
