/*
 * Declares a callback that receives card data, which may be null.
 */
package app.callback

import com.live.honey.bean.match.CardData

interface CardDataCallback {
    fun setCardDataInfo(t: CardData?)
}
