/*
 * Builds and drives the top bar of a live room: host view, cover with border animation and lock
 * icon, room id, level, heat, collect button, music chip, red-packet entry, super-admin badge and
 * the menu button that opens the more-actions dialog. `init` supplies the room profile and builds
 * the view; `initExt` later supplies extension data (share info, settings, mode list, stealth and
 * super-admin flags). Both objects are kept in fields and re-applied when `changeRoomMode` swaps
 * layouts. Menu actions come back through the `MoreMenuListener` callbacks, and most of them
 * report an analytics event and route, open a dialog or post a bus event. `onReset` and `onDetach`
 * tear the bar down through `release`.
 */
package com.live.honey.live.component.headerbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LiveMusicInfo;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.MusicChannelList;
import com.live.honey.live.bean.RedPacketBean;
import com.live.honey.live.bean.RoomChangeResource;
import com.live.honey.live.bean.RoomModeData;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomSettingData;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.bottombar.listener.OnRoomSettingUpdateListener;
import com.live.honey.live.component.headerbar.dialog.TopMoreDialog;
import com.live.honey.live.component.lock.MasterLockDialog;
import com.live.honey.live.component.lock.UnlockRoomRequest;
import com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment;
import com.live.honey.live.component.redpacket.RedPacketEntryView;
import com.live.honey.live.component.roomshare.RoomShareUserListDialogFragment;
import com.live.honey.live.component.setting.RoomCoverSettingsDialogFragment;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.CloseLiveEvent;
import com.live.honey.live.event.RemoteMuteEvent;
import com.live.honey.live.event.ShowRedPacketQueueEvent;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.manager.mode.RoomModeStrategy;
import com.live.honey.live.repository.RoomBaseRepository;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.soundeffect.event.ShowSelectedMusicDialogEvent;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.live.utils.RoomViewCacheUtils;
import com.live.honey.live.view.RoomInfoDialog;
import com.live.honey.module.report.ReportDispatcher;
import com.live.honey.module.report.ReportUrlListener;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.PreferenceKeys;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.RoomImageLoader;
import com.live.honey.util.glide.SvgaLoaderCallback;
import com.live.honey.view.BubblePopupWindow;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honey.view.func.LightNumberView;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.SPUtils;
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils;

import java.util.List;

import router.ActionRouter;

import app.animation.RoomCoverSlots;
import app.animation.SlotConfigs;

import eventbus.EventBusHelper;

import app.log.LoganLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.popup.GlobalTipsPopup;

import app.router.AppRouter;

import app.social.SocialShareManager;

/*
房间头部
 */
public class HeaderBarIView extends OrderIView implements IHeaderBarView, MoreMenuListener, OnRoomSettingUpdateListener {
    private static final String TAG = "HeaderBarIView";
    /**
     * Root of the inflated header. It is shared through `RoomViewCacheUtils` under a per-layout
     * key, so the same instance can come back after a reset. Null means the bar must be rebuilt
     * before any view field is used.
     */
    private View mHeaderView;

    //房间主持
    private MasterView mMasterView;

    //头部关闭按钮
    private ImageView mCloseView;

    //房间封面
    private ImageView mRoomCoverIv;

    /**
     * Slot that plays the cover border animation. It is cleared before the header is dropped so
     * the animation does not outlive its layout.
     */
    private AnimationSlotView mSlotRoomCover;

    /*被锁吗时的图标*/
    private ImageView mRoomLockIv;

    /**
     * Collect button, shown only while the room is not collected and the viewer is not the host.
     * `mHeaderCollectSvga` plays a one-off animation in its place after a tap.
     */
    private View mHeaderCollect;
    private SVGAImageView mHeaderCollectSvga;

    private View mHeaderLevelLayout;

    private TextView mHeaderRoomLevelTv;

    private ImageView mHeaderRoomLevelIv;

    private RoomHeatView mRoomHotLevelView;

    private LightNumberView mRoomIdView;

    private ImageView mHeaderRoomFansInviteIv;

    private ImageView mSuperAdminExplanationIv;

    private RedPacketEntryView mRedPacketEntryView;

    /*房间信息卡*/
    private RoomInfoDialog mRoomInfoCardDialog;

    //分享房间
    private RoomShareUserListDialogFragment mShareUserListDialog;
    //更多弹窗
    private TopMoreDialog mMoreDialog;

