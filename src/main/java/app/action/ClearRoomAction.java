/*
 * Debug action that sends a request to clear the live room. Only when the request succeeds does it
 * show a toast, blank the stored room id and restart the app. An error gets only the base
 * callback's handling: the room id is kept and the app is not restarted.
 */
package app.action;

import com.live.honey.bean.EmptyResult;
import com.live.honey.live.request.ClearLiveRoomRequest;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.AppProcessUtils;

import app.config3.AppConfigManager;

public class ClearRoomAction extends DebugAction {
    public ClearRoomAction(String extra) {
        super(extra);
    }

    @Override
    public void execute3() {
        new ClearLiveRoomRequest().execute(new ApiCallback<EmptyResult>(){
            @Override
            public void onSuccess(int code, EmptyResult emptyResult) {
                super.onSuccess(code, emptyResult);
                Toaster.show("Clear Room Info Succeed !");
                AppConfigManager.instance.setRoomId("");
                AppProcessUtils.restartApp();
            }
        });
    }
}
