/*
 * Header above the gift panel that shows one target user (avatar, name, follow button, relation
 * icon) and a toggle between sending to that user and to everyone in the room. It reports the
 * chosen uid list and the scope (0 one user, 1 all users) to an OnSelectUserListener held through
 * a WeakReference, so calls stop once the listener is gone. setUser fills the one-uid default list
 * and selects it, setRoomAllUser fills the all-users list used when the toggle turns on, and every
 * way back to one user goes through switchToDefaultScope so the icon state, mSendGiftScope and the
 * last listener call agree.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import formatter.NameFormatter;

import com.live.honey.bean.Relationship;
import com.live.honey.bean.User;
import com.live.honey.live.utils.RoomAnimUtilsKt;
import com.live.honey.module.relation.RelationViewHelper;
import com.live.honey.module.relation.SelfRelationManager;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductPanelOneHeaderView extends FrameLayout {

    private SCImageView mAvatarView;
    private TextView mSignView;
    private TextView mFollowView;
    private FrameLayout mAvatarLayout;
    private ImageView mRelationView;
    private LinearLayout mSendGiftLayout;
    private TextView mRoomAllSendGiftTv;
    private ImageView mSendGiftModeIv;

    private String mUserUid;

    private List<String> mDefaultUserList = new ArrayList<>();
    private List<String> mAllUserList = new ArrayList<>();

    private WeakReference<OnSelectUserListener> mSelectListener;
    /**
     * 0 sends to the single header user, 1 to all room users; no other value is set here.
     */
    private int mSendGiftScope = 0;
    /**
     * The constructor overwrites this before init runs, and init reads it to style the avatar.
     */
    private String mSrc = "ChatRoom";
    private boolean mSendGiftScopeEnabled;
    private boolean mSingleSelectMode;

    public ProductPanelOneHeaderView(Context context, OnSelectUserListener selectListener, String src) {
        super(context);
        // Both fields are assigned before init because init reads mSrc.
        mSelectListener = new WeakReference<>(selectListener);
        mSrc = src;
        init(context);
    }

    private void handleDefaultSelect() {
        if (mSelectListener == null || mSelectListener.get() == null) {
            return;
        }
        mSelectListener.get().onSelectUser(mDefaultUserList);
    }

    private void handleOnlineUserSelect() {
        if (mSelectListener == null || mSelectListener.get() == null) {
            return;
        }
        mSelectListener.get().onSelectUser(mAllUserList);
    }

    private void init(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                AndroidUtils.dpToPx(31));
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_header_one, this, true);
        mAvatarView = findViewById(R.id.header_avatar);
        mSignView = findViewById(R.id.header_sign);
        mFollowView = findViewById(R.id.header_follow);
        mAvatarLayout = findViewById(R.id.header_layout);
        mRelationView = findViewById(R.id.header_relation);
        mSendGiftLayout = findViewById(R.id.send_gift_mode_view);
        mSendGiftModeIv = findViewById(R.id.send_gift_mode_iv);
        mRoomAllSendGiftTv = findViewById(R.id.room_all_send_gift_tv);
        // Any source other than "ChatRoom" gets a circular avatar with no border.
        if (!TextUtils.equals(mSrc, "ChatRoom")) {
            mAvatarView.setBorderColor(AndroidUtils.getColor2(R.color.transparent));
            mAvatarView.setBorderWidth(0);
            mAvatarView.setCircle(true);
            mAvatarView.applyStyle();
        }
        // The icon's selected state is the toggle: selected means all users, so a tap either goes
        // back to one user or slides the avatar out left by 32dp, slides the room count text in,
        // and reports the all-users list before the new scope.
        mSendGiftLayout.setOnClickListener(v -> {
            // 切换送礼范围
            if (mSendGiftModeIv.isSelected()) {
                switchToDefaultScope();
            } else {
                mSendGiftScope = 1;
                //界面向左移出
                RoomAnimUtilsKt.viewTranslate(mAvatarLayout, 150, false, 0, -AndroidUtils.dpToPx(32));
                //TV移进
                RoomAnimUtilsKt.viewTranslate(mRoomAllSendGiftTv, 150, true, AndroidUtils.dpToPx(32), 0);
                handleOnlineUserSelect();
                mSendGiftModeIv.setSelected(true);
                refreshSendGiftScope();
            }
        });
    }

    /**
     * 刷新送礼对象
     */
    private void refreshSendGiftScope() {
        if (mSelectListener == null || mSelectListener.get() == null) {
            return;
        }
        mSelectListener.get().onSendGiftScope(mSendGiftScope);
    }

    /**
     * 切换为单个主播送礼前添加一次位移动画
     */
    private void switchToDefaultScope() {
        // Mirror of the all-users switch: the count text slides out right and the avatar slides
        // back in, then the one-uid list and scope 0 are reported.
        mSendGiftScope = 0;
        //界面向右移出
        RoomAnimUtilsKt.viewTranslate(mRoomAllSendGiftTv, 150, false, 0, AndroidUtils.dpToPx(32));
        //头像移进
        RoomAnimUtilsKt.viewTranslate(mAvatarLayout, 150, true, -AndroidUtils.dpToPx(32), 0);
        handleDefaultSelect();
        mSendGiftModeIv.setSelected(false);
        refreshSendGiftScope();
    }

    /**
     * 根据座位是否为空切换送礼模式按钮背景
     */
    public void handleSeatEmpty(boolean seatEmpty) {
        if (seatEmpty) {
            mSendGiftModeIv.setBackground(getContext().getDrawable(R.drawable.bg_room_gift_send_seat_empty));
        } else {
            mSendGiftModeIv.setBackground(getContext().getDrawable(R.drawable.bg_room_gift_send_mode));
        }

        // Drops back to the single-user scope, so the icon, mSendGiftScope and the listener agree.
        if (mSendGiftModeIv.isSelected()) {
            switchToDefaultScope();
        }
    }

    public void refreshRelationIcon() {
        if (mRelationView == null) {
            return;
        }
        // Uses the uid stored by setUser; a resource id of 0 means no relation icon, so the view
        // is hidden.
        int relationType = SelfRelationManager.INSTANCE.getRelationType(mUserUid);
        int iconId = RelationViewHelper.INSTANCE.getRelationSmallIconRes(relationType);
        if (iconId == 0) {
            mRelationView.setVisibility(GONE);
        } else {
            mRelationView.setImageResource(iconId);
            mRelationView.setVisibility(VISIBLE);
        }
    }

    /**
     * The shown count comes from enterCount, not from the list size; the English locale keeps the
     * digits in ASCII form.
     */
    public void setRoomAllUser(List<String> userList, long enterCount) {
        mAllUserList.clear();
        if (userList != null) {
            mAllUserList.addAll(userList);
        }
        mRoomAllSendGiftTv.setText(String.format(Locale.ENGLISH,
                AndroidUtils.getString(R.string.text_all_send_gift), enterCount));
    }

    public void setSendGiftObject(int object) {
        // A value of 1 turns the scope toggle off, any other value turns it on; the toggle is
        // shown only when enabled and not in single-select mode.
        mSendGiftScopeEnabled = object != 1;
        if (mSingleSelectMode || !mSendGiftScopeEnabled) {
            mSendGiftLayout.setVisibility(GONE);
        } else {
            mSendGiftLayout.setVisibility(VISIBLE);
        }
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        // Repeating the current mode does nothing; entering single-select mode first returns to
        // the one-user scope if all users were selected.
        if (mSingleSelectMode == singleSelectMode) {
            return;
        }
        mSingleSelectMode = singleSelectMode;
        if (singleSelectMode) {
            if (mSendGiftModeIv.isSelected()) {
                switchToDefaultScope();
            }
            mSendGiftLayout.setVisibility(GONE);
        } else {
            mSendGiftLayout.setVisibility(mSendGiftScopeEnabled ? VISIBLE : GONE);
        }
    }

    public void setUser(User user) {
        // A null user hides the whole header.
        if (user == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The follow button is shown only for a user who is not yet followed.
        if (!Relationship.isFollowed(user.relationship)) {
            mFollowView.setVisibility(VISIBLE);
        } else {
            mFollowView.setVisibility(GONE);
        }
        VoiceAvatarLoader.loadAvatarUrl(this.getContext(), mAvatarView, user.getAvatar());
        mSignView.setText(NameFormatter.format(user.getName()));
        // Stored before refreshRelationIcon, which reads it.
        mUserUid = user.getUid();
        refreshRelationIcon();
        mDefaultUserList.clear();
        // The default list always holds exactly this one uid, and it is reported straight away.
        mDefaultUserList.add(user.getUid());
        handleDefaultSelect();
    }
}
