/*
 * Thread-safe named long value that prints as [name=value], used for debug copies of trace
 * metrics.
 */
package app.trace

import java.util.concurrent.atomic.AtomicLong

class NamedCounter(private val name: String) {

    private val value = AtomicLong()

    fun getValue(): Long {
        return value.get()
    }

    fun setValue(v: Long) {
        value.set(v)
    }


    override fun toString(): String {
        return "[$name=${getValue()}]"
    }
}
