/*
 * API request that updates the user's anti-tracking privacy choice and reads the reply as a
 * PrivacySettingResult.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.PrivacySettingResult;

public class PrivacySettingRequest extends ApiRequestV1<PrivacySettingResult> {
    public PrivacySettingRequest(boolean antiTracking) {
        // The flag goes out as the string "1" when true and "0" when false.
        mParams.put("antiTracking", antiTracking ? "1" : "0");
    }

    @Override
    public String getPath() {
        return "/api/user/setting/privacySetting";
    }
}