    //房间数据
    private RoomProfileFullBean mProfileBean;
    //房间拓展数据
    private LiveRoomExtBean mExtBean = null;

    /**
     * Only written by `setPKState`; nothing in this class reads it.
     */
    private boolean isPKStart = false;
    //远程禁麦
    private boolean isRemoteMute = false;
    private boolean isMusicPlay = false;
    /**
     * Latest red-packet list, kept so that a header inflated later, after a mode change, can be
     * given the same data in `handleRoomModeView`.
     */
    private List<RedPacketBean> mRedPackets;
    private FrameLayout musicLayout;
    private TextView musicNameView;
    private LayUpSVGAImageView svgaImageView;
    /**
     * Set by `updateOnlineState`. The music chip is shown only while this is true and the room is
     * in normal or theme mode.
     */
    private boolean isOnline;
    /**
     * Share hint bubble anchored to the menu button. Any earlier one is dismissed before a new one
     * is built, and it is destroyed in `release`.
     */
    private GlobalTipsPopup mShareTipPanel = null;

    /**
     * Entry source of the room. The values "dramalist" and "dramaplayer" decide when the share
     * hint may appear.
     */
    private String mSrc;

    /**
     * `path` goes to the base view unchanged; `src` is stored for the share-hint checks.
     */
    public HeaderBarIView(FrameLayout parentLayout, int path, String src) {
        super(parentLayout, path);
        mSrc = src;
    }

    /**
     * Picks the layout by room mode. Normal and theme modes use `layout_header` cached as
     * "HeaderBarIView1"; every other mode uses `layout_header_game` cached as "HeaderBarIView2".
     * Inflation happens only on a cache miss. After the view is attached, it sets the height and
     * top inset, looks up all child views and wires the listeners, so it must run before
     * `initData` or any update that touches these fields.
     */
    private void handleRoomModeView() {
        FrameLayout.LayoutParams layoutParams;
        if (!isNormalMode()) {
            mHeaderView = RoomViewCacheUtils.INSTANCE.getView("HeaderBarIView2");
            if (mHeaderView == null) {
                mHeaderView = View.inflate(mParentLayout.getContext(), R.layout.layout_header_game, null);
                RoomViewCacheUtils.INSTANCE.putView("HeaderBarIView2", mHeaderView);
            }
        } else {
            mHeaderView = RoomViewCacheUtils.INSTANCE.getView("HeaderBarIView1");
            if (mHeaderView == null) {
                mHeaderView = View.inflate(mParentLayout.getContext(), R.layout.layout_header, null);
                RoomViewCacheUtils.INSTANCE.putView("HeaderBarIView1", mHeaderView);
            }
        }
        addChildView(mHeaderView);
        // The layout params only exist once `addChildView` has attached the view, which is why
        // they are read after that call.
        layoutParams = (FrameLayout.LayoutParams) mHeaderView.getLayoutParams();
        // The height comes from the current mode strategy when there is one, and from the shared
        // default header height otherwise.
        RoomModeStrategy roomMode = RoomModeRepository.INSTANCE.getRoomModeStrategy();
        if (roomMode != null) {
            layoutParams.height = roomMode.getHeaderHeight();
        } else {
            layoutParams.height = RoomContactsKt.getROOM_HEADER_HEIGHT();
        }
        // Pushes the bar below the system status area using the top window inset.
        layoutParams.topMargin = applyWindowInsetsTop(0);
        mHeaderView.setLayoutParams(layoutParams);
        mHeaderCollect = mHeaderView.findViewById(R.id.header_collect);
        mHeaderCollectSvga = mHeaderView.findViewById(R.id.header_collect_svga);

        mHeaderRoomFansInviteIv = mHeaderView.findViewById(R.id.header_room_fans_invite_iv);

        mRoomCoverIv = mHeaderView.findViewById(R.id.room_cover_iv);
        mRoomLockIv = mHeaderView.findViewById(R.id.room_lock_iv);
        mSlotRoomCover = mHeaderView.findViewById(R.id.slot_room_cover);

        // 房主
        mMasterView = mHeaderView.findViewById(R.id.header_master);

        mCloseView = mHeaderView.findViewById(R.id.header_close);

        // 房间热值
        mRoomHotLevelView = (RoomHeatView) mHeaderView.findViewById(R.id.room_hot_level_view);

        // Room id badge: 10sp text and a 12dp id tag icon.
        mRoomIdView = mHeaderView.findViewById(R.id.header_room_id);
        mRoomIdView.setIdTextSize(10f);
        mRoomIdView.setImageId(R.drawable.icon_tag_16_pt_id);
        mRoomIdView.setImageSize(AndroidUtils.dp2px(12));

        mHeaderLevelLayout = mHeaderView.findViewById(R.id.header_level_layout);
        mHeaderRoomLevelTv = mHeaderView.findViewById(R.id.header_room_level_tv);
        mHeaderRoomLevelIv = mHeaderView.findViewById(R.id.header_room_level_iv);

        musicLayout = mHeaderView.findViewById(R.id.music_layout);
        svgaImageView = mHeaderView.findViewById(R.id.svga_view);
        musicNameView = mHeaderView.findViewById(R.id.music_name_view);

        mSuperAdminExplanationIv = mHeaderView.findViewById(R.id.super_admin_explanation_iv);
        // The game layout may lack the red-packet entry, hence the null check. When it exists, it
        // gets the cached list at once, and a tap posts a bus event instead of opening anything
        // here.
        mRedPacketEntryView = mHeaderView.findViewById(R.id.red_packet_entry);
        if (mRedPacketEntryView != null) {
            mRedPacketEntryView.setOnClickListener(view -> EventBusHelper.post(new ShowRedPacketQueueEvent()));
            mRedPacketEntryView.setData(mRedPackets);
        }

        initListener();
    }

