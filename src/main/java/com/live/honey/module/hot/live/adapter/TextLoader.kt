/*
 * Runs as the first stage of the adapter's Rx chain on its background executor. It loads a bitmap
 * for every type 2 piece and stores it on the item's own piece objects, and it ignores its Int
 * input.
 */
package com.live.honey.module.hot.live.adapter

import com.live.honey.bean.roomlistgame.AnnounceTextData
import com.live.honey.bean.roomlistgame.RoomGameAnnounceData
import com.live.honey.util.glide.OriginImageLoader
import io.reactivex.rxjava3.functions.Function

class TextLoader(
    private val data: RoomGameAnnounceData,
    private val adapter: RoomGameAnnounceListAdapter
) : Function<Int, List<AnnounceTextData>> {
    override fun apply(integer: Int): List<AnnounceTextData> {
        for (text in data.text ?: emptyList()) {
            if (text.type == 2) {
                text.bitmap = OriginImageLoader.originAsBitmap(adapter.itemContext, text.imgUrl)
            }
        }

        // Null text yields an empty list, so TextBuilder then emits only the name and space.
        return data.text ?: emptyList()
    }
}
