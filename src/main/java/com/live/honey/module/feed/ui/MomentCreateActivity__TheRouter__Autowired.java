package com.live.honey.module.feed.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;

import com.therouter.router.interceptor.AutowiredParser;

/**
 * 通过autowiredInject()方法解析并注入自动注入的参数
 */
@Keep
public class MomentCreateActivity__TheRouter__Autowired {

  public static final String TAG = "Created by routerdev, and APT Version is 1.3.2.";

  public static final String THEROUTER_APT_VERSION = "1.3.2";

  public static void autowiredInject(Object target) {
    // Any other target type, or null, makes this a silent no-op.
    final MomentCreateActivity finalTarget__ = (target instanceof MomentCreateActivity) ? (MomentCreateActivity)target : null;
    if (finalTarget__ == null) {
      return;
    }
    // Every entry of TheRouter.getParserList() is asked in turn, so a later non-null result overwrites an earlier
    // one.
    for (AutowiredParser handler : TheRouter.getParserList()) {
      //mFrom
      try {
        // The value comes back boxed and is unboxed on assignment; a null result leaves the field
        // as it was.
        Integer value = (Integer) handler.parse("int", finalTarget__, new AutowiredItem("int", "EXTRA_KEY_FROM", 0, "","com.live.honey.module.feed.ui.MomentCreateActivity", "mFrom", false, "No desc."));
        if (value != null) {
          finalTarget__.from = value;
        }
      } catch (Exception e) {
        // Failures are swallowed; the trace is printed only when TheRouter.isDebug() returns true.
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
    }
  }
}
