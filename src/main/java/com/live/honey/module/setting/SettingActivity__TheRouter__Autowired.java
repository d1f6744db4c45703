/*
 * Copies the route's "source" string into SettingActivity.mSource by asking every registered
 * AutowiredParser in turn.
 */
package com.live.honey.module.setting;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;

import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SettingActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.2.";

  public static final String THEROUTER_APT_VERSION = "1.3.2";

  public static void autowiredInject(Object targetObject) {
    if (targetObject instanceof SettingActivity) {
      SettingActivity sth = ((SettingActivity) targetObject);
      for (AutowiredParser interceptor : TheRouter.getParserList()) {
        try {
          java.lang.String sourceValue =
              (java.lang.String) interceptor.parse(
                  "java.lang.String",
                  sth,
                  new AutowiredItem(
                      "java.lang.String",
                      "source",
                      0,
                      "",
                      "com.live.honey.module.setting.SettingActivity",
                      "mSource",
                      false,
                      "No desc."));
          // A null result leaves the field as it was, so when several parsers answer, the last one
          // that returns a value wins.
          if (sourceValue != null) {
            sth.mSource = sourceValue;
          }
        } catch (Exception e) {
          // A failing parser is skipped and the loop goes on to the next one; the stack trace is
          // printed only in debug builds.
          if (TheRouter.isDebug()) e.printStackTrace();
        }
      }
    }
  }
}
