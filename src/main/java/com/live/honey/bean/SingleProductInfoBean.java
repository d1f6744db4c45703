package com.live.honey.bean;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * 单个礼物信息。
 */
public class SingleProductInfoBean extends BaseApiBean {
    public ProductListItem.ProductItem product;
}
