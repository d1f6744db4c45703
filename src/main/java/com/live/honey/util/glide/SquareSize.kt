/*
 * Five square edge lengths, converted from dp to pixels once when the enum is first initialized.
 */
package com.live.honey.util.glide

import com.live.honey.util.AndroidUtils

enum class SquareSize(val size: Int) {

    X_SMALL(AndroidUtils.dpToPx(15)),

    SMALL(AndroidUtils.dpToPx(30)),

    NORMAL(AndroidUtils.dpToPx(60)),

    LARGE(AndroidUtils.dpToPx(90)),

    X_LARGE(AndroidUtils.dpToPx(120));
}
