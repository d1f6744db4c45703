/*
 * Shared screen logic for entering a phone number and a 4-character verification code, with
 * country selection; subclasses supply scene and onContinue. initOnCreateView wires click, text
 * and focus listeners and observes the activity-scoped view model, and loadData asks it for
 * countries when the scene is supported. requestVerifyCode sends the trimmed number, phonePrefix
 * and scene, and a successful result sets countingDown and starts the timer. countingDown is the
 * shared state that keeps the get-code button disabled until the timer's cancel or an edit of the
 * number clears it.
 */
package com.live.honey.module.phone.fragment

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.live.honey.base.ktx.BaseLazyFragment
import com.live.honey.bean.phone.PhoneCountry
import app.ui.binding.BindPhoneVerifyCodeBinding as FragmentBindPhoneVerifyCodeBinding
import com.live.honey.module.phone.PhoneApi
import com.live.honey.module.phone.PhoneViewModel
import com.live.honey.module.phone.SelectCountryActivity
import com.live.honey.module.phone.ViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 公共fragment，包含输入手机号码进行获取验证码的UI相关
 * 输入框的改变引起UI的变化操作等
 */
abstract class BaseVerifyCodeFragment : BaseLazyFragment<FragmentBindPhoneVerifyCodeBinding>(
    FragmentBindPhoneVerifyCodeBinding::inflate
),View.OnClickListener  {
    companion object {
        /**
         * 60 * 1000L = 60000 ms; with the 1000 ms interval the button label steps down one second
         * per tick.
         */
        const val COUNTDOWN_MAX_TIME = 60 * 1000L          // 验证码倒计时的总时长，当前为60秒
        const val COUNTDOWN_INTERVAL = 1000L                // 倒计时的显示时间步长，当前为一秒
    }

    /**
     * Sent with every getVerifyCode call and checked by PhoneApi.isSupportedType before countries
     * are loaded; defaults to 0.
     */
    var scene: Int = 0
    /**
     * Assigned only in showCountry, so it stays null until a country arrives from the view model
     * or the selection screen.
     */
    var phonePrefix: String? = null         // 国家对应的国家码
    var verifyCode: String? = null          // 填写的验证码
    var phoneNumber: String? = null         // 用户填写的手机号码

    // 该页面使用同一个viewModel，所以关联到Activity的生命周期
    val viewModel by activityViewModels<PhoneViewModel> { ViewModelFactory() }
    /**
     * Refilled on each country-list emission and handed to SelectCountryActivity; it may still be
     * empty if the row is tapped before loading finishes.
     */
    private val countryList = arrayListOf<PhoneCountry>()

    //启动国家选择界面，获得启动器
    private val selectCountryContract = ActivityResultContracts.StartActivityForResult()
    /**
     * Only an OK result carrying a "select_country_data" parcelable changes the country; a
     * cancelled or empty result keeps the current prefix.
     */
    private val selectCountryCallback = ActivityResultCallback<ActivityResult> { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val country = result.data?.getParcelableExtra<PhoneCountry>("select_country_data")
            country?.let { showCountry(it) }
        }
    }
    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    private val selectCountryLauncher = registerForActivityResult(selectCountryContract, selectCountryCallback)

    // 验证码的获取倒计时
    private var countingDown = false
    /**
     * The countdown ends through cancel rather than onFinish, which is empty, so onCancel is where
     * countingDown is cleared and the button re-enabled.
     */
    private val  countDownTimer = object : CountDownTimer2() {
        override fun onStart() {
        }

        override fun onTick(millisUntilFinished: Long, currTotalTime: Long) {
            if (isAdded()) {
                // Integer division to seconds, e.g. 45000 shows 45 and 999 shows 0, which falls
                // back to the plain label.
                updateCountdownText(currTotalTime / 1000)
                if (currTotalTime == 0L){
                    cancel()
                }
            }
        }

        override fun onFinish() {
        }

        override fun onCancel() {
            // Guarded so the binding is not touched after the view or fragment is gone.
            if (isAlive() && isAdded()) {
                countingDown = false
                updateGetCodeButton(true)
            }
        }
    }

    /**
     * 点击继续按钮后的处理，由子类实现
     */
    abstract fun onContinue()

    /**
     * The delegate is a dynamic proxy whose handler returns Unit, so beforeTextChanged and
     * onTextChanged do nothing and only afterTextChanged needs writing.
     */
    private inner class PhoneTextWatcher : TextWatcher by (
        Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader, arrayOf(TextWatcher::class.java),
            PhoneNoOpHandler
        ) as TextWatcher
        ) {
        override fun afterTextChanged(s: Editable?) {
            // Any edit of the number stops a running countdown, so a new number can request a code
            // without waiting.
            countingDown = false
            if (!countDownTimer.isCancelled) {
                countDownTimer.cancel()
            }
            // Trimming with it <= ' ' strips spaces and control characters at both ends.
            phoneNumber = s?.toString()?.trim { it <= ' ' }
            updateCountdownText(0L)
            // Runs after the cancel, so the button's final state follows the new text: enabled
            // only when the trimmed number is non-empty.
            updateGetCodeButton(phoneNumber?.isNotEmpty() == true)
            refreshSubmitState()
        }
    }

    private inner class CodeTextWatcher : TextWatcher by (
        Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader, arrayOf(TextWatcher::class.java),
            CodeNoOpHandler
        ) as TextWatcher
        ) {
        override fun afterTextChanged(s: Editable?) {
            verifyCode = s?.toString()?.trim { it <= ' ' }
            // The clear icon is shown only while the trimmed code is non-empty.
            bindingOf().verifyCodeClearIv.visibility = if (verifyCode.isNullOrEmpty()) View.GONE else View.VISIBLE
            refreshSubmitState()
        }
    }

    private val phoneWatcher = PhoneTextWatcher()
    private val codeWatcher = CodeTextWatcher()

    //初始化VM
    private fun initViewModel(){
        // first is the country to display, second the list; clearing first keeps repeated
        // emissions from duplicating entries.
        viewModel.getCountryListLiveData().observe(viewLifecycleOwner) {
            countryList.clear()
            it?.second?.apply { countryList.addAll(filterNotNull()) }
            it?.first?.apply { showCountry(this) }
        }
        viewModel.getVerifyCodeLiveData().observe(viewLifecycleOwner){
            // first is the success flag and third the message, which is toasted either way;
            // failure re-enables the button that requestVerifyCode disabled.
            if(it.first){
                countingDown = true
                startCountdown()
                bindingOf().verifyCodeTv.requestFocus()
            }else{
                updateGetCodeButton(true)
            }
            Toaster.show(it.third)
        }
    }

    // region OnFocusChangeListener

    /**
     * 手机号码及验证码输入框的焦点监听
     */
    private val phoneFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (isAlive() && hasFocus) {
            // Each field's focus listener hides the other field's clear icon, so only the focused
            // field can show one.
            bindingOf().verifyCodeClearIv.visibility = View.GONE
            bindingOf().phoneNumberView.text?.apply { if(this.isNotEmpty()) bindingOf().phoneNumberClearIv.visibility = View.VISIBLE }
        }
    }
    private val codeFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (isAlive() && hasFocus) {
            bindingOf().phoneNumberClearIv.visibility = View.GONE
            bindingOf().verifyCodeTv.text?.apply { if(this.isNotEmpty()) bindingOf().verifyCodeClearIv.visibility = View.VISIBLE }
        }
    }

    // region Private Methods  基础方法

    private fun refreshSubmitState() {
        updateSubmitButton()
    }

    private fun bindingOf(): FragmentBindPhoneVerifyCodeBinding {
        return super.mBinding
    }

    /**
     * 更新状态的内部方法
     */
    private fun updateCountdownText(timeSecond: Long) {
        var counting = AndroidUtils.getString2(R.string.text_obtain)
        // The plain label is used unless counting with seconds left, e.g. countingDown true and 12
        // formats the seconds string with 12.
        if (countingDown && timeSecond > 0) {
            val format = AndroidUtils.getString2(R.string.text_obtain_second)
            counting = String.format(format, timeSecond)
        }
        bindingOf().verifyCodeGetBtn.text = counting
    }

     fun updateSubmitButton(){
         // Continue is usable only when both trimmed values are non-empty; isSelected mirrors
         // isEnabled.
         val enabled = !verifyCode.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()
         bindingOf().continueBtn.isEnabled = enabled
         bindingOf().continueBtn.isSelected = enabled
    }

    /**
     * fragment生命周期方法,录入初始化方法和数据展示
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        bindingOf().selectCountryLayout.setOnClickListener(this)
        bindingOf().verifyCodeGetBtn.setOnClickListener(this)
        bindingOf().continueBtn.setOnClickListener(this)
        bindingOf().phoneNumberClearIv.setOnClickListener(this)
        bindingOf().verifyCodeClearIv.setOnClickListener(this)
        bindingOf().phoneNumberView.addTextChangedListener(phoneWatcher)
        // Assigning filters replaces any existing ones, capping the code at 4 characters.
        bindingOf().verifyCodeTv.filters  = arrayOf(InputFilter.LengthFilter(4))
        bindingOf().verifyCodeTv.addTextChangedListener(codeWatcher)
        bindingOf().phoneNumberView.onFocusChangeListener = phoneFocusListener
        bindingOf().verifyCodeTv.onFocusChangeListener = codeFocusListener
        // The get-code button starts disabled until the phone watcher sees non-empty text.
        updateGetCodeButton(false)
        initViewModel()
    }

    // 点击事件集中处理
    override fun onClick(view: View) {
        when(view.id){
            R.id.select_country_layout -> SelectCountryActivity.start(getActivity(), selectCountryLauncher, countryList)
            R.id.verify_code_get_btn -> requestVerifyCode()
            R.id.continue_btn -> {
                getActivity()?.let { KeyboardUtils.hideSoftInput(it) }
                onContinue()
            }
            R.id.phone_number_clear_iv -> bindingOf().phoneNumberView.setText("")
            R.id.verify_code_clear_iv -> bindingOf().verifyCodeTv.setText("")
        }
    }

    fun requestVerifyCode() {
        // An empty field returns early without disabling the button or calling the view model.
        if (TextUtils.isEmpty(bindingOf().phoneNumberView.text.toString())) {
            return
        }
        // Disabled at once so repeated taps cannot fire more requests before the result is
        // observed.
        updateGetCodeButton(false)
        viewModel.getVerifyCode(bindingOf().phoneNumberView.text.toString().trim { it <= ' ' }, phonePrefix, scene)
    }

    /**
     * 是否开启Toolbar
     */
    override fun needSupportActionBar(): Boolean {
        return true
    }
    // 获取国家数据列表
    override fun loadData() {
        if (PhoneApi.isSupportedType(scene)) {
            viewModel.getPhoneCountryList()      // 初始化数据
        }
    }

    override fun onDestroyView() {
        // Listeners are detached before super.onDestroyView while the binding is still reachable;
        // the timer is released afterwards.
        bindingOf().phoneNumberView.removeTextChangedListener(phoneWatcher)
        bindingOf().phoneNumberView.setOnKeyListener(null)
        bindingOf().phoneNumberView.onFocusChangeListener = null

        bindingOf().verifyCodeTv.removeTextChangedListener(codeWatcher)
        bindingOf().verifyCodeTv.setOnKeyListener(null)
        bindingOf().verifyCodeTv.onFocusChangeListener = null

        super.onDestroyView()
        countDownTimer.release()
    }

    fun updateGetCodeButton(available: Boolean) {
        // countingDown overrides the argument, so while counting the button stays disabled
        // whatever is passed; the clear icon follows only available.
        bindingOf().verifyCodeGetBtn.isEnabled = if (countingDown) false else available
        bindingOf().verifyCodeGetBtn.isSelected = if (countingDown) false else available
        bindingOf().phoneNumberClearIv.visibility = if(available) View.VISIBLE else View.GONE
    }

    private fun startCountdown() {
        countDownTimer.setCountDownInterval(COUNTDOWN_INTERVAL)
        countDownTimer.setCountDownTime(COUNTDOWN_MAX_TIME)
        countDownTimer.start()
    }

    fun showCountry(country: PhoneCountry) {
        phonePrefix = country.phonePrefix
        // The prefix set here is what the next getVerifyCode call sends.
        bindingOf().phonePrefixView.text = String.format(AndroidUtils.getString2(R.string.text_phone_prefix), phonePrefix)
        ImgLoadUtil.loadIntoViewNone(context, bindingOf().countryFlagView, country.countryIcon)
    }

    // 空实现的动态代理，TextWatcher中未覆写的方法不做任何处理
    private object PhoneNoOpHandler : InvocationHandler {
        /**
         * Every proxied TextWatcher call returns Unit, which suits its void methods.
         */
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) = Unit
    }
    private object CodeNoOpHandler : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) = Unit
    }
}
