/*
 * Exposes a fixed fragment as a zero-argument function; each invoke returns the instance given at
 * construction.
 */
package com.live.honey.module.voice.views

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class FragmentProducerAlt(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
