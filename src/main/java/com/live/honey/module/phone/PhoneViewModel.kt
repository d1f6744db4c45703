/*
 * Runs the phone-number flows (country list, SMS code, verification, login, binding, rebinding,
 * unbinding and bind status) against a PhoneApi repository. Each request method launches a
 * coroutine in viewModelScope, waits for one repository call and posts the outcome to its own
 * LiveData, which the UI observes through the matching getter. Because postValue is used,
 * observers get the value later on the main thread, and a newer call replaces the previous value.
 * Most failures become null or false rather than an exception; the SMS code request instead passes
 * on the server's error code and message.
 */
package com.live.honey.module.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.LoginBean
import com.live.honey.bean.phone.PhoneBindIndexData
import com.live.honey.bean.phone.PhoneCountry
import com.live.honey.bean.phone.PhoneData
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import kotlinx.coroutines.launch

class PhoneViewModel(private val repository: PhoneApi) : ViewModel() {
    /**
     * Holds the preselected country and the full list. On failure the whole pair is null, so
     * observers must handle a null value as well as null members inside it.
     */
    private val countryListData = MutableLiveData<Pair<PhoneCountry?, List<PhoneCountry?>?>>()
    fun getCountryListLiveData(): MutableLiveData<Pair<PhoneCountry?, List<PhoneCountry?>?>> {
        return countryListData
    }

    /**
     * Holds the success flag, a code and a message. Success posts true, 200 and a localized toast
     * text. Failure posts false with the errorCode and message taken from ApiResult.Failure.
     */
    private val verifyCodeData = MutableLiveData<Triple<Boolean, Int, String?>>()
    fun getVerifyCodeLiveData(): MutableLiveData<Triple<Boolean, Int, String?>> {
        return verifyCodeData
    }

    private val bindPhoneData = MutableLiveData<PhoneData?>()
    fun getBindPhoneLiveData(): MutableLiveData<PhoneData?> {
        return bindPhoneData
    }

    /**
     * Pairs the verification type with the result, so one observer can tell which kind of check
     * finished. A null type is reported as 0.
     */
    private val verifyPhoneData = MutableLiveData<Pair<Int, Boolean>>()
    fun getVerifyPhoneLiveData(): MutableLiveData<Pair<Int, Boolean>> {
        return verifyPhoneData
    }

    private val changeBindData = MutableLiveData<PhoneData?>()
    fun getChangeBindLiveData(): MutableLiveData<PhoneData?> {
        return changeBindData
    }

    /**
     * True when the SMS check in releaseBind succeeded, false otherwise. No payload is kept.
     */
    private val releaseBindData = MutableLiveData<Boolean>()
    fun getReleaseBindLiveData(): MutableLiveData<Boolean> {
        return releaseBindData
    }

    private val loginData = MutableLiveData<LoginBean?>()
    fun getLoginLiveData(): MutableLiveData<LoginBean?> {
        return loginData
    }

    private val bindIndexData = MutableLiveData<PhoneBindIndexData?>()
    fun getBindIndexLiveData(): MutableLiveData<PhoneBindIndexData?> {
        return bindIndexData
    }

    // get phone country list
    fun getPhoneCountryList() {
        viewModelScope.launch {
            when (val result = repository.getCountryList()) {
                is ApiResult.Success -> {
                    // The payload sits in the third element of the response data. If it is
                    // missing, Pair(null, null) is posted, which observers can tell apart from the
                    // plain null posted on failure.
                    val countries = result.data?.third
                    countryListData.postValue(
                        Pair(countries?.selected, countries?.lists))
                }
                is ApiResult.Failure -> {
                    countryListData.postValue(null)
                }
            }
        }
    }

