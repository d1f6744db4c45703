/*
 * API request that changes one push switch, naming it by type and giving its new state; the reply
 * is read only as a base API bean.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * 设置推送开关接口
 */
public class SetPushSwitchRequest extends ApiRequestV1<BaseApiBean> {

    /**
     * @param type   推送类型
     * @param status 开关状态
     */
    public SetPushSwitchRequest(String type, int status) {
        mParams.put("type", type);
        // The status travels as its decimal string, so 1 is sent as "1".
        mParams.put("status", String.valueOf(status));
    }

    @Override
    public String getPath() {
        return "/api/im/star/setPushSwitch";
    }
}
