/*
 * A selectable tag, Parcelable through @Parcelize and also Serializable; defaults to id 0, empty
 * title, unselected.
 */
package com.live.honey.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class Tag(
    var id: Int = 0,
    var title: String? = "",
    var isSelected: Boolean = false
) : Parcelable, Serializable
