/*
 * Looks up a partner game URL for a game id and routes the result. The result either becomes a
 * BottomGameEvent or opens WebViewGameActivity, depending on the action type. As a side effect it
 * keeps mGameStrategy pointed at the GameStrategy matching the last supported partner. Only the
 * two partner constants are accepted, and the strategy is looked up by comparing each
 * GameStrategy's getName() to the partner string. roomGameMap is shared mutable state that
 * clearRoomData empties.
 */
package com.live.honey.live.repository

import android.app.Activity
import android.text.TextUtils
import com.live.honey.live.bean.RoomGameUrlBean
import com.live.honey.live.event.BottomGameEvent
import com.live.honey.live.request.GetGameUrlRequest
import com.live.honey.module.webview.WebViewGameActivity
import com.welvavik.core.api.base.ApiCallback
import eventbus.EventBusHelper as EventBus
import life.LifeHoldable
import webview.bridge.BiuBiuGameStrategy
import webview.bridge.GameStrategy
import webview.bridge.LingXianGameStrategy

object GameRepository {
    const val PARTNER_LINGXIAN = "lingxian"
    const val PARTNER_BIUBIU = "biubiu"

    private const val TAG = "GameRepository"

    //游戏策略
    private var GAME_STRATEGY: List<GameStrategy> = listOf(LingXianGameStrategy(), BiuBiuGameStrategy())

    var roomGameMap: HashMap<String?, RoomGameUrlBean?> = HashMap()

    /**
     * Null until handleGameStrategy finds a matching partner; afterwards it keeps the last match,
     * even across failed lookups.
     */
    private var mGameStrategy: GameStrategy? = null

    fun getGameStrategy(): GameStrategy? {
        return mGameStrategy
    }

    /**
     * True only for the two partner constants; null or any other string gives false.
     */
    fun isSupportPartner(partner: String?): Boolean {
        var isSuccess: Boolean = when (partner) {
            PARTNER_LINGXIAN, PARTNER_BIUBIU -> true
            else -> false
        }
        return isSuccess
    }

    fun clearRoomData() {
        roomGameMap.clear()
    }

    /**
     * An empty gameId returns without a request, and request errors are ignored. cxt acts as the
     * lifetime holder only if it implements LifeHoldable; otherwise null is passed.
     */
    fun getPartnerGameUrl(cxt: Activity?, actionType: String, gameId: String, src: String?) {
        if (TextUtils.isEmpty(gameId)) {
            return
        }
        GetGameUrlRequest(gameId, src).holdBy(cxt as? LifeHoldable).execute(object : ApiCallback<RoomGameUrlBean?>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
            }

            override fun onSuccess(statusCode: Int, data: RoomGameUrlBean?) {
                super.onSuccess(statusCode, data)
                if (data != null) {
                    // takeIf returns data itself, so the gameId and src set below are also visible
                    // on the event posted with data.
                    var bean: RoomGameUrlBean? = data.takeIf { isSupportPartner(it.partner) }
                    if (bean != null) {
                        handleGameStrategy(bean!!.partner)
                        bean!!.gameId = gameId
                        bean!!.src = src
                        // Any action type other than these two only updates the strategy and the
                        // bean fields.
                        if (actionType == "gotoGameArea") {
                            EventBus.post(BottomGameEvent(data))
                        } else if (actionType == "gotoPartnerGame") {
                            WebViewGameActivity.start(cxt, bean!!.gameUrl, bean!!.type, bean!!.hWRatio)
                        }
                    }
                }
            }
        })
    }

    /**
     * An empty partner, or one equal to the current strategy's name, leaves mGameStrategy
     * unchanged. If no strategy in the list matches, the old one is kept. Example: current name
     * "lingxian", partner "biubiu" → the list is scanned and the strategy named "biubiu" is
     * chosen.
     */
    fun handleGameStrategy(partner: String?) {
        if (!TextUtils.isEmpty(partner)) {
            val gameStrategy = mGameStrategy
            //相同合作方不变更
            if (gameStrategy == null || gameStrategy.getName() != partner) {
                GAME_STRATEGY.forEach {
                    if (it.getName() == partner) {
                        mGameStrategy = it
                    }
                }
            }
        }
    }


    /**
     * SOURCE retention means this annotation is not kept in compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PartnerScene {}
}
