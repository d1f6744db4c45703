/*
 * Runs the registration wizard as a pager of step pages and collects the answers in the activity's
 * fields. When the "initialize" extra is 0, the pager holds six base pages followed by two
 * completion pages; otherwise it holds only the two completion pages. Each page's listener stores
 * its answer, moves to the next page and then clears itself, so each step fires once. The hobbies
 * step submits the profile through the view model, and the save-result observer then advances the
 * pager. The last page marks the account as initialized, opens the main screen and finishes.
 */
package com.live.honey.module.regist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.bean.Tag
import com.live.honey.module.main.MainActivity
import com.live.honey.module.regist.fragment.EditAlbumFragment
import com.live.honey.module.regist.fragment.BirthdateFragment
import com.live.honey.module.regist.fragment.GenderFragment
import com.live.honey.module.regist.fragment.GuideFragment
import com.live.honey.module.regist.fragment.HobbiesFragment
import com.live.honey.module.regist.fragment.HometownFragment
import com.live.honey.module.regist.fragment.UploadPhotoGuideFragment
import com.live.honey.module.regist.fragment.UsernameFragment
import com.live.honey.module.regist.view.CustomProgressView
import com.live.honey.util.PlatformIdConfig
import com.live.honey.view.RtlNoScrollViewPager
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.KeyboardUtils

import account.AccountManager2
import account.DeviceAccountManager
import app.log.LoganLogger
import app.profile2.PersonalInfoViewModel
import app.profile2.ProfileSaveViewModel
import config.ConfigManager
import config.LoginReporter
import register.RegisterAreaViewModel
import register.RegisterHelper

import app.ui.binding.RegistBinding
import callback3.BirthdateSelectListener
import callback3.Callback

/**
 * 注册流程引导页 Activity。
 *
 * 负责组织注册相关 Fragment 的 ViewPager 流程，并根据 initializeStatus 决定是新手注册还是补充注册步骤。
 * 核心目标是在正确的流程下提交用户基础资料，并在完成后跳转主页面或补充相册页面。
 */
class RegisterActivity : KtxBaseActivity<RegistBinding>() {

    private lateinit var mIdTv: TextView
    private lateinit var mViewPager: RtlNoScrollViewPager
    private val mFragments = mutableListOf<Fragment>()
    /**
     * The answers from the steps stay null until their page reports. onSaveInstanceState stores
     * them in a fixed order: gender, name, birthday, country code, chat language.
     */
    private var mGender: String? = null
    private var mName: String? = null
    private var mBirthday: String? = null
    private var mCountryCode: String? = null
    private var mChatLang: String? = null

    /**
     * Replaced with the list from the hobbies page just before the profile is submitted.
     */
    private var mTags: ArrayList<Tag>? = ArrayList()
    /**
     * Emptied and refilled each time tagsResult emits, so it holds only the latest tag list.
     */
    val data_tags = ArrayList<Tag>()

    /**
     * Hidden while the base flow shows its guide page, and shown once the guide page is passed.
     */
    private lateinit var mProgressBarRegister: CustomProgressView

    // 初始化状态 0-正常注册流程 1-补充注册流程
    private var initializeStatus = 0

    // 引导页Fragment
    private var guideFragment: GuideFragment? = null
    private val userInfoViewModel by viewModels<ProfileSaveViewModel>()
    val predictionViewModel by viewModels<RegisterAreaViewModel>()
    val registerViewModel by viewModels<PersonalInfoViewModel>()

    /**
     * These are created with the activity, so initBaseFragments wires its listeners onto the same
     * instances the adapter returns.
     */
    private val mGenderFragment = GenderFragment()
    private val mBirthdateFragment = BirthdateFragment()
    private val mHometownFragment = HometownFragment()
    private val mUsernameFragment = UsernameFragment()
    private val mHobbiesFragment = HobbiesFragment()

    companion object {}

