package com.live.honey.live.event

import com.live.honey.gift.giftdata.bean.ProductListItem
import event.BaseEvent

/**
 * The gift list of the room was loaded or changed; watchIds are the gifts whose resources are
 * watched for download.
 */
class OnInitProductListEvent(val data: ProductListItem, val watchIds: List<String>?) : BaseEvent()
