/*
 * Registration guide result: a guide image, a boxed country-selection flag that may be null, and
 * the selectable chat languages.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 注册引导。
 */
public class PredictionAreaBean extends BaseApiBean {
    public String guideImage;
    public Boolean needSelectCountry;
    public List<RegisterSelectAreaData> chatLangList;

    public List<RegisterSelectAreaData> getChatLangList() {
        return chatLangList;
    }
}
