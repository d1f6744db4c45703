/*
 * Carries the server answer for one gift: the product, the receiving user, a description and the
 * figures shown beside it.
 */
package com.live.honey.bean;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * 单个礼物信息（送给 user 的礼物面板）。coinTypes lists the payable currencies (0 gems, 1 silver).
 */
public class SingleProductInfoBean extends BaseApiBean {
    public ProductListItem.ProductItem product;
    public User user;
    public String productDesc;
    /**
     * Gem and silver figures arrive as strings, not numbers.
     */
    public String gems;
    public String silver;
    public List<Integer> coinTypes;
    public List<Integer> sendNumbers;
}
