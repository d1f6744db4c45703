/*
 * Caches the home-index response in a static field and in a shared-preferences entry stored as
 * JSON, and gives null-safe access to its parts. Every getter and setter starts from getIndexBean,
 * which returns the static field when it is set and otherwise parses the stored JSON. Getters
 * return null, 0 or false when nothing is stored or the data bean is missing. Setters take the
 * bean from getIndexBean, change one part in place and then call saveIndex, which is the only
 * place that updates the static field and the stored JSON together, so a change to a returned bean
 * is kept only once it passes through saveIndex.
 */
package app.config3;

import android.text.TextUtils;

import com.live.honey.bean.CallHeartBeat;
import com.live.honey.bean.ChargePackage;
import com.live.honey.bean.CountryRankConfig;
import com.live.honey.bean.FirstCharge;
import com.live.honey.bean.GuildMemberSign;
import com.live.honey.bean.IndexBean;
import com.live.honey.bean.IndexDataBean;
import com.live.honey.bean.PersonalAnchor;
import com.live.honey.bean.RankExtraConfig;
import com.live.honey.bean.RankSubtype;
import com.live.honey.bean.RoomCategory;
import com.live.honey.util.CollectionUtils;
import com.welvavik.core.util.utilcode.util.SPUtils;

import java.util.List;
import java.util.Map;

import app.json.JsonHelper;

public class IndexCache {

    /**
     * In-memory copy of the index. Only saveIndex assigns it, so until the first save it stays
     * null and every read falls back to parsing the stored JSON.
     */
    public static IndexBean index;


