/*
 * Receives raw live-room packets from the event bus, decodes each one as a Live.Group, and
 * republishes each unit inside it as a typed PbRoomMessage event. onEventLiveMessage hands the
 * bytes to liveMessage. liveMessage skips units whose message id it has seen recently, asks parse
 * to choose the wrapper class from the unit type, stamps the wrapper with fields of the group, and
 * posts it. The recent-id list is the only state kept between packets. Decode failures are logged
 * instead of thrown, so a bad packet drops only that packet, and a bad unit drops only that unit.
 */
package com.live.honey.live.proto;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.google.protobuf.InvalidProtocolBufferException;

import bean.OtherItemBase;

import app.log.LoganLogger;

import app.message.MessageRecord;

import eventbus.EventBusHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class PbRoomMsgHandler extends OtherItemBase {

    // ids of recently handled units, used to drop duplicates
    private ArrayList<String> list = new ArrayList<>();

    public PbRoomMsgHandler() {
    }

    /**
     * The BACKGROUND mode keeps delivery off the Android main thread. Any exception, including a
     * malformed group, is logged under IM_LIVE and the whole packet is discarded.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLiveMessage(MessageRecord messageRecord) {
        try {
            liveMessage(messageRecord.getData());
        } catch (Exception e) {
            LoganLogger.INSTANCE.info("IM_LIVE", e.toString());
        }
    }

    private void liveMessage(byte[] data) throws InvalidProtocolBufferException {
        // parseFrom throws on malformed bytes, and that exception propagates to
        // onEventLiveMessage.
        Live.Group group = Live.Group.parseFrom(data);
        if (group != null) {
            // Logs the count and the full unit list before deduplication, so repeated units show
            // up here even though they are never posted.
            LoganLogger.INSTANCE.debug("IM_LIVE",
                    "group.getUnitsList().size = " + group.getUnitsList().size() + ", toString" + group.getUnitsList().toString());
            // Units are processed and posted in the order the group lists them.
            for (Live.Unit unit : group.getUnitsList()) {
                if (unit == null)
                    continue;
                // Protobuf string getters return "" rather than null, so msgId can be empty but
                // the list lookups never see null.
                String msgId = unit.getMsgId();
                // A repeated id skips the unit before parsing. An empty id is never added to the
                // list (see the check below), so empty-id units are never treated as duplicates.
                if (list.contains(msgId)) continue;
                if (!TextUtils.isEmpty(msgId)) {
                    list.add(msgId);
                    // Trimming is done in bulk. When the 1001st id arrives, the oldest 800 are
                    // removed and the newest 201 remain. After the first trim the list holds
                    // between 201 and 1000 ids, and a repeat older than that window is handled as
                    // new.
                    if (list.size() > 1000) {
                        list.subList(0, 800).clear();
                    }
                }
                // The id is recorded before parsing. A unit that parse rejects still marks its id
                // as seen, so a resend with the same id inside the window is also dropped.
                PbRoomMessage roomMessage = parse(unit);
                if (roomMessage != null) {
                    // The time, room id and platform flag come from the group, not the unit, so
                    // every unit in one packet carries the same values.
                    roomMessage.setMsgId(msgId);
                    roomMessage.setMsgTime(group.getServerTime());
                    roomMessage.setRoomId(group.getRoomId());
                    roomMessage.setAllPlatform(group.getIsAllPlatform());
                    // Posting happens before the debug log, so a logging failure cannot stop
                    // delivery of this unit. It would, however, skip the remaining units of the
                    // packet.
                    EventBusHelper.post(roomMessage);
                    LoganLogger.INSTANCE.debug("IM_LIVE", unit.getType() + ", " + unit.getMsgId() + ", " + roomMessage.toString());
                }
            }
        }
    }

    /**
     * Chooses the wrapper class from the unit type and decodes the payload bytes in the unit's
     * object field into the matching Live message. Types with no case fall out of the switch and
     * return null. A decode failure is caught and logged, and also returns null, so one bad unit
     * never aborts the rest of its group.
     */
    private static PbRoomMessage parse(Live.Unit unit) {
        try {
            switch (unit.getType()) {
                case TITLE:
                    return new PbTitleMessage(Live.TitleMessage.parseFrom(unit.getObject().getValue()));
                case ANNOUNCE:
                    return new PbAnnounceMessage(Live.AnnounceMessage.parseFrom(unit.getObject().getValue()));
                case BACKGROUND:
                    return new PbBackgroundMessage(Live.BackgroundMessage.parseFrom(unit.getObject().getValue()));
                case COVER:
                    return new PbCoverMessage(Live.CoverMessage.parseFrom(unit.getObject().getValue()));
                case ROOM_COVER_BORDER_UPDATE:
                    return new PbCoverBorderMessage(Live.RoomCoverBorder.parseFrom(unit.getObject().getValue()));
                case ONLINE_NUM:
                    return new PbOnlineNumMessage(Live.OnlineNumMessage.parseFrom(unit.getObject().getValue()));
                case VERSION:
                    return new PbVersion(Live.Version.parseFrom(unit.getObject().getValue()));
                case LINK_VERSION:
                    return new PbLinkVersion(Live.LinkVersion.parseFrom(unit.getObject().getValue()));
                case MIC_EMOJI:
                    return new PbMicEmoji(Live.MicEmoji.parseFrom(unit.getObject().getValue()));
                case Chat_MSG:
                    return new PbChatMsg(Live.ChatMsg.parseFrom(unit.getObject().getValue()));

                // Gift and effect events: each wrapper receives the decoded message unchanged.
                case GIFT:
                    return new PbGift(Live.Gift.parseFrom(unit.getObject().getValue()));
                case EFFECT:
                    return new PbEffect(Live.Effect.parseFrom(unit.getObject().getValue()));
                case EFFECT_REMOVE:
                    return new PbEffectRemove(Live.EffectRemove.parseFrom(unit.getObject().getValue()));

                // Mic-seat control and kick-out events follow the same parse-and-wrap pattern.
                case HUG_UP_MIC_SEAT:
                    return new PbHugUpMicSeat(Live.HugUpMicSeat.parseFrom(unit.getObject().getValue()));
                case HUG_DOWN_MIC_SEAT:
                    return new PbHugDownMicSeat(Live.HugDownMicSeat.parseFrom(unit.getObject().getValue()));
                case MUTE_MIC_SEAT:
                    return new PbMuteMicSeat(Live.MuteMicSeat.parseFrom(unit.getObject().getValue()));
                case UN_MUTE_MIC_SEAT:
                    return new PbUnMuteMicSeat(Live.UnMuteMicSeat.parseFrom(unit.getObject().getValue()));
                case KICK_OUT:
                    return new PbKickOut(Live.KickOut.parseFrom(unit.getObject().getValue()));
              case LOCK_MIC_SEAT:
                    return new PbLockMicSeat(Live.LockMicSeat.parseFrom(unit.getObject().getValue()));

                case UPGRADE_ANIMATION:
                    return new PbUpgrade(Live.upgradeAnimation.parseFrom(unit.getObject().getValue()));
                case UPDATE_LINK_DATA:
                    // This case differs from the others because it converts the decoded message
                    // into an UpdateLinkBean. It copies the version and the use flag and adapts
                    // the link data list through PbRoomMsgUtil, so PbUpdateLink receives a plain
                    // bean instead of the protobuf object.
                    Live.UpdateLinkData linkData = Live.UpdateLinkData.parseFrom(unit.getObject().getValue());
                    UpdateLinkBean linkBean = new UpdateLinkBean();
                    linkBean.linkVersion = linkData.getLinkVersion();
                    // If the adapter throws, the catch below turns it into a logged null like any
                    // decode error.
                    linkBean.linkDataBeanList = PbRoomMsgUtil.INSTANCE.adapterLinkDataPb(linkData.getLinkDatasList());
                    linkBean.isUse = linkData.getIsUse();
                    return new PbUpdateLink(linkBean);
                case MIC_STAR_LIGHT:
                    return new PbMicStarLight(Live.MicStarLightMessage.parseFrom(unit.getObject().getValue()));
                case ROOM_LOCK:
                    return new PbRoomLock(Live.roomLockMessage.parseFrom(unit.getObject().getValue()));
                case BACKPACK_NUM:
                    return new PbBackpackNum(Live.BackpackNum.parseFrom(unit.getObject().getValue()));
                case UPDATE_SINGLE_GIFT:
                    return new PbUpdateSingleGift(Live.UpdateSingleGift.parseFrom(unit.getObject().getValue()));
                case ROULETTE:
                    return new PbRoulettle(Live.rouletteMessage.parseFrom(unit.getObject().getValue()));
                case OPERATIONS_LOCATION:
                    return new PbRoomOperations(Live.OperationsLocation.parseFrom(unit.getObject().getValue()));
                case ROOM_INVITE_MEMBER:
                    return new PbInviteMember(Live.RoomInviteMember.parseFrom(unit.getObject().getValue()));
                case ROOM_MIC_ROLE:
                    return new PbMicRole(Live.RoomMicRole.parseFrom(unit.getObject().getValue()));
                case ROOM_CHAT_ROLE:
                    return new PbChatRole(Live.RoomChatRole.parseFrom(unit.getObject().getValue()));
                case RED_DOT:
                    return new PbRedDot(Live.RedDot.parseFrom(unit.getObject().getValue()));
                case ROOM_MEMBER_COUNT:
                    return new PbMemberCount(Live.RoomMemberCount.parseFrom(unit.getObject().getValue()));

                case ENTRANCE_BANNER:
                    return new PbEnterMsg(Live.EntranceBanner.parseFrom(unit.getObject().getValue()));

                case SERVICE_NOTICE:
                    return new PbServiceNotice(Live.ServiceNotice.parseFrom(unit.getObject().getValue()));

                case WHEEL_DATA:
                    return new PbWheelData(Live.WheelData.parseFrom(unit.getObject().getValue()));

                case BUNCH_GAME_ENTRANCE:
                    return new PbBunchGameEntrance(Live.BunchGameEntrance.parseFrom(unit.getObject().getValue()));

                case IS_SHOW_MIC_THUMBS:
                    return new PbIsShowMicThumbs(Live.IsShowMicThumbs.parseFrom(unit.getObject().getValue()));

                case PLAY_MUSIC_PERMISSION:
                    return new PbPlayMusicPermission(Live.PlayMusicPermission.parseFrom(unit.getObject().getValue()));

                case ROOM_ADMIN:
                    return new PbRoomAdmin(Live.RoomAdmin.parseFrom(unit.getObject().getValue()));

                case CONTRIBUTION_RANK_CHANGE:
                    return new PbContributionRankMessage(Live.RoomContributionRankChange.parseFrom(unit.getObject().getValue()));

                case ROOM_LEVEL:
                    return new PbRoomLevelMessage(Live.RoomLevelMessage.parseFrom(unit.getObject().getValue()));
                case ROOM_PK:
                    return new PbRoomPK(Live.RoomPK.parseFrom(unit.getObject().getValue()));
                case HOURLY_ROOM_RANK:
                    return new PbRoomHourRank(Live.HourlyRoomRank.parseFrom(unit.getObject().getValue()));
                case GAME_REFRESH:
                    return new PbGameRefreshMessage(Live.GameRefresh.parseFrom(unit.getObject().getValue()));
                case WEALTH_LEVEL_PROCESS:
                    return new PbLevelProcessMessage(Live.LevelProcess.parseFrom(unit.getObject().getValue()));
                case ROOM_HEAT_CHANGE:
                    return new PbRoomHeatChangeMessage(Live.RoomHeat.parseFrom(unit.getObject().getValue()));
                case BIG_SEAT_ALERT:
                    return new PbRoomBigSeatAlert(Live.BigSeatAlert.parseFrom(unit.getObject().getValue()));
                case BIG_SEAT_TIPS:
                    return new PbRoomBigSeatTips(Live.BigSeatTips.parseFrom(unit.getObject().getValue()));
                case ROOM_USER_INVISIBLE:
                    return new PbRoomUserInvisible(Live.roomUserInvisible.parseFrom(unit.getObject().getValue()));
                case ROOM_SETTING_LIST:
                    return new PbRoomSettingList(Live.RoomSettingList.parseFrom(unit.getObject().getValue()));
                case ROOM_CHAT_PROHIBITION:
                    return new PbRoomChatProhibition(Live.RoomChatProhibition.parseFrom(unit.getObject().getValue()));
                case ROOM_SHOW_MODE_CHANGE:
                    return new PbRoomModeChange(Live.RoomShowModeChange.parseFrom(unit.getObject().getValue()));
                case ROOM_DRAMA:
                    return new PbRoomDrama(Live.RoomDrama.parseFrom(unit.getObject().getValue()));
                case CLEAR_ROOM_CHAT:
                    return new PbClearRoomChat(Live.ClearRoomChat.parseFrom(unit.getObject().getValue()));
                case ROOM_PRODUCT_UPDATE:
                    return new PbRoomProductUpdate(Live.RoomProductUpdate.parseFrom(unit.getObject().getValue()));
                case ROOM_RED_PACKET_UPDATE:
                    return new PbRoomRedPacket(Live.RoomRedPacket.parseFrom(unit.getObject().getValue()));

                // A new unit type needs its own case here, or it silently returns null and nothing
                // is posted.
                case ROOM_MIC_RELATION_LIST:
                    return new PbRoomMicUserRelationList(Live.RoomMicUserRelationList.parseFrom(unit.getObject().getValue()));
                // Last handled type. Anything after the switch means no case matched.
                case HEART:
                    return new PbHeart(Live.Heart.parseFrom(unit.getObject().getValue()));

            }
        } catch (Exception e) {
            // Logged at info level with only the exception text. The caller sees null and skips
            // the unit, whose id is already recorded.
            LoganLogger.INSTANCE.info("mLogU", "PbRoomMessage: " + e.toString());
        }
        // Reached both for unmatched types and after a caught exception; the caller cannot tell
        // these apart.
        return null;
    }

}