    override fun initBeforeOnCreate() {
        setDark(true)
        // 通过Intent传值区分是从什么位置跳转过来，0-注册流程 1-补充注册流程
        this.intent?.run {
            // A missing extra gives 0, which selects the full base flow.
            initializeStatus = this.getIntExtra("initialize", 0)
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        mIdTv = findViewById(R.id.id_tv)!!
        mViewPager = findViewById(R.id.view_pager)!!
        mProgressBarRegister = findViewById(R.id.progress_bar_register)!!

        // Base pages go in first and completion pages are appended. The full flow uses indices 0
        // to 5 for base pages and 6 to 7 for completion; the other flow uses only 0 to 1.
        if (initializeStatus == 0) {
            initBaseFragments()
        }
        initCompletionFragments()

        if (savedInstanceState != null) {
            // Pages the system restored carry none of the callbacks wired above, so they make way
            // for the wired pages.
            supportFragmentManager.beginTransaction().apply {
                // commitNow finishes the removal before initViewPager attaches an adapter that
                // adds the wired pages again.
                supportFragmentManager.fragments.filter { it.id == mViewPager.id }.forEach { remove(it) }
            }.commitNow()
            // Read in the same order as written in onSaveInstanceState, so any element may be
            // null.
            savedInstanceState.getStringArray("answers")?.let {
                mGender = it[0]; mName = it[1]; mBirthday = it[2]; mCountryCode = it[3]; mChatLang = it[4]
            }
        }
        // Runs after both init methods because the adapter reads mFragments directly for its items
        // and count.
        initViewPager()
        mViewPager.postDelayed({
            KeyboardUtils.hideSoftInput(this.mViewPager)
        }, 200L)

        observeViewModels()

        // The user id label is shown only when the platform id config is enabled.
        if (PlatformIdConfig.instance.isEnabled) {
            mIdTv.visibility = View.VISIBLE
            mIdTv.text = AccountManager2.getUid2()
        } else {
            mIdTv.visibility = View.GONE
        }
    }

    private fun observeViewModels() {
        // 仅在正常注册流程下请求标签和地区预测接口
        if (initializeStatus == 0) {
            registerViewModel.loadRegisterTags()
            predictionViewModel.requestPredictionArea()
        }
        registerViewModel.tagsResult.observe(this) { tagBeans ->
            this.data_tags.clear()
            this.data_tags.addAll(tagBeans)
        }
        // The loading dialog is hidden on every result. On a null result the hobbies callback
        // stays set, so a later onSucceed submits again.
        userInfoViewModel.profileSaveResult.observe(this) {
            LoganLogger.warn(TAG, "saveUserBaseData complete")
            hideDialogLoading()
            ConfigManager.requestConfig()
            // 保存成功，更新初始化状态
            if (it != null) {
                RegisterHelper.instance.send("status_finish_info")
                AccountManager2.updateInitialize(1)
                val user = it.user
                LoginReporter.reportUserData(user)
                // Moves from the hobbies page (index 5) to the upload photo guide (index 6).
                advancePage()
                mHobbiesFragment.resultCallback = null
            }
        }
        predictionViewModel.predictionAreaData.observe(this) {
            // In the supplementary flow guideFragment is null, so prediction data is dropped.
            guideFragment?.bindGuide(it)
        }
    }

    private fun initViewPager() {
        mViewPager.run {
            offscreenPageLimit = 3
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state; the pages kept offscreen stay started.
            adapter = object : FragmentPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {

                override fun getItem(position: Int): Fragment {
                    // Returns the pre-built instances rather than new ones, so the listeners wired
                    // in the init methods stay attached.
                    return mFragments[position]
                }

                override fun getCount(): Int {
                    return mFragments.size
                }
            }
            setCurrentItem(0)
        }
    }

    override fun getViewBinding() = RegistBinding.inflate(layoutInflater)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The answers from pages already passed, which a recreated screen would otherwise lose.
        outState.putStringArray("answers", arrayOf(mGender, mName, mBirthday, mCountryCode, mChatLang))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every page receives every result, whichever page started the request, and each page must
        // ignore codes it did not send.
        mFragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 初始化注册流程子页面，包括欢迎页、性别、生日、地区、昵称、爱好。
     *
     * 每个子页面通过回调将填写内容写回 Activity，最终在所有步骤完成后统一提交用户资料。
     */
    private fun initBaseFragments() {
        LoganLogger.warn(TAG, "initBaseFragments: initializeStatus=$initializeStatus")
        mProgressBarRegister.visibility = View.GONE

        mFragments.clear()

        guideFragment = GuideFragment()
        mFragments.add(guideFragment!!)
        mFragments.add(mGenderFragment)
        mFragments.add(mBirthdateFragment)
        mFragments.add(mHometownFragment)
        mFragments.add(mUsernameFragment)
        mFragments.add(mHobbiesFragment)

        // Leaving the guide page also reveals the progress bar for the remaining steps.
        guideFragment?.callback = BirthdateSelectListener {
            advancePage()
            mProgressBarRegister.visibility = View.VISIBLE
            guideFragment?.callback = null
            RegisterHelper.instance.send("click_login_firstpage")
        }
        mGenderFragment.callback = BirthdateSelectListener {
            // The gender page reports through the pair listener and only its first value is used.
            mGender = it?.first
            advancePage()
            mGenderFragment.callback = null
            RegisterHelper.instance.send("click_login_gender")
        }
        mBirthdateFragment.setListener {
            mBirthday = it?.first
            advancePage()
            mBirthdateFragment.setListener(null)
            RegisterHelper.instance.send("click_login_birthday")
        }
        mHometownFragment.selectedListener = BirthdateSelectListener {
            // The pair carries the country code first and the chat language second. Unlike the
            // other steps, this one sends no analytics event.
            mCountryCode = it?.first
            mChatLang = it?.second
            advancePage()
            mHometownFragment.selectedListener = null
        }
        mUsernameFragment.setListener {
            mName = it?.first
            advancePage()

            // 监听使用完毕，及时释放资源
            mUsernameFragment.setListener(null)
            RegisterHelper.instance.send("click_login_username")
        }
        // This listener does not advance the page itself; advancing waits until the save result
        // arrives in observeViewModels.
        mHobbiesFragment.resultCallback = object : Callback<ArrayList<Tag>> {
            override fun onSucceed(data: ArrayList<Tag>) {
                mTags = data
                saveUserBaseData()
            }
        }
    }

    /**
     * 初始化完成阶段的 Fragment，包括上传照片和编辑资料页面。
     *
     * 这部分页面仅在用户完成基础资料后进入，用于继续完成账号信息或上传头像。
     */
    private fun initCompletionFragments() {
        LoganLogger.warn(TAG, "initUploadPhotoFragment: initializeStatus=$initializeStatus")
        // 上传图片
        val uploadPhotoGuideFragment = UploadPhotoGuideFragment()
        // The upload photo guide only advances to the album page and stores no answer.
        uploadPhotoGuideFragment.setListener {
            advancePage()
            uploadPhotoGuideFragment.setListener(null)
            RegisterHelper.instance.send("click_login_picexplain")
        }

        mFragments.add(uploadPhotoGuideFragment)
        // 相册编辑
        val editAlbumFragment = EditAlbumFragment()
        // This is the final step: initialize status 2 is recorded before the main screen starts,
        // and the activity then finishes.
        editAlbumFragment.callback = BirthdateSelectListener {
            LoganLogger.warn("AppStartup", "on register completed, onNext")
            // 更新初始化状态
            AccountManager2.updateInitialize(2)
            MainActivity.start(this)
            DeviceAccountManager.refreshAccounts()

            // 监听使用完毕，及时释放资源
            editAlbumFragment.callback = null
            this.finish()
        }
        mFragments.add(editAlbumFragment)
    }

    /**
     * 将当前 ViewPager 页显示移动到下一页。
     *
     * 切页前会更新进度条。
     */
    private fun advancePage() {
        // The next index comes from the pager's current item. Example: on the birthdate page (2),
        // current becomes 3.
        var current = mViewPager.currentItem + 1
        if (current == mFragments.size - 1) {
            current = mFragments.size - 1
        }
        // The page switch is posted to the pager's queue, while the progress bar is updated at
        // once with the target index.
        mViewPager.post {
            mViewPager.currentItem = current
        }
        updateProgress(current)
    }

    /**
     * 提交基础用户资料到后端，包括性别、昵称、生日、地区和兴趣标签。
     *
     * 当请求成功后会把初始化状态更新为1，并在完成补充步骤时关闭对应回调。
     */
    private fun saveUserBaseData() {
        LoganLogger.warn(
            TAG, "saveUserBaseData: mGender=$mGender, mName=$mName, mBirthday=$mBirthday, " +
                    "mCountryCode=$mCountryCode, mTags=$mTags, mChatLang=$mChatLang"
        )
        showDialogLoading()
        // tags and chatLang are passed by name, and the other answers by position in the order the
        // view model expects.
        userInfoViewModel.saveProfile(
            "1",
            mGender, mName, mBirthday, mCountryCode, tags = mTags, chatLang = mChatLang
        )
    }

    private fun updateProgress(currentItem: Int) {
        // In the supplementary flow the progress is pinned at 6 whatever the page. Otherwise it
        // equals the target page index, so moving from username (4) to hobbies gives 5.
        val progress = if (initializeStatus == 1) 6 else currentItem
        mProgressBarRegister.setStepProgress(progress)
    }

}
