/*
 * Runs a registration screen that collects a nickname, gender, birthday, home country and an
 * optional avatar, then checks the nickname with the server and asks the shared view model for
 * register area data. Taps go through onClick to the gender selectors, to bottom-sheet pickers for
 * birthday and country, or to the save flow. The name watcher and the gender selectors keep the
 * fields current and call updateSaveButton. When submitRegistration succeeds it calls
 * viewModel.requestRegisterAreas. The observer from initViewModel then hides the loading dialog
 * and posts a UserRegisterEventData holding the collected fields and the area data.
 */
package com.live.honey.module.regist.fragment

import account.AccountManager2
import app.base2.SystemUiConfiguration
import appcontext.AppContextHolder
import app.imagecrop.ImagePickerHandler
import keyboard.KeyboardHelper
import app.log.LoganLogger
import app.profile.request.CheckSensitiveRequest
import app.text.TextOffsetSkipChecker
import app.text.filter.TextUtils2
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.ui.binding.FragmentRegisterBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.EmptyResult
import com.live.honey.module.regist.view.BirthdayPickerView
import com.live.honey.module.regist.view.CountryPickerView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.LayoutMetrics
import com.live.honey.util.TimeUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import com.welvavik.core.util.utilcode.util.UriPathUtils
import country.picker.CountryDataUtil
import eventbus.EventBusHelper as EventPoster
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import register.RegisterAreaViewModel
import register.UserRegisterEventData
import ui.setDebouncedClickListener

/**
 * Keeps the form values in nullable fields; they are read at the moment the area data arrives, not
 * at the moment the user taps save.
 */
