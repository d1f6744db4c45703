/*
 * Runs quick signup as a chain of steps kept in this activity's state. Fragments post
 * UserRegisterEventData and then, when areas are offered, UserRegisterAreaEventData through
 * EventBus, filling userRegisterInfo and chatLang. saveUserInfo then sends the profile through the
 * view model. Its observer starts uploadAvatarThenSave, which may add an uploaded picture to
 * backgrounds before saveProfile sends the album request. A successful album save opens
 * MainActivity and closes this screen. The loading dialog shown at the start of saving is hidden
 * by whichever step ends the chain.
 */
package com.live.honey.module.regist

import account.AccountManager2
import account.DeviceAccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.log.LoganLogger
import app.profile.request.AlbumSaveRequest
import app.profile2.ProfileSaveViewModel
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.live.honey.base.FragmentContainerActivity
import com.live.honey.base.request.SliceUploadUtil
import com.live.honey.base.request.SliceUploader
import com.live.honey.base.request.UploadListener
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.UploadBean
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.module.main.MainActivity
import com.live.honey.module.regist.fragment.RegisterFragment
import com.live.honey.module.regist.fragment.RegisterSelectAreaFragment
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import config.ConfigManager
import config.LoginReporter
import eventbus.EventBusHelper
import register.RegisterHelper
import register.UserRegisterAreaEventData
import register.UserRegisterEventData
import org.greenrobot.eventbus.ThreadMode
import java.util.GregorianCalendar

class NewRegisterActivity : FragmentContainerActivity() {
    /**
     * Stays null until the first-step event arrives, so every read goes through safe calls.
     */
    var userRegisterInfo: UserRegisterEventData? = null// 性别、昵称、生日、国家、语言
    /**
     * Set only by the area event; stays null when the area step is skipped.
     */
    var chatLang: String? = null

    private val uploadRequest by lazy {
        SliceUploader.getInstance(
            "/rawapi/media/upload",
            SliceUploadUtil.UploadMediaType.MediaType_JPG,
            SliceUploadUtil.UploadScene.SCENE_PERSONAL_AVATAR
        )
    }

    val viewModel: ProfileSaveViewModel by viewModels()
    /**
     * Filled only by a successful upload and sent as JSON by saveProfile; whether it is empty
     * decides the "default" or "custom" report.
     */
    private val backgrounds: ArrayList<PersonalInfo.Background> = ArrayList()
    /**
     * Month 0 in GregorianCalendar is January, so this is 1 January 2001. It is used only when the
     * given birthday can't be parsed.
     */
    private val defaultBirthday: GregorianCalendar = GregorianCalendar(2001, 0, 1)

