/*
 * Floating card that cycles through room status users, each shown as an avatar and title inside a
 * ViewFlipper. A null list yields one default card, but an empty list yields no cards. Flipping
 * runs only when there are at least two cards, at an interval of timer seconds, and is restarted
 * on activity resume through reflection. Vertical limits are derived from the bottom bar offset
 * kept by RoomStatusFloatingManager, and every touch is reported as handled.
 */
package com.live.honey.live.floatWindow.roomStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.live.honey.bean.RoomStatusBean;
import com.live.honey.live.floatWindow.base.FloatRootView;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.lang.reflect.Field;
import java.util.List;

public class RoomStatusFloatView extends FloatRootView {

    private ViewFlipper viewFlipper;
    private List<RoomStatusBean.RoomStatusUser> roomStatusUserList;
    private int timer;

    public RoomStatusFloatView(Context context, int timer, List<RoomStatusBean.RoomStatusUser> roomStatusUserList) {
        super(context,1);
        this.roomStatusUserList = roomStatusUserList;
        this.timer = timer;
        // Inflating with this as the parent attaches the layout, so view_flipper can be found on
        // this view.
        View.inflate(context, R.layout.layout_room_status_float_view,this);
        initView();
    }

    public void initView() {
        viewFlipper = this.findViewById(R.id.view_flipper);
        if (roomStatusUserList != null) {
            for (RoomStatusBean.RoomStatusUser user : roomStatusUserList) {
                // Inflated with a null parent, so the XML root's layout params are not applied;
                // addView gives the card default params.
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_status_float_child_view, null);
                initStatusUserView(childView, user);
                viewFlipper.addView(childView);
            }
        } else {
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_status_float_child_view, null);
            ImageView avatarView = childView.findViewById(R.id.float_avatar_view);
            avatarView.setImageResource(R.drawable.ic_default_room_status);
            TextView titleTextView = childView.findViewById(R.id.title_view);
            titleTextView.setText(R.string.text_party_room_friends_statue);
            viewFlipper.addView(childView);
        }
    }

    private void initStatusUserView(View view, RoomStatusBean.RoomStatusUser user) {
        ImageView avatarView = view.findViewById(R.id.float_avatar_view);
        VoiceAvatarLoader.loadAvatarUrl(getContext(),avatarView,user.getAvatar());
        TextView titleTextView = view.findViewById(R.id.title_view);
        titleTextView.setText(user.getTitle());
    }

    @Override
    public int getMarginTop() {
        // Top limit is the base vertical edge margin plus 45dp.
        return MARGIN_EDGE_V + AndroidUtils.dpFloatToPx(45);
    }

    @Override
    public int getMarginBottom() {
        // Bottom limit sits 56dp above the stored bottom bar offset; for example an offset of
        // 1800px with dpFloatToPx(56) returning 168 gives 1632.
        return RoomStatusFloatingManager.getInstance().getBottomBarMarginTop() - AndroidUtils.dpFloatToPx(56);
    }

    @Override
    public int getDefaultMargin() {
        // Default position is 228dp above the bottom bar offset, using the same subtraction as
        // getMarginBottom.
        return RoomStatusFloatingManager.getInstance().getBottomBarMarginTop() - AndroidUtils.dpFloatToPx(228);
    }

    @Override
    public void stopAnim() {
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    @Override
    public void activityResume() {
        if (viewFlipper != null) {
            resetFlipper();
        }
    }

    private void resetFlipper() {
        if (viewFlipper != null) {
            // ViewFlipper advances only while its private mUserPresent flag is true, so it is
            // forced on before flipping starts; if the reflection throws, the error is printed and
            // flipping is not restarted.
            Field field = null; //私有成员变量反射获取
            try {
                field = viewFlipper.getClass().getDeclaredField("mUserPresent");
                field.setAccessible(true);
                field.set(viewFlipper, Boolean.TRUE);
                if (viewFlipper.getChildCount() > 1) {
                    // timer is in seconds; 3 becomes 3000 ms.
                    viewFlipper.setFlipInterval(timer * 1000);
                    viewFlipper.startFlipping();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    public void setData(int timer,List<RoomStatusBean.RoomStatusUser> roomStatusUserList) {
        this.roomStatusUserList = roomStatusUserList;
        this.timer = timer;
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
            // Old cards are removed before initView, otherwise each call would append another set.
            viewFlipper.removeAllViews();
            initView();
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.setFlipInterval(timer * 1000);
                viewFlipper.startFlipping();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still receives the event, but this view always returns true, even for a null
        // event.
        super.onTouchEvent(event);
        if (event == null) {
            return true;
        }
        event.getAction();
        return true;
    }

    @Override
    public void close() {
        // Only the list is dropped; cards already in the flipper stay until setData rebuilds them.
        roomStatusUserList = null;
    }

    @Override
    public void release() {
        roomStatusUserList = null;
    }
}
