/*
 * Sends no parameters to the push switch path; the reply is parsed into a PushSettingBean.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.PushSettingBean;

/**
 * 获取所有推送开关接口
 */
public class PushSwitchAllRequest extends ApiRequestV1<PushSettingBean> {
    @Override
    public String getPath() {
        return "/api/im/star/getAllPushSwitch";
    }
}
