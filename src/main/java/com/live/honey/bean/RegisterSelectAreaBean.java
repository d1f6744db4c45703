/*
 * API result listing the chat languages or areas offered at registration, readable by field or
 * getter.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 可选地区。
 */
public class RegisterSelectAreaBean extends BaseApiBean {
    public List<RegisterSelectAreaData> chatLangList;

    public List<RegisterSelectAreaData> getChatLangList() {
        return chatLangList;
    }
}
