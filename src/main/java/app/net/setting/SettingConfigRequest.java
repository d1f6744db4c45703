/*
 * Parameterless API request for the settings configuration, parsed into a SettingItemBean.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.SettingItemBean;

public class SettingConfigRequest extends ApiRequestV1<SettingItemBean> {
    @Override
    public String getPath() {
        return "/api/user/setting/config";
    }
}
