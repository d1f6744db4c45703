/*
 * Requests email verification codes, binds an email address and logs in by email, each through
 * EmailRepository, and publishes the outcome to LiveData that the UI observes. Each public method
 * launches a coroutine in viewModelScope, so pending calls are cancelled when the ViewModel is
 * cleared. On success each writes part of the response, and on failure it writes null or a failure
 * triple. The three methods share no state and can be called in any order.
 */
package com.live.honey.module.bindaccount.email.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.LoginBean
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import email.EmailRepository
import kotlinx.coroutines.launch

class EmailBindViewModel(
    private val repository: EmailRepository
) : ViewModel() {

    private val _email = MutableLiveData<String>()
    /**
     * Same object as _email, holding the address returned by the last bindEmail call.
     */
    val email: MutableLiveData<String> = _email

    private val _loginResult = MutableLiveData<LoginBean?>()
    val loginResult: MutableLiveData<LoginBean?> = _loginResult


    /**
     * First is the success flag; second is 200 on success or the server error code on failure;
     * third is the text to show, which is empty if the failure carries no message.
     */
    private val _verifyCodeResult = MutableLiveData<Triple<Boolean, Int, String>>()
    val verifyCodeResult: MutableLiveData<Triple<Boolean, Int, String>> = _verifyCodeResult


    fun getEmailVerifyCode(email : String?, type: Int?, stage: Int?) {
        viewModelScope.launch {

            // Missing device identifiers are sent as empty strings, not null.
            val deviceId = DeviceOnlyIdManager.getDeviceId() ?: ""
            val openAnmsId = DeviceOnlyIdManager.getOpenAnmsId() ?: ""

            // updateEmail is the repository call used to request the code, and type and stage are
            // passed to it unchanged.
            when (val result = repository.updateEmail(
                    email = email,
                    type = type,
                    stage = stage,
                    deviceId = deviceId,
                    openAnmsId = openAnmsId
                )) {

                is ApiResult.Success -> {
                    _verifyCodeResult.value = Triple(true, 200, AndroidUtils.getString2(R.string.text_verification_code_get_success_toast))}

                is ApiResult.Failure -> {
                    _verifyCodeResult.value = Triple(false, result.errorCode, result.message.orEmpty())}
            }

        }
    }

    /**
     * 绑定邮箱
     * @param email 邮箱
     * @param verifyCode 验证码
     */
    fun bindEmail(email: String?, verifyCode: String?) {
        viewModelScope.launch {
            when (val result = repository.bindEmail(email, verifyCode)) {
                is ApiResult.Success -> {
                    // Both data and third may be null, so a success with no email publishes null,
                    // just like a failure.
                    _email.value = result.data?.third?.email
                }
                is ApiResult.Failure -> {
                    _email.value = null
                }
            }
        }
    }

    /**
     * 邮箱登录
     * @param email 邮箱
     * @param code 验证码
     * @param password 密码
     */
    fun emailLogin(email: String?, code: String?, password: String?) {
        // 获取设备信息
        val deviceId = DeviceOnlyIdManager.getDeviceId() ?: ""
        // Here the ids are read on the calling thread before the launch, whereas
        // getEmailVerifyCode reads them inside the coroutine.
        val openAnmsId = DeviceOnlyIdManager.getOpenAnmsId() ?: ""

        viewModelScope.launch {
            when (val result = repository.loginByEmail(
                email = email,
                verifyCode = code,
                password = password,
                deviceId = deviceId,
                openAnmsId = openAnmsId
            )) {
                is ApiResult.Success -> {
                    // 从 result.data.third 中获取 LoginBean
                    _loginResult.value = result.data?.third
                }
                is ApiResult.Failure -> {
                    // 重置登录结果
                    _loginResult.value = null
                }
            }
        }
    }
}
