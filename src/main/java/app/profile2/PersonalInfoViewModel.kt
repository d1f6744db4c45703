/*
 * Fetches profile data, album backgrounds and the registration tag list over the network, and
 * publishes each result into its own LiveData for observers. Each load method starts a request and
 * returns at once. The results arrive later in callbacks that use postValue, so observers receive
 * them on the main thread. The profile callback can first write the returned user into
 * AccountManager2, so the stored account is already updated when observers see the new profile.
 */
package app.profile2

import account.AccountManager2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.FollowRepository
import app.profile.request.TagListRequest
import app.user.request.AlbumListRequest
import com.live.honey.bean.AlbumListBean
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.RegisterTagsBean
import com.live.honey.bean.Tag
import com.welvavik.core.api.base.ApiCallback

class PersonalInfoViewModel : ViewModel() {

    /**
     * Set only when both the response and its list are non-null; errors and empty responses leave
     * the previous value in place.
     */
    val tagsResult = MutableLiveData<ArrayList<Tag>>()

    val personalInfoResult = MutableLiveData<PersonalInfo>()

    val backgroundsResult = MutableLiveData<ArrayList<PersonalInfo.Background>>()

    class PersonalInfoCallback(private val updateAccount: Boolean?,
                               private val viewModel: PersonalInfoViewModel) : ApiCallback<PersonalInfo>() {

        override fun onSuccess(code: Int, bean: PersonalInfo?) {
            super.onSuccess(code, bean)

            if (bean != null) {

                // The flag is nullable, and only true triggers the account update; null and false
                // both skip it.
                if (updateAccount == true) {
                    AccountManager2.updateUser(bean.user)
                }

                // A null response posts nothing, so observers get no signal in that case.
                viewModel.personalInfoResult.postValue(bean)

            }
        }
    }

    /**
     * 获取个人信息
     */
    fun loadPersonalInfo(updateAccount: Boolean? = true) {

        FollowRepository.fetchPersonalInfo(
            "profile",
            false,
            callback = PersonalInfoCallback(updateAccount, this)
        )

    }

    /****************************************************************************************
     *
     *  加载相册列表
     *
     ****************************************************************************************/

    fun loadAlbums() {

        // The uid is read from AccountManager2 each time this is called, not cached in the view
        // model.
        AlbumListRequest(AccountManager2.getUid2()).execute(object : ApiCallback<AlbumListBean>() {
            override fun onSuccess(code: Int, bean: AlbumListBean?) {
                super.onSuccess(code, bean)

                if (bean != null) {

                    backgroundsResult.postValue(bean.albumList)

                } else {
                    // Unlike the tag and profile loads, a null body is posted as null, so
                    // observers must handle a null list.
                    backgroundsResult.postValue(null)
                }

            }

            // Errors post nothing, so backgroundsResult keeps its last value.
            override fun onError(code: Int, em: String) {
                super.onError(code, em)
            }
        })

    }

    /****************************************************************************************
     *
     *  获取标签列表
     *
     ****************************************************************************************/

    fun loadRegisterTags() {

        TagListRequest().execute(object : ApiCallback<RegisterTagsBean>() {
            override fun onSuccess(code: Int, bean: RegisterTagsBean?) {
                super.onSuccess(code, bean)

                if (bean != null && bean.list != null) {
                    tagsResult.postValue(bean.list)
                }

            }

            // Same as the album load: a failure leaves tagsResult unchanged.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
            }
        })

    }

}
