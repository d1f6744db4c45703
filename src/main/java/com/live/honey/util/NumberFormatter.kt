package com.live.honey.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Number texts for balances. */
object NumberFormatter {

    /**
     * Grouped with at most two decimals, rounded down, with Latin digits whatever the locale:
     * 1234567.891 gives "1,234,567.89" and 12.0 gives "12".
     */
    @JvmStatic
    fun format2(value: Double): String {
        val format = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.ENGLISH))
        format.roundingMode = RoundingMode.DOWN
        return format.format(value)
    }
}
