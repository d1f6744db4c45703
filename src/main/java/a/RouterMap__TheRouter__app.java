package a;

import androidx.annotation.Keep;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

/**
 * TheRouter's route index of this app: the page that each route path opens. The build runs no
 * TheRouter processor or plugin, so this index is kept in the sources and router.TheRouterEngine
 * adds it when the router starts.
 */
@Keep
public class RouterMap__TheRouter__app implements IRouterMapAPT {

  @Override
  public void init() {
    add("/setting/main", "com.live.honey.module.setting.SettingActivity");
    add("/setting/about", "com.live.honey.module.setting.AboutActivity");
    add("/setting/blacklist", "com.live.honey.module.setting.BlackListActivity");
    add("/setting/privacy", "com.live.honey.module.setting.PrivacySettingActivity");
    add("/relation/focus/list", "com.live.honey.module.message.focus.ui.FocusListActivity");
    add("/moment/list", "com.live.honey.module.feed.ui.MomentListActivity");
    add("/moment/create", "com.live.honey.module.feed.ui.MomentCreateActivity");
    add("/moment/image/preview", "com.live.honey.module.feed.ui.MomentPreviewImagesActivity");
    add("/member/followup", "com.live.honey.module.followup.MemberFollowUpActivity");
    add("/room/search", "com.live.honey.module.hot.live.hot.RoomSearchActivity");
    add("/room/restricted", "com.live.honey.module.room.activity.RoomRestrictedUserActivity");
    add("/room/setting", "com.live.honey.live.settings.RoomSettingActivity");
  }

  private static void add(String path, String className) {
    RouteMapKt.addRouteItem(new RouteItem(path, className, "", ""));
  }
}
