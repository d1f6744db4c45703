/*
 * Maps integer relation types (1 to 4) and status or action codes to colours, strings, icon
 * resources and drawables used to style relation views. Unknown codes fall back to an empty
 * string, resource id 0, a neutral colour or the grey frame. Several builders share
 * getRelationGradientColors and getRelationDefaultColor, so each type keeps one palette across
 * text, badges and progress bars. The object holds no state, and the text gradient is applied in
 * two steps: a flat colour now, and a shader after layout.
 */
package com.live.honey.module.relation

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.widget.TextView
import com.live.honey.bean.relation.ProfileRelationData
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.util.AndroidUtils
import com.live.honey.util.DrawableUtils
import com.live.honeylite.R
import java.util.Locale

internal object RelationViewHelper {

    fun getRelationColor(type: Int): Int = when (type) {
        1 -> AndroidUtils.getColor2(R.color.color_ffeee9)
        2 -> AndroidUtils.getColor2(R.color.color_d6f6f6)
        3 -> AndroidUtils.getColor2(R.color.color_e8f1ff)
        4 -> AndroidUtils.getColor2(R.color.color_eee4ff)
        else -> AndroidUtils.getColor2(R.color.color_ffeee9)
    }

    fun getRelationTypeName(type: Int): String = when (type) {
        1 -> AndroidUtils.getString2(R.string.text_relation_type_cp)
        2 -> AndroidUtils.getString2(R.string.text_relation_type_bestie)
        3 -> AndroidUtils.getString2(R.string.text_relation_type_brother)
        4 -> AndroidUtils.getString2(R.string.text_relation_type_sister)
        else -> ""
    }

    fun getRelationStatusText(status: Int): String = when (status) {
        1 -> AndroidUtils.getString2(R.string.text_relation_accept)
        2 -> AndroidUtils.getString2(R.string.text_relation_reject)
        3 -> AndroidUtils.getString2(R.string.text_relation_removed)
        4 -> AndroidUtils.getString2(R.string.text_relation_timed_out)
        else -> ""
    }

    /**
     * Action 3 yields the removal text and every other action yields the become text.
     */
    fun getRelationTypeActionText(action: Int, relationType: Int): String {
        val typeName = getRelationTypeName(relationType)
        return if (action == 3) {
            AndroidUtils.getFormattedString(R.string.text_relation_remove_type, typeName)
        } else {
            AndroidUtils.getFormattedString(R.string.text_relation_become, typeName)
        }
    }

    /**
     * Unlike getRelationTypeActionText, both action 3 and action 4 count as a removal here.
     */
    fun getRelationChangeText(action: Int, type: Int): String {
        val typeName = getRelationTypeName(type)
        return if (action == 3 || action == 4) {
            AndroidUtils.getFormattedString(R.string.text_relation_remove_type, typeName)
        } else {
            AndroidUtils.getFormattedString(R.string.text_relation_become, typeName)
        }
    }

    fun getRelationItemList(data: ProfileRelationData): List<ProfileRelationItem> {
        // Copying bosomFriend into a new list keeps the data object's own list unchanged.
        val result = data.bosomFriend?.toMutableList() ?: mutableListOf()
        data.cpRelation?.let { cp ->
            if (cp.status == 1) {
                result.add(0, cp)
            } else {
                result.add(cp)
            }
        }
        return result
    }

    /**
     * A fixed English locale keeps digits and separators the same whatever the device locale is.
     */
    fun formatString(resId: Int, vararg args: Any): String = String.format(
        Locale.ENGLISH,
        AndroidUtils.getString2(resId),
        *args
    )

    fun setTextGradient(textView: TextView, type: Int) {
        val colors = getRelationGradientColors(type)
        // Clearing any earlier shader, for example on a reused view, lets the flat first colour
        // show until the gradient is built.
        textView.paint.shader = null
        textView.setTextColor(colors[0])
        // Posting defers the work until after layout, when the view's height is known.
        textView.post {
            applyTextGradient(textView, colors)
        }
    }

