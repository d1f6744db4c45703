/*
 * Request that clears a voice room; it adds no parameters and expects an empty result.
 */
package com.live.honey.live.request;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.EmptyResult;

/**
 * Describe:清除直播间
 */
public class ClearLiveRoomRequest extends ApiRequestV1<EmptyResult> {

    @Override
    public String getPath() {
        return "/api/voice/room/clear";
    }

}
