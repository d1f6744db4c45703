/*
 * Parameterless API request for the user's privacy settings, whose reply is parsed into a
 * PrivacySettingResult.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.PrivacySettingResult;

public class PrivacySettingInfoRequest extends ApiRequestV1<PrivacySettingResult> {

    @Override
    public String getPath() {
        return "/api/user/setting/privacySettingInfo";
    }
}
