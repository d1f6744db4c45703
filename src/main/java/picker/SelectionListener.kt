/*
 * Callback pair: onResult passes an enable flag, a period, a cost and a title; onClose passes
 * nothing.
 */
package picker

interface SelectionListener {
    fun onResult(enable: Boolean, period: Int, cost: Int, title: String)
    fun onClose()
}
