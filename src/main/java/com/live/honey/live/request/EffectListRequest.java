/*
 * Request for the effect list. It sends the caller's cached version and, as hdType, the definition
 * reported by the effect manager; the second constructor also scopes the request to a room.
 */
package com.live.honey.live.request;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.effect.bean.EffectListBean;

public class EffectListRequest extends ApiRequestV1<EffectListBean> {

    public EffectListRequest(long version) {
        mParams.put("version", String.valueOf(version));
        mParams.put("hdType", EffectManager.getInstance().getDefinition());
    }

    @Override
    public String getPath() {
        return "/api/voice/effect/effectList";
    }

    /**
     * Sends the same parameters as the version-only constructor, plus roomId.
     */
    public EffectListRequest(String roomId, long version) {
        mParams.put("roomId", roomId);
        mParams.put("version", String.valueOf(version));
        mParams.put("hdType", EffectManager.getInstance().getDefinition());
    }
}