    /**
     * Pushes the stored profile into the freshly built views: id, level, heat, cover, title,
     * collect and lock state. It does nothing when there is no profile or no room info.
     */
    private void initData() {
        if (mProfileBean == null || mProfileBean.getRoomInfo() == null) {
            return;
        }
        setRoomInfo(mProfileBean);
        updateCover(mProfileBean.getRoomInfo().getCover());
        updateTitle(mProfileBean.getRoomInfo().getTitle());
        updateCollectState(mProfileBean.getRoomInfo().isCollect());
        updateLock(mProfileBean.isLock());
        String itemPag = mProfileBean.getRoomInfo().getRoomCoverBorderPag();
        String itemSvga = mProfileBean.getRoomInfo().getRoomCoverBorder();
        // The border is updated only when the room has a PAG or an SVGA border URL; either one is
        // enough.
        if (!TextUtils.isEmpty(itemPag) || !TextUtils.isEmpty(itemSvga)) {
            RoomChangeResource resource = new RoomChangeResource(itemPag, itemSvga);
            updateCoverBorder(resource);
        }
    }

    /**
     * The super-admin badge is visible and loads its icon only while the extension data carries a
     * `superAdmin` entry. Otherwise it is hidden. The game layout may not contain the badge at
     * all.
     */
    private void handleSuperAdmin() {
        if (mSuperAdminExplanationIv == null) {
            return;
        }
        if (mExtBean != null && mExtBean.superAdmin != null) {
            mSuperAdminExplanationIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadIntoViewNone(getActivity(), mSuperAdminExplanationIv, mExtBean.superAdmin.getIcon());
        } else {
            mSuperAdminExplanationIv.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the click handlers. Each one reads `mProfileBean` and `mExtBean` at click time, so
     * later data updates apply without rewiring.
     */
    private void initListener() {
        mHeaderRoomFansInviteIv.setOnClickListener(v -> {
            if (mProfileBean == null || !ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
                return;
            }

            // Only the host gets the fans list. For other users the tap does nothing, even though
            // the button is shown only to hosts by `handleInvite`.
            if (mProfileBean.isMaster()) {
                OnlineUserListDialogFragment.Companion.showFans(mParentLayout.getContext()
                        , mProfileBean.getRoomId()
                        , mProfileBean.isMaster()
                        , mProfileBean.getRoomInfo()
                );
                LiveReport.INSTANCE.send("click_roomcard_roomfans");
            }
        });

        /*房间收藏*/
        mHeaderCollect.setOnClickListener(v -> {
            if (mProfileBean == null) {
                return;
            }
            // Hides the button at once and plays "room_collect.svga" once in its place, hiding the
            // animation when it ends. The real collected state arrives later through
            // `updateCollectState`.
            mHeaderCollect.setVisibility(View.GONE);
            mHeaderCollectSvga.setVisibility(View.VISIBLE);
            mHeaderCollectSvga.startSVGAAnimWithListener("room_collect.svga", 1, new SvgaLoaderCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    mHeaderCollectSvga.setVisibility(View.GONE);
                }
            });
            // The report passes whether the current user holds an identity toward the host, a
            // fixed source value of 3, and the host id.
            LiveReport.INSTANCE.reportClickCollectRoom(AdminManager.getInstance().isIdentity(mProfileBean.getMasterId()), 3,
                    mProfileBean.getMasterId());
            RoomBaseRepository.INSTANCE.collectRoom(getLifeHoldable());
        });

        // Despite its name, this is the menu button. It opens the more-actions dialog rather than
        // leaving the room.
        mCloseView.setOnClickListener(v -> {
            if (!ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
                return;
            }
            showMoreDialog();
        });

        /*房间信息卡点击*/
        mRoomCoverIv.setOnClickListener(v -> showRoomInfo());
        mMasterView.setOnClickListener(v -> showRoomInfo());

        // 房间音乐
        musicLayout.setOnClickListener(v -> {
            // Reports "2" when music is currently playing and "1" when it is not, then asks for
            // the music picker through the event bus.
            LiveReport.INSTANCE.reportClickRoomMusic(isMusicPlay ? "2" : "1");
            EventBusHelper.post(new ShowSelectedMusicDialogEvent(true));
        });

        // 超级管理员说明
        mSuperAdminExplanationIv.setOnClickListener(view -> {
            // Routes only when the super-admin entry carries a non-empty action string.
            if (mExtBean != null && mExtBean.superAdmin != null && !TextUtils.isEmpty(mExtBean.superAdmin.getAction())) {
                ActionRouter.dispatch(getActivity(), mExtBean.superAdmin.getAction());
            }
        });
    }