    private fun observeProfileSave() {
        // A null result means the profile save failed, so the chain stops and only the dialog is
        // hidden.
        viewModel.profileSaveResult.observe(this) { bean ->
            if (bean != null) {
                ConfigManager.requestConfig()
                // Records 1 here, and the album save's success records 2, so the two calls mark
                // the two stages in order.
                AccountManager2.updateInitialize(1)
                LoginReporter.reportUserData(bean.user)
                uploadAvatarThenSave()
            } else {
                hideDialogLoading()
            }
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered before the first fragment is shown, so its events are not missed;
        // unregistered in onDestroy.
        EventBusHelper.register(this)
        observeProfileSave()
        val fragment = RegisterFragment.newInstance()
        replaceFragment(fragmentContainerViewId, fragment)
        RegisterHelper.instance.send("show_quicksignup")
    }

    /**
     * The upload-failure paths pass "1", and the upload-success path passes nothing, leaving
     * latestAlbum null.
     */
    fun saveProfile(latestAlbum: String? = null) {
        var albumJson = ""
        try {
            // If serialization throws, the error is logged and the request goes out with
            // albumJson's initial value.
            albumJson = Gson().toJson(backgrounds)
        } catch (e: Exception) {
            LoganLogger.info(TAG, e.toString())
        }
        val request = AlbumSaveRequest(
            albumJson,
            latestAlbum,
            DeviceOnlyIdManager.getDeviceId(),
            DeviceOnlyIdManager.getOpenAnmsId()
        )
        request.holdBy(this).execute(object : ApiCallback<BaseApiBean>() {
            override fun onError(code: Int, em: String) {
                super.onError(code, em)
                hideDialogLoading()
            }

            override fun onSuccess(code: Int, bean: BaseApiBean?) {
                super.onSuccess(code, bean)
                hideDialogLoading()
                AccountManager2.updateInitialize(2)
                DeviceAccountManager.refreshAccounts()
                // Reports "custom" only when an uploaded picture was added to backgrounds.
                LoginReporter.reportQuickSignupFinish(if (CollectionUtils.isListEmpty(backgrounds)) "default" else "custom")
                MainActivity.start(this@NewRegisterActivity)
                // finish removes registration from the back stack, so going back from the main
                // screen doesn't return here.
                finish()
            }
        })
    }

    fun saveUserInfo() {
        val name = userRegisterInfo?.name
        var birthday: String? = null
        // The birthday string holds milliseconds and is sent as seconds: "978307200000" becomes
        // "978307200". Non-numeric text makes toLong throw, and the default date in seconds is
        // used instead. A null birthday stays null.
        if (null != (userRegisterInfo?.birthday)) {
            try {
                birthday = (userRegisterInfo?.birthday?.toLong()?.div(1000)).toString()
            } catch (e: Exception) {
                LoganLogger.debug("ProfileBaseInformationView", "e = $e")
                birthday = (defaultBirthday.time.time / 1000).toString()
            }
        }
        // This dialog is hidden on a failed profile save, a failed album save, an empty upload URL
        // or a final success.
        showDialogLoading()
        LoganLogger.warn(
            TAG, "saveUserInfo: mGender=" +
                    userRegisterInfo?.gender + ", mName=" + name
                    + ", mBirthday=" + birthday + ", mCountryCode=" +
                    userRegisterInfo?.countryCode + ", mChatLang=" + chatLang
        )
        viewModel.saveProfile(
            "1",
            userRegisterInfo?.gender,
            name,
            birthday,
            userRegisterInfo?.countryCode,
            chatLang = chatLang
        )
    }

    fun uploadAvatarThenSave() {
        val albumPath = userRegisterInfo?.albumFilePath
        // No picture was chosen, so the upload is skipped and the album is saved directly.
        if (TextUtils.isEmpty(albumPath)) {
            saveProfile("1")
            return
        }
        uploadRequest?.setListener(object : UploadListener() {
            // A failed upload still completes registration, just without a picture.
            override fun onError() {
                super.onError()
                saveProfile("1")
                LoganLogger.info(TAG, "zqSliceAvatarUploadUtil failed")
            }

            override fun onUploadSuccess(requestId: String, bean: UploadBean?) {
                super.onUploadSuccess(requestId, bean)
                // If the activity is already gone, nothing else in the chain runs.
                if (!ActivityUtils.isActivityAlive(this@NewRegisterActivity)) {
                    return
                }
                // Unlike onError, an empty URL stops the chain here with a toast, and the user
                // stays on this screen.
                if (bean?.url.isNullOrEmpty()) {
                    hideDialogLoading()
                    Toaster.show(R.string.tips_msg_save_failed)
                    return
                }
                // If the image size can be read, both parts go into the Background; otherwise it
                // holds the URL only.
                val size = uploadRequest.getImageSize(albumPath)
                backgrounds.add(if (size != null) PersonalInfo.Background(bean?.url, size.first.toInt(), size.second.toInt()) else PersonalInfo.Background(bean?.url))
                saveProfile()
            }
        })
        uploadRequest?.uploadImageAsync(albumPath)
    }

    /**
     * Passes each result on to every attached fragment, so the fragment that started the request
     * can handle it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        // Drops the upload listener, which refers to this activity, so a late upload callback
        // doesn't reach it.
        uploadRequest.clearListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRegisterAreaEventData(event: UserRegisterAreaEventData) {
        // An empty language is only logged and saving goes ahead anyway.
        chatLang = event.chatLang
        if (TextUtils.isEmpty(chatLang)) {
            LoganLogger.info(TAG, "mChatLang is null")
        }
        saveUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRegisterEventData(event: UserRegisterEventData) {
        userRegisterInfo = event
        // With no areas the area step is skipped, and the profile is saved with chatLang still
        // null unless it was set earlier.
        if (CollectionUtils.isListEmpty(event.areaLists)) {
            saveUserInfo()
            return
        }

        // Replacing fragments after the state is saved is not allowed, so the event is dropped
        // here and not retried.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            LoganLogger.info(TAG, "Activity Can not perform this action after onSaveInstanceState")
            return
        }
        val fragment = RegisterSelectAreaFragment.newInstance()
        replaceFragment(fragmentContainerViewId, fragment)
    }

    companion object Launcher {
        /**
         * Starts the activity with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NewRegisterActivity::class.java))
        }
    }
}
