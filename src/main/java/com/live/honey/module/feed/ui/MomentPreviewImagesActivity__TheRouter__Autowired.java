/*
 * Fills a MomentPreviewImagesActivity from routed extras. It offers four keys to every parser
 * TheRouter lists: the selected ImageFile, the MomentBean, the User and an int source value.
 * Non-null results land in selectedImage, momentBean, user and pendingPosition. Keys that are
 * absent leave their fields untouched, so defaults set before injection survive.
 */
package com.live.honey.module.feed.ui;

import androidx.annotation.Keep;

import com.live.honey.bean.ImageFile;
import com.live.honey.bean.MomentBean;
import com.live.honey.bean.User;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;

import com.therouter.router.interceptor.AutowiredParser;

/**
 * 通过autowiredInject()方法解析并注入自动注入的参数
 */
@Keep
public class MomentPreviewImagesActivity__TheRouter__Autowired {

  public static final String TAG = "Created by routerdev, and APT Version is 1.3.2.";

  public static final String THEROUTER_APT_VERSION = "1.3.2";

  public static void autowiredInject(Object target) {
    // The instanceof check guards all of the casts below; a null target or one of the wrong type
    // makes injection a no-op.
    final MomentPreviewImagesActivity finalTarget__ = (target instanceof MomentPreviewImagesActivity) ? (MomentPreviewImagesActivity)target : null;
    if (finalTarget__ == null) {
      return;
    }
    // Every entry of TheRouter.getParserList() is asked in turn, so a later non-null result overwrites an earlier
    // one.
    for (AutowiredParser handler : TheRouter.getParserList()) {
      //mSelectedImageFile
      try {
        // The cast to ImageFile happens inside the try, so a parser that returns some other type
        // throws a ClassCastException that the catch absorbs, and the remaining keys are still
        // read.
        ImageFile value = (ImageFile) handler.parse("com.live.honey.bean.ImageFile", finalTarget__, new AutowiredItem("com.live.honey.bean.ImageFile", "EXTRA_KEY_SELECTED_IMAGE", 0, "","com.live.honey.module.feed.ui.MomentPreviewImagesActivity", "mSelectedImageFile", false, "No desc."));
        if (value != null) {
          finalTarget__.selectedImage = value;
        }
      } catch (Exception e) {
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
      //mMomentBean
      try {
        // The moment and user objects are taken as whatever the parser returns for their keys.
        MomentBean value = (MomentBean) handler.parse("com.live.honey.bean.MomentBean", finalTarget__, new AutowiredItem("com.live.honey.bean.MomentBean", "EXTRA_KEY_MOMENT", 0, "","com.live.honey.module.feed.ui.MomentPreviewImagesActivity", "mMomentBean", false, "No desc."));
        if (value != null) {
          finalTarget__.momentBean = value;
        }
      } catch (Exception e) {
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
      //mUser
      try {
        // Like the other keys, a failure here affects only user and not the int read that follows.
        User value = (User) handler.parse("com.live.honey.bean.User", finalTarget__, new AutowiredItem("com.live.honey.bean.User", "EXTRA_KEY_USER", 0, "","com.live.honey.module.feed.ui.MomentPreviewImagesActivity", "mUser", false, "No desc."));
        if (value != null) {
          finalTarget__.user = value;
        }
      } catch (Exception e) {
        if (TheRouter.isDebug()) {
          e.printStackTrace();
        }
      }
      //mSrc
      try {
        // The value is requested as "int" but received as an Integer. A null therefore means "not
        // supplied", and it is unboxed into pendingPosition only when it is non-null, so a missing
        // extra never causes an unboxing exception.
        Integer value = (Integer) handler.parse("int", finalTarget__, new AutowiredItem("int", "EXTRA_KEY_SRC", 0, "","com.live.honey.module.feed.ui.MomentPreviewImagesActivity", "mSrc", false, "No desc."));
        if (value != null) {
          finalTarget__.pendingPosition = value;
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
