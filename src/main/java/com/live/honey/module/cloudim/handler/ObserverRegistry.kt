package com.live.honey.module.cloudim.handler

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Pages that listen to a dispatcher. They are held weakly, so a page that is gone drops out
 * without an unregister call.
 */
class ObserverRegistry<T : Any> {
    private val observers = CopyOnWriteArrayList<WeakReference<T>>()

    fun register(observer: T) {
        observers.removeAll { it.get() == null }
        if (observers.none { it.get() === observer }) observers.add(WeakReference(observer))
    }

    fun unregister(observer: T) {
        observers.removeAll { it.get() == null || it.get() === observer }
    }

    fun forEach(block: (T) -> Unit) {
        observers.forEach { ref -> ref.get()?.let(block) }
    }
}
