/*
 * Request for the room's multi-language tables; it sends the caller's version as a string and
 * leaves the result type raw.
 */
package com.live.honey.live.request;

import com.live.honey.base.request.ApiRequestV1;

/**
 * @desc 房间多语言表
 *
 */
public class LanguageTableRequest extends ApiRequestV1{

    public LanguageTableRequest(int version) {
        super();
        mParams.put("version", String.valueOf(version));
    }

    @Override
    public String getPath() {
        return "/api/voice/room/getMultiLanguageTables";
    }
}
