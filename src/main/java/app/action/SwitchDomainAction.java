/*
 * Debug action that toggles the boolean SP_KEY_DOMAIN in the SP_NAME_SETTING preferences between
 * Domain_DEV and Domain_RELEASE. It then tears down the session and ends the process. The row
 * label comes from getData, which reads the preference on each call. After the toggle, logout runs
 * 200 ms later: it releases floating windows and caches, sends a logout event and calls
 * startLogin. In that call's onFinish it clears the user and server time and exits, but only if an
 * activity is tracked.
 */
package app.action;

import android.os.Handler;

import abtest.AbTestManager;
import account.AccountManager2;
import analytics.ActivityTracker;
import bubble.BubbleManager;
import app.welroro.WelroRoManager;
import chat.ChatManager;
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.module.login.manager.LoginManager;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.SpUtils;
import app.dratalin.GiftProductCache;
import nickname.NicknameStyleManager;
import analytics.EventTracker;
import app.webresource2.DataFetcher;

/**
 * 切换API域名
 */
public class SwitchDomainAction extends DebugAction {

    public SwitchDomainAction(String extra) {
        super(extra);
    }

    /**
     * Reads the same flag, treating an unset value as false, which is the release domain.
     */
    public static boolean isDevDomain() {
        return SpUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false);
    }

    @Override
    public String getData() {
        // Reading the preference here keeps the label in step with the stored flag, whatever
        // setData wrote to the field.
        if (SpUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false)) {
            return "Domain_DEV";
        } else {
            return "Domain_RELEASE";
        }
    }

    @Override
    public void execute3() {
        //保存是否切换域名
        if (SpUtils.getInstance("SP_NAME_SETTING").getBoolean("SP_KEY_DOMAIN", false)) {
            SpUtils.getInstance("SP_NAME_SETTING").putBoolean("SP_KEY_DOMAIN", false);
            setData("Domain_RELEASE");
        } else {
            SpUtils.getInstance("SP_NAME_SETTING").putBoolean("SP_KEY_DOMAIN", true);
            setData("Domain_DEV");
        }
        // A Handler made with no looper binds to the calling thread's looper, so execute must run
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, 200);
    }

    private void logout() {
        Toaster.show("Success!!!");
        ScreenFloatManager.getInstance().release();
        RoomStatusFloatingManager.getInstance().release();
        WelroRoManager.getInstance().release("Domain");
        DataFetcher.getInstance().setListener(null);
        GiftProductCache.clearStoredVersion();
        EventTracker.instance.send("click_personpage_button_logout");
        BubbleManager.instance.clearCache();
        NicknameStyleManager.instance.clearCache();
        AbTestManager.instance.reset();
        LoginManager.INSTANCE.startLogin(1, new ApiCallback<BaseApiBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // With no tracked activity, none of the cleanup below runs and the process is not
                // ended.
                if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                    ChatManager.instance.release();
                    AccountManager2.clearUser();
                    LoginManager.INSTANCE.saveServerTime(0);
                    ActivityTracker.getInstance().getCurrentActivity().finishAffinity();
                    System.exit(0);
                }
            }
        });
    }
}