    /**
     * Replaces the room accumulate package inside FirstCharge. When there is no index, data bean
     * or FirstCharge, nothing changes, yet saveIndex still runs with whatever getIndexBean
     * returned, including null.
     */
    public static void setRoomAccumulateChargePackage(ChargePackage chargePackage) {
        // When the static field is null this is a freshly parsed bean, so the change below is kept
        // only because saveIndex then stores this same object.
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            if(bean.getFirstCharge() != null) {
                FirstCharge firstCharge = bean.getFirstCharge();
                firstCharge.setRoomAccumulateChargePackage(chargePackage);
            }
        }
        saveIndex(index);
    }

    /**
     * After this, hasCateLists returns false and getCateLists returns null until new data is
     * saved.
     */
    public static void clearCateLists() {
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            bean.setCateLists(null);
        }
        saveIndex(index);
    }

    /**
     * Returns 0 when no index or data bean is stored, which callers cannot tell apart from a real
     * count of 0.
     */
    public static int getOnlineUserCnt() {
        int cnt = 0;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            cnt = bean.getOnlineUserCnt();
        }
        return cnt;
    }


    /**
     * Each getter of this shape returns null when either the index or its data bean is missing.
     * Otherwise it returns the object held by the bean, so editing it changes the cached copy only
     * while the static field is set.
     */
    public static CallHeartBeat getCallHeartBeat() {
        CallHeartBeat obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getCallHeartBeat();
        }
        return obj;
    }

    public static CountryRankConfig getCountryRankConfig() {
        CountryRankConfig obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getCountryRankConfig();
        }
        return obj;
    }

    public static FirstCharge getFirstCharge() {
        FirstCharge obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getFirstCharge();
        }
        return obj;
    }


    /**
     * Goes through getFirstCharge, so null can come from three levels: no index or data bean, no
     * FirstCharge, or no package set on it.
     */
    public static ChargePackage getFirstChargePackage() {
        ChargePackage pkg = null;
        FirstCharge c = getFirstCharge();
        if(c != null) {
            pkg = c.getFirstChargePackage();
        }
        return pkg;
    }

    public static GuildMemberSign getGuildMemberSign() {
        GuildMemberSign obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getGuildMemberSign();
        }
        return obj;
    }

    /**
     * Same null chain as getFirstChargePackage, reading the unlimited-chat package from
     * FirstCharge.
     */
    public static ChargePackage getUnlimitedChat() {
        ChargePackage pkg = null;
        FirstCharge c = getFirstCharge();
        if(c != null) {
            pkg = c.getUnlimitedChat();
        }
        return pkg;
    }

    /**
     * Does not store the parsed result in the static field, so while the field is null each call
     * parses the JSON again and returns a new object. The preference file and the key share one
     * name.
     */
    public static IndexBean getIndexBean() {
        IndexBean indexBean = IndexCache.index;
        if(indexBean != null) {
            return indexBean;
        } else {
            String json = SPUtils.getInstance("SP_NAME_INDEX").getString("SP_NAME_INDEX", "");
            // An empty or missing entry yields null, which is the same result as when nothing was
            // ever saved.
            if(TextUtils.isEmpty(json)) {
                return null;
            } else {
                return JsonHelper.getInstance().fromJson(json, IndexBean.class);
            }
        }
    }

    /**
     * Null when no index is stored or the index carries no data bean.
     */
    public static IndexDataBean getIndexDataBean() {
        IndexDataBean data = null;
        IndexBean index = getIndexBean();
        if(index != null) {
            data = index.getIndexDataBean();
        }
        return data;
    }

    public static PersonalAnchor getPersonalAnchor() {
        PersonalAnchor obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getPersonalAnchor();
        }
        return obj;
    }


    /**
     * Returns the map from the bean as is, mapping keys to lists of RankSubtype, or null when
     * absent.
     */
    public static Map<String,List<RankSubtype>> getRankConfig() {
        Map<String,List<RankSubtype>> obj = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            obj = bean.getRankConfig();
        }
        return obj;
    }

    public static RankExtraConfig getRankExtraConfig() {
        RankExtraConfig extraConfig = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            extraConfig = bean.getRankExtraConfig();
        }
        return extraConfig;
    }

    /**
     * Booleans here default to false, and the numeric getters below default to 0, whenever no data
     * bean is available.
     */
    public static boolean getReceiveGiftShake() {
        boolean re = false;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getReceiveGiftShake();
        }
        return re;
    }

    public static ChargePackage getRoomAccumulateChargePackage() {
        ChargePackage pkg = null;
        FirstCharge c = getFirstCharge();
        if(c != null) {
            pkg = c.getRoomAccumulateChargePackage();
        }
        return pkg;
    }

    /**
     * Returns null when nothing is stored; hasCateLists tests for a usable list before callers
     * iterate.
     */
    public static List<RoomCategory>  getCateLists() {
        List<RoomCategory> list = null;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            list = bean.getCateLists();
        }
        return list;
    }

    public static long getSendGiftMaxCoinAlert() {
        long re = 0;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getSendGiftMaxCoinAlert();
        }
        return re;
    }

    public static boolean getShowGreetFoldEntrance() {
        boolean re = false;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getShowGreetFoldEntrance();
        }
        return re;
    }

    public static int getSuperExposure() {
        int re = 0;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getSuperExposure();
        }
        return re;
    }

    public static int getCallPageEntrance() {
        int re = 0;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getCallPageEntrance();
        }
        return re;
    }

    public static int getWalletActionType() {
        int re = 0;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = bean.getWalletActionType();
        }
        return re;
    }



    /**
     * Reads the list the same way as getCateLists and returns true only when
     * CollectionUtils.isListEmpty does not report it empty. It is also false when no index or data
     * bean exists.
     */
    public static boolean hasCateLists() {
        boolean re = false;
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            re = !CollectionUtils.isListEmpty(bean.getCateLists());
        }
        return re;
    }


    /**
     * The static field is set before writing, so readers in this process see the new bean even if
     * serialization throws. Passing null clears the field, so the next read goes back to the
     * stored entry, which then holds whatever JsonHelper produces for null.
     */
    public static void saveIndex(IndexBean index) {
        IndexCache.index = index;
        String json = JsonHelper.getInstance().toJson(index);
        SPUtils.getInstance("SP_NAME_INDEX").put("SP_NAME_INDEX", json);
    }

    /**
     * Like the other FirstCharge setters, it changes the package only when FirstCharge exists, but
     * it always persists the bean.
     */
    public static void setFirstChargePackage(ChargePackage pkg) {
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            if(bean.getFirstCharge() != null) {
                FirstCharge firstCharge = bean.getFirstCharge();
                firstCharge.setFirstChargePackage(pkg);
            }
        }
        saveIndex(index);
    }

    public static void setUnlimitedChat(ChargePackage unlimitedChat) {
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            if(bean.getFirstCharge() != null) {
                FirstCharge firstCharge = bean.getFirstCharge();
                firstCharge.setUnlimitedChat(unlimitedChat);
            }
        }
        saveIndex(index);
    }


    /**
     * Sets PersonalAnchor directly on the data bean, so unlike the FirstCharge setters it needs
     * only the index and data bean to exist. Passing null clears it.
     */
    public static void setPersonalAnchor(PersonalAnchor p) {
        IndexBean index = getIndexBean();
        if(index != null && index.getIndexDataBean() != null) {
            IndexDataBean bean = index.getIndexDataBean();
            bean.setPersonalAnchor(p);
        }
        saveIndex(index);
    }


}
