package com.live.honey.module.report;

/**
 * 获取到举报地址回调
 */
public interface ReportUrlListener {
    /**
     * 获取到举报地址
     *
     * @param url 举报地址
     */
    void onReceiveUrl(String url);
}