class RegisterFragment : BaseLazyFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate),
    View.OnClickListener {
    /**
     * Holds the whitespace-normalized text from NameTextWatcher, not the raw EditText content; it
     * stays null until the first edit.
     */
    private var nickname: String? = null
    /**
     * Holds "M" or "F" from selectMale/selectFemale; while it is null the save button stays
     * disabled.
     */
    private var gender: String? = null
    /**
     * Holds epoch milliseconds as a decimal string; loadData fills in the default, so it is set
     * even if the picker is never used.
     */
    private var birthday: String? = null
    /**
     * Holds the file path resolved from the cropped image Uri; when it is empty, save first asks
     * for confirmation.
     */
    private var avatarPath: String? = null
    private var homeCountry: String? = null
    /**
     * Scoped to the host activity, so the area data and its observer share one view model across
     * fragment view recreation.
     */
    private val viewModel: RegisterAreaViewModel by activityViewModels()
    /**
     * Months are 0-based in Calendar, so this is January 1st, 2001 in the device time zone; it is
     * the initial birthday and the picker's preselection.
     */
    private val defaultBirthday = GregorianCalendar(2001, Calendar.JANUARY, 1)
    /**
     * Assigned in initOnCreateView; calling openAvatarPicker before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher
    /**
     * A single instance, so onDestroyView can remove exactly the listener that was added.
     */
    private val nameWatcher = NameTextWatcher(this)

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        systemUiConfiguration.contentWindowInsetsView = mBinding.scrollView
        return systemUiConfiguration
    }

    private fun initViewModel() {
        // Bound to viewLifecycleOwner, so no event is posted after the view is destroyed; each new
        // emission posts another event with the field values current at that moment.
        viewModel.registerAreaData.observe(viewLifecycleOwner) { data ->
            hideDialogLoading()
            EventPoster.post(
                UserRegisterEventData(
                    gender,
                    nickname,
                    birthday,
                    homeCountry,
                    avatarPath,
                    data
                )
            )
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // Picker results come back through onPickerResult.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) { intent ->
            onPickerResult(intent)
        }
        // Lets the scroll content draw into the padding that the insets view receives.
        mBinding.scrollView.setClipToPadding(false)
        mBinding.registerNameEditView.apply {
            // Caps the raw text at 20 characters; the watcher shows the max-length toast when the
            // trimmed length reaches 20.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            addTextChangedListener(nameWatcher)
        }
        mBinding.parentView.setOnClickListener(this)
        mBinding.registerGenderMaleView.setOnClickListener(this)
        mBinding.registerGenderFemaleView.setOnClickListener(this)
        mBinding.registerBirthdayTv.setOnClickListener(this)
        mBinding.registerCountryTv.setOnClickListener(this)
        mBinding.registerSaveTv.setOnClickListener(this)
        mBinding.clearNameIv.setOnClickListener(this)
        mBinding.registerAvatarIv.setDebouncedClickListener {
           openAvatarPicker()
        }
        // Runs last, after the binding and the listeners are set up.
        initViewModel()
    }

    override fun loadData() {
        // Sets the model value before formatting, so a formatting failure below only leaves the
        // label unset and is logged.
        birthday = defaultBirthday.timeInMillis.toString()
        try {
            mBinding.registerBirthdayTv.text =
                TimeUtils.formatDate(Date(defaultBirthday.timeInMillis))
        } catch (e: Exception) {
            LoganLogger.debug(TAG, "loadData", "e = " + e)
        }
        // Chooses the country in order: the current user's home country, then the app country
        // code. The keys named SA_COUNTRY_KEY and CHINA_COUNTRY_KEY are replaced with
        // DEFAULT_COUNTRY_KEY.
        homeCountry = AccountManager2.getCurrentUser()?.homeCountry
        if (TextUtils.isEmpty(homeCountry)) {
            homeCountry = AppContextHolder.getCountryCode()
        }
        if (TextUtils.equals(homeCountry, CountryDataUtil.SA_COUNTRY_KEY) || TextUtils.equals(homeCountry, CountryDataUtil.CHINA_COUNTRY_KEY)) {
            homeCountry = CountryDataUtil.DEFAULT_COUNTRY_KEY
        }
        mBinding.registerCountryTv.text = CountryDataUtil.getCountryName(context, homeCountry)
        // Nickname and gender are still null at this point, so this disables save.
        updateSaveButton()
    }

    fun openAvatarPicker() {
        KeyboardUtils.hideSoftInput(mBinding.registerNameEditView)
        // Request code 256 must match the values in onPickerResult, onActivityResult and
        // pickerCallback, or the chosen avatar is dropped.
        mediaPickerLauncher.launch(
            AppMediaPickerConfig(
                requestScene = "register_avatar",
                from = "from_profile",
                maxSelectCount = 1,
                needCrop = true,
                needCapture = false,
                requestCode = 256
            )
        )
    }

    private fun onPickerResult(intent: Intent?) {
        // Skips a cancelled pick (null intent) or a fragment that is no longer attached.
        if (intent == null || !isAdded) {
            return
        }
        // Hands the picked result to the handler as an OK result with code 256; pickerCallback
        // receives the outcome.
        ImagePickerHandler.create(context)
            .setNeedCrop(true)
            .setCircleDimmed(true)
            .setTargetAspectRatio(LayoutMetrics.getContentAspectRatio())
            .setTargetCropAspectRatio(LayoutMetrics.getPersonalBackgroundRatio())
            .setPostEvent(false)
            .setSourceRequestCode(256)
            .setListener(pickerCallback)
            .onActivityResult(256, Activity.RESULT_OK, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 69 are routed to a handler configured the same way as in
        // onPickerResult; all other codes are left to super.
        if (requestCode == 69) {
            ImagePickerHandler.create(context)
                .setNeedCrop(true)
                .setCircleDimmed(true)
                .setTargetAspectRatio(LayoutMetrics.getContentAspectRatio())
                .setTargetCropAspectRatio(LayoutMetrics.getPersonalBackgroundRatio())
                .setPostEvent(false)
                .setSourceRequestCode(256)
                .setListener(pickerCallback)
                .onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clear_name_iv -> {
                // Clearing the text fires the watcher, which empties the nickname, disables save
                // and hides this icon.
                mBinding.registerNameEditView.setText("")
            }

            R.id.parent_view ->
                KeyboardUtils.hideSoftInput(mBinding.registerNameEditView)

            R.id.register_gender_male_view -> {
                KeyboardUtils.hideSoftInput(mBinding.registerNameEditView)
                selectMale()
            }

            R.id.register_gender_female_view -> {
                KeyboardUtils.hideSoftInput(mBinding.registerNameEditView)
                selectFemale()
            }

            R.id.register_birthday_tv ->
                showPickerSheet(0)

            R.id.register_country_tv ->
                showPickerSheet(1)

            R.id.register_save_tv -> {
                // Stops the save flow if the host activity is finishing or gone.
                if (!ActivityUtils.isActivityAlive(activity)) return
                // A local check for high-risk characters before the server-side sensitive check in
                // submitRegistration.
                if (TextOffsetSkipChecker.containsHighRiskChars(nickname)) {
                    Toaster.show(R.string.text_inappropriate_words)
                    return
                }
                // With no avatar, registration runs only after the user confirms the dialog; if no
                // dialog is created, nothing is submitted.
                if (TextUtils.isEmpty(avatarPath)) {
                    MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                        submitRegistration()
                    }?.let {
                        MaterialDialogFactory.run {
                            it.safeShow { dialog -> dialog.message(R.string.text_skip_album_tips) }
                        }
                    }
                    return
                } else {
                    submitRegistration()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // dialogType 0 shows the birthday picker, anything else the country picker
    private fun showPickerSheet(dialogType: Int) {
        val context = context ?: return
        if (!ActivityUtils.isActivityAlive(context)) return

        // One- and two-slot arrays act as mutable holders for the lambdas. The pending choice is
        // applied only when the sheet's save button is tapped, so scrolling and then closing the
        // sheet changes nothing.
        val birthdayRef = arrayOfNulls<String>(1)
        val countryRef = arrayOfNulls<String>(2)
        val bottomSheetDialog = BottomSheetDialog(context)
        val dialogView: View
        if (dialogType == 0) {
            dialogView = View.inflate(context, R.layout.layout_select_birthday, null)
            val birthdayPickerView =
                dialogView.findViewById<BirthdayPickerView>(R.id.register_birthday)!!
            // The selectable range runs from 60 to 18 years before today. If the current year is
            // Y, it spans from Y-60 to Y-18, both on today's month and day.
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR]
            val currentMonth = calendar[Calendar.MONTH]
            val currentDay = calendar[Calendar.DAY_OF_MONTH]
            birthdayPickerView.setStartDate(
                GregorianCalendar(
                    currentYear - 60,
                    currentMonth,
                    currentDay
                )
            )
            birthdayPickerView.setEndDate(
                GregorianCalendar(
                    currentYear - 18,
                    currentMonth,
                    currentDay
                )
            )
            // Always preselects defaultBirthday, not the birthday last saved.
            birthdayPickerView.setSelectedDate(defaultBirthday)
            // birthdayRef is filled only when the selection changes, so saving without scrolling
            // keeps the current birthday.
            birthdayPickerView.setOnSelectedDateChangedListener { selectedDate ->
                birthdayRef[0] = selectedDate.timeInMillis.toString()
            }
        } else {
            dialogView = View.inflate(context, R.layout.layout_select_hometown, null)
            val countryPickerView =
                dialogView.findViewById<CountryPickerView>(R.id.regist_city)!!
            // Preselects the index of the current homeCountry.
            countryPickerView.setSelectItemPosition(
                CountryDataUtil.getCountryIndex(
                    context,
                    homeCountry
                )
            )
            // Slot 0 takes the country key stored in homeCountry; slot 1 takes the display name
            // shown in the label.
            countryPickerView.setSelectedListener { bean, _ ->
                countryRef[0] = bean.key
                countryRef[1] = bean.country
            }
        }
        // Applies the buffered value only if one was chosen; the sheet is dismissed in every case.
        dialogView.findViewById<TextView>(R.id.register_save)!!.setOnClickListener { _ ->
            if (dialogType == 0) {
                if (!TextUtils.isEmpty(birthdayRef[0])) {
                    birthday = birthdayRef[0]
                    birthday?.let {
                        mBinding.registerBirthdayTv.text =
                            TimeUtils.formatDate(Date(it.toLong()))
                    }
                }
            } else if (!TextUtils.isEmpty(countryRef[0])) {
                homeCountry = countryRef[0]
                mBinding.registerCountryTv.text = countryRef[1]
            }
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(dialogView)
        // Makes the Material bottom-sheet container impossible to hide by dragging down.
        BottomSheetBehavior.from(
            bottomSheetDialog.window!!.findViewById<View>(com.live.honeylite.R.id.design_bottom_sheet)!!
        ).isHideable = false
        // Makes the container transparent, so only the inflated layout's own background shows.
        bottomSheetDialog.window!!.findViewById<View>(
            com.live.honeylite.R.id.design_bottom_sheet
        )!!.setBackgroundResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    fun isNicknameEmpty(): Boolean {
        return TextUtils.isEmpty(nickname)
    }

    fun isGenderEmpty(): Boolean {
        return TextUtils.isEmpty(gender)
    }

    /**
     * The two selectors set mutually exclusive selected states and then re-evaluate the save
     * button.
     */
    fun selectFemale() {
        gender = "F"
        mBinding.run {
            registerGenderMaleView.isSelected = false
            registerGenderFemaleView.isSelected = true
        }
        updateSaveButton()
    }

    fun selectMale() {
        gender = "M"
        mBinding.run {
            registerGenderMaleView.isSelected = true
            registerGenderFemaleView.isSelected = false
        }
        updateSaveButton()
    }

    override fun onResume() {
        super.onResume()
        // Waits 300 ms, then checks again that the fragment is alive and resumed before focusing
        // the field and showing the keyboard, since it may have left in the meantime.
        mBinding.registerNameEditView.postDelayed({
            if (isAlive() && isResumed) {
                mBinding.registerNameEditView.requestFocus()
                KeyboardHelper.showSoftInput(mBinding.registerNameEditView)
            }
        }, 300)
    }

    override fun onDestroyView() {
        // Detaches the watcher before super tears down the view, so later text events cannot reach
        // a destroyed binding.
        mBinding.registerNameEditView.removeTextChangedListener(nameWatcher)
        super.onDestroyView()
    }

    fun updateSaveButton() {
        // Requires both a non-empty nickname and a chosen gender; birthday, country and avatar
        // always have values or are optional.
        val enabled: Boolean = !isNicknameEmpty() && !isGenderEmpty()
        mBinding.registerSaveTv.isEnabled = enabled
        mBinding.registerSaveTv.isSelected = enabled
    }

    fun submitRegistration() {
        // The loading dialog stays up after success until the registerAreaData observer hides it;
        // only errors hide it here.
        showDialogLoading()
        val request = CheckSensitiveRequest(nickname).holdBy(this)
        request.execute(object : ApiCallback<EmptyResult?>() {
            override fun onError(code: Int, message: String) {
                super.onError(code, message)
                hideDialogLoading()
            }

            override fun onSuccess(
                code: Int,
                result: EmptyResult?
            ) {
                super.onSuccess(code, result)
                // Uses homeCountry as it stands at this moment, whether it came from loadData or
                // the country picker.
                viewModel.requestRegisterAreas(homeCountry)
            }
        })
    }

    /**
     * Accepts only request code 256. It stores the resolved path and loads the Uri into the avatar
     * view at 50dp. Errors are ignored and the previous avatar stays.
     */
    private val pickerCallback = object : ImagePickerHandler.CropCallback {
        override fun onSucceed(
            requestCode: Int,
            uri: Uri,
            path: String?
        ) {
            if (requestCode == 256) {
                avatarPath = UriPathUtils.getPathFromUri(context, uri)
                ImgLoadUtil.loadIntoViewUri(
                    context,
                    mBinding.registerAvatarIv,
                    uri,
                    AndroidUtils.dpToPx(50)
                )
            }
        }

        override fun onError(errorMsg: String) {
        }
    }

    /**
     * Uses a static nested class with an explicit fragment reference. beforeTextChanged and
     * onTextChanged forward to a proxy whose every call returns Unit and does nothing, so
     * afterTextChanged does all the work.
     */
    private class NameTextWatcher(private val fragment: RegisterFragment) : TextWatcher {
        private val delegate = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            NoOpInvocationHandler
        ) as TextWatcher

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            delegate.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            delegate.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            // The nickname uses normalized whitespace, but the length checks use the raw text
            // trimmed of characters up to ' '. So "   " gives length 0, which hides the clear
            // icon.
            val normalized = s?.toString()?.let(TextUtils2::normalizeWhitespace).orEmpty()
            fragment.nickname = normalized
            val length = s?.toString()?.trim { it <= ' ' }?.length ?: 0
            if (length >= 20) {
                Toaster.show(R.string.text_register_username_tips_max_length)
            }
            fragment.updateSaveButton()
            fragment.mBinding.clearNameIv.visibility = if (length <= 0) View.GONE else View.VISIBLE
        }

        private object NoOpInvocationHandler : InvocationHandler {
            /**
             * TextWatcher methods return void, so returning Unit for any method satisfies every
             * proxied call.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
                return Unit
            }

        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state is set up in initOnCreateView and
         * loadData.
         */
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }
}