    @Override
    public void settingShow() {
        // Requires a live activity, a loaded profile and a parent layout before routing to the
        // settings page.
        if (!ActivityUtils.isActivityAlive(getActivity()) || mProfileBean == null || mParentLayout == null) {
            return;
        }
        LiveReport.INSTANCE.send("click_roompage_bar_settings");
        AppRouter.route("/room/setting").navigate(getActivity());
    }

    @Override
    public void updateOnlineState(boolean isOnline) {
        // Stores the flag, then rebuilds the music chip, whose visibility depends on it.
        this.isOnline = isOnline;
        initMusic();
    }

    @Override
    public void initExt(LiveRoomExtBean ext) {
        if (ext == null) {
            return;
        }
        mExtBean = ext;
        handleInvite(mProfileBean != null && mProfileBean.isMaster() && ext.isCanCallFans());
        initMusic();
        if (mExtBean != null) {
            updateUserStealth(mExtBean.isStealth);
        }
        handleSuperAdmin();
    }

    @Override
    public void handleInvite(boolean isShowInviteFansBtn) {
        if (mHeaderRoomFansInviteIv != null) {
            mHeaderRoomFansInviteIv.setVisibility(isShowInviteFansBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateUserStealth(boolean isStealth) {
        if (mCloseView == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCloseView.getLayoutParams();
        if (isStealth) {
            layoutParams.width = AndroidUtils.dp2px(32);
            layoutParams.height = AndroidUtils.dp2px(32);
            mCloseView.setImageResource(R.drawable.icon_room_header_stealth);
        } else {
            mCloseView.setImageResource(R.drawable.ic_action_menu_dark);
            layoutParams.width = AndroidUtils.dp2px(24);
            layoutParams.height = AndroidUtils.dp2px(24);
        }
        mCloseView.setLayoutParams(layoutParams);
    }

    /**
     * Online music takes priority over local music. If neither is playing, or the playing track
     * has no title, the chip shows the default text with the not-playing icon. For example, a
     * playing local track titled "Song A" with no online track gives `showMusic(true, "Song A")`.
     */
    private void initMusic() {
        if (NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().isPlaying()) {
            MusicChannelList.MusicInfo musicInfo = NewLiveMusicManager.getInstance().getOnlineMusicPlayHelper().getPlayingMusicInfo();
            if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getTitle())) {
                showMusic(true, musicInfo.getTitle());
            } else {
                showMusic(false, AndroidUtils.getString(R.string.text_default_music));
            }
        } else if (NewLiveMusicManager.getInstance().getMusicPlayHelper().isPlaying()) {
            LiveMusicInfo musicInfo = NewLiveMusicManager.getInstance().getMusicPlayHelper().getPlayingMusicInfo();
            if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getTitle())) {
                showMusic(true, musicInfo.getTitle());
            } else {
                showMusic(false, AndroidUtils.getString(R.string.text_default_music));
            }
        } else {
            showMusic(false, AndroidUtils.getString(R.string.text_default_music));
        }
    }

