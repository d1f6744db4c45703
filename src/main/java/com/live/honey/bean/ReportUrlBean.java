/*
 * Reporting page response whose only payload is a url, exposed through getUrl.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 举报页地址。
 */
public class ReportUrlBean extends BaseApiBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
