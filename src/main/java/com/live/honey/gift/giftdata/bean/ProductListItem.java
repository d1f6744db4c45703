package com.live.honey.gift.giftdata.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The gift list: the products (gifts and backpack items) and the tabs (classify_map) of the gift
 * panel.
 */
public class ProductListItem extends BaseApiBean {

    /** classify of backpack items. */
    public static final String CLASSIFY_BACKPACK = "2";

    private List<ProductItem> products;
    public List<Classify> classify_map;
    public List<Integer> sendNumbers;
    public String gems;
    public List<Integer> coinTypes;
    public String silver;
    public String defaultClassify;

    public List<ProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItem> products) {
        this.products = products;
    }

    /** The product with this id in any tab, backpack included; null when absent. */
    public ProductItem getMenuProByID(String productId) {
        if (products == null || TextUtils.isEmpty(productId)) return null;
        for (ProductItem item : products) {
            if (item != null && TextUtils.equals(item.getProductId(), productId)) return item;
        }
        return null;
    }

    /** The gift (not backpack item) with this id; null when absent. */
    public ProductItem getNorProByID(String productId) {
        if (products == null || TextUtils.isEmpty(productId)) return null;
        for (ProductItem item : products) {
            if (item != null && TextUtils.equals(item.getProductId(), productId)
                    && !TextUtils.equals(item.getClassify(), CLASSIFY_BACKPACK)) {
                return item;
            }
        }
        return null;
    }

    /** One product. A series product lists its variants in childIds; selectedChild is the one shown. */
    public static class ProductItem {
        @SerializedName(value = "productId", alternate = {"product_id"})
        private String productId;
        private String name;
        private String image;
        private String desc;
        private String classify;
        private int price;
        private int stock;
        private long millisecond;
        private List<String> childIds;
        private String selectedChild;
        private Tag tag;
        private boolean giftLock;
        private EffectAttr effectAttr;
        private ExtraEffect extraEffect;
        public ActInfo actInfo;
        public JsonElement showConditions;
        private int wealthExp;
        private double wealthSpecialExp;
        private boolean bosomFriend;
        public boolean isLuckGift;
        /** 1: can also be paid with silver. */
        public int silverSupport;
        public String seriesName;
        public String seriesDesc;
        public boolean isLock;
        public String lockAction;
        /** Panel state: the series switch animation has run. */
        private transient boolean firstAnim;

        public String getProductId() {
            return productId;
        }

        public String getProduct_id() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getClassify() {
            return classify;
        }

        public int getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public long getMillisecond() {
            return millisecond;
        }

        public void setMillisecond(long millisecond) {
            this.millisecond = millisecond;
        }

        public List<String> getChildIds() {
            return childIds;
        }

        /** The variant shown for a series product; the product itself until one is chosen. */
        public String getSelectedChild() {
            return TextUtils.isEmpty(selectedChild) ? productId : selectedChild;
        }

        public void setSelectedChild(String selectedChild) {
            this.selectedChild = selectedChild;
        }

        public Tag getTag() {
            return tag;
        }

        public boolean isGiftLock() {
            return giftLock;
        }

        public EffectAttr getEffectAttr() {
            return effectAttr;
        }

        public ExtraEffect getExtraEffect() {
            return extraEffect;
        }

        public int getWealthExp() {
            return wealthExp;
        }

        public double getWealthSpecialExp() {
            return wealthSpecialExp;
        }

        public boolean isBosomFriend() {
            return bosomFriend;
        }

        public boolean isFirstAnim() {
            return firstAnim;
        }

        public void setFirstAnim(boolean firstAnim) {
            this.firstAnim = firstAnim;
        }
    }

    /** A tab of the gift panel. */
    public static class Classify {
        public String classify;
        public String title;
    }

    /** The corner label of a gift. */
    public static class Tag {
        private String tagName;
        private String bgColor;
        private String ftColor;

        public String getTagName() {
            return tagName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getFtColor() {
            return ftColor;
        }
    }

    /** How a sent gift is shown: tray weight and effect, channel, combo, buy interval (s). */
    public static class EffectAttr {
        private long weight;
        private boolean showCombo;
        private int channel;
        private int trayEffect;
        private int buyInterval;

        public long getWeight() {
            return weight;
        }

        public boolean isShowCombo() {
            return showCombo;
        }

        public int getChannel() {
            return channel;
        }

        public int getTrayEffect() {
            return trayEffect;
        }

        public int getBuyInterval() {
            return buyInterval;
        }
    }

    /** Video effects played above and below the room for a gift. */
    public static class ExtraEffect {
        private String videoIdUp;
        private String videoIdDown;

        public String getVideoIdUp() {
            return videoIdUp;
        }

        public String getVideoIdDown() {
            return videoIdDown;
        }
    }

    /** The activity banner of a gift: image and the action it opens. */
    public static class ActInfo {
        public String imgUrl;
        public String gotoAction;
    }
}
