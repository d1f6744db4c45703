/*
 * Copies routed launch extras into a MomentListActivity. For every parser that TheRouter supplies,
 * it asks for the string values under the keys "source", "type" and "uid" and writes any non-null
 * result into the fields extra, listType and userId. A field for which no parser yields a value
 * keeps whatever it held before.
 */
package com.live.honey.module.feed.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;

import com.therouter.router.interceptor.AutowiredParser;

/**
 * 通过autowiredInject()方法解析并注入自动注入的参数
 */
@Keep
public class MomentListActivity__TheRouter__Autowired {

  public static final String TAG = "Created by routerdev, and APT Version is 1.3.2.";

  public static final String THEROUTER_APT_VERSION = "1.3.2";

  /**
   * Only a MomentListActivity is filled; any other object, including null, makes the method return
   * without touching anything.
   */
  public static void autowiredInject(Object target) {
    final MomentListActivity finalTarget__ = (target instanceof MomentListActivity) ? (MomentListActivity)target : null;
    if (finalTarget__ == null) {
      return;
    }
    // Every entry of TheRouter.getParserList() is asked in turn, so a later non-null result overwrites an earlier
    // one.
    for (AutowiredParser handler : TheRouter.getParserList()) {
      //mSource
      try {
        // Each key has its own try block, so a parse or cast failure on "source" still lets "type"
        // and "uid" be tried with the same parser. The AudowiredItem records "mSource" as the
        // field name, but the value is written to extra.
        String value = (String) handler.parse("java.lang.String", finalTarget__, new AutowiredItem("java.lang.String", "source", 0, "","com.live.honey.module.feed.ui.MomentListActivity", "mSource", false, "No desc."));
        if (value != null) {
          finalTarget__.extra = value;
        }
      } catch (Exception e) {
        // Failures are swallowed; the trace is printed only when TheRouter.isDebug() returns true.
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
      //mType
      try {
        // The "type" key fills listType; a null result from this parser leaves the value set by an
        // earlier parser in place.
        String value = (String) handler.parse("java.lang.String", finalTarget__, new AutowiredItem("java.lang.String", "type", 0, "","com.live.honey.module.feed.ui.MomentListActivity", "mType", false, "No desc."));
        if (value != null) {
          finalTarget__.listType = value;
        }
      } catch (Exception e) {
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
      //mUid
      try {
        // The "uid" key is read the same way and ends up in userId.
        String value = (String) handler.parse("java.lang.String", finalTarget__, new AutowiredItem("java.lang.String", "uid", 0, "","com.live.honey.module.feed.ui.MomentListActivity", "mUid", false, "No desc."));
        if (value != null) {
          finalTarget__.userId = value;
        }
      } catch (Exception e) {
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
    }
  }
}
