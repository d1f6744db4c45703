package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * The rules that ViewInsetHelper.deliverDebounced applies to one view: which bars' insets, put
 * into padding or margin, whether the insets are consumed, and which views follow its translation.
 */
class InsetsScope internal constructor() {

    internal class Rule(val typeMask: Int, val asPadding: Boolean)

    internal val rules = mutableListOf<Rule>()
    internal var consume = false
    internal val targets = mutableListOf<View>()

    /**
     * ime is the soft keyboard. A block that calls neither padding nor margin pads the view.
     */
    fun type(
        ime: Boolean = false,
        navigationBars: Boolean = false,
        statusBars: Boolean = false,
        block: TypeScope.() -> Unit
    ) {
        var mask = 0
        if (ime) mask = mask or WindowInsetsCompat.Type.ime()
        if (navigationBars) mask = mask or WindowInsetsCompat.Type.navigationBars()
        if (statusBars) mask = mask or WindowInsetsCompat.Type.statusBars()
        val count = rules.size
        TypeScope(mask).block()
        if (rules.size == count && mask != 0) rules.add(Rule(mask, true))
    }

    /** When true the insets stop at this view and its children see none. */
    fun consume(consume: Boolean) {
        this.consume = consume
    }

    /** The view's translation is copied to target at each delivery. */
    fun addTarget(target: View) {
        targets.add(target)
    }

    inner class TypeScope internal constructor(private val typeMask: Int) {
        fun padding() {
            if (typeMask != 0) rules.add(Rule(typeMask, true))
        }

        fun margin() {
            if (typeMask != 0) rules.add(Rule(typeMask, false))
        }
    }
}
