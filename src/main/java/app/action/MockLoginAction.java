/*
 * Debug action that logs in as the uid typed into its row through SimulateLoginRequest, then ends
 * the process. If a user is already logged in, it first calls startLogin and, in that call's
 * onFinish, clears chat, user, floating windows, caches and A/B state before the simulated login.
 * Otherwise it goes straight to the simulated login. An empty input stops with a toast and sends
 * nothing.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import abtest.AbTestManager;
import account.AccountManager2;
import app.api.SimulateLoginRequest;
import bubble.BubbleManager;
import app.welroro.WelroRoManager;
import chat.ChatManager;
import com.live.honey.bean.LoginBean;
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.module.login.manager.LoginManager;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import app.dratalin.GiftProductCache;
import nickname.NicknameStyleManager;
import app.webresource2.DataFetcher;

public class MockLoginAction extends DebugAction {

    public MockLoginAction(String extra, boolean enabled) {
        super(extra, enabled);
    }

    @Override
    public void execute3() {
        String uid = getExtra();
        if (TextUtils.isEmpty(uid)) {
            Toaster.show("请输入需要模拟登录的Uid");
            return;
        }

        // 模拟登录请求
        if (AccountManager2.isLoggedIn()) {
            // The old session is cleared only inside onFinish, so mockLogin starts after this
            // callback runs rather than right away.
            LoginManager.INSTANCE.startLogin(1, new ApiCallback<BaseApiBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    ChatManager.instance.release();
                    AccountManager2.clearUser();
                    ScreenFloatManager.getInstance().release();
                    RoomStatusFloatingManager.getInstance().release();
                    WelroRoManager.getInstance().release("debug mock login");
                    DataFetcher.getInstance().setListener(null);
                    GiftProductCache.clearStoredVersion();
                    BubbleManager.instance.clearCache();
                    NicknameStyleManager.instance.clearCache();
                    AbTestManager.instance.reset();
                    // The simulated login comes after clearUser, so the account it stores is not
                    // wiped by the cleanup above.
                    mockLogin(uid);
                }
            });
        } else {
            mockLogin(uid);
        }
    }

    private void mockLogin(String uid) {
        new SimulateLoginRequest(uid).execute(new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(int code, LoginBean loginBean) {
                super.onSuccess(code, loginBean);
                // The account is stored before the delayed exit below ends the process.
                AccountManager2.storeAccount(AccountManager2.toUser(loginBean));
                Toaster.show("[" + uid + "] 模拟登录成功");
                // 注销程序
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtils.finishAllActivities();
                        System.exit(0);
                    }
                }, 1000);
            }

            // A failed simulated login gets only the base handling: no toast, and the process
            // keeps running.
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }
}
