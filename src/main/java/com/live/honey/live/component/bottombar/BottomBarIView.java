/*
 * Builds and drives the bottom toolbar of a live room. The bar is inflated once in the
 * constructor, and each button either posts a bus event, toggles local mute state, or opens a
 * screen, and most clicks are also reported. init must run with the room profile: it copies the
 * mute flags from ConnectManager, refreshes the mic and speaker icons, and makes the bar visible
 * at its computed position. Later interface calls update red dots, the backpack badge, host
 * presence, the PK flag and the extension bean. The profile and extension beans feed the more-menu
 * dialog, and onDetach clears them along with the dialog, the tip bubble and the looping
 * animations.
 */
package com.live.honey.live.component.bottombar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.bean.im.alert.MainTabTipData;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.bottombar.dialog.BottomMoreDialog;
import com.live.honey.live.component.bottombar.listener.OnRoomSettingUpdateListener;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.event.MuteSelfEvent;
import com.live.honey.live.event.RemoteMuteEvent;
import com.live.honey.live.event.ShowEmojiListEvent;
import com.live.honey.live.event.ShowGameCenterEvent;
import com.live.honey.live.event.ShowGiftPanelEvent;
import com.live.honey.live.event.SpeakEvent;
import com.live.honey.live.manager.RoomStatusReportManager;
import com.live.honey.module.main.MainTracker;
import com.live.honey.module.main.SearchHistoryManager;
import com.live.honey.module.message.roomchat.LiveHalfChatActivity;
import com.live.honey.util.PreferenceKeys;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.BubblePopupWindow;
import com.live.honey.view.ClickListener;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.SpUtils;

import app.log.LoganLogger;
import app.popup.GlobalTipsPopup;
import eventbus.EventBusHelper;

import java.util.Locale;

//底层状态栏

public class BottomBarIView extends OrderIView implements IBottomBarView, OnRoomSettingUpdateListener {

    /**
     * Type codes for updateDotState: GAME_TYPE selects the game red dot and EMOTICON_TYPE the
     * emoji red dot; any other value changes nothing.
     */
    public static final int GAME_TYPE = 1;
    public static final int EMOTICON_TYPE = 2;

    /**
     * Local mic state. The mic button flips it, and init resets it from ConnectManager, counting
     * either localMute or micMute as muted.
     */
    private boolean isMute = false;//true 静音
    /**
     * Speaker state: true means remote audio is muted, and the speaker icon shows closed.
     */
    private boolean isRemoteMute = false;
    private boolean isSeatMute = false;

    private TextView mSendMsgBtn;
    private ImageView mMicBtn;
    private SVGAImageView mMenuBtn;
    private ImageView mVoiceBtn;
    private ImageView mChatBtn;
    private ImageView mGameBtn;//小游戏
    private FrameLayout emoticonLayout;//发射表情

    private View mChatRedDotView;
    private View gameRedDot;
    private View emoticonRedDot;
    private TextView mGiftNumView;
    private SVGAImageView giftAnimView;

    private View mBottomBar;
    private FrameLayout gameLayout;

    private boolean isMaster;
    /**
     * Extra height taken by a loaded mini game. It comes from BottomGameChangeEvent and is added
     * to the bar's bottom margin.
     */
    private int mHeight = 0;
    private RoomProfileFullBean mProfileBean;
    private LiveRoomExtBean mExtBean;
    /**
     * Current more-menu dialog. Both dismissBottomMoreDialog and the dialog's own dismiss listener
     * null it, so a new menu always starts from a fresh instance.
     */
    private BottomMoreDialog mMoreDialog;
    /**
     * Host presence set by updateBottomBar and handed to the more menu.
     */
    private boolean isHostOnline;
    /**
     * Handed to the more menu; set directly by setPKState or derived from the PK stage in
     * updateLiveRoomExt.
     */
    private boolean isPKStart = false;
    private static final String TAG = "BottomBarIView";

    /**
     * Tip bubble anchored on the chat button; replaced by each showMessageTips call and released
     * in onDetach.
     */
    private GlobalTipsPopup mMessagePanel = null;

    public BottomBarIView(FrameLayout bindingLayout, int order) {
        super(bindingLayout, order);
        // Inflating here means every view field exists before any interface method runs.
        initView();
    }

