/*
 * Request type whose endpoint path is the app report API route.
 */
package app.push2;

import com.live.honey.base.request.ApiRequestV1;

public class AppReportRequest extends ApiRequestV1 {
    @Override
    public String getPath() {
        return "/api/report/app/appReport";
    }
}
