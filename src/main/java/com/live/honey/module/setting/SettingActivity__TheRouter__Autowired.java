package com.live.honey.module.setting;

import androidx.annotation.Keep;

import com.therouter.h_2;
import com.therouter.router.b_2;

import qp.a_2;

@Keep
public class SettingActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.2.";

  public static final String THEROUTER_APT_VERSION = "1.3.2";

  public static void autowiredInject(Object targetObject) {
    if (targetObject instanceof SettingActivity) {
      SettingActivity sth = ((SettingActivity) targetObject);
      for (a_2 interceptor : h_2.g()) {
        try {
          java.lang.String sourceValue =
              (java.lang.String) interceptor.a(
                  "java.lang.String",
                  sth,
                  new b_2(
                      "java.lang.String",
                      "source",
                      0,
                      "",
                      "com.live.honey.module.setting.SettingActivity",
                      "mSource",
                      false,
                      "No desc."));
          if (sourceValue != null) {
            sth.mSource = sourceValue;
          }
        } catch (Exception e) {
          if (h_2.m()) e.printStackTrace();
        }
      }
    }
  }
}
