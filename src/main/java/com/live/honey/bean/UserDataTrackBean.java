package com.live.honey.bean;

import android.text.TextUtils;

import com.live.honey.util.DeviceUtils;
import com.live.honey.util.lang.LocalManageUtil;

import account.AccountManager2;

public class UserDataTrackBean {

    private String userid; //【用户id】
    private String hometown; // 【用户出生地】
    private String applanguage; //【用户使用语言】
    private String gender; //【用户性别】
    private String age; //【用户年龄】
    private String carrier; //【用户手机运营商】	取自 IMSI，为空时为 unknown
    private String idetity; //【用户身份类型】
    private String evaluatecountry; //【评估国家】       为空时为 AAAAAA
    private String userlevel; //【用户等级】    为空时为 A
    private String ispayuser; //【是否充值用户】
    /**
     * phonenumber, email and password hold only a "1"/"0" flag. The number, address or password
     * itself is never copied into this bean.
     */
    private String phonenumber; //【是否有绑定手机号】 1有 0-没有
    private String  userarea; //【用户区域】  为空时为 unknown
    private String  email; //【是否有绑定邮箱】 1已绑 0未绑
    private String  password; //【是否有设置密码】 1已设置 0未设置
    /**
     * When a user is found, name is never null: a blank name becomes the empty string.
     */
    private String name; //【姓名】

    /**
     * A null argument falls back to the current account user. If that is also null, the
     * constructor returns early and every field stays null.
     */
    public UserDataTrackBean(User user) {
        if (user == null) {
            user = AccountManager2.getCurrentUser();
        }

        if (user == null) {
            return;
        }

        //【用户id】
        userid = user.getUid();

        // 【用户出生地】
        hometown = user.homeCountry;

        //【用户使用语言】
        applanguage = LocalManageUtil.getLocaleLanguage();

        //【用户性别】
        gender = user.gender;

        //【用户年龄】
        age = user.age;

        //【用户手机运营商】	取自 IMSI
        if (!TextUtils.isEmpty(DeviceUtils.getIMSI())) {
            // getIMSI is read twice. A null or empty result stores "unknown" instead.
            carrier = DeviceUtils.getIMSI();
        } else {
            carrier = "unknown";
        }

        // 【用户身份类型】
        idetity = String.valueOf(user.identify);

        //【评估国家】
        if (!TextUtils.isEmpty(user.country)) {
            evaluatecountry = user.country;
        } else {
            evaluatecountry = "AAAAAA";
        }

        //【用户等级】
        if (!TextUtils.isEmpty(user.userLevel)) {
            userlevel = user.userLevel;
        } else {
            userlevel = "A";
        }

        //【是否充值用户】
        ispayuser = String.valueOf(user.isRechargeUser);

        //【是否绑定手机号】 1有 0-没有
        phonenumber = TextUtils.isEmpty(user.phone) ? "0" : "1";

        //【用户区域】
        if (!TextUtils.isEmpty(user.userArea)) {
            userarea = user.userArea;
        } else {
            userarea = "unknown";
        }

        //【是否有绑定邮箱】 1已绑 0未绑
        email = TextUtils.isEmpty(user.email) ? "0" : "1";

        //【是否有设置密码】 1已设置 0未设置
        password = TextUtils.isEmpty(user.password) ? "0" : "1";

        //【姓名】
        name = !TextUtils.isEmpty(user.getName()) ? user.getName() : "";
    }

    /**
     * Returns null when the constructor found no user.
     */
    public String getLoginUserId() {
        return userid;
    }
}
