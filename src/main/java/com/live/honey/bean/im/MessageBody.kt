/*
 * Carries one chat message's text, button, image and crystal-task fields, each mutable with a
 * default so any subset can be filled; as a MultiItemEntity it gives the list adapter one item
 * type.
 */
package com.live.honey.bean.im

import com.live.honey.bean.call.CrystalTaskData
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity

data class MessageBody(
	var subType:Int = 0,
    var charSequence: CharSequence? = null,
    var callId: String? = null,
    var serverTimeStamp: String? = null,
    var text: String? = null,
    var buttonText: String? = null,
    var buttonGogo: String? = null,
    var buttonIcon: String? = null,
    var buttonType: Int = 1,
    var vibration: Boolean = false,

    var image: String? = null,          //聊天图片缩略图
    var largeImage:String? = null,
    var imageW: Float = 0f,         //聊天图片宽
    var imageH: Float = 0f,
    var src: String? = null,

    var canClick: Boolean = true,   //控制消息点击是否有效

    var crystalTask:CrystalTaskData? = null
): MultiItemEntity {
	/**
	 * Constant 1, so subType never changes the adapter's view type.
	 */
	override fun getItemType() = 1
}