    private fun applyTextGradient(textView: TextView, colors: IntArray) {
        val height = textView.height.toFloat()
        // Before layout the height is 0, so the view keeps the flat colour instead of getting a
        // zero-length gradient.
        if (height <= 0f) return
        // This is a vertical gradient that runs from the top to the bottom of the view.
        textView.paint.shader = LinearGradient(
            0f,
            0f,
            0f,
            height,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }

    fun formatDuration(totalSeconds: Int): String {
        // Negative input is clamped, so -5 gives "00:00:00". Hours are not wrapped: 3725 gives
        // "01:02:05" and 90000 gives "25:00:00".
        val safeSeconds = totalSeconds.coerceAtLeast(0)
        val hours = safeSeconds / 3600
        val minutes = (safeSeconds % 3600) / 60
        val seconds = safeSeconds % 60
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun getRelationBadgeBackground(type: Int, selected: Boolean): Drawable {
        // A selected badge fades from transparent to white with a 1.5dp stroke in the type's
        // colour, and an unselected badge is a plain translucent white rounded rectangle.
        if (selected) {
            val radius = AndroidUtils.dpFloatToPx(8f).toFloat()
            return GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                colors = intArrayOf(
                    AndroidUtils.getColor2(R.color.color_00ffffff),
                    AndroidUtils.getColor2(R.color.white)
                )
                cornerRadius = radius
                setStroke(AndroidUtils.dpFloatToPx(1.5f), getRelationDefaultColor(type))
            }
        }
        return DrawableUtils.createSolidRoundRect(
            AndroidUtils.getColor2(R.color.color_ccffffff),
            8f
        )
    }

    fun getRelationGradientColors(type: Int): IntArray = when (type) {
        1 -> intArrayOf(
            AndroidUtils.getColor2(R.color.color_ff9fbd),
            AndroidUtils.getColor2(R.color.color_fa1124)
        )
        2 -> intArrayOf(
            AndroidUtils.getColor2(R.color.color_00dcdd),
            AndroidUtils.getColor2(R.color.color_008989)
        )
        3 -> intArrayOf(
            AndroidUtils.getColor2(R.color.color_01a8fa),
            AndroidUtils.getColor2(R.color.color_0128a4)
        )
        4 -> intArrayOf(
            AndroidUtils.getColor2(R.color.color_d47cff),
            AndroidUtils.getColor2(R.color.color_9700ff)
        )
        else -> intArrayOf(getRelationDefaultColor(type), getRelationDefaultColor(type))
    }

    fun getRelationLargeIconRes(type: Int): Int = when (type) {
        1 -> R.drawable.icon_relationship_cp_large
        2 -> R.drawable.icon_relationship_bestie_large
        3 -> R.drawable.icon_relationship_brother_large
        4 -> R.drawable.icon_relationship_sister_large
        else -> 0
    }

    fun getRelationSmallIconRes(type: Int): Int = when (type) {
        1 -> R.drawable.icon_relationship_cp_small
        2 -> R.drawable.icon_relationship_bestie_small
        3 -> R.drawable.icon_relationship_brother_small
        4 -> R.drawable.icon_relationship_sister_small
        else -> 0
    }

    fun getRelationSeatIconRes(type: Int): Int = when (type) {
        1 -> R.drawable.icon_relationship_cp_seat
        2 -> R.drawable.icon_relationship_bestie_seat
        3 -> R.drawable.icon_relationship_brother_seat
        4 -> R.drawable.icon_relationship_sister_seat
        else -> 0
    }

    fun getRelationProgressDrawable(type: Int): Drawable {
        val radius = AndroidUtils.dpFloatToPx(100f).toFloat()
        val background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(AndroidUtils.getColor2(R.color.color_ffffff66))
        }
        // ClipDrawable, anchored at the start and clipping horizontally, shows a share of the
        // gradient that grows with its level.
        val progress = ClipDrawable(
            DrawableUtils.createGradientOriented(
                getRelationGradientColors(type),
                GradientDrawable.Orientation.TOP_BOTTOM,
                radius,
                radius,
                radius,
                radius
            ),
            Gravity.START,
            ClipDrawable.HORIZONTAL
        )
        return LayerDrawable(arrayOf(background, progress)).apply {
            // These ids are the layers ProgressBar looks up, so the progress layer is the one that
            // gets its level set.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    fun getRelationFrameDrawable(type: Int, unlocked: Boolean): Drawable {
        val radius = AndroidUtils.dpFloatToPx(100f).toFloat()
        val baseColors = intArrayOf(
            AndroidUtils.getColor2(R.color.color_d5d2e0),
            AndroidUtils.getColor2(R.color.color_888691)
        )
        // Unlocked frames use the type's colours, and locked frames or unknown types use the grey
        // base pair.
        val activeColors = if (unlocked) {
            when (type) {
                1 -> intArrayOf(
                    AndroidUtils.getColor2(R.color.color_ff9bc5),
                    AndroidUtils.getColor2(R.color.color_ea124b)
                )
                2 -> intArrayOf(
                    AndroidUtils.getColor2(R.color.color_20cfcf),
                    AndroidUtils.getColor2(R.color.color_007272)
                )
                3 -> intArrayOf(
                    AndroidUtils.getColor2(R.color.color_4db8ff),
                    AndroidUtils.getColor2(R.color.color_0048b8)
                )
                4 -> intArrayOf(
                    AndroidUtils.getColor2(R.color.color_df8eff),
                    AndroidUtils.getColor2(R.color.color_823fee)
                )
                else -> baseColors
            }
        } else {
            baseColors
        }
        val frame = DrawableUtils.createGradientOriented(
            activeColors,
            GradientDrawable.Orientation.TOP_BOTTOM,
            radius,
            radius,
            radius,
            radius
        )
        // Locked frames get no highlight layer.
        if (!unlocked) return frame

        // Four evenly spaced stops put white only at the top, fading to transparent within the
        // first third.
        val highlight = DrawableUtils.createGradientOriented(
            intArrayOf(
                AndroidUtils.getColor2(R.color.white),
                AndroidUtils.getColor2(R.color.color_00ffffff),
                AndroidUtils.getColor2(R.color.color_00ffffff),
                AndroidUtils.getColor2(R.color.color_00ffffff)
            ),
            GradientDrawable.Orientation.TOP_BOTTOM,
            radius,
            radius,
            radius,
            radius
        ).apply {
            // 153 of 255 makes the highlight about 60% opaque.
            alpha = 153
        }
        val inset = AndroidUtils.dpFloatToPx(4f)
        return LayerDrawable(arrayOf(frame, highlight)).apply {
            // Layer 1 (the highlight) is inset 4dp on every side, so a band of the frame stays
            // visible around it.
            setLayerInset(1, inset, inset, inset, inset)
        }
    }

    fun getRelationTypeKey(type: Int): String = when (type) {
        1 -> "cp"
        2 -> "bestie"
        3 -> "brother"
        4 -> "sister"
        else -> "none"
    }

    /**
     * This colour is used for the selected badge stroke and the fallback gradient, and unknown
     * types get the neutral color_161822.
     */
    fun getRelationDefaultColor(type: Int): Int = when (type) {
        1 -> AndroidUtils.getColor2(R.color.color_f44e80)
        2 -> AndroidUtils.getColor2(R.color.color_109f9f)
        3 -> AndroidUtils.getColor2(R.color.color_267fdb)
        4 -> AndroidUtils.getColor2(R.color.color_a960f5)
        else -> AndroidUtils.getColor2(R.color.color_161822)
    }
}
