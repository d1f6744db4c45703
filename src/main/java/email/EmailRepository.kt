/*
 * Wraps the email account calls (binding, login and sending a verification code) as suspend
 * functions that return ApiResult. Each one checks its required fields first and returns
 * ApiResult.Failure with code -1 without making a request. Otherwise it builds the matching
 * request and runs it through KTBaseApiRequest.
 */
package email

import android.text.TextUtils
import app.request.BindEmailRequest
import app.request.EmailLoginRequest
import app.request.SendEmailVerifyCodeRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.KTBaseApiRequest
import com.live.honey.bean.LoginBean
import com.live.honey.bean.bindaccount.BindEmailData
import com.welvavik.core.api.base.BaseApiBean

class EmailRepository {

    /**
     * 绑定邮箱账号
     */
    suspend fun bindEmail(
        email: String?,
        verifyCode: String?
    ): ApiResult<Triple<Int, String, BindEmailData>?> {
        // Empty covers both null and "", and either one stops the call before any request is sent.
        if (TextUtils.isEmpty(email)) {
            return ApiResult.Failure(-1, "email is null")
        }

        if (TextUtils.isEmpty(verifyCode)) {
            return ApiResult.Failure(-1, "verifyCode is null")
        }

        return KTBaseApiRequest.execute(BindEmailRequest(email, verifyCode))
    }

    /**
     * 邮箱登录
     */
    suspend fun loginByEmail(
        email: String?,
        verifyCode: String?,
        password: String?,
        deviceId: String,
        openAnmsId: String
    ): ApiResult<Triple<Int, String, LoginBean>?> {
        // Only email is checked here; verifyCode and password are passed on as given, even when
        // null.
        if (TextUtils.isEmpty(email)) {
            return ApiResult.Failure(-1, "email is null")
        }
        return KTBaseApiRequest.execute(
            EmailLoginRequest(
                email,
                verifyCode,
                password,
                deviceId,
                openAnmsId
            )
        )
    }

    /**
     * Builds a SendEmailVerifyCodeRequest that carries type and stage, and runs it through
     * executeWithFlag rather than execute.
     */
    suspend fun updateEmail(
        email: String?,
        type: Int?,
        stage: Int?,
        deviceId: String,
        openAnmsId: String
    ): ApiResult<Triple<Int, String, BaseApiBean>?> {
        if (TextUtils.isEmpty(email)) {
            return ApiResult.Failure(-1, "email is null")
        }
        return KTBaseApiRequest.executeWithFlag(
            SendEmailVerifyCodeRequest(
                email,
                type,
                stage,
                deviceId,
                openAnmsId
            )
        )
    }


}
