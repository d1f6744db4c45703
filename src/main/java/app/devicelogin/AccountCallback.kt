package app.devicelogin

/** 账号选择回调接口，用于回传选中的账号或错误信息。 */
interface AccountCallback {
    /**
     * 成功回调
     */
    fun onSuccess(accountType: String?)

    /** 失败回调 */
    fun onError(errorMessage: String?)
}
