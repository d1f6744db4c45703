/*
 * Describes the report URL call: the three constructor arguments go into mParams as type, remoteId
 * and ext, and getPath names the endpoint they are sent to.
 */
package com.live.honey.module.report;

import com.live.honey.base.request.ApiRequestV1;
import com.live.honey.bean.ReportUrlBean;

public class ReportUrlRequest extends ApiRequestV1<ReportUrlBean> {

    public ReportUrlRequest(String module, String page, String extra) {
        mParams.put("type", module);
        mParams.put("remoteId", page);
        mParams.put("ext", extra);
    }

    @Override
    public String getPath() {
        return "/api/watchmen/report/getReportUrl";
    }
}