    /**
     * Closes the dialog only if it is showing, but always drops the reference.
     */
    private void dismissBottomMoreDialog() {
        if (mMoreDialog != null) {
            if (mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }
            mMoreDialog = null;
        }
    }

    /**
     * Bottom margin = mHeight + BOTTOM_BAR_BOTTOM_MARGIN + the value of attachInsetsBottom(0), and
     * the last term is dropped while mHeight > 0. E.g. game height 300, margin 10, inset value 40
     * gives 300+10+0 = 310; with no game it gives 0+10+40 = 50.
     */
    private void handleLayoutParams() {
        if (mBottomBar == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomBar.getLayoutParams();
        // With no params yet, full-width params at the bar height are created; otherwise only the
        // height is overwritten, so other fields already set stay.
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RoomContactsKt.getBOTTOM_BAR_VIEW_HEIGHT());
        } else {
            params.height = RoomContactsKt.getBOTTOM_BAR_VIEW_HEIGHT();
        }
        params.gravity = Gravity.BOTTOM;
        int bottomMargin = RoomContactsKt.attachInsetsBottom(0);
        if (mHeight > 0) {
            //加载小游戏中，mHeight已经撑开,无需bottomMargin
            bottomMargin = 0;
        }
        //BOTTOM_BAR_BOTTOM_MARGIN为留出最底部空间，内部不加入任何主体内容
        params.bottomMargin = mHeight + RoomContactsKt.getBOTTOM_BAR_BOTTOM_MARGIN() + bottomMargin;
        mBottomBar.setLayoutParams(params);
        // First point where the bar becomes visible after inflation, once its size and position
        // are settled.
        mBottomBar.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // The null check makes repeated calls a no-op, so listeners are attached only once.
        if (mBottomBar == null) {
            mBottomBar = View.inflate(mParentLayout.getContext(), R.layout.layout_bottom_bar, null);
            mBottomBar.setVisibility(View.INVISIBLE);//避免按钮出现在界面效果差，只要大小确定后点击再出现
            addChildView(mBottomBar);
            mChatRedDotView = mBottomBar.findViewById(R.id.bottom_chat_reddot);
            mSendMsgBtn = mBottomBar.findViewById(R.id.bottom_send_msg);
            mMicBtn = mBottomBar.findViewById(R.id.bottom_mic);
            mMenuBtn = mBottomBar.findViewById(R.id.bottom_menu);
            //红点改动画svg
            mMenuBtn.startSVGAAnim("room_active_btn.svga", 0);
            mVoiceBtn = mBottomBar.findViewById(R.id.bottom_voice);
            mGiftNumView = mBottomBar.findViewById(R.id.gift_num_tips);
            mGameBtn = mBottomBar.findViewById(R.id.bottom_game);
            gameLayout = mBottomBar.findViewById(R.id.game_view);
            emoticonLayout = mBottomBar.findViewById(R.id.emoticon_layout);
            mChatBtn = mBottomBar.findViewById(R.id.bottom_chat);
            gameRedDot = mBottomBar.findViewById(R.id.bottom_game_reddot);
            emoticonRedDot = mBottomBar.findViewById(R.id.bottom_emoticon_reddot);
            giftAnimView = mBottomBar.findViewById(R.id.bottom_gift_anim);
            giftAnimView.startSVGAAnim("room_gift_btn.svga", 0);
            // Message button posts SpeakEvent for whoever owns the input box, then reports the
            // click.
            mSendMsgBtn.setOnClickListener(v -> {
                EventBusHelper.post(new SpeakEvent());
                LiveReport.INSTANCE.send("click_roompage_bar_message");
            });
            emoticonLayout.setOnClickListener(v -> {
                EventBusHelper.post(new ShowEmojiListEvent());
                LiveReport.INSTANCE.send("click_roompage_bar_emoji");
            });
            mMicBtn.setOnClickListener(new ClickListener() {
                @Override
                public void OnClick(View view) {
                    //mic_off 1 mic_on 2
                    isMute = !isMute;
                    setMicBtnState(isMute);
                    EventBusHelper.post(new MuteSelfEvent(isMute));
                    LiveReport.INSTANCE.reportMic(isMute ? 1 : 2);
                }
            });
            // Does nothing until init supplies a profile. It marks the game center as seen in
            // preferences, removes the "roomGameCenter" marker and hides the game dot; these are
            // the same two keys updateLiveRoomExt reads when deciding that dot.
            mMenuBtn.setOnClickListener(v -> {
                if (mProfileBean != null) {
                    showMoreMenu(mProfileBean.getRoomId());
                    //点击更多按钮 小游戏中心红点隐藏
                    SpUtils.getInstance().put(PreferenceKeys.ROOM_GAME_CENTER_RED, true);
                    SearchHistoryManager.INSTANCE.removeItem("roomGameCenter");
                    updateDotState(GAME_TYPE, false);
                }
            });
            mChatBtn.setOnClickListener(v -> {
                // Clears the RED_DOT preference that showMsgRedDot reads, so the dot stays hidden
                // until that flag is true again.
                mChatRedDotView.setVisibility(View.GONE);
                SpUtils.getInstance().put(PreferenceKeys.RED_DOT, false);
                LiveHalfChatActivity.start(mParentLayout.getContext());
                LiveReport.INSTANCE.send("click_roompage_bar_im");
            });
            giftAnimView.setOnClickListener(v -> {
                // Gift clicks are ignored before init and after onDetach, since both leave
                // mProfileBean null.
                if (mProfileBean == null) {
                    return;
                }
                EventBusHelper.post(new ShowGiftPanelEvent());
                LiveReport.INSTANCE.send("click_roompage_bar_gift");

            });
            mGameBtn.setOnClickListener(v -> {
                LiveReport.INSTANCE.send("click_roompage_bar_game");
                EventBusHelper.post(new ShowGameCenterEvent());
            });
            mVoiceBtn.setOnClickListener(new ClickListener(500L) {
                @Override
                public void OnClick(View view) {
                    // Mirrors the mic toggle: report code 1 means muted after the click, 2 means
                    // unmuted.
                    isRemoteMute = !isRemoteMute;
                    setVoiceOn(isRemoteMute);
                    EventBusHelper.post(new RemoteMuteEvent(isRemoteMute));
                    LiveReport.INSTANCE.reportMute(isRemoteMute ? 1 : 2);
                }
            });
        }
    }

    /**
     * Called from init; the game container starts hidden.
     */
    private void setGameViewState() {
        //当前在直播间 游戏缩起状态
        gameLayout.setVisibility(View.GONE);
    }

    /**
     * 更改底部Mic 按钮状态
     */
    private void setMicBtnState(boolean isClose) {
        //关mic 即true  直播过程中麦克风开启功能埋点（开一次麦算一个单位）
        RoomStatusReportManager.INSTANCE.setMicOpen(isClose ? 0 : 1);
        // The reported mic state (0 closed, 1 open) and the icon come from the same flag, so they
        // always agree.
        mMicBtn.setImageResource(isClose ? R.drawable.icon_room_tool_bar_mic_close : R.drawable.icon_room_tool_bar_mic_open);
    }

    /**
     * 房间扬声器状态更改 ture 即关闭
     * @param isMute
     */
    private void setVoiceOn(boolean isMute) {
        //开关扬声器埋点（开一次扬声器算一个单位）
        RoomStatusReportManager.INSTANCE.setRoomVoiceOpen(isMute ? 0 : 1);
        // Same pairing as the mic: report 0 with the closed icon when muted, report 1 with the
        // open icon otherwise.
        mVoiceBtn.setImageResource(isMute ? R.drawable.icon_room_tool_bar_voice_close : R.drawable.icon_room_tool_bar_voice_open);
    }

    @Override
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent event) {
        // A null event keeps the previous game height, but the bar is still repositioned.
        if (event != null) {
            //小游戏在底部高度List里面设置，需重新传递底部距离View
            mHeight = event.getGameHeight();
        }
        handleLayoutParams();
    }

    /**
     * 房间设置更新，直播间名与公告
     */
    @Override
    public void onRoomSettingUpdate(String roomName, String announce) {
        // Keeps the cached profile in step, so the next more-menu dialog shows the new title and
        // announcement; ignored before init.
        if (mProfileBean != null && mProfileBean.getRoomInfo() != null) {
            mProfileBean.getRoomInfo().setTitle(roomName);
            mProfileBean.getRoomInfo().setAnnounce(announce);
        }
    }

    @Override
    public void init(RoomProfileFullBean bean) {
        // Null is accepted. In that case isMaster and the lock stay unchanged, while mute icons
        // and layout still refresh.
        mProfileBean = bean;
        setGameViewState();
        if (mProfileBean != null) {
            isMaster = bean.isMaster();
        }
        // Mute flags come from the connection manager rather than from earlier clicks, so a
        // re-init shows the real media state.
        isMute = ConnectManager.getConnectManager().localMute || ConnectManager.getConnectManager().micMute;
        isRemoteMute = ConnectManager.getConnectManager().remoteMute;
        setVoiceOn(isRemoteMute);
        setMicBtnState(isMute);
        if (mProfileBean != null) {
            updateLock(mProfileBean.isLock());
        }
        // Reveals the bar, which has stayed invisible since inflation.
        handleLayoutParams();
    }

    @Override
    public void onDetach() {
        // Tears down in order: dialog, both looping SVGA animations, tip bubble, then the beans.
        dismissBottomMoreDialog();
        if (giftAnimView != null) {
            giftAnimView.stopAnimCompletely();
        }
        if (mMenuBtn != null) {
            mMenuBtn.stopAnimCompletely();
        }
        if (mMessagePanel != null) {
            mMessagePanel.release();
            mMessagePanel = null;
        }
        // With the beans null, gift and menu clicks, room-setting updates and showMoreMenu all do
        // nothing.
        mProfileBean = null;
        mExtBean = null;
    }

    @Override
    public void setChatRole(int role) {
        // Role 2 shows the members-only hint; any other value shows the default hint.
        if (role == 2) {
            mSendMsgBtn.setText(AndroidUtils.getString(R.string.text_room_only_member_chat_tip));
        } else {
            mSendMsgBtn.setText(AndroidUtils.getString(R.string.text_default_tips));
        }
    }

    @Override
    public void setPKState(boolean isStart) {
        isPKStart = isStart;
    }

    @Override
    public void showMessageTips(MainTabTipData tipData) {
        // Needs both the anchor view and data. Any earlier bubble is dismissed first, so only one
        // shows at a time.
        if (mChatBtn != null && tipData != null) {
            if (mMessagePanel != null) {
                mMessagePanel.dismiss();
                mMessagePanel = null;
            }
            int backgroundColor = AndroidUtils.getColor(R.color.white);
            int textColor = AndroidUtils.getColor(R.color.black);
            // An unparsable colour string throws, is logged, and leaves the defaults. If only the
            // text colour fails, the parsed background is kept.
            try {
                if (!TextUtils.isEmpty(tipData.getBgColor())) {
                    backgroundColor = Color.parseColor(tipData.getBgColor());
                }
                if (!TextUtils.isEmpty(tipData.getTextColor())) {
                    textColor = Color.parseColor(tipData.getTextColor());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // 8dp padding on the left, top and right sides; none at the bottom.
            int padding = AndroidUtils.dp2px(8);
            mMessagePanel = new GlobalTipsPopup(getActivity())
                    .setAnchorView(mChatBtn)
                    .setArrowDirection(BubblePopupWindow.ArrowDirection.TOP)
                    .setBackgroundColor(backgroundColor)
                    .setText(tipData.getText())
                    .setTextColor(textColor)
                    .setTextSize(14f)
                    .setIcon(tipData.getIcon())
                    .setPadding(padding, padding, padding, 0)
                    .setOnClickAction(() -> {
                        // Tapping the bubble does what the chat button does: hide the dot, clear
                        // RED_DOT and open the chat screen.
                        mChatRedDotView.setVisibility(View.GONE);
                        SpUtils.getInstance().put(PreferenceKeys.RED_DOT, false);
                        LiveHalfChatActivity.start(mParentLayout.getContext());
                        MainTracker.INSTANCE.clickBottomTabTips(5);
                    })
                    .build()
                    .show();
            MainTracker.INSTANCE.showBottomTabTips(5);
        }
    }

    @Override
    public void showMoreMenu(String roomId) {
        // Opens only if the requested room id equals the current profile's non-empty room id and
        // the activity is alive, so requests for another room are dropped.
        if (mProfileBean != null && !TextUtils.isEmpty(mProfileBean.getRoomId())
                && !TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, mProfileBean.getRoomId())
                && ActivityUtils.isActivityAlive(getActivity())) {
            // Drops any previous dialog before creating a new one.
            dismissBottomMoreDialog();
            mMoreDialog = new BottomMoreDialog();
            mMoreDialog.setData(mProfileBean, isHostOnline, mExtBean, isPKStart);
            // Nulling on dismiss stops dismissBottomMoreDialog from acting on a closed dialog.
            mMoreDialog.setOnDismissListener(() -> {
                mMoreDialog = null;
            });
            // Guards against showing the same fragment twice.
            if (!mMoreDialog.isShowing() && !mMoreDialog.isAdded()) {
                mMoreDialog.show(getActivity().getSupportFragmentManager(), "BottomMoreDialog");
            }
            LiveReport.INSTANCE.send("click_roompage_bar_activitycenter");
        }
    }

    @Override
    public void showMsgRedDot() {
        if (mChatRedDotView != null) {
            // This method only turns the dot on. It is hidden by the chat button or the tip
            // bubble, never here when the flag is false.
            boolean hasNewMsg = SpUtils.getInstance().getBoolean(PreferenceKeys.RED_DOT, false);
            if (hasNewMsg) {
                mChatRedDotView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 更新背包中礼物数量
     */
    @Override
    public void updateBackpackNum(int count) {
        // Zero or negative hides the badge; 1–99 shows the digits; above 99 shows text_num_more
        // formatted with 99, e.g. 150 displays that string with 99.
        if (count <= 0) {
            mGiftNumView.setVisibility(View.GONE);
        } else {
            mGiftNumView.setVisibility(View.VISIBLE);
            String num;
            if (count > 99) {
                num = String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.text_num_more), 99);
            } else {
                num = String.format(Locale.ENGLISH, "%d", count);
            }
            mGiftNumView.setText(num);
        }
    }

    /**
     * 主播是否在线
     * @param isOnline
     */
    @Override
    public void updateBottomBar(boolean isOnline) {
        isHostOnline = isOnline;
        // While the host is offline, the emoji and mic buttons are hidden.
        if (isOnline) {
            emoticonLayout.setVisibility(View.VISIBLE);
            mMicBtn.setVisibility(View.VISIBLE);
        } else {
            emoticonLayout.setVisibility(View.GONE);
            mMicBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 更新小游戏或表情红点状态
     * @param type
     * @param showReddot
     */
    @Override
    public void updateDotState(int type, boolean showReddot) {
        // Unknown types are ignored, and missing dot views are skipped.
        switch (type) {
            case GAME_TYPE:
                if (gameRedDot != null) {
                    gameRedDot.setVisibility(showReddot ? View.VISIBLE : View.GONE);
                }
                break;
            case EMOTICON_TYPE:
                if (emoticonRedDot != null) {
                    emoticonRedDot.setVisibility(showReddot ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    /**
     * 麦上人数变化 音浪状态会同步更新
     * @param location
     */
    @Override
    public void updateLinkNum(int location) {
        // Only the cached profile changes here; nothing is redrawn.
        if (mProfileBean != null) {
            mProfileBean.setLinkNum(location);
        }
    }

    @Override
    public void updateLiveRoomExt(LiveRoomExtBean extBean) {
        mExtBean = extBean;
        // Null clears the PK flag and leaves the game dot as it was.
        if (mExtBean == null) {
            isPKStart = false;
            return;
        }
        if (mExtBean.getDisplaySwitch() != null)
            LoganLogger.INSTANCE.debug(TAG, "getPk = " + mExtBean.getDisplaySwitch().getPk());
        // PK counts as running when PK data exists and its stage is non-zero.
        isPKStart = mExtBean.getPkDataBean() != null && mExtBean.getPkDataBean().getStage() != 0;
        // The game dot shows if the menu was never opened (flag false) or the "roomGameCenter"
        // marker is present. After a menu click both conditions are false, so the dot stays
        // hidden.
        boolean hasCenterShow = SpUtils.getInstance().getBoolean(PreferenceKeys.ROOM_GAME_CENTER_RED, false);
        boolean containsGameCenter = SearchHistoryManager.INSTANCE.contains("roomGameCenter");
        //没有点过小游戏中心 或者红点缓存记录里面有RedDot
        updateDotState(GAME_TYPE, !hasCenterShow || containsGameCenter);
    }

    @Override
    public void updateLock(boolean isLocked) {
        mProfileBean.setLock(isLocked);
    }

    @Override
    public void userSeatMute(boolean isMute) {
        // Seat mute disables the mic button and dims it to half alpha, but leaves isMute and the
        // mic icon unchanged.
        isSeatMute = isMute;
        mMicBtn.setEnabled(!isMute);
        mMicBtn.setAlpha(isMute ? 0.5f : 1f);
    }

}
