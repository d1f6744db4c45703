/*
 * Saves profile edits through ProfileSaveRequest and, once the server answers, copies the
 * submitted values into the locally stored account before publishing the response. saveProfile
 * sends only the tag ids, while the callback keeps the full Tag objects for local storage. A null
 * posted to profileSaveResult marks a failed request. A successful call also posts null when the
 * response body is null.
 */
package app.profile2

import android.text.TextUtils
import account.AccountManager2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.request.ProfileSaveRequest
import com.live.honey.bean.ProfileSaveBean
import com.live.honey.bean.Tag
import com.live.honey.util.lang.LocalManageUtil
import com.welvavik.core.api.base.ApiCallback

class ProfileSaveViewModel : ViewModel() {

    val profileSaveResult = MutableLiveData<ProfileSaveBean>()

    class ProfileSaveCallback (
            private val stage: String,
            private val nickname: String?,
            private val age: String?,
            private val homeCountry: String?,
            private val gender: String?,
            private val tags: List<Tag>?,
            private val viewModel: ProfileSaveViewModel
    ) : ApiCallback<ProfileSaveBean>() {

        override fun onSuccess(code: Int, bean: ProfileSaveBean?) {
            super.onSuccess(code, bean)

            // The language is switched only for stage "1". It uses the language from the response,
            // or the system language when the response or its lang is null.
            if (TextUtils.equals("1", stage)) {
                LocalManageUtil.selectLanguage(bean?.lang ?: LocalManageUtil.getSystemCurrentLanguage())
            }

            val account = AccountManager2.currentUser

            // Each field follows its own rule. Nickname is copied only if non-empty, and gender
            // and tags only if non-null. Age and homeCountry always overwrite, even with null.
            // userArea becomes null whenever the response lacks a user.
            if (!TextUtils.isEmpty(nickname)) account.nickname = nickname
            account.age = age
            account.homeCountry = homeCountry
            if (gender != null) account.gender = gender
            if (tags != null) account.localTags = tags
            account.userArea = bean?.user?.userArea

            // Runs after all fields are set, so the stored account holds the whole edit at once.
            AccountManager2.storeAccount(account)

            viewModel.profileSaveResult.postValue(bean)

        }

        override fun onError(code: Int, em: String) {
            super.onError(code, em)
            viewModel.profileSaveResult.postValue(null)
        }
    }

    fun saveProfile(stage: String,
                    gender: String? = null,
                    nickname: String?,
                    age: String?,
                    homeCountry: String?,
                    signature: String? = null,
                    tags: List<Tag>? = null,
                    avatar: String? = null,
                    chatLang: String? = null) {

        ProfileSaveRequest(
                stage,
                gender,
                nickname,
                age,
                homeCountry,
                signature,
                tags?.map { it.id },
                avatar,
                chatLang
        ).executeSingleFirst(
                ProfileSaveCallback(stage, nickname, age, homeCountry, gender, tags, this)
        )

    }
}
