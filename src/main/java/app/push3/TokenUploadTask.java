package app.push3;

import com.live.honey.base.request.ApiRequestV1;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;

import app.log.LoganLogger;

/**
 * 上传推送 token
 */
public class TokenUploadTask extends ApiRequestV1<BaseApiBean> {

    /**
     * @param token push token
     * @param type  0 when uploaded after login, 1 when the token was just issued or refreshed
     */
    public TokenUploadTask(String token, int type) {
        // A null token is left out of the parameters rather than sent as an empty value.
        if (token != null) {
            mParams.put("token", token);
        }
        mParams.put("type", String.valueOf(type));
    }

    /**
     * Result callback of an upload: the outcome is only logged, errors show no toast.
     */
    public static ApiCallback<BaseApiBean> getExecutor() {
        return new ApiCallback<BaseApiBean>() {
            @Override
            public void onSuccess(int ec, BaseApiBean data) {
                LoganLogger.INSTANCE.debug("IM_Notification", "uploadPushToken: success");
            }

            @Override
            public void onError(int ec, String em) {
                LoganLogger.INSTANCE.info("IM_Notification", "uploadPushToken: ec = " + ec + ", em = " + em);
            }
        };
    }

    public static ApiCallback<BaseApiBean> defaultParams() {
        return getExecutor();
    }

    @Override
    public String getPath() {
        return "/api/app/uploadPushToken";
    }
}
