/*
 * A pay type group with its info and its visible and hidden channel lists.
 */
package com.live.honey.bean.pay

data class NewPayTypeData(
    val baseAmount: Int = 0,
    val type: Int,
    val info: NewPayTypeInfo?,
    val lists: List<NewPayTypeChannel>? = null,
    val hideList: List<NewPayTypeChannel>? = null,
)
