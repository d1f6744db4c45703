package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

/**
 * Applies window insets to a view by the rules of an InsetsScope: the insets of the chosen bars are added to
 * the view's own padding or margins. The view's original padding and margins are remembered, so a later call
 * doesn't add the insets twice, and a delivery whose values haven't changed is skipped.
 */
object ViewInsetHelper {
    private class State(val padding: IntArray, val margin: IntArray?) {
        var last: List<Insets>? = null
    }

    fun deliverDebounced(view: View, block: InsetsScope.() -> Unit) {
        val scope = InsetsScope().apply(block)
        val state = states[view] ?: State(
            intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom),
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                intArrayOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin)
            }
        ).also { states[view] = it }
        state.last = null
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val values = scope.rules.map { windowInsets.getInsets(it.typeMask) }
            if (values != state.last) {
                state.last = values
                apply(v, scope, state, values)
            }
            for (target in scope.targets) {
                target.translationX = v.translationX
                target.translationY = v.translationY
            }
            if (scope.consume) WindowInsetsCompat.CONSUMED else windowInsets
        }
        if (view.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(v)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    private fun apply(view: View, scope: InsetsScope, state: State, values: List<Insets>) {
        val padding = state.padding.copyOf()
        val margin = state.margin?.copyOf()
        scope.rules.forEachIndexed { i, rule ->
            val target = if (rule.asPadding) padding else margin ?: return@forEachIndexed
            val insets = values[i]
            target[0] += insets.left
            target[1] += insets.top
            target[2] += insets.right
            target[3] += insets.bottom
        }
        view.setPadding(padding[0], padding[1], padding[2], padding[3])
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (margin != null && params != null) {
            params.setMargins(margin[0], margin[1], margin[2], margin[3])
            view.layoutParams = params
        }
    }

    /** Each view's original padding and margins. */
    private val states = WeakHashMap<View, State>()
}
