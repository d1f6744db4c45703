package com.live.honey.live.component.productpanel.luckgift

/**
 * Pace of the counting-up of won coins: the interval between two steps, in milliseconds, so
 * that small wins count slowly and large wins still finish in about TOTAL_DURATION.
 */
object CoinAddTimeIntervalHelper {
    private const val TOTAL_DURATION = 1500L
    private const val MIN_INTERVAL = 10L
    private const val MAX_INTERVAL = 100L

    fun getTimeInterval(coin: Long): Long {
        if (coin <= 0) return MAX_INTERVAL
        return (TOTAL_DURATION / coin).coerceIn(MIN_INTERVAL, MAX_INTERVAL)
    }
}
