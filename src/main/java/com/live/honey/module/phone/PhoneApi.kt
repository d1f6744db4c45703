/*
 * Wraps phone-number server calls as suspend functions returning ApiResult, whose success value is
 * a Triple of Int, String and a typed bean. Most methods check the phone, prefix and code
 * arguments first. A null or empty one returns ApiResult.Failure(-1, message) without building any
 * request. The checks run in a fixed order, so the first bad argument decides the message. Every
 * method except sendSmsCode and getPhoneBindReward sends its request with a plain
 * executeRequest(). The companion's isSupportedType is a pure check on type numbers.
 */
package com.live.honey.module.phone

import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeBaseRequest
import com.live.honey.base.request.executeRequest
import com.live.honey.bean.LoginBean
import com.live.honey.bean.phone.PhoneBindIndexData
import com.live.honey.bean.phone.PhoneBindRewardData
import com.live.honey.bean.phone.PhoneCountryListsData
import com.live.honey.bean.phone.PhoneData
import com.welvavik.core.api.base.BaseApiBean
import life.LifeHoldable
import phone.request.PhoneBindIndexRequest
import phone.request.PhoneBindRequest
import phone.request.PhoneBindRewardRequest
import phone.request.PhoneChangeBindRequest
import phone.request.PhoneCountryListRequest
import phone.request.PhoneLoginRequest
import phone.request.PhoneReleaseBindRequest
import phone.request.PhoneSendVerifyCodeRequest
import phone.request.PhoneVerifyRequest

class PhoneApi {
    /**
     * Sends a PhoneBindRequest. With phone "" and prefix null, the result is Failure(-1, "phone is
     * null"), because phone is checked first.
     */
    suspend fun verifyPhoneCode(
        phone: String?,
        prefix: String?,
        verifyCode: String?
    ): ApiResult<Triple<Int, String, PhoneData>> {
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "phone is null")
        }
        if (prefix.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "prefix is null")
        }
        if (verifyCode.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "verifyCode is null")
        }
        val request = PhoneBindRequest(phone, prefix, verifyCode)
        return request.executeRequest()
    }

    /**
     * Same checks as verifyPhoneCode, but it sends a PhoneChangeBindRequest.
     */
    suspend fun verifyPhoneBinding(
        phone: String?,
        prefix: String?,
        verifyCode: String?
    ): ApiResult<Triple<Int, String, PhoneData>> {
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "phone is null")
        }
        if (prefix.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "prefix is null")
        }
        if (verifyCode.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "verifyCode is null")
        }
        val request = PhoneChangeBindRequest(phone, prefix, verifyCode)
        return request.executeRequest()
    }

    /**
     * There is no local check; type, even null, goes into PhoneBindIndexRequest as given.
     */
    suspend fun getPhoneBindIndex(
        type: Int?
    ): ApiResult<Triple<Int, String, PhoneBindIndexData>> {
        val request = PhoneBindIndexRequest(type)
        return request.executeRequest()
    }

    suspend fun getCountryList(): ApiResult<Triple<Int, String, PhoneCountryListsData>> {
        return PhoneCountryListRequest().executeRequest()
    }

    /**
     * Only phone and prefix are checked. type may be null, and ticket and randStr are non-null by
     * type. This request uses executeBaseRequest(null, false) rather than executeRequest.
     */
    suspend fun sendSmsCode(
        phone: String?,
        prefix: String?,
        type: Int?,
        ticket: String,
        randStr: String
    ): ApiResult<Triple<Int, String, BaseApiBean>> {
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "phone is null")
        }
        if (prefix.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "prefix is null")
        }
        val request = PhoneSendVerifyCodeRequest(phone, prefix, type, ticket, randStr)
        return request.executeBaseRequest(null, false)
    }

    /**
     * verifyCode and password are both nullable and neither is checked. The request carries
     * whichever of them the caller supplies.
     */
    suspend fun phoneLogin(
        phone: String?,
        prefix: String?,
        verifyCode: String?,
        password: String?,
        ticket: String,
        randStr: String
    ): ApiResult<Triple<Int, String, LoginBean>> {
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "phone is null")
        }
        if (prefix.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "prefix is null")
        }
        val request = PhoneLoginRequest(phone, prefix, verifyCode, password, ticket, randStr)
        return request.executeRequest()
    }

    /**
     * The only call here that passes a LifeHoldable into executeRequest; it may be null.
     */
    suspend fun getPhoneBindReward(
        holdable: LifeHoldable?
    ): ApiResult<Triple<Int, String, PhoneBindRewardData>> {
        return PhoneBindRewardRequest().executeRequest(holdable)
    }

    /**
     * Checks phone, prefix and verifyCode in that order, then sends a PhoneReleaseBindRequest with
     * the result typed as BaseApiBean.
     */
    suspend fun checkSmsCode(
        phone: String?,
        prefix: String?,
        verifyCode: String?
    ): ApiResult<Triple<Int, String, BaseApiBean>> {
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "phone is null")
        }
        if (prefix.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "prefix is null")
        }
        if (verifyCode.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "verifyCode is null")
        }
        val request = PhoneReleaseBindRequest(phone, prefix, verifyCode)
        return request.executeRequest()
    }

    suspend fun sendVoiceCode(
        phone: String?,
        type: Int?
    ): ApiResult<Triple<Int, String, BaseApiBean>> {
        // Only phone is checked here; type is sent unchecked inside PhoneVerifyRequest.
        if (phone.isNullOrEmpty()) {
            return ApiResult.Failure(-1, "verifyCode is null")
        }
        val request = PhoneVerifyRequest(phone, type)
        return request.executeRequest()
    }

    companion object {
        fun isSupportedType(type: Int): Boolean {
            // Only 1, 2 and 4 return true. For example, types 3 and 5, which
            // PhoneVerifyCodeActivity also accepts, give false.
            return type == 1 || type == 2 || type == 4
        }
    }
}
