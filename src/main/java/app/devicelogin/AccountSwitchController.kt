package app.devicelogin

import android.app.Activity
import android.content.Intent

/**
 * 展示账号列表并处理账号切换的协调器接口。
 *
 * 负责拉起第三方登录、展示账号列表以及处理回调结果。
 */
interface AccountSwitchController {

    /** 启动第三方登录流程。 */
    fun startThirdPartyLogin(activity: Activity)

    /** 展示账号列表并在选择后回调。 */
    fun showAccountList(callback: AccountCallback?, selectedAccount: Int?)

    /**
     * 处理第三方登录的 onActivityResult。
     *
     * @param requestCode 请求码。
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** 退出当前账号 */
    fun signOut()

    /** 释放资源 */
    fun release()
}
