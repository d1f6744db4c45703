/*
 * Debug action that deletes the logged-in account's profile on the server and then sends the user
 * back to login. It sends ClearProfileRequest with true, and only on success deletes the matching
 * device account entries. It then releases the floating windows and WelroRoManager, resets the
 * language setting and starts login again. A failed request only shows the code and message, and a
 * user who is not logged in only gets a toast.
 */
package app.action;

import android.app.Activity;

import account.AccountManager2;
import account.DeviceAccountManager;
import analytics.ActivityTracker;
import app.welroro.WelroRoManager;
import com.live.honey.bean.DeviceAccountData;
import com.live.honey.live.floatWindow.roomStatus.RoomStatusFloatingManager;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.module.login.LoginActivity;
import com.live.honey.module.login.manager.LoginManager;
import com.live.honey.util.lang.LocalManageUtil;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.SpUtils;
import app.net.setting.ClearProfileRequest;

import java.util.List;

import appcontext.AppContextHolder;

public class DeleteAccountAction extends DebugAction {

    public DeleteAccountAction(String extra) {
        super(extra);
    }

    @Override
    public void execute3() {
        if (AccountManager2.isLoggedIn()){
            // The uid is read before the request, so the callback compares against the account
            // that was logged in when the action ran.
            String uid = AccountManager2.getUid2();
            new ClearProfileRequest(true).execute(new ApiCallback<BaseApiBean>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    Toaster.show("Fail: "+code + " - " + message);
                }

                @Override
                public void onSuccess(int code, BaseApiBean baseApiBean) {
                    // remove account
                    List<DeviceAccountData> list = DeviceAccountManager.INSTANCE.getAccountList();
                    // A null or empty list deletes nothing; every entry whose uid equals the
                    // captured one is deleted, so duplicate entries are all removed.
                    if (list != null && !list.isEmpty()) {
                        for (DeviceAccountData account : list) {
                            if (account != null && account.getUid().equals(uid)) {
                                DeviceAccountManager.INSTANCE.deleteAccount(account);
                            }
                        }
                    }

                    Toaster.show("Success: "+code);

                    ScreenFloatManager.getInstance().release();
                    RoomStatusFloatingManager.getInstance().release();
                    WelroRoManager.getInstance().release("DeletePersonalAccount");
                    // Blanks the saved language choice, then stores the system's current language
                    // through LocalManageUtil.
                    SpUtils.getInstance("SP_NAME_SETTING").putString("language_setting","");
                    LocalManageUtil.saveSystemCurrentLanguage(AppContextHolder.getContext());

                    // The login screen is opened only if an activity is tracked; with none,
                    // startLogin still runs but no screen is launched here.
                    LoginManager.INSTANCE.startLogin(1, null);
                    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (currentActivity != null){
                        LoginActivity.startLoginActivity(currentActivity);
                    }
                }
            });
        }else{
            Toaster.show("当前未登录，请登录需要注销的账号");
        }
    }
}
