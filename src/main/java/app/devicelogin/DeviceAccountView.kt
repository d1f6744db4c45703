package app.devicelogin

import com.live.honey.bean.DeviceAccountData

/** 展示同设备账号列表的视图接口。 */
interface DeviceAccountView {
    /** 显示加载状态。 */
    fun showLoading()

    /** 隐藏加载状态。 */
    fun hideLoading()

    /**
     * 渲染设备关联的账号列表。
     *
     * @param data   设备账号响应
     */
    fun showDeviceAccounts(data: DeviceAccountData)
}
