package com.live.honey.util

/** dp to px for an Int dp value, rounded as AndroidUtils.dpToPx does. */
fun Int.dpToPx(): Int = AndroidUtils.dpToPx(this)
