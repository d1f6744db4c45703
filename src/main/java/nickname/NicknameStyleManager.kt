/*
 * Keeps the nickname style list in a shared in-memory list and as JSON in SPUtils, and applies a
 * chosen style to a ShimmerTextView. fetchStyles sends NicknameStyleRequest one at a time.
 * NicknameStyleCallback passes a non-empty result to applyStyles, which replaces the memory list
 * and rewrites the stored JSON, then clears the loading flag. applyNameStyle looks up a style by
 * id, from memory or else from the stored JSON, and sets up a solid or gradient shimmer. It hides
 * the shimmer whenever the gate, id, style or colors rule it out. All state sits in the companion,
 * so every instance shares it.
 */
package nickname

import android.graphics.Color
import android.text.TextUtils
import app.action.SwitchDomainAction
import app.gate.SwitchLevelGate
import app.json.JsonHelper
import app.log.LoganLogger
import com.elmelin.hiui.shimmer.ShimmerTextView
import com.live.honey.bean.NameStyleData
import com.live.honey.util.CollectionUtils
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import appcontext.AppContextHolder
import java.lang.ref.WeakReference

class NicknameStyleManager {
    /**
     * Empties both the memory list and the stored JSON, so findStyleById returns null until new
     * styles arrive.
     */
    fun clearCache() {
        cachedStyles.clear()
        SPUtils.getInstance().remove(spKey)
    }

    /**
     * Returns the only style with the given id, or null when there is none or more than one.
     */
    fun findStyleById(styleId: String?): NameStyleData? {
        var targetStyle: NameStyleData? = null
        var hasDuplicate = false
        if (TextUtils.isEmpty(styleId)) {
            return null
        }

        // A non-empty memory list is the only source consulted; the stored JSON is read only while
        // memory is empty, for example before any fetch has succeeded.
        if (!CollectionUtils.isListEmpty(cachedStyles)) {
            for (style in cachedStyles) {
                if (style.getNicknameStyleId() != styleId) {
                    continue
                }
                // A second match marks a duplicate: with ids [a, b, a], "a" yields null and "b"
                // yields the b style.
                if (targetStyle == null) {
                    targetStyle = style
                } else {
                    hasDuplicate = true
                }
            }
            return if (hasDuplicate) null else targetStyle
        }

        // The parsed list is not put into cachedStyles, so each lookup with an empty memory list
        // reads and parses the JSON again. A missing or empty stored string returns null.
        val cachedList = readCachedStyles() ?: return null
        for (style in cachedList) {
            if (style.getNicknameStyleId() != styleId) {
                continue
            }
            if (targetStyle == null) {
                targetStyle = style
            } else {
                hasDuplicate = true
            }
        }
        return if (hasDuplicate) null else targetStyle
    }

    private fun readCachedStyles(): ArrayList<NameStyleData>? {
        val cacheText = SPUtils.getInstance().getString(spKey)
        if (TextUtils.isEmpty(cacheText)) {
            return null
        }
        // Parses with the list type from NicknameStyleListType, so elements come back as
        // NameStyleData.
        return JsonHelper.getInstance().fromJsonType(cacheText, NicknameStyleListType().getType())
    }

    private fun updateStyles(styleList: List<NameStyleData>?) {
        // A null list leaves both stores as they are; the callback also filters out empty lists
        // before calling here.
        if (styleList == null) {
            return
        }
        cachedStyles.clear()
        cachedStyles.addAll(styleList)
        // The same list is written as JSON under spKey, so readCachedStyles can serve lookups
        // while the memory list is empty.
        SPUtils.getInstance().put(spKey, JsonHelper.getInstance().toJson(styleList))
    }

