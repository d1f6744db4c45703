/*
 * Wraps the two account-binding calls as suspend functions that build a request object and return
 * its ApiResult; the view model factory creates one of these per AccountBindViewModel.
 */
package app.bindaccount

import account.bind.BindInfoRequest
import account.bind.SetPasswordRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.base.request.executeSimple
import com.live.honey.base.request.executeWithFlag
import com.live.honey.bean.bindaccount.AccountBindInfoData
import com.live.honey.bean.bindaccount.SetPasswordData

/**
 * BindAccount 相关网络层封装。
 */
class BindAccountRepository {
    suspend fun fetchBindInfo(): ApiResult<Triple<Int, String, AccountBindInfoData>> {
        // Passes flag = false to executeWithFlag, whereas setPassword goes through executeSimple.
        return BindInfoRequest().executeWithFlag(flag = false)
    }

    suspend fun setPassword(password: String?): ApiResult<Triple<Int, String, SetPasswordData>> {
        return SetPasswordRequest(password).executeSimple()
    }

    companion object
}
