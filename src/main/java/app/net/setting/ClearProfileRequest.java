/*
 * Request that clears the current account's profile at a fixed API path, and can delete the
 * account as well.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * 清除当前账号资料接口（调试用）
 */
public class ClearProfileRequest extends ApiRequestV1<BaseApiBean> {

    public ClearProfileRequest() {
        this(false);
    }

    /**
     * @param deleteAccount true 时连同账号一起删除
     */
    public ClearProfileRequest(boolean deleteAccount) {
        // The flag is sent as the string "1" or "0".
        mParams.put("deleteAccount", deleteAccount ? "1" : "0");
    }

    @Override
    public String getPath() {
        return "/api/user/setting/clearProfile";
    }
}
