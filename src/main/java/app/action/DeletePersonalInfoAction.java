/*
 * Debug action that clears a logged-in user's profile with ClearProfileRequest and sends the user
 * back to login. It differs from the account deletion in not waiting for the response. The
 * request's outcome is only reported by toast, while the teardown, language reset and return to
 * login run at once. When nobody is logged in it only shows a toast.
 */
package app.action;

import android.app.Activity;

import account.AccountManager2;
import analytics.ActivityTracker;
import app.welroro.WelroRoManager;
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

import appcontext.AppContextHolder;

public class DeletePersonalInfoAction extends DebugAction {

    public DeletePersonalInfoAction(String extra) {
        super(extra);
    }

    @Override
    public void execute3() {
        if (AccountManager2.isLoggedIn()){
            new ClearProfileRequest().execute(new ApiCallback<BaseApiBean>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    Toaster.show("Fail: "+code + " - " + message);
                }

                @Override
                public void onSuccess(int code, BaseApiBean baseApiBean) {
                    Toaster.show("Success: "+code);
                }
            });

            // These steps run right after execute returns, so they happen whether or not the
            // request later succeeds.
            ScreenFloatManager.getInstance().release();
            RoomStatusFloatingManager.getInstance().release();
            WelroRoManager.getInstance().release("DeletePersonalInfo");
            SpUtils.getInstance("SP_NAME_SETTING").putString("language_setting","");
            LocalManageUtil.saveSystemCurrentLanguage(AppContextHolder.getContext());

            LoginManager.INSTANCE.startLogin(1, null);
            // The login screen opens only when an activity is tracked; otherwise only startLogin
            // runs.
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity != null){
                LoginActivity.startLoginActivity(currentActivity);
            }

        }else{
            Toaster.show("当前未登录，请登录需要清理的账号");
        }
    }
}
