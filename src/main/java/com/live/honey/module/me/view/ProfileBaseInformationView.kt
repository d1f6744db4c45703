/*
 * Edit form for the current user's nickname, birthday and hometown. Gender and user id are shown
 * read-only. The user and the top activity are captured once, when the view is built, and initData
 * fills the rows from that snapshot. Tapping a row opens a nickname input dialog, or a
 * confirmation prompt that can lead to a bottom-sheet picker. Each save records whether the value
 * differs from the previous one and calls listener.onAction when it does. A caller later reads the
 * getters, which return null for fields marked unchanged.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.TextOffsetSkipChecker
import app.text.filter.TextUtils2
import app.log.LoganLogger
import app.ui.binding.ProfileBaseInformationBinding
import account.AccountManager2
import callback2.ActionListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.getInputLayout
import com.afollestad.materialdialogs.input.input
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.honey.module.regist.view.BirthdayPickerView
import com.live.honey.module.regist.view.CountryPickerView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.TimeUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import country.picker.CountryDataUtil
import drawable.DrawableUtils
import formatter.NameFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class ProfileBaseInformationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileBaseInformationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Taken at construction, so every dialog attaches to whichever activity was on top then.
     */
    private val activity = ActivityUtils.getTopActivity()
    private val user = AccountManager2.getCurrentUser()

    private var signature: String? = null
    private var titleArg: Int = 0
    private var editMode: Int = 0
    private var birthdayMillis: String? = null
    private var countryCode: String? = null
    private var hometownName: String? = null

    /**
     * Every flag starts false, so getCountryCodeText returns the account's country code even
     * before any edit.
     */
    private var nicknameUnchanged: Boolean = false
    private var birthdayUnchanged: Boolean = false
    private var countryUnchanged: Boolean = false

    var listener: ActionListener? = null

    init {
        initData()
        initListener()
    }

    private fun initData() {
        binding.profileEditInformationName.setItemContent(NameFormatter.format(user?.nickname))
        binding.profileInformationUserId.setItemContent(user?.displayId)
        binding.profileEditInformationGender.setItemContent(AndroidUtils.getString2(
            if (AccountManager2.isMale()) {
                R.string.text_gender_male
            } else {
                R.string.text_gender_female
            }))
        // The stored birthday is in seconds, so it is multiplied by 1000 for Date. A non-numeric
        // value throws in toLong and is only logged, leaving the row unset. This does not fill
        // birthdayMillis.
        user?.birthday?.takeIf { it.isNotEmpty() }?.let {
            try {
                val millisecond = user.birthday?.toLong()?.times(1000)
                millisecond?.let { millis -> binding.profileEditInformationBirthday.setItemContent(TimeUtils.formatDate(Date(millis))) }
            } catch (e: Exception) {
                LoganLogger.e("ProfileBaseInformationView", "e = $e")
            }
        }
        val account = AccountManager2.getCurrentUser()
        countryCode = account?.homeCountry
        // hometownName is the baseline that the picker save compares against, together with
        // countryCode.
        hometownName = CountryDataUtil.getCountryName(context, countryCode)
        hometownName?.let { binding.profileEditInformationHometown.setItemContent(it) }
    }

    private fun initListener() {
        binding.profileEditInformationName.setOnClickListener {
            showNicknameDialog()
        }
        binding.profileEditInformationBirthday.setOnClickListener {
            showEditPrompt(0)
        }
        binding.profileEditInformationHometown.setOnClickListener {
            showEditPrompt(1)
        }
    }

    /**
     * Dismisses only the nickname dialog held in the dialog field. Picker sheets and edit prompts
     * are not tracked here. The listener is cleared so no callback reaches the host after detach.
     */
    override fun onDetachedFromWindow() {
        dismissDialog()
        super.onDetachedFromWindow()
        listener = null
    }

    /**
     * birthdayMillis holds epoch milliseconds from the picker, and this returns whole epoch
     * seconds as text despite the name. For example, "1000000000000" gives "1000000000". It
     * returns null when the birthday was never picked or was saved unchanged.
     */
    fun getAgeText(): String? {
        if (!birthdayUnchanged) {
            birthdayMillis?.let {
                try {
                    return (it.toLong().div(1000)).toString()
                } catch (e: Exception) {
                    LoganLogger.e("ProfileBaseInformationView", "e = $e")
                }
            }
        }
        return null
    }

    fun getCountryCodeText(): String? {
        return if (!countryUnchanged) countryCode else null
    }

    /**
     * The nickname is unchanged when the normalized input equals the user's current nickname.
     */
    fun getUserNameText(): String? {
        return if (!nicknameUnchanged) TextUtils2.normalizeWhitespace(signature) else null
    }

    private fun notifyListener(isChanged: Boolean) {
        if(isChanged) {
            listener?.onAction()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private var dialog: MaterialDialog? = null

    /**
     * mode picks which rows may open a picker: 1 birthday, 2 hometown, 3 both. titleRes is
     * formatted into the prompt title.
     */
    fun setEditArgs(titleRes: Int, mode: Int) {
        titleArg = titleRes
        editMode = mode
    }

    /**
     * tabIndex 0 builds the birthday picker and any other value builds the country picker. The
     * one-element and two-element arrays collect the picker's latest choice from its callback.
     * They stay null until the user moves the picker, so pressing save without a change leaves the
     * state alone.
     */
    private fun showPicker(tabIndex: Int) {
        val time = arrayOfNulls<String>(1)
        val location = arrayOfNulls<String>(2)

        val dialog = BottomSheetDialog(activity)
        val root = if (tabIndex == 0) {
            View.inflate(context, R.layout.layout_select_birthday, null)!!.also { view ->
                val pickerView = view.findViewById<BirthdayPickerView>(R.id.register_birthday)
                val c = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DATE)
                // Selectable birthdays run from 60 years ago to 18 years ago, counted from today's
                // month and day.
                pickerView.setStartDate(GregorianCalendar(year - 60, month, day))
                pickerView.setEndDate(GregorianCalendar(year - 18, month, day))

                // Falls back to a fixed default date when no birthday was picked in this session.
                // The birthday loaded in initData is not used here.
                val initDate = if (!birthdayMillis.isNullOrEmpty()) {
                    Calendar.getInstance().apply { this.time = Date(birthdayMillis!!.toLong()) }
                } else {
                    Calendar.getInstance().apply { set(2001, 0, 1) }
                }
                pickerView.setSelectedDate(GregorianCalendar(
                    initDate.get(Calendar.YEAR), initDate.get(Calendar.MONTH), initDate.get(Calendar.DATE)
                ))

                pickerView.setOnSelectedDateChangedListener { calendar ->
                    time[0] = calendar.time.time.toString()
                }
            }
        } else {
            View.inflate(context, R.layout.layout_select_hometown, null)!!.also { view ->
                val pickerView = view.findViewById<CountryPickerView>(R.id.regist_city)
                val index = CountryDataUtil.getCountryIndex(context, countryCode)
                pickerView.setSelectItemPosition(index)

                pickerView.setSelectedListener { bean, _ ->
                    location[0] = bean.key
                    location[1] = bean.country
                }
            }
        }

        root.findViewById<TextView>(R.id.register_save).setOnClickListener {
            if (tabIndex == 0) {
                if (!time[0].isNullOrEmpty()) {
                    // The flag is computed and the listener notified before birthdayMillis is
                    // replaced. A getter called from inside onAction therefore still sees the
                    // previous value.
                    birthdayUnchanged = birthdayMillis.equals(time[0])
                    notifyListener(!birthdayUnchanged)
                    birthdayMillis = time[0]
                    birthdayMillis?.let {
                        binding.profileEditInformationBirthday.setItemContent(TimeUtils.formatDate(Date(it.toLong())))
                    }
                }
            } else {
                if (!location[0].isNullOrEmpty()) {
                    // The hometown counts as unchanged only if both the key and the displayed name
                    // match the current ones.
                    countryUnchanged = location[0].equals(countryCode) && location[1].equals(hometownName)
                    notifyListener(!countryUnchanged)
                    countryCode = location[0]
                    hometownName = location[1]
                    binding.profileEditInformationHometown.setItemContent(location[1])
                }
            }
            // This dismisses the local bottom sheet, which shadows the dialog field.
            dialog.dismiss()
        }

        dialog.setContentView(root)
        // design_bottom_sheet is the container that BottomSheetDialog inflates. It only exists
        // after setContentView, which is why this lookup comes after it.
        val behavior = BottomSheetBehavior.from<View>(
            dialog.window!!.findViewById(com.live.honeylite.R.id.design_bottom_sheet)
        )
        behavior.isDraggable = false

        dialog.window!!.findViewById<View>(com.live.honeylite.R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent)
        dialog.show()
    }

    /**
     * type 0 is birthday and 1 is hometown. The prompt is shown for any editMode, but OK opens a
     * picker only when the mode allows that row. For example, with editMode 2, OK on the birthday
     * prompt just closes it.
     */
    private fun showEditPrompt(type: Int) {
        if (ActivityUtils.isActivityAlive(activity)) {
            MaterialDialogFactory.createPositiveDialogWithCallback(activity, R.string.button_ok) {
                when (type) {
                    0 -> {
                        if (editMode == 1 || editMode == 3) {
                            showPicker(type)
                        }
                    }
                    1 -> {
                        if (editMode == 2 || editMode == 3) {
                            showPicker(type)
                        }
                    }
                }
            }?.let {
                it.title(text = AndroidUtils.getFormattedString(R.string.dialog_title_edit_profile, titleArg))
                it.message(R.string.dialog_content_edit_profile)
                it.cancelable(false)
                it.cancelOnTouchOutside(false)
                it.show()
            }
        }
    }

    /**
     * Any earlier nickname dialog is dismissed first, so at most one is kept in the dialog field.
     */
    private fun showNicknameDialog() {
        if (!ActivityUtils.isActivityAlive(activity)) return
        dismissDialog()

        dialog = MaterialDialogFactory.createDialogWithCallbacks(activity, {
            it.dismiss()
        }, {
            // Checks use the trimmed text, so input made only of spaces is rejected. Because of
            // noAutoDismiss, a rejected input keeps the dialog open for correction.
            val inputText = it.getInputField().text?.toString()?.trim().orEmpty()
            if (inputText.isEmpty()) {
                Toaster.show(R.string.tips_msg_sign_cannot_be_empty)
                return@createDialogWithCallbacks
            }
            if (TextOffsetSkipChecker.containsHighRiskChars(inputText)) {
                Toaster.show(R.string.text_inappropriate_words)
                return@createDialogWithCallbacks
            }
            // The stored signature comes from the untrimmed text, normalized by TextUtils2.
            signature = TextUtils2.normalizeWhitespace(it.getInputField().text.toString())
            binding.profileEditInformationName.setItemContent(signature)
            nicknameUnchanged = user?.nickname.equals(signature)
            notifyListener(!nicknameUnchanged)
            it.dismiss()
        })?.apply {
            title(R.string.dialog_title_update_signature)
            input(
                prefill = signature ?: user?.nickname ?: "",
                inputType = InputType.TYPE_CLASS_TEXT,
                maxLength = 20,
                allowEmpty = true
            )
            noAutoDismiss()
            getInputField().hint = AndroidUtils.getString2(R.string.dialog_update_sign_hint_text)
            getInputField().gravity = Gravity.START
            getInputField().textDirection = 5
            getInputLayout().endIconMode = 2
            getInputLayout().endIconDrawable = DrawableUtils.getDrawable(context, R.drawable.icon_clear_edit_content)
            show()
        }
    }
}
