/*
 * Holds a position, a type and a CardData list that starts empty rather than null.
 */
package com.live.honey.bean.im

import com.live.honey.bean.match.CardData

import java.util.ArrayList

class CardMatchBean {
    @JvmField
    var position: Int = 0
    @JvmField
    var type: Int = 0
    @JvmField
    var list: ArrayList<CardData> = ArrayList()
}