    fun getVerifyCode(phone: String?, prefix: String?, type: Int?) {
        viewModelScope.launch {
            // Missing identifiers are sent as empty strings rather than null.
            val deviceId = DeviceOnlyIdManager.getDeviceId().orEmpty()
            val openAnmsId = DeviceOnlyIdManager.getOpenAnmsId().orEmpty()
            when (val result = repository.sendSmsCode(phone, prefix, type, deviceId, openAnmsId)) {
                is ApiResult.Success -> {
                    verifyCodeData.postValue(Triple(
                        true,
                        200,
                        AndroidUtils.getString(R.string.text_verification_code_get_success_toast)
                    ))
                }
                is ApiResult.Failure -> {
                    verifyCodeData.postValue(Triple(false, result.errorCode, result.message))
                }
            }
        }
    }

    /**
     * Only the success flag of sendVoiceCode is kept; any response data is dropped.
     */
    fun verifyPhone(verifyCode: String?, type: Int?) {
        viewModelScope.launch {
            when (val result = repository.sendVoiceCode(verifyCode, type)) {
                is ApiResult.Success -> {
                    verifyPhoneData.postValue(Pair(type ?: 0, true))
                }
                is ApiResult.Failure -> {
                    verifyPhoneData.postValue(Pair(type ?: 0, false))
                }
            }
        }
    }

    /**
     * verifyCode and password both default to null, so callers can log in with either credential
     * by passing only the one that applies.
     */
    fun loginPhone(phone: String?, prefix: String?, verifyCode: String? = null, password: String? = null) {
        viewModelScope.launch {
            val deviceId = DeviceOnlyIdManager.getDeviceId().orEmpty()
            val openAnmsId = DeviceOnlyIdManager.getOpenAnmsId().orEmpty()
            when (val result =
                repository.phoneLogin(phone, prefix, verifyCode, password, deviceId, openAnmsId)) {
                is ApiResult.Success -> {
                    // On success the LoginBean from the third element of the response is posted. A
                    // null here means failure.
                    loginData.postValue(result.data!!.third)
                }
                is ApiResult.Failure -> {
                    loginData.postValue(null)
                }
            }
        }
    }

    fun bindPhone(phone: String?, prefix: String?, verifyCode: String?) {
        viewModelScope.launch {
            // Binding uses verifyPhoneCode. The resulting PhoneData is posted, or null on failure.
            when (val result = repository.verifyPhoneCode(phone, prefix, verifyCode)) {
                is ApiResult.Success -> {
                    bindPhoneData.postValue(result.data?.third)
                }
                is ApiResult.Failure -> {
                    bindPhoneData.postValue(null)
                }
            }
        }
    }

    fun changeBind(phone: String?, prefix: String?, verifyCode: String?) {
        viewModelScope.launch {
            // Rebinding uses verifyPhoneBinding. It reports through its own LiveData, so its
            // observer never sees bindPhone results.
            when (val result = repository.verifyPhoneBinding(phone, prefix, verifyCode)) {
                is ApiResult.Success -> {
                    changeBindData.postValue(result.data?.third)
                }
                is ApiResult.Failure -> {
                    changeBindData.postValue(null)
                }
            }
        }
    }

    fun releaseBind(phone: String?, prefix: String?, verifyCode: String?) {
        viewModelScope.launch {
            // Unbinding uses checkSmsCode and reduces the outcome to a Boolean.
            when (val result = repository.checkSmsCode(phone, prefix, verifyCode)) {
                is ApiResult.Success -> {
                    releaseBindData.postValue(true)
                }
                is ApiResult.Failure -> {
                    releaseBindData.postValue(false)
                }
            }
        }
    }

    fun getPhoneBindIndex(type: Int?) {
        viewModelScope.launch {
            // Requests the bind status for the given type. On failure null is posted.
            when (val result = repository.getPhoneBindIndex(type)) {
                is ApiResult.Success -> {
                    bindIndexData.postValue(result.data!!.third)
                }
                is ApiResult.Failure -> {
                    bindIndexData.postValue(null)
                }
            }
        }
    }

    companion object
}
