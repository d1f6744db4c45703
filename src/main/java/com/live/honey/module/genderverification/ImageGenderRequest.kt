/*
 * Builds the API request to "/api/watchmen/imageGender" that sends the scene and two base64 images
 * as parameters. A null scene is sent as an empty string, and the request opts into V2 support.
 */
package com.live.honey.module.genderverification

import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.guild.GenderVerificationDataBean

class ImageGenderRequest(scene: String?, image1Base64: String, image2Base64: String) : ApiRequestV1<GenderVerificationDataBean>() {

    init {
        mParams.put("scene", scene ?: "")
        mParams.put("image1Base64", image1Base64)
        mParams.put("image2Base64", image2Base64)
    }

    override fun getPath(): String {
        return "/api/watchmen/imageGender"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
