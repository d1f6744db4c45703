/*
 * Keeps a list of BubbleData in memory and writes the latest fetched batch to SpUtils storage as
 * JSON, under a key built from SwitchDomainAction's data. requestBubbles fetches the list, and
 * cacheBubbles fills both memory and storage when the result is non-empty. findBubble reads memory
 * first and falls back to the stored JSON when memory is empty, so lookups can work before a fetch
 * completes. clearCache empties both memory and storage.
 */
package bubble

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.json.JsonHelper
import app.action.SwitchDomainAction
import com.google.gson.reflect.TypeToken
import com.live.honey.bean.BasePaging
import com.live.honey.bean.BubbleData
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.NinePatchCacheManager
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.SpUtils
import java.lang.ref.WeakReference

object BubbleManager {
	@JvmField
	val instance = this

	private var bubbles: ArrayList<BubbleData> = ArrayList()
	private var cacheKey = SwitchDomainAction("").data + "_SP_KEY_BUBBLE_LIST"
	/**
	 * This is set only in onFinish, so calls made while a request is still running each start
	 * another request.
	 */
	private var loaded = false //本次app启动周期是否处理过网络请求

	fun clearCache() {
		bubbles.clear()
		SpUtils.getInstance().remove(cacheKey)
	}

	/**
	 * 先在内存列表中查找，内存为空时查找缓存；id 不唯一时返回 null
	 */
	fun findBubble(bubbleId: String?): BubbleData? {
		if (TextUtils.isEmpty(bubbleId)) {
			return null
		}
		// The stored list is parsed on each call and is not kept in memory, so every lookup before
		// a fetch reads storage again.
		val bubbles: Iterable<BubbleData> =
			if (!CollectionUtils.isListEmpty(this.bubbles)) this.bubbles else loadCachedBubbles()
				?: return null
		var data: BubbleData? = null
		var find = false
		// Any id that appears twice makes the lookup fail: for ids [a, b, a], "a" gives null and
		// "b" gives the b entry.
		for (entry in bubbles) {
			if (entry.id == bubbleId) {
				if (find) {
					return null
				}
				find = true
				data = entry
			}
		}
		return if (find) data else null
	}

	private fun loadCachedBubbles(): ArrayList<BubbleData>? {
		val dataStr = SpUtils.getInstance().getString(cacheKey)
		return if (TextUtils.isEmpty(dataStr)) {
			null
		} else JsonHelper.getInstance()
			.fromJsonType<ArrayList<BubbleData>>(dataStr, object : TypeToken<List<BubbleData>>() {}.type) as ArrayList<BubbleData>
	}

	fun requestBubbles() {
		if (loaded) {
			return
		}
		BubbleListRequest().execute(object : ApiCallback<BasePaging<BubbleData>>() {
			override fun onFinish() {
				super.onFinish()
				loaded = true
			}

			override fun onSuccess(code: Int, bean: BasePaging<BubbleData>?) {
				super.onSuccess(code, bean)
				if (CollectionUtils.isListEmpty(bean?.lists)) {
					return
				}
				cacheBubbles(bean?.lists)
			}
		})
	}

	fun applyBubbleBackground(context: Context, view: View, bubbleId: String?) {
		NinePatchCacheManager.loadNinePatchBackground(context, WeakReference(view), bubbleId)
	}

	private fun cacheBubbles(bubbles: List<BubbleData>?) {
		if (bubbles != null) {
			// New entries are added to what is already in memory, while storage is overwritten
			// with only this batch.
			this.bubbles.addAll(bubbles)
			SpUtils.getInstance().putString(cacheKey, JsonHelper.getInstance().toJson(bubbles))
		}
	}
}
