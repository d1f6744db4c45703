/*
 * Holds one gift's display and queue data for animation trays and effects. createGiftData fills it
 * from a PbGift message and an optional product item, with product effect settings overriding
 * message values where both exist. createHighestPriorityTrayInfo instead turns the object into a
 * type 5 placeholder with a boosted weight. The is* methods classify the gift from the effectType
 * string and the channel number. clone copies every field into a new object, giving the two maps
 * and the avatar list new containers while sharing their elements, so entries can be added to or
 * removed from a copy's containers without affecting the original.
 */
package com.live.honey.live.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.live.honey.bean.DisplayExt;
import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbGift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftInfoBean {

    public static final int UI_EFFECT_FULL = 0;
    public static final int UI_EFFECT_SIMPLE = 1;

    /**
     * Values for effectClassify; createGiftData always sets CLASSIFY_GIFT, while
     * createHighestPriorityTrayInfo assigns CLASSIFY_EFFECT (2) to channel rather than to
     * effectClassify.
     */
    public static final int CLASSIFY_GIFT = 1;
    public static final int CLASSIFY_EFFECT = 2;

    /**
     * 显示channel, 1:不显示 2:显示
     */
    public int channel;

    /**
     * 特效动画类型: -1:普通礼物,1:全屏,2:麦位,3:全屏,4:麦位,5-插队礼物(特殊处理),6-超级拉新礼物
     */
    public int type;

    public String key;

    /**
     * 送礼用户
     */
    public String userId;

    /**
     * 礼物接受用户
     */
    public String toUserId;

    /**
     * 礼物id
     */
    public String productId;
    public String iconUrl;

    /**
     * 送礼用户头像
     */
    public String avatarUrl;
    public String avatarBorderUrl;
    public String dynamicAvatarBorder;//头像框动态资源
    public String pagAvatarBorder;//pag头像框资源


    /**
     * 礼物路径
     */
    public String giftUrl;

    /**
     * 送礼用户昵称
     */
    public String nick;
    /**
     * 接收方xx用户
     */
    public String msg;


    /**
     * 高频连送打断需根据此来确定重新开始计算
     */
    public int count;

    /**
     * 礼物单价
     */
    public int price;

    /**
     * 礼物权重，动画排序规则
     */
    public long weight;

    /**
     * 礼物缓冲队列时间
     */
    public int buyInterval;

    /**
     * 直播间累积礼物个数
     */
    public int totalCount;

    public String giftTrayId;
    /**
     * 进入队列时，给它排序，防止礼物到达时间一样导致头像乱动的问题。
     * 排序逻辑：进入队列按照weight从大到小排，weight相同则按照order顺序排
     * 每次调用+1，要排除0
     * 数据层面不要修改它
     */
    public long joinQueueOrder;

    /**
     * Starts true and stays true when the product item is null or has no effect attributes.
     */
    public boolean comboGift = true;//true-普通combo礼物,false-高频连送礼物

    /**
     * Set to true by createHighestPriorityTrayInfo; createGiftData never touches it, so a bean
     * filled only by createGiftData on a new object keeps false.
     */
    public boolean isGone;

    public String productName;//礼物名称
    public String aroundBackground;//环绕背景色 16进制schema 格式 #0088FF
    public String alphaBackground;//渐变背景色 16进制schema 格式 #0088FF
    public String textColor;//文字颜色 16进制RGB 格式 000000
    public String particleEffect;//粒子效果id，pag的名字

    public boolean isHighFaceGift;//是否超高颜值礼物

    /**
     * Created empty with each instance, so it is non-null unless reassigned; createGiftData adds
     * one entry keyed by count.
     */
    public HashMap<Integer, CountInfo> countInfoMaps = new HashMap<>();
    public HashMap<Integer, Sponsor> sponsorMaps = new HashMap<>();
    public String effectId;//礼物特效id
    public String effectType;//礼物类型,pag,video,game
    public String effectExt;//礼物扩展
    public DisplayExt displayExt;
    public String trade_no;
    public String action;//直播间高光时刻点击事件

    public boolean hasAmbientEffect;//是否有氛围特效
    public String videoEffectIdUp;
    public String videoEffectIdDown;
    public boolean useOldResource;//是否显示老资源

    public String uniqueId;//礼物特效ID，用来区分任何，标记唯一特效
    public int effectClassify;//特效类型:1、普通礼物特效动画。2、常驻特效动画（展位上，屏幕上）
    public String uniqueKey;//礼物在连送的同用户的唯一标识:只要耗时小于2000ms
    public String comboKey;//礼物在连送的唯一标识,使用userId+productId 作为标识
    public List<String> comboUserAvatars;//连送的用户头像
    public int comboUserCnt;//连送使用的数量
    public int sendType;//礼物发送类型: 1=秒刷补连论，2=普通礼物单刷 3=普通礼物点击连刷 4=普通礼物手动连刷
    public String trayBackground;//礼物轨道背景
    public String trayShimmerIcon;//礼物轨道背景光效

    /**
     * Per-count tray styling; the one-argument constructor leaves every string null and
     * avatarBgSize 0, and neither constructor sets comboIncrease, which starts at 0.
     */
    public static class CountInfo {
        public String avatarBgUrl;
        public float avatarBgSize;
        public String brandIcon;
        public int comboIncrease;//礼物累计数，控制布局是否显示下阶礼物提醒
        public int buyCount;
        public String textColor;
        public String alphaBackground;
        public String aroundBackground;

        public CountInfo(String avatarBgUrl, float avatarBgSize, String brandIcon, int buyCount, String textColor, String alphaBackground, String aroundBackground) {
            this.avatarBgUrl = avatarBgUrl;
            this.avatarBgSize = avatarBgSize;
            this.brandIcon = brandIcon;
            this.buyCount = buyCount;
            this.textColor = textColor;
            this.alphaBackground = alphaBackground;
            this.aroundBackground = aroundBackground;
        }

        public CountInfo(int buyCount) {
            this.buyCount = buyCount;
        }
    }

    /**
     * Three strings set together by the constructor; the fields are public, so they can still be
     * reassigned later.
     */
    public static class Sponsor {
        public String sponsorPrefix;
        public String sponsorSuffix;
        public String sponsorAction;

        public Sponsor(String sponsorPrefix, String sponsorSuffix, String sponsorAction) {
            this.sponsorPrefix = sponsorPrefix;
            this.sponsorSuffix = sponsorSuffix;
            this.sponsorAction = sponsorAction;
        }
    }

    /**
     * Constant-first equals, so a null effectType gives false instead of throwing; isSVGAGift and
     * isVideoType work the same way.
     */
    public boolean isGameGift() {
        return "game".equals(effectType);
    }

    /**
     * True only when channel is 2; channel comes from the message effect, or from the product
     * effect attributes when those exist.
     */
    public boolean isHighGift() {
        return channel == 2;
    }

    public boolean isSVGAGift() {
        return "svga".equals(effectType);
    }

    /**
     * Delegates wholly to isHighGift, so any change to the channel rule there changes this result
     * too.
     */
    public boolean isShowEffectGift() {
        return isHighGift();
    }

    public boolean isVideoType() {
        return "video".equals(effectType);
    }


    /**
     * Builds a single-line debug dump of most fields in one string concatenation.
     */
    @Override
    public String toString() {
        return "GiftInfoBean{" + "channel=" + channel + ", type=" + type + ", key='" + key + '\'' + ", userId='" + userId + '\'' + ", toUserId='" + toUserId + '\'' + ", productId='" + productId + '\'' + ", avatarUrl='" + avatarUrl + '\'' + ", avatarBorderUrl='" + avatarBorderUrl + '\'' + ", dynamicAvatarBorder='" + dynamicAvatarBorder + '\'' + ", giftUrl='" + giftUrl + '\'' + ", nick='" + nick + '\'' + ", msg='" + msg + '\'' + ", count=" + count + ", price=" + price + ", weight=" + weight + ", buyInterval=" + buyInterval + ", totalCount=" + totalCount + ", giftTrayId='" + giftTrayId + '\'' + ", joinQueueOrder=" + joinQueueOrder + ", comboGift=" + comboGift + ", isGone=" + isGone + ", productName='" + productName + '\'' + ", aroundBackground='" + aroundBackground + '\'' + ", alphaBackground='" + alphaBackground + '\'' + ", textColor='" + textColor + '\'' + ", particleEffect='" + particleEffect + '\'' + ", isHighFaceGift=" + isHighFaceGift + ", action='" + action + '\'' + ", countInfoMaps=" + countInfoMaps + ", sponsorMaps=" + sponsorMaps + ", effectId='" + effectId + '\'' + ", effectType='" + effectType + '\'' + ", effectExt='" + effectExt + '\'' + ", displayExt=" + displayExt + ", trade_no='" + trade_no + '\'' + ", hasAmbientEffect=" + hasAmbientEffect + ", videoEffectIdUp='" + videoEffectIdUp + '\'' + ", videoEffectIdDown='" + videoEffectIdDown + '\'' + ", useOldResource=" + useOldResource + ", iconUrl='" + iconUrl + '\'' + ", uniqueId='" + uniqueId + '\'' + ", effectClassify='" + effectClassify + '\'' + ", uniqueKey='" + uniqueKey + '\'' + ", comboKey='" + comboKey + '\'' + ", comboUserAvatars=" + comboUserAvatars + ", comboUserCnt=" + comboUserCnt + ", sendType=" + sendType + ", trayBackground='" + trayBackground + '\'' + ", trayShimmerIcon='" + trayShimmerIcon + '\'' + '}';

    }

    /**
     * Turns this object into a placeholder tray entry of type 5 for the given productId and
     * toUserId. Weight is 100000000 plus the given value, e.g. 250 gives 100000250, so under the
     * descending-weight queue order it sorts ahead of any entry with a lower weight. channel
     * becomes 2, which makes isHighGift true, and isGone is set. Sender and avatar fields become
     * empty strings, not null; fields not assigned here, such as nick or effectId, keep whatever
     * the object already held.
     */
    public void createHighestPriorityTrayInfo(String productId, long highestPriorityWeight, String toUserId) {
        type = TYPE_5;
        this.productId = productId;
        count = 1;
        totalCount = 1;
        weight = 100000000 + highestPriorityWeight;
        userId = "";
        avatarUrl = "";
        giftUrl = "";
        isGone = true;
        channel = CLASSIFY_EFFECT;
        this.toUserId = toUserId;
        avatarBorderUrl = "";
        dynamicAvatarBorder = "";
        pagAvatarBorder = "";
    }

    /**
     * Fills the bean from a gift message and an optional product item. Order matters: message
     * values come first, then product effect attributes overwrite channel and set weight, type,
     * the combo flag and buyInterval, then effectId and effectType fall back to the product and
     * EffectManager. A null productItem is allowed and leaves the product-derived fields
     * untouched; gift and gift.getMsg() are dereferenced without checks, so they must be non-null.
     */
    public void createGiftData(PbGift gift, ProductListItem.ProductItem productItem) {
        effectClassify = CLASSIFY_GIFT;
        productId = gift.getMsg().getProductId();
        userId = gift.getMsg().getSenderId();
        toUserId = gift.getMsg().getStarId();
        avatarUrl = gift.getMsg().getAvatar();
        action = gift.getMsg().getAction();
        avatarBorderUrl = gift.getMsg().getAvatarBorder();
        dynamicAvatarBorder = gift.getMsg().getDynamicAvatarBorder();
        pagAvatarBorder = gift.getMsg().getPagAvatarBorder();
        giftUrl = gift.getMsg().getGiftUrl();
        msg = gift.getMsg().getReceiverName();
        nick = gift.getMsg().getNickname();
        // count and totalCount both start from the message's buy-time value, and the same value
        // keys countInfoMaps below.
        count = gift.getMsg().getBuyTimeNew();
        totalCount = gift.getMsg().getBuyTimeNew();
        // E.g. buyTimeNew 3 and buyCount 10 store key 3 mapped to CountInfo(buyCount 10); a later
        // call with the same count replaces that entry.
        countInfoMaps.put(count, new CountInfo(gift.getMsg().getBuyCount()));
        uniqueKey = gift.getMsg().getUniqueKey();
        comboKey = gift.getMsg().getComboKey();
        // The message is cast to Live.Gift to reach the avatar list, so getMsg() must return that
        // type or a ClassCastException follows; a null list is replaced by an empty one, so
        // comboUserAvatars is non-null after this call.
        if (((Live.Gift) gift.getMsg()).getComboUserAvatarsList() != null) {
            comboUserAvatars = ((Live.Gift) gift.getMsg()).getComboUserAvatarsList();
        } else {
            comboUserAvatars = new ArrayList<>();
        }
        comboUserCnt = gift.getMsg().getComboUserCnt();
        sendType = gift.getMsg().getSendType();
        trayBackground = gift.getMsg().getTrayBackground();
        trayShimmerIcon = gift.getMsg().getTrayShimmerIcon();
        // The channel set here is provisional, because a product with effect attributes overwrites
        // it below; effectType is replaced only by a non-empty value, so an earlier type survives
        // an empty one.
        if (gift.getMsg().getEffect() != null) {
            effectId = gift.getMsg().getEffect().getEffectId();
            effectExt = gift.getMsg().getEffect().getEffectExt();
            channel = gift.getMsg().getEffect().getChannel();
            if (!TextUtils.isEmpty(gift.getMsg().getEffect().getType())) {
                effectType = gift.getMsg().getEffect().getType();
            }
        }

        if (productItem != null) {
            price = productItem.getPrice();
            productName = productItem.getName();
            if (productItem.getEffectAttr() != null) {
                weight = productItem.getEffectAttr().getWeight();
                // Combo stays on only when the product shows combos.
                comboGift = productItem.getEffectAttr().isShowCombo();
                // Product configuration wins over the message effect's channel whenever both
                // exist.
                channel = productItem.getEffectAttr().getChannel();
                type = productItem.getEffectAttr().getTrayEffect();
                // The configured value is multiplied by 1000, e.g. 3 is stored as 3000; the int
                // product overflows only for values above 2147483.
                buyInterval = productItem.getEffectAttr().getBuyInterval() * 1000;
            }

            if (productItem.getExtraEffect() != null) {
                videoEffectIdUp = productItem.getExtraEffect().getVideoIdUp();
                videoEffectIdDown = productItem.getExtraEffect().getVideoIdDown();
            }
            // The product image serves as a fallback only when the message gave a null or empty
            // gift URL.
            if (TextUtils.isEmpty(giftUrl)) {
                giftUrl = productItem.getImage();
            }
        }

        // When the message carried no effect id, the product id stands in for it; with no product
        // item, effectId stays empty and the EffectManager lookup below runs with that value.
        if (TextUtils.isEmpty(effectId)) {
            if (productItem != null) {
                effectId = productItem.getProductId();
            }
            if (TextUtils.isEmpty(effectType)) {
                // The effect is looked up twice, once to test for it and once to read its type;
                // effectType stays null or empty when EffectManager has no entry.
                if (EffectManager.getInstance().getEffect(effectId) != null) {
                    effectType = EffectManager.getInstance().getEffect(effectId).getType();
                }
            }
        }
        // iconUrl always comes from the message, whatever the product item holds.
        iconUrl = gift.getMsg().getIconUrl();
    }

    /**
     * Named values for the type field, numbered as in the type comment;
     * createHighestPriorityTrayInfo assigns TYPE_5.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    /**
     * Builds a new bean by assigning every field instead of calling super.clone, so the class does
     * not need to implement Cloneable. countInfoMaps, sponsorMaps and comboUserAvatars get new
     * containers, but the CountInfo and Sponsor elements and displayExt are shared with the
     * original, so changing an element shows in both. A new field must be added here by hand, or
     * copies silently lose it. The lint suppression covers the Integer-keyed HashMaps built here.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public GiftInfoBean clone() {
        GiftInfoBean giftInfo = new GiftInfoBean();
        giftInfo.giftTrayId = giftTrayId;
        giftInfo.type = this.type;
        giftInfo.key = this.key;
        giftInfo.userId = this.userId;
        giftInfo.toUserId = this.toUserId;
        giftInfo.productId = this.productId;
        giftInfo.avatarUrl = this.avatarUrl;
        giftInfo.avatarBorderUrl = this.avatarBorderUrl;
        giftInfo.dynamicAvatarBorder = this.dynamicAvatarBorder;
        giftInfo.pagAvatarBorder = this.pagAvatarBorder;
        giftInfo.giftUrl = this.giftUrl;
        giftInfo.nick = this.nick;
        giftInfo.msg = this.msg;
        giftInfo.count = this.count;
        giftInfo.price = this.price;
        giftInfo.weight = this.weight;
        giftInfo.totalCount = this.totalCount;
        giftInfo.buyInterval = this.buyInterval;
        giftInfo.joinQueueOrder = this.joinQueueOrder;
        giftInfo.comboGift = this.comboGift;
        giftInfo.isGone = this.isGone;
        giftInfo.productName = this.productName;
        giftInfo.isHighFaceGift = this.isHighFaceGift;
        giftInfo.countInfoMaps = new HashMap<>(this.countInfoMaps);
        giftInfo.sponsorMaps = new HashMap<>(this.sponsorMaps);
        giftInfo.aroundBackground = this.aroundBackground;
        giftInfo.alphaBackground = this.alphaBackground;
        giftInfo.textColor = this.textColor;
        giftInfo.particleEffect = this.particleEffect;
        giftInfo.effectId = this.effectId;
        giftInfo.effectType = this.effectType;
        giftInfo.effectExt = this.effectExt;
        giftInfo.displayExt = this.displayExt;
        giftInfo.trade_no = this.trade_no;
        giftInfo.action = this.action;
        giftInfo.hasAmbientEffect = this.hasAmbientEffect;
        giftInfo.channel = this.channel;
        giftInfo.videoEffectIdUp = this.videoEffectIdUp;
        giftInfo.videoEffectIdDown = this.videoEffectIdDown;
        giftInfo.useOldResource = this.useOldResource;
        giftInfo.iconUrl = this.iconUrl;
        giftInfo.uniqueId = this.uniqueId;
        giftInfo.effectClassify = this.effectClassify;
        giftInfo.uniqueKey = this.uniqueKey;
        giftInfo.comboKey = this.comboKey;
        // A null avatar list stays null in the copy rather than becoming empty.
        if (this.comboUserAvatars != null) {
            giftInfo.comboUserAvatars = new ArrayList<>(this.comboUserAvatars);
        }
        giftInfo.comboUserCnt = this.comboUserCnt;
        giftInfo.sendType = this.sendType;
        giftInfo.trayBackground = this.trayBackground;
        giftInfo.trayShimmerIcon = this.trayShimmerIcon;
        return giftInfo;
    }
}