    @Override
    public void init(RoomProfileFullBean profileFullBean) {
        mProfileBean = profileFullBean;
        if (mHeaderView == null) {
            handleRoomModeView();
        }
        initData();
        // Takes the current remote-mute state from the connection manager so that `clickVoice`
        // toggles from the real value.
        isRemoteMute = ConnectManager.getConnectManager().remoteMute;
        if (!TextUtils.equals("dramalist", mSrc) && !TextUtils.equals("dramaplayer", mSrc)) {
            showShareTipPanel();
        }
    }

    /**
     * The level row needs both normal or theme mode and a level object. It is hidden in game
     * layouts and for rooms without a level.
     */
    private void setRoomInfo(RoomProfileFullBean profileBean) {
        if (mRoomIdView != null) {
            // The room id badge receives a fixed height, the display id and the light number to
            // render.
            mRoomIdView.showNumber(
                    AndroidUtils.getDimensionPixelSize2(R.dimen.room_info_light_id_height),
                    profileBean.getDisplayRoomId(),
                    profileBean.getRoomLightNumber()
            );
        }

        if (isNormalMode() && profileBean.getRoomInfo() != null
                && profileBean.getRoomInfo().getRoomLevel() != null) {
            // Both calls make the row visible; the second is a direct visibility set on the same
            // view.
            ViewVisibilityUtils.setVisible(true, mHeaderLevelLayout);
            mHeaderLevelLayout.setVisibility(View.VISIBLE);
            updateRoomLevel(profileBean.getRoomInfo().getRoomLevel().title);
            ImgLoadUtil.loadIntoViewNone(getActivity(), mHeaderRoomLevelIv, profileBean.getRoomInfo().getRoomLevel().icon);
        } else {
            ViewVisibilityUtils.setVisible(false, mHeaderLevelLayout);
        }

        if (mRoomHotLevelView != null) {
            mRoomHotLevelView.setRoomInfo(profileBean);
        }
    }

    /**
     * Opens a new room info card on each tap. The field is cleared on dismiss so that
     * `updateCollectState` only pushes updates to a card that is showing.
     */
    private void showRoomInfo() {
        if (mProfileBean == null) {
            return;
        }
        LiveReport.INSTANCE.send("click_roomcard");
        mRoomInfoCardDialog = new RoomInfoDialog();
        mRoomInfoCardDialog.setOnDismissListener(() -> mRoomInfoCardDialog = null);
        mRoomInfoCardDialog.setData(mProfileBean);
        if (getActivity() != null) {
            mRoomInfoCardDialog.show(getActivity().getSupportFragmentManager(), "RoomInfoDialog");
        }
    }

    @Override
    public void clickExit() {
        if (!ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
            return;
        }
        if (mProfileBean != null) {
            LoganLogger.INSTANCE.debug("LIVE_FLOAT", "close:roomId = " + mProfileBean.getRoomId());
        }
        EventBusHelper.post(new CloseLiveEvent(false));
        LiveReport.INSTANCE.send("click_room_exit");
    }

    @Override
    public void clickReport() {
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }

        if (mProfileBean == null) {
            return;
        }

