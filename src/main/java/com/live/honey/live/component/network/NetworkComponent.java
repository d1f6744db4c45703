/*
 * Shows a network warning while the activity is attached. A connectivity broadcast receiver is
 * registered in onAttach and unregistered in onDetach. On each broadcast it reads the Wi-Fi and
 * mobile states and posts a NetworkTipEvent: true if either is connected, false otherwise. In the
 * false case it also queues a handler message, and that message shows a dialog whose button opens
 * the Wi-Fi settings. onDetach also drops any queued messages so no dialog appears afterwards.
 */
package com.live.honey.live.component.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.NetworkTipEvent;
import com.live.honey.util.DeviceUtils;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.common.component.IView;

import eventbus.EventBusHelper;

public class NetworkComponent extends AbstractComponent<IView> {

    private final Handler mHandler;
    private final BroadcastReceiver networkReceiver;


    public NetworkComponent(Activity activity) {
        super(activity);
        // Handler(Callback) binds to the looper of the constructing thread, so the dialog is built
        // there. The activity is checked again because the message can arrive after the activity
        // has finished. Returning false lets the default handleMessage run as well.
        mHandler = new Handler(msg -> {
            if (com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(getActivity())) {
                showNetworkTipDialog();
            }
            return false;
        });

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Either transport counts as online, and a null NetworkInfo or null state counts
                // as not connected. For example, Wi-Fi DISCONNECTED and mobile CONNECTED gives
                // true.
                if ((wifiNetInfo != null && wifiNetInfo.getState() != null && NetworkInfo.State.CONNECTED == wifiNetInfo.getState()) ||
                        (mobileNetInfo != null && mobileNetInfo.getState() != null && NetworkInfo.State.CONNECTED == mobileNetInfo.getState())) {
                    EventBusHelper.post(new NetworkTipEvent(true));
                } else {
                    // Posting a message instead of showing the dialog here defers it until after
                    // onReceive returns. Each disconnected broadcast queues one message.
                    mHandler.sendEmptyMessage(0);
                    EventBusHelper.post(new NetworkTipEvent(false));
                }
            }
        };
    }

    @Override
    public String getName() {
        return "NetworkComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // onAttach must run before onDetach, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), networkReceiver, intentFilter, 4);
    }

    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(networkReceiver);
        super.onDetach();
        // Removes any queued tip messages so that no dialog is built for a detached component.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showNetworkTipDialog() {
        // The button rechecks that the activity is alive, because the click can come long after
        // the dialog was shown. The factory may return null, which the check below handles.
        MaterialDialog networkTipDialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(), R.string.text_known, materialDialog -> {
            Activity activity = getActivity();
            if (com.welvavik.core.util.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                DeviceUtils.openWifiSetting(activity);
            }
            return null;
        });
        if (networkTipDialog != null) {
            // Any exception from setting the message or showing the dialog is caught and ignored.
            // In that case no dialog appears and the handler callback still completes.
            try {
                networkTipDialog.message(R.string.error_msg_network, null, null);
                networkTipDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
