/*
 * Floating panel for a room. It loads the room cover into the avatar, drives a ripple animation
 * from the connection manager's fraction callbacks, and offers a close button with a confirmation
 * dialog. ScreenFloatManager calls close to stop its work or release to drop its resources; both
 * also dismiss any open dialog.
 */
package com.live.honey.live.floatWindow.screenFloatWindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.floatWindow.radioFloat.RadioFloatConnectManager;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honey.view.RippleView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import analytics.ActivityTracker;

/**
 * 语聊房面板
 */

public class ScreenRadioFloatView extends ScreenBaseFloatView {

    private ImageView avatarView;
    private RadioFloatConnectManager radioFloatManager;
    private RippleView rippleView;
    private RoomProfileFullBean profileFull;
    private ImageView mCloseIv;
    /**
     * Only one confirmation dialog is kept; dismissDialog clears it before a new one is built.
     */
    private MaterialDialog mConfirmDialog;


    /**
     * profileFull is set first because initData and initFloatManager both read it. Both also use
     * rippleView, which only initView assigns, so initView must already have run.
     */
    public ScreenRadioFloatView(Context context, RoomProfileFullBean profileFullBean) {
        super(context);
        this.profileFull = profileFullBean;
        initData();
        initFloatManager();
    }


    private void initData() {
        // Cover loading is skipped when the profile, its room info or the cover is missing; the
        // ripple color is set regardless.
        if (profileFull != null && profileFull.getRoomInfo() != null && !TextUtils.isEmpty(profileFull.getRoomInfo().getCover())) {
            UserImageLoader.avatar(getContext(), avatarView,
                    profileFull.getRoomInfo().getCover());
        }
        rippleView.setPointColor(AndroidUtils.getColor(R.color.color_fe3666));
    }


    private void initFloatManager() {
        radioFloatManager = new RadioFloatConnectManager();
        radioFloatManager.setProfileFullBean(profileFull);

        radioFloatManager.setConnectListener(fraction -> rippleView.onFraction(fraction));
    }

    @Override
    public void close() {
        // Stops work but keeps profileFull and rippleView, which release nulls.
        if (rippleView != null) {
            rippleView.cancelAnimations();
        }
        if (radioFloatManager != null) {
            radioFloatManager.close();
        }
        dismissDialog();
    }

    @Override
    public void release() {
        profileFull = null;
        if (rippleView != null) {
            rippleView.release();
        }
        rippleView = null;
        if (radioFloatManager != null) {
            radioFloatManager.release();
        }
        dismissDialog();
    }

    @Override
    public String getFloatViewPositionKey() {
        // Same key as ScreenFloatManager's default, so the saved position is shared with the
        // fallback.
        return "SKEY_VIDEO_FLOAT_VIEW_POSITION";
    }

    @Override
    public int getLayoutInflateId() {
        return R.layout.layout_audio_float_view;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.float_avatar_view);
        rippleView = findViewById(R.id.live_audio_ripple);
        mCloseIv = findViewById(R.id.live_audio_close_iv);
        rippleView.setMaxRadius(AndroidUtils.dpToPx(42));
        rippleView.setDifferenceSize(15);
        // In the background, tapping close reopens the room instead of asking. In the foreground
        // it shows a confirmation on the top activity, and confirming runs the manager's full
        // release, which sends the exit request, then reports click_room_keep_exit.
        mCloseIv.setOnClickListener(v -> {
            if (!ActivityTracker.getInstance().isForeground()) {
                ScreenFloatManager.getInstance().startLive();
                return;
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            dismissDialog();
            mConfirmDialog = MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(activity, it -> {
                ScreenFloatManager.getInstance().release();
                LiveReport.INSTANCE.send("click_room_keep_exit");
                return null;
            });

            if (mConfirmDialog == null || !ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            mConfirmDialog.message(R.string.text_room_mini_close_tip, null, null);
            try {
                mConfirmDialog.show();
            } catch (WindowManager.BadTokenException e) {
                mConfirmDialog = null;
                ScreenFloatManager.getInstance().release();
            }
        });

    }

    /**
     * 弹框消失
     */
    private void dismissDialog() {
        // The reference is cleared only while the dialog's context is alive; otherwise it stays
        // set.
        if (mConfirmDialog == null) {
            return;
        }
        if (ActivityUtils.isContextAlive(mConfirmDialog.getContext())) {
            if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
                mConfirmDialog.dismiss();
            }
            mConfirmDialog = null;
        }
    }

}
