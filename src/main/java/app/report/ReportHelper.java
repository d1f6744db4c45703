/*
 * Sends fire-and-forget reports of a type code and a URL to the report endpoint. The request goes
 * through the installed HttpRequester on a worker thread.
 */
package app.report;

import api.ApiHost;

import java.util.HashMap;
import java.util.Map;

import task.TaskExecutor;
import task.TaskPriority;

public class ReportHelper {

    public static boolean enabled = false;


    public static void report(int type, String url) {
        // Reports are dropped until enabled is set to true.
        if (!enabled) return;

        TaskExecutor.execute(TaskPriority.Normal, new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(type));
                params.put("url", url);
                RequesterHolder.getInstance().getRequester().get(ApiHost.getBaseUrl() + "/api/report/web/mkReport", params, null);
            }
        });
    }
}