    companion object {
        /**
         * Computed once when the companion is initialized. It joins SwitchDomainAction's data with
         * a fixed suffix, so each distinct data value keeps its own stored list.
         */
        private val spKey: String = SwitchDomainAction("").getData() + "_SP_KEY_NAME_STYLE_LIST"
        private val cachedStyles: ArrayList<NameStyleData> = ArrayList()
        @JvmField
        val instance: NicknameStyleManager = NicknameStyleManager()
        private var loading = false

        fun fetchStyles() {
            // Stops overlapping requests; the flag stays true until NicknameStyleCallback.onFinish
            // calls setLoading(false).
            if (loading) {
                return
            }
            loading = true
            NicknameStyleRequest().execute(NicknameStyleCallback())
        }

        fun applyStyles(
            manager: NicknameStyleManager,
            styleList: List<NameStyleData>?
        ) {
            manager.updateStyles(styleList)
        }

        fun setLoading(value: Boolean) {
            loading = value
        }

        @JvmStatic
        fun applyNameStyle(
            textViewRef: WeakReference<ShimmerTextView>?,
            styleId: String?
        ) {
            // A view already collected through the weak reference is left alone.
            val textView = textViewRef?.get() ?: return
            // When the gate is off, any shimmer is hidden, whatever the id.
            if (!SwitchLevelGate.isUserNameLevelEnabled()) {
                textView.hideShimmer()
                return
            }
            if (TextUtils.isEmpty(styleId)) {
                textViewRef.get()!!.hideShimmer()
                return
            }

            // Null here covers both an unknown id and an id listed more than once.
            val style = instance.findStyleById(styleId)
            if (style == null) {
                textViewRef.get()!!.hideShimmer()
                return
            }

            // The repeat delay is 2 in right-to-left layouts and 0 otherwise, and both style kinds
            // use it.
            val repeatDelay = if (AndroidUtils.isRtl(AppContextHolder.get())) {
                2
            } else {
                0
            }

            // Type 1 is a single base color with a highlight, and type 2 is a multi-color
            // gradient; any other type hides the shimmer.
            when (style.getType()) {
                1 -> applySolidTextStyle(textViewRef, style, repeatDelay)
                2 -> applyGradientTextStyle(textViewRef, style, repeatDelay)
                else -> textViewRef.get()!!.hideShimmer()
            }
        }

        private fun applySolidTextStyle(
            textViewRef: WeakReference<ShimmerTextView>,
            style: NameStyleData,
            repeatDelay: Int
        ) {
            // Only the first text color is used as the base, and the highlight comes from the
            // shimmer color; each falls back through parseColorOrDefault.
            if (CollectionUtils.isListEmpty(style.getTextColors())) {
                textViewRef.get()!!.hideShimmer()
                return
            }

            textViewRef.get()!!
                .setAutoStart(true)
                .setDuration(1)
                .setBaseColor(parseColorOrDefault(style.getTextColors()?.get(0)))
                .setShimmerHighlightColor(parseColorOrDefault(style.getShimmerColor()))
                .setRepeatDelay(repeatDelay)
                .restart()
            textViewRef.get()!!.showShimmer(true)
        }

        private fun applyGradientTextStyle(
            textViewRef: WeakReference<ShimmerTextView>,
            style: NameStyleData,
            repeatDelay: Int
        ) {
            if (CollectionUtils.isListEmpty(style.getTextColors())) {
                textViewRef.get()!!.hideShimmer()
                return
            }

            val colors = ArrayList<Int>()
            style.getTextColors()?.forEach { colorText ->
                colors.add(parseColorOrDefault(colorText))
            }
            // Colors that fail to parse are kept as the fallback color, so the count equals the
            // text color count. ["#FF0000"] gives one entry and hides the shimmer, while
            // ["#FF0000", "bad"] gives two entries and shows a gradient.
            if (colors.size < 2) {
                textViewRef.get()!!.hideShimmer()
                return
            }

            textViewRef.get()!!
                .setAutoStart(true)
                .setDuration(2)
                .setColors(colors.toIntArray())
                .setRepeatDelay(repeatDelay)
                .restart()
            textViewRef.get()!!.showShimmer(true)
        }

        /**
         * Any exception from Color.parseColor, such as for a malformed or unknown string, is
         * logged with the text and replaced by one fixed fallback color, so callers always get an
         * Int.
         */
        private fun parseColorOrDefault(colorText: String?): Int {
            return try {
                Color.parseColor(colorText)
            } catch (exception: Exception) {
                LoganLogger.info("NameStyleManager", "parse color failed: $colorText")
                Color.parseColor("#161822")
            }
        }
    }
}
