/*
 * Builds a profile save request for one stage and adds each optional field only when it is
 * present. Tags are sent as a JSON array string, and the system language is attached only when
 * stage equals "1".
 */
package app.profile.request

import android.text.TextUtils
import com.google.gson.Gson
import com.live.honey.base.request.ApiRequestV1
import com.live.honey.bean.ProfileSaveBean
import com.live.honey.util.lang.LocalManageUtil

class ProfileSaveRequest :
    ApiRequestV1<ProfileSaveBean> {
    constructor(stage: String, gender: String?, nickName: String?, birthDay: String?, country: String?, intro: String?, tags: List<Int>?, super_url: String?, chatLang: String?) {
        mParams.put("stage", stage)
        if (gender != null) mParams.put("gender", gender)
        // Empty strings are dropped here and for the avatar, while gender, birthday, country,
        // intro and chatLang are sent even when empty.
        if (nickName != null && nickName.length > 0) mParams.put("nickname", nickName)
        if (birthDay != null) mParams.put("birthday", birthDay)
        if (country != null) mParams.put("homeCountry", country)
        if (intro != null) mParams.put("sign", intro)
        if (super_url != null && super_url.length > 0) mParams.put("avatar", super_url)
        // An empty list is not sent; listOf(3, 7) is serialised by Gson as the string "[3,7]".
        if (tags != null && !tags.isEmpty()) mParams.put("tags", Gson().toJson(tags))
        if (chatLang != null) mParams.put("chatLang", chatLang)
        if (TextUtils.equals("1", stage)) {
            mParams.put("systemLang", LocalManageUtil.getSystemCurrentLanguage())
        }
    }

    override fun getPath(): String {
        return "/api/profile/save"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    companion object
}
