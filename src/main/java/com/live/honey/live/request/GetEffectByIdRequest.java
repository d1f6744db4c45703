/*
 * Request that looks up one effect by id and also sends the effect manager's definition as hdType;
 * the response parses into EffectInfoBean.
 */
package com.live.honey.live.request;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.gift.effect.EffectManager;
import com.live.honey.live.bean.EffectInfoBean;

public class GetEffectByIdRequest extends ApiRequestV1<EffectInfoBean> {

    public GetEffectByIdRequest(String effectId) {
        mParams.put("effectId", effectId);
        mParams.put("hdType", EffectManager.getInstance().getDefinition());
    }

    @Override
    public String getPath() {
        return "/api/voice/effect/getEffectUrlById";
    }
}
