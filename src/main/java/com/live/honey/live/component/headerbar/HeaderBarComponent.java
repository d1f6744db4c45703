/*
 * Drives the room header bar view from room events and from room-scoped protobuf pushes: title,
 * cover, cover border, lock, level, heat, settings, stealth, music, PK, red packets, online state,
 * collect state and invites. The room id from the profile init event filters pushes through
 * updateCheck. The last non-empty cover border is cached, so events without a usable resource show
 * it again. Room level values go through a lazily created UpdateTimerHelper, which is reset on
 * detach.
 */
package com.live.honey.live.component.headerbar;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.RoomChangeResource;
import com.live.honey.live.bean.RoomInfoBean;
import com.live.honey.live.bean.RoomSettingData;
import com.live.honey.live.bean.RoomSettingDataKt;
import com.live.honey.live.bean.RoomTaskBean;
import com.live.honey.live.event.CollectEvent;
import com.live.honey.live.event.HostOnlineEvent;
import com.live.honey.live.event.InviteFansStatusEvent;
import com.live.honey.live.event.PKStateEvent;
import com.live.honey.live.event.RedPacketListChangeEvent;
import com.live.honey.live.event.RoomCoverFrameChangeEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbCoverBorderMessage;
import com.live.honey.live.proto.PbCoverMessage;
import com.live.honey.live.proto.PbRoomHeatChangeMessage;
import com.live.honey.live.proto.PbRoomLevelMessage;
import com.live.honey.live.proto.PbRoomLock;
import com.live.honey.live.proto.PbRoomMessage;
import com.live.honey.live.proto.PbRoomSettingList;
import com.live.honey.live.proto.PbRoomUserInvisible;
import com.live.honey.live.proto.PbTitleMessage;
import com.live.honey.live.soundeffect.event.StopMusicEvent;
import com.live.honey.live.soundeffect.event.SwitchMusicEvent;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.updatetimer.UpdateTimerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HeaderBarComponent extends OrderIComponent<IHeaderBarView> {
    public static final String CHAT_MODE_SRC = "sc_music_chat_mode";
    public static final String DISCO_SRC = "sc_music_disco";
    /**
     * Last non-empty cover border, taken from the profile, from border pushes or from saved
     * frame-change events; the view falls back to it.
     */
    private RoomChangeResource mLastRoomCoverResource;
    private long mPbBunchGameEntranceMillis;
    private String mRoomId;
    private List<RoomTaskBean> mRoomTaskBeanList = new ArrayList<>();
    private String mStarId;
    /**
     * Created on the first room level push; the view receives levels through its pushData
     * callback.
     */
    private UpdateTimerHelper mUpdateRoomLevelTimerHelper;

    public HeaderBarComponent(Activity activity, HeaderBarIView headerBarIView) {
        super(activity, headerBarIView);
    }

    /**
     * Returns null when both URLs are empty; otherwise each empty URL becomes null. For example,
     * ("", "b.svga") gives a resource with a null pag and "b.svga".
     */
    private static RoomChangeResource buildRoomCoverResource(String pagUrl, String svgaUrl) {
        if (TextUtils.isEmpty(pagUrl) && TextUtils.isEmpty(svgaUrl)) {
            return null;
        }
        return new RoomChangeResource(TextUtils.isEmpty(pagUrl) ? null : pagUrl, TextUtils.isEmpty(svgaUrl) ? null : svgaUrl);
    }

    private void handleMusic(SwitchMusicEvent switchMusicEvent) {
        // Prefers the local track's display name, then the online track's title, and otherwise an
        // empty string.
        String displayName = switchMusicEvent.getLiveMusicInfo() != null ? switchMusicEvent.getLiveMusicInfo().getDisplayName() : switchMusicEvent.getOnlineMusicInfo() != null ? switchMusicEvent.getOnlineMusicInfo().getTitle() : "";
        getView().showMusic(true, displayName);
    }

    /**
     * Level values are handed to the helper, which is built with 5000L, rather than straight to
     * the view. Its callback checks that the view still exists.
     */
    private void roomLevelUpdateTimer(String roomLevel) {
        if (this.mUpdateRoomLevelTimerHelper == null) {
            this.mUpdateRoomLevelTimerHelper = new UpdateTimerHelper<String>(5000L) {
                @Override
                public void pushData(String level) {
                    if (HeaderBarComponent.this.getView() != null) {
                        HeaderBarComponent.this.getView().updateRoomLevel(level);
                    }
                }
            };
        }
        this.mUpdateRoomLevelTimerHelper.addData(roomLevel);
    }

    /**
     * True means skip: null, no payload, another room than mRoomId, or no view. All pushes are
     * therefore dropped until the profile event sets the room id.
     */
    private boolean updateCheck(PbRoomMessage pbRoomMessage) {
        if (pbRoomMessage == null || pbRoomMessage.getMsg() == null || !TextUtils.equals(this.mRoomId, pbRoomMessage.getRoomId())) {
            return true;
        }
        return getView() == null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRoomMode(RoomModeChangeEvent roomModeChangeEvent) {
        if (roomModeChangeEvent != null && getView() != null) {
            getView().changeRoomMode(roomModeChangeEvent.isChangeUi(), roomModeChangeEvent.getRoomShowMode());
        }
    }

    @Override
    public String getName() {
        return "HeaderBarComponent";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hostOnlineEvent(HostOnlineEvent hostOnlineEvent) {
        if (getView() != null && hostOnlineEvent != null) {
            getView().updateOnlineState(hostOnlineEvent.isOnline());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent onRoomExtEvent) {
        if (getView() != null && onRoomExtEvent != null && onRoomExtEvent.getmExtBean() != null) {
            getView().initExt(onRoomExtEvent.getmExtBean());
            // PK counts as started only when PK data is present and its stage is non-zero.
            getView().setPKState(onRoomExtEvent.getmExtBean().getPkDataBean() != null && onRoomExtEvent.getmExtBean().getPkDataBean().getStage() != 0);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a helper that was actually created is reset, and this happens before the view
        // detaches.
        UpdateTimerHelper updateTimerHelper = this.mUpdateRoomLevelTimerHelper;
        if (updateTimerHelper != null) {
            updateTimerHelper.reset();
        }
        if (getView() != null) {
            getView().onDetach();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCoverFrameChange(RoomCoverFrameChangeEvent roomCoverFrameChangeEvent) {
        if (roomCoverFrameChangeEvent != null) {
            // An event resource is cached only when marked for saving and non-empty. An unsaved
            // resource is shown once, and a later empty event brings back the older cached one.
            if (roomCoverFrameChangeEvent.isSave() && roomCoverFrameChangeEvent.getResource() != null && roomCoverFrameChangeEvent.getResource().isNotEmpty()) {
                this.mLastRoomCoverResource = roomCoverFrameChangeEvent.getResource();
            }
            // Without a usable resource in the event, fall back to the last saved cover border
            if (roomCoverFrameChangeEvent.getResource() == null || !roomCoverFrameChangeEvent.getResource().isNotEmpty()) {
                getView().updateCoverBorder(this.mLastRoomCoverResource);
                return;
            }
            RoomChangeResource roomChangeResource = roomCoverFrameChangeEvent.getResource();
            getView().updateCoverBorder(roomChangeResource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomHeat(PbRoomHeatChangeMessage pbRoomHeatChangeMessage) {
        if (getView() != null && pbRoomHeatChangeMessage != null && pbRoomHeatChangeMessage.getMsg() != null) {
            getView().updateRoomHeat(pbRoomHeatChangeMessage.getMsg().getRank(), pbRoomHeatChangeMessage.getMsg().getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomLock(PbRoomLock pbRoomLock) {
        if (!updateCheck(pbRoomLock)) {
            getView().updateLock(pbRoomLock.getMsg().getIsLock());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomSettingList(PbRoomSettingList pbRoomSettingList) {
        // Each RoomSettingInfo is mapped through constructRoomSettingData in list order, and the
        // whole list is passed at once.
        if (getView() != null && pbRoomSettingList != null && pbRoomSettingList.getMsg() != null && ((Live.RoomSettingList) pbRoomSettingList.getMsg()).getListList() != null) {
            List<RoomSettingData> arrayList = new ArrayList<>();
            for (Live.RoomSettingInfo roomSettingInfo : ((Live.RoomSettingList) pbRoomSettingList.getMsg()).getListList()) {
                arrayList.add(RoomSettingDataKt.constructRoomSettingData(roomSettingInfo));
            }
            getView().updateRoomSettingList(arrayList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUserInvisible(PbRoomUserInvisible pbRoomUserInvisible) {
        if (getView() != null && pbRoomUserInvisible != null && pbRoomUserInvisible.getMsg() != null) {
            getView().updateUserStealth(pbRoomUserInvisible.getMsg().getInvisible());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchMusic(SwitchMusicEvent switchMusicEvent) {
        handleMusic(switchMusicEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCover(PbCoverMessage pbCoverMessage) {
        if (!updateCheck(pbCoverMessage)) {
            getView().updateCover(pbCoverMessage.getMsg().getCover());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCoverBorder(PbCoverBorderMessage pbCoverBorderMessage) {
        if (!updateCheck(pbCoverBorderMessage)) {
            // The pag field and the plain border field of the push become the two URLs of the
            // resource.
            RoomChangeResource coverResource = buildRoomCoverResource(pbCoverBorderMessage.getMsg().getCoverBorderPag(), pbCoverBorderMessage.getMsg().getCoverBorder());
            if (coverResource != null && coverResource.isNotEmpty()) {
                this.mLastRoomCoverResource = coverResource;
            }
            // The cached border is always shown. An empty push therefore re-shows the previous
            // border, or null if none was ever cached.
            getView().updateCoverBorder(this.mLastRoomCoverResource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateRoomLevel(PbRoomLevelMessage pbRoomLevelMessage) {
        if (!updateCheck(pbRoomLevelMessage)) {
            roomLevelUpdateTimer(pbRoomLevelMessage.getMsg().getRoomLevel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateTitle(PbTitleMessage pbTitleMessage) {
        if (!updateCheck(pbTitleMessage)) {
            getView().updateTitle(pbTitleMessage.getMsg().getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketChange(RedPacketListChangeEvent redPacketListChangeEvent) {
        if (redPacketListChangeEvent != null && getView() != null) {
            getView().updateRedPacket(redPacketListChangeEvent.getBags());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent onRoomResetEvent) {
        if (onRoomResetEvent != null && getView() != null) {
            getView().onReset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkStatusEvent(PKStateEvent pKStateEvent) {
        if (pKStateEvent != null && getView() != null) {
            getView().setPKState(pKStateEvent.isStart());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopMusic(StopMusicEvent stopMusicEvent) {
        if (getView() != null) {
            // On stop, the music slot is hidden and the default music text is passed.
            getView().showMusic(false, AndroidUtils.getString(R.string.text_default_music));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(CollectEvent collectEvent) {
        if (collectEvent != null && getView() != null) {
            getView().updateCollectState(collectEvent.isCollect());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent onRoomProfileInitEvent) {
        // Caches the profile's cover border before the view is initialised. It also records the
        // room id, which updateCheck needs before any push is accepted.
        if (getView() != null && onRoomProfileInitEvent != null && onRoomProfileInitEvent.getBean() != null) {
            RoomInfoBean roomInfo = onRoomProfileInitEvent.getBean().getRoomInfo();
            if (roomInfo != null) {
                RoomChangeResource coverResource = buildRoomCoverResource(roomInfo.getRoomCoverBorderPag(), roomInfo.getRoomCoverBorder());
                if (coverResource != null && coverResource.isNotEmpty()) {
                    this.mLastRoomCoverResource = coverResource;
                }
            }
            this.mRoomId = onRoomProfileInitEvent.getBean().getRoomId();
            this.mStarId = onRoomProfileInitEvent.getBean().getMaster().getUid();
            getView().init(onRoomProfileInitEvent.getBean());
        }
    }

    /**
     * Shares the name initRoomExt with the ext handler, but EventBus delivers by parameter type,
     * so this one only receives InviteFansStatusEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(InviteFansStatusEvent inviteFansStatusEvent) {
        if (inviteFansStatusEvent != null && getView() != null) {
            getView().handleInvite(inviteFansStatusEvent.isShow());
        }
    }
}
