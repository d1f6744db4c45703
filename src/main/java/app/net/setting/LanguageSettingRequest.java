/*
 * API request that sends the chosen language code as the lang parameter to the user language
 * setting path.
 */
package app.net.setting;

import com.live.honey.base.request.ApiRequestV1;

public class LanguageSettingRequest extends ApiRequestV1 {

    public LanguageSettingRequest(String lang) {
        mParams.put("lang", lang);
    }

    @Override
    public String getPath() {
        return "/api/user/setting/lang";
    }
}