        LiveReport.INSTANCE.send("click_roommore_report");
        // The report payload is a JSON object holding only the room id. A `JSONException` is
        // printed and the request still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", mProfileBean.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reports against the host id as a room report; the resulting URL opens in a web view.
        new ReportDispatcher(ReportDispatcher.ReportType.ROOM, mProfileBean.getMasterId(),
                object.toString(), null, new ReportUrlListener() {
            @Override
            public void onReceiveUrl(String url) {
                WebViewActivity.launch(HeaderBarIView.this.getActivity(), url, true);
            }
        });
    }

    @Override
    public void changeBackGround() {
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        LiveReport.INSTANCE.send("click_changebackground");
        RoomCoverSettingsDialogFragment.Companion.newInstance().show(getActivity().getSupportFragmentManager(), "RoomCoverSettingsDialogFragment");
    }

    @Override
    public void setPKState(boolean isStart) {
        isPKStart = isStart;
    }

    @Override
    public void changeRoomMode(boolean isChange, RoomShowMode mode) {
        refreshExtModeList(mode);
        if (!isChange) {
            return;
        }

        recycleCoverBorderSlot();
        removeChildView(mHeaderView);
        mHeaderView = null;
        handleRoomModeView();
        initData();
        initExt(mExtBean);
        // On this path the share hint is tried only for drama entry sources, the opposite of the
        // check in `init`.
        if (TextUtils.equals("dramalist", mSrc) || TextUtils.equals("dramaplayer", mSrc)) {
            showShareTipPanel();
        }
    }

    @Override
    public void updateRoomSettingList(List<RoomSettingData> settingList) {
        if (mExtBean == null) {
            return;
        }
        mExtBean.settingList = settingList;
    }

    @Override
    public void showMusic(boolean isPlay, String music) {
        if (musicLayout == null) {
            return;
        }
        isMusicPlay = isPlay;
        musicLayout.setVisibility(isNormalMode() && isOnline ? View.VISIBLE : View.GONE);
        musicNameView.setText(music);
        // While playing, the chip runs the "room_live_online.svga" animation; otherwise it shows
        // the static music icon.
        if (isPlay) {
            svgaImageView.startSVGAAnim("room_live_online.svga", 0);
        } else {
            svgaImageView.setImageResource(R.drawable.icon_16_pt_room_music);
        }
    }

    /**
     * Theme mode counts as normal here: both use the normal header layout and show the level row
     * and music chip.
     */
    private boolean isNormalMode() {
        return RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_NORMAL) || RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_THEME);
    }

    @Override
    public void updateTitle(String title) {
        if (mMasterView != null) {
            mMasterView.updateTitle(title);
        }
        if (mProfileBean != null) {
            mProfileBean.getRoomInfo().setTitle(title);
        }
    }

    @Override
    public void updateCover(String cover) {
        if (mProfileBean != null) {
            mProfileBean.getRoomInfo().setCover(cover);
        }
        RoomImageLoader.cover(getActivity(), mRoomCoverIv, cover, AndroidUtils.dp2px(5));
    }

    @Override
    public void updateCollectState(boolean isCollect) {
        mHeaderCollect.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        if (mProfileBean != null) {
            mProfileBean.getRoomInfo().setCollect(isCollect);
            mHeaderCollect.setVisibility(mProfileBean.isMaster() || isCollect ? View.GONE : View.VISIBLE);
        }
        if (mRoomInfoCardDialog != null) {
            mRoomInfoCardDialog.updateCollect(mProfileBean);
        }
    }

    @Override
    public void updateLock(boolean isLock) {
        if (mProfileBean != null) {
            mProfileBean.setLock(isLock);
        }
        if (mRoomLockIv != null) {
            mRoomLockIv.setVisibility(isLock ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateCoverBorder(RoomChangeResource item) {
        FragmentActivity activity = getActivity();
        if (mSlotRoomCover == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        RoomCoverSlots.showRoomCover(getLifeHoldable(), mSlotRoomCover,
                item != null ? item.getPagUrl() : null,
                item != null ? item.getSvgaUrl() : null,
                SlotConfigs.createStartStopConfig());
    }

    /**
     * Clears the border slot. This runs before every header removal so the old animation stops.
     */
    private void recycleCoverBorderSlot() {
        RoomCoverSlots.clear(mSlotRoomCover);
    }

    @Override
    public void updateRoomHeat(String heatValue, int level) {
        if (mRoomHotLevelView != null) {
            mRoomHotLevelView.updateRoomHeat(heatValue, level);
        }
    }

    @Override
    public void updateRoomLevel(String level) {
        if (mHeaderRoomLevelTv != null) {
            mHeaderRoomLevelTv.setText(level);
        }
    }

    @Override
    public void updateRedPacket(List<RedPacketBean> redPacketList) {
        mRedPackets = redPacketList;
        if (mRedPacketEntryView != null) {
            mRedPacketEntryView.setData(redPacketList);
        }
    }

    // 更多点击事件
    private void showMoreDialog() {
        if (mMoreDialog != null && mMoreDialog.isShowing()) {
            mMoreDialog.dismiss();
        }
        mMoreDialog = null;
        if (mProfileBean == null || !ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        mMoreDialog = TopMoreDialog.Companion.newInstance();
        mMoreDialog.setOnDismissListener(() -> mMoreDialog = null);
        mMoreDialog.setData(mProfileBean, mExtBean, this);
        // Guards against showing the fragment a second time if it is already showing or added.
        if (mMoreDialog.isShowing() || mMoreDialog.isAdded()) {
            return;
        }
        mMoreDialog.show(getActivity().getSupportFragmentManager(), "TopMoreDialog");
    }

    @Override
    public void clickVoice() {
        isRemoteMute = !isRemoteMute;
        if (mMoreDialog != null) {
            mMoreDialog.setVoiceOn(isRemoteMute);
        }
        EventBusHelper.post(new RemoteMuteEvent(isRemoteMute));
        LiveReport.INSTANCE.reportMute(!isRemoteMute ? 2 : 1);
    }

    @Override
    public void clickBlocked() {
        if (!ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
            return;
        }
        AppRouter.route("/room/restricted").navigate(mParentLayout.getContext());
    }

    @Override
    public void clickShareWhatsApp() {
        if (ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
            LiveReport.INSTANCE.send("click_shareroom_whatsapp");
            if (mExtBean != null && mExtBean.getShare() != null) {
                SocialShareManager.getInstance().queueWhatsappImage(mParentLayout.getContext(),
                        mExtBean.getShare().getImg(), mExtBean.getShare().getTitle() + "\n" + mExtBean.getShare().getUrl());
            }
        }
    }

    @Override
    public void clickShareMore() {
        if (ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
            LiveReport.INSTANCE.send("click_shareroom_link");
            if (mExtBean != null && mExtBean.getShare() != null) {
                SocialShareManager.getInstance().shareSystemText(mParentLayout.getContext(),
                        mExtBean.getShare().getTitle(), mExtBean.getShare().getUrl());
            }
        }
    }

    /**
     * Posted to the menu button so it runs after the view is laid out and the anchor has a
     * position. The hint shows only to the host, only while the `ROOM_FIRST_CREATED` preference is
     * still false, and then sets it to true, so it appears once per stored preference. Tapping the
     * hint opens the menu dialog.
     */
    private void showShareTipPanel() {
        mCloseView.post(() -> {
            SPUtils sp = SPUtils.getInstance();
            String key = PreferenceKeys.ROOM_FIRST_CREATED;
            boolean roomFirstCreated = sp.getBoolean(key, false);
            if ((mProfileBean != null ? mProfileBean.isMaster() : false) && !roomFirstCreated && ActivityUtils.isActivityAlive(getActivity())) {
                if (mShareTipPanel != null) {
                    mShareTipPanel.dismissTip();
                    mShareTipPanel = null;
                }
                mShareTipPanel = new GlobalTipsPopup(getActivity())
                        .setAnchorView(mCloseView)
                        .setBubbleColor(AndroidUtils.getColor(R.color.color_06bd4b))
                        .setArrowDirection(BubblePopupWindow.ArrowDirection.BOTTOM)
                        .setContentPadding(AndroidUtils.dp2px(8), AndroidUtils.dp2px(0), AndroidUtils.dp2px(8), AndroidUtils.dp2px(8))
                        .setText(AndroidUtils.getString(R.string.text_room_share_tips))
                        .setIcon(R.drawable.icon_24_pt_share_whatsapp)
                        .setIconSize(AndroidUtils.dp2px(20))
                        .setIconMargin(0, 0, AndroidUtils.dp2px(4), 0)
                        .setOnTipClickListener(() -> {
                            showMoreDialog();
                            LiveReport.INSTANCE.send("click_roomshare_tips");
                        })
                        .build()
                        .showTip();
                LiveReport.INSTANCE.send("show_roomshare_tips");
                SPUtils.getInstance().put(key, true);
            }
        });
    }

    @Override
    public void clickShareFriend() {
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        LiveReport.INSTANCE.send("click_share_room");
        mShareUserListDialog = RoomShareUserListDialogFragment.Companion.newInstance();
        mShareUserListDialog.setOnDismissListener(() -> mShareUserListDialog = null);
        mShareUserListDialog.setRoomProfileFull(mProfileBean);
        mShareUserListDialog.show(getActivity().getSupportFragmentManager(), "RoomShareUserListDialogFragment");
    }

    @Override
    public void clickMinimize() {
        if (!ActivityUtils.isActivityAlive(mParentLayout.getContext())) {
            return;
        }
        LiveReport.INSTANCE.send("click_room_keep");
        EventBusHelper.post(new CloseLiveEvent(true, false));
    }

    @Override
    public void lockClick() {
        if (mProfileBean == null) {
            return;
        }
        if (!mProfileBean.isLock()) {
            MasterLockDialog.start(getActivity(), mProfileBean.getRoomId(), mProfileBean.getRoomCover());
            return;
        }
        MaterialDialog unlockDialog = MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(
                getActivity(), dialog -> {
                    new UnlockRoomRequest()
                            .holdBy(getLifeHoldable())
                            .execute(new ApiCallback<BaseApiBean>() {
                                @Override
                                public void onSuccess(int code, BaseApiBean apiBean) {
                                    Toaster.show(R.string.unlock_success);
                                    mProfileBean.setLock(false);
                                    LiveReport.INSTANCE.send("unlockroom_success");
                                }
                            });
                    // The confirm callback returns null as its unit result.
                    return null;
                }
        );
        // The factory may return no dialog, in which case nothing is shown.
        if (unlockDialog != null) {
            unlockDialog.message(R.string.dialog_unlock_content, null, null);
            unlockDialog.show();
        }
    }

    @Override
    public void onReset() {
        release();
        removeChildView(mHeaderView);
        mHeaderView = null;
        mRedPacketEntryView = null;
        mRedPackets = null;
    }

    @Override
    public void onDetach() {
        release();
        RoomViewCacheUtils.INSTANCE.removeView("HeaderBarIView1");
        RoomViewCacheUtils.INSTANCE.removeView("HeaderBarIView2");
    }

    @Override
    public void onRoomSettingUpdate(String title, String announce) {
        if (mProfileBean != null && mProfileBean.getRoomInfo() != null) {
            mProfileBean.getRoomInfo().setTitle(title);
            mProfileBean.getRoomInfo().setAnnounce(announce);
        }
    }

    /**
     * Shared cleanup for reset and detach: clears the border slot, dismisses every dialog this
     * class opened, releases the heat view, destroys the share hint and closes the online-user
     * dialog.
     */
    private void release() {
        recycleCoverBorderSlot();
        if (mRoomInfoCardDialog != null) {
            mRoomInfoCardDialog.dismiss();
            mRoomInfoCardDialog = null;
        }
        if (mMoreDialog != null) {
            mMoreDialog.dismiss();
            mMoreDialog = null;
        }
        if (mShareUserListDialog != null) {
            mShareUserListDialog.dismiss();
            mShareUserListDialog = null;
        }
        if (mRoomHotLevelView != null) {
            mRoomHotLevelView.release();
        }
        if (mShareTipPanel != null) {
            mShareTipPanel.destroy();
            mShareTipPanel = null;
        }

        OnlineUserListDialogFragment.Companion.dismissDialog();
    }

    /**
     * Marks as selected only the entries whose mode detail matches the given mode, type and game
     * id; every other entry is unselected. For example, mode 2, type 1 and game id "g" selects
     * just the entry with those three values. A mode without detail leaves every entry unselected.
     */
    private void refreshExtModeList(RoomShowMode mode) {
        if (mExtBean != null && mExtBean.modeList != null) {
            List<RoomModeData> modeList = mExtBean.modeList;
            for (RoomModeData modeData : modeList) {
                modeData.setSelected(false);
                if (modeData.getModeDetail() != null && mode.getDetail() != null) {
                    if (mode.getMode() == modeData.getModeDetail().getMode()
                            && mode.getType() == modeData.getModeDetail().getType()
                            && TextUtils.equals(mode.getDetail().getGameId(), modeData.getModeDetail().getGameId())) {
                        modeData.setSelected(true);
                    }
                }
            }
        }
    }
}
