package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * 应用签名列表。
 */
public class AppSignListBean extends BaseApiBean {
    /** SHA1 fingerprints of the signing certificates the server accepts. */
    public List<String> list;
}
