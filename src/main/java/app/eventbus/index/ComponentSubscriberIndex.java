/*
 * Builds, once when the class is loaded, a static table that tells EventBus which methods on each
 * subscriber class take which event type, so the library can find handlers without scanning each
 * class by reflection. The static block fills the map through putIndex, one SimpleSubscriberInfo
 * per subscriber class, each holding a method name, event type, ThreadMode and, for a few entries,
 * a priority and sticky flag. When EventBus registers an object, it asks getSubscriberInfo about
 * the object's class and then each superclass in turn. It resolves every listed name on that exact
 * class and routes later posts of the event type to it. A class with no entry gets null, and the
 * library then falls back to reflection for that class.
 */
package app.eventbus.index;

import com.live.honey.bean.LoginBean;
import com.live.honey.bean.MessageEvent;
import com.live.honey.bean.SCWebviewCallbackBean;
import com.live.honey.bean.event.ActivityCenterReceiveEvent;
import com.live.honey.bean.event.ForegroundChangeEvent;
import com.live.honey.bean.event.NetworkEvent;
import com.live.honey.bean.event.ProfileInfoUpdateSuccessEvent;
import com.live.honey.bean.event.ReconnectIMEvent;
import com.live.honey.bean.event.ReconnectShowEvent;
import com.live.honey.bean.im.CardMatchBean;
import com.live.honey.bean.im.ImBaseTypeData;
import com.live.honey.bean.im.alert.ActiveData;
import com.live.honey.bean.im.alert.AppVersionUpgradeData;
import com.live.honey.bean.im.alert.BindPhoneData;
import com.live.honey.bean.im.alert.CardMatchData;
import com.live.honey.bean.im.alert.EditProfileData;
import com.live.honey.bean.im.alert.GameCoinRechargeData;
import com.live.honey.bean.im.alert.GetLocationData;
import com.live.honey.bean.im.alert.MainTabTipData;
import com.live.honey.bean.im.alert.MatchVoiceCallData;
import com.live.honey.bean.im.alert.NormalDialogData;
import com.live.honey.bean.im.alert.PayRemindData;
import com.live.honey.bean.im.alert.RoomJoinData;
import com.live.honey.bean.im.alert.TopUniversalData;
import com.live.honey.bean.im.alert.UnlockInviteCallData;
import com.live.honey.bean.im.alert.VoiceCallData;
import com.live.honey.bean.im.alert.VoiceCallEvaluationData;
import com.live.honey.bean.im.alert.VoiceCallTriggerRewardData;
import com.live.honey.bean.im.reddot.ImAiChatSuggestion;
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate;
import com.live.honey.bean.im.reddot.ImChangeTabMode;
import com.live.honey.bean.im.reddot.ImChatAnchorTaskEntrance;
import com.live.honey.bean.im.reddot.ImChatCallPermission;
import com.live.honey.bean.im.reddot.ImChatCountUnlock;
import com.live.honey.bean.im.reddot.ImChatImagePermission;
import com.live.honey.bean.im.reddot.ImCoinsUpdate;
import com.live.honey.bean.im.reddot.ImEntranceMenu;
import com.live.honey.bean.im.reddot.ImFirstCharge;
import com.live.honey.bean.im.reddot.ImGiftWallLevel;
import com.live.honey.bean.im.reddot.ImIntimacyUpdate;
import com.live.honey.bean.im.reddot.ImNewMoment;
import com.live.honey.bean.im.reddot.ImPersonalAnchor;
import com.live.honey.bean.im.reddot.ImRefreshDramaEntrance;
import com.live.honey.bean.im.reddot.ImRefreshVoiceCall;
import com.live.honey.bean.im.reddot.ImSalvageLog;
import com.live.honey.bean.im.reddot.ImSayHi;
import com.live.honey.bean.im.reddot.ImSilverUpdate;
import com.live.honey.bean.im.reddot.ImSuperExposure;
import com.live.honey.bean.im.star.StarIMMessage;
import com.live.honey.debugger.DebuggerFragment;
import com.live.honey.live.LiveActivity;
import com.live.honey.live.RoomCreateFragment;
import com.live.honey.live.base.component.BasisRootComponent;
import com.live.honey.live.base.component.PopRootComponent;
import com.live.honey.live.base.event.OnActivityConfigurationChangedEvent;
import com.live.honey.live.base.event.OnActivityPauseEvent;
import com.live.honey.live.base.event.OnActivityResumeEvent;
import com.live.honey.live.base.event.OnActivityStartEvent;
import com.live.honey.live.base.event.OnActivityStopEvent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.component.AbsComponentViewModel;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.component.ComponentHolderEvent;
import com.live.honey.live.component.background.BackgroundComponentViewModel;
import com.live.honey.live.component.bottombar.BottomBarComponent;
import com.live.honey.live.component.bottomshadow.BottomShadowComponent;
import com.live.honey.live.component.chat.LiveChatHandler;
import com.live.honey.live.component.collectremind.CollectRemindComponent;
import com.live.honey.live.component.contribution.ContributionComponent;
import com.live.honey.live.component.delay.DelayGotoComponent;
import com.live.honey.live.component.effectsetting.EffectSettingComponent;
import com.live.honey.live.component.emoticon.EmoticonComponentViewModel;
import com.live.honey.live.component.enter.EnterMsgComponent;
import com.live.honey.live.component.entrance.EntranceComponent;
import com.live.honey.live.component.entrance.EntranceComponentViewModel;
import com.live.honey.live.component.flyHeart.HeartFlyComponent;
import com.live.honey.live.component.flygift.FlyGiftComponent;
import com.live.honey.live.component.game.GameComponent;
import com.live.honey.live.component.game.bottomgame.BottomGameComponent;
import com.live.honey.live.component.game.gamemode.GameModeGameViewComponent;
import com.live.honey.live.component.game.wheel.WheelComponent;
import com.live.honey.live.component.gameentrance.GameEntranceComponent;
import com.live.honey.live.component.headerbar.HeaderBarComponent;
import com.live.honey.live.component.keyboard.KeyBoardComponent;
import com.live.honey.live.component.livegesture.LiveGestureComponent;
import com.live.honey.live.component.livegesture.OnAddLiveGestureEvent;
import com.live.honey.live.component.liveprofile.LiveProfileComponent;
import com.live.honey.live.component.member.RoomMemberComponent;
import com.live.honey.live.component.onlineuser.OnlineUserComponent;
import com.live.honey.live.component.onlineuser.dialog.OnlineMemberFragment;
import com.live.honey.live.component.pk.PKComponent;
import com.live.honey.live.component.productanim.ProductAnimComponent;
import com.live.honey.live.component.productpanel.ProductComponentViewModel;
import com.live.honey.live.component.productpanel.SingleProductPanelDialog;
import com.live.honey.live.component.productqueue.OnSendGiftEvent;
import com.live.honey.live.component.productqueue.ProductQueueComponent;
import com.live.honey.live.component.producttray.ProductTrayComponent;
import com.live.honey.live.component.redpacket.RedPacketComponent;
import com.live.honey.live.component.roomshare.RoomShareViewModel;
import com.live.honey.live.component.servicenotice.ServiceNoticeComponent;
import com.live.honey.live.component.setting.RoomCoverSettingsDialogFragment;
import com.live.honey.live.component.speak.SpeakComponent;
import com.live.honey.live.component.stealth.StealthComponent;
import com.live.honey.live.component.upgrade.UpgradeTipComponent;
import com.live.honey.live.component.usercard.UserCardComponent;
import com.live.honey.live.component.usercard.UserCardDialog;
import com.live.honey.live.component.video.VideoPlayerComponent;
import com.live.honey.live.component.voiceConnection.media.LinkMessageManager;
import com.live.honey.live.component.voiceConnection.media.MicManager;
import com.live.honey.live.component.voiceConnection.multiVoice.MultiVoiceTableComponent;
import com.live.honey.live.event.BanJoinRoomTimeEvent;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.event.BottomGameEvent;
import com.live.honey.live.event.BottomGameRefreshEvent;
import com.live.honey.live.event.BottomRedDotEvent;
import com.live.honey.live.event.BuyProductEvent;
import com.live.honey.live.event.CloseAllMusicDialogEvent;
import com.live.honey.live.event.CloseGiftPanelEvent;
import com.live.honey.live.event.CloseLiveEvent;
import com.live.honey.live.event.ClosePkDialogEvent;
import com.live.honey.live.event.ClosePkEvent;
import com.live.honey.live.event.CloseWheelDialogSettingEvent;
import com.live.honey.live.event.CloseWheelEvent;
import com.live.honey.live.event.CollectEvent;
import com.live.honey.live.event.CreateRoomSucceedEvent;
import com.live.honey.live.event.CreateWheelEvent;
import com.live.honey.live.event.CurrentUserListEvent;
import com.live.honey.live.event.CustomRoomBgDataEvent;
import com.live.honey.live.event.DramaSwitchEvent;
import com.live.honey.live.event.DramaUnlockClickEvent;
import com.live.honey.live.event.FinishLiveActivityEvent;
import com.live.honey.live.event.FlyMicSeatGifEvent;
import com.live.honey.live.event.GiftPanelStateChangeEvent;
import com.live.honey.live.event.GiftProductCoinsRefreshEvent;
import com.live.honey.live.event.GotoLuckWheelEvent;
import com.live.honey.live.event.HandlePKEvent;
import com.live.honey.live.event.HandlePKStateEvent;
import com.live.honey.live.event.HideWheelEvent;
import com.live.honey.live.event.HostOnlineEvent;
import com.live.honey.live.event.HugDownMicEvent;
import com.live.honey.live.event.HugMicEvent;
import com.live.honey.live.event.HugUpMicEvent;
import com.live.honey.live.event.ImCallNetworkWeakEvent;
import com.live.honey.live.event.InviteFansStatusEvent;
import com.live.honey.live.event.KickOutEvent;
import com.live.honey.live.event.LockMicEvent;
import com.live.honey.live.event.MemberOperationEvent;
import com.live.honey.live.event.MicMuteForMusicEvent;
import com.live.honey.live.event.MuteMicEvent;
import com.live.honey.live.event.MuteSelfEvent;
import com.live.honey.live.event.MuteVoiceEvent;
import com.live.honey.live.event.NetworkTipEvent;
import com.live.honey.live.event.OfficialMsgEvent;
import com.live.honey.live.event.OnGiftEffectShowEvent;
import com.live.honey.live.event.OnInitProductListEvent;
import com.live.honey.live.event.OnKeyBoardChangeEvent;
import com.live.honey.live.event.OnRemoveGiftFromQueueEvent;
import com.live.honey.live.event.OnSmoothChangeEvent;
import com.live.honey.live.event.OnSurfaceAnimCompleteEvent;
import com.live.honey.live.event.OnlineUserEvent;
import com.live.honey.live.event.OpenRedPacketEvent;
import com.live.honey.live.event.PKStateEvent;
import com.live.honey.live.event.PlayAgainEvent;
import com.live.honey.live.event.ProhibitionTimeEvent;
import com.live.honey.live.event.PublishRedPacketEvent;
import com.live.honey.live.event.RedPacketListChangeEvent;
import com.live.honey.live.event.ReleaseFinishEvent;
import com.live.honey.live.event.RemoteMuteEvent;
import com.live.honey.live.event.RemoveMemberEvent;
import com.live.honey.live.event.RoomBackgroundChangeEvent;
import com.live.honey.live.event.RoomCoverFrameChangeEvent;
import com.live.honey.live.event.RoomMemberEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.event.RoomSeatBgChangeEvent;
import com.live.honey.live.event.RoomSettingSaveSucceedEvent;
import com.live.honey.live.event.SendEmojiEvent;
import com.live.honey.live.event.ShowBottomMoreDialogEvent;
import com.live.honey.live.event.ShowCollectRemindEvent;
import com.live.honey.live.event.ShowDramaSelectEvent;
import com.live.honey.live.event.ShowEmojiListEvent;
import com.live.honey.live.event.ShowGameCenterEvent;
import com.live.honey.live.event.ShowGiftPanelEvent;
import com.live.honey.live.event.ShowMicEmoticonEvent;
import com.live.honey.live.event.ShowRedPacketQueueEvent;
import com.live.honey.live.event.ShowUserCardEvent;
import com.live.honey.live.event.ShowWheelEvent;
import com.live.honey.live.event.SpeakEvent;
import com.live.honey.live.event.StartBunchGameEvent;
import com.live.honey.live.event.TableChangeEvent;
import com.live.honey.live.event.UnLockMicEvent;
import com.live.honey.live.event.UnMuteMicEvent;
import com.live.honey.live.event.UpdateBackpackNumEvent;
import com.live.honey.live.event.UpdateBusinessModeEvent;
import com.live.honey.live.event.UploadRoomDramsPlayInfoEvent;
import com.live.honey.live.event.UserOfflineEvent;
import com.live.honey.live.event.UserOnlineEvent;
import com.live.honey.live.event.UserSeatMuteEvent;
import com.live.honey.live.event.perf.ShowEffectSettingDialogEvent;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.live.proto.PbBackgroundMessage;
import com.live.honey.live.proto.PbBackpackNum;
import com.live.honey.live.proto.PbBunchGameEntrance;
import com.live.honey.live.proto.PbChatMsg;
import com.live.honey.live.proto.PbChatRole;
import com.live.honey.live.proto.PbClearRoomChat;
import com.live.honey.live.proto.PbContributionRankMessage;
import com.live.honey.live.proto.PbCoverBorderMessage;
import com.live.honey.live.proto.PbCoverMessage;
import com.live.honey.live.proto.PbEffect;
import com.live.honey.live.proto.PbEffectRemove;
import com.live.honey.live.proto.PbEnterMsg;
import com.live.honey.live.proto.PbGameRefreshMessage;
import com.live.honey.live.proto.PbGift;
import com.live.honey.live.proto.PbHeart;
import com.live.honey.live.proto.PbHugDownMicSeat;
import com.live.honey.live.proto.PbHugUpMicSeat;
import com.live.honey.live.proto.PbInviteMember;
import com.live.honey.live.proto.PbIsShowMicThumbs;
import com.live.honey.live.proto.PbKickOut;
import com.live.honey.live.proto.PbLevelProcessMessage;
import com.live.honey.live.proto.PbLinkVersion;
import com.live.honey.live.proto.PbLockMicSeat;
import com.live.honey.live.proto.PbMemberCount;
import com.live.honey.live.proto.PbMicEmoji;
import com.live.honey.live.proto.PbMicRole;
import com.live.honey.live.proto.PbMicStarLight;
import com.live.honey.live.proto.PbMuteMicSeat;
import com.live.honey.live.proto.PbOnlineNumMessage;
import com.live.honey.live.proto.PbPlayMusicPermission;
import com.live.honey.live.proto.PbRedDot;
import com.live.honey.live.proto.PbRoomAdmin;
import com.live.honey.live.proto.PbRoomBigSeatAlert;
import com.live.honey.live.proto.PbRoomBigSeatTips;
import com.live.honey.live.proto.PbRoomChatProhibition;
import com.live.honey.live.proto.PbRoomDrama;
import com.live.honey.live.proto.PbRoomHeatChangeMessage;
import com.live.honey.live.proto.PbRoomLevelMessage;
import com.live.honey.live.proto.PbRoomLock;
import com.live.honey.live.proto.PbRoomMicUserRelationList;
import com.live.honey.live.proto.PbRoomModeChange;
import com.live.honey.live.proto.PbRoomMsgHandler;
import com.live.honey.live.proto.PbRoomOperations;
import com.live.honey.live.proto.PbRoomPK;
import com.live.honey.live.proto.PbRoomProductUpdate;
import com.live.honey.live.proto.PbRoomRedPacket;
import com.live.honey.live.proto.PbRoomSettingList;
import com.live.honey.live.proto.PbRoomUserInvisible;
import com.live.honey.live.proto.PbServiceNotice;
import com.live.honey.live.proto.PbTitleMessage;
import com.live.honey.live.proto.PbUnMuteMicSeat;
import com.live.honey.live.proto.PbUpdateLink;
import com.live.honey.live.proto.PbUpdateSingleGift;
import com.live.honey.live.proto.PbUpgrade;
import com.live.honey.live.proto.PbVersion;
import com.live.honey.live.proto.PbWheelData;
import com.live.honey.live.settings.RoomSettingActivity;
import com.live.honey.live.soundeffect.MusicComponent;
import com.live.honey.live.soundeffect.event.DeleteMusicEvent;
import com.live.honey.live.soundeffect.event.ScanMusicEvent;
import com.live.honey.live.soundeffect.event.ShowAddMusicDialogEvent;
import com.live.honey.live.soundeffect.event.ShowGotoChannelEvent;
import com.live.honey.live.soundeffect.event.ShowLocalMusicEvent;
import com.live.honey.live.soundeffect.event.ShowMusicPlayerEvent;
import com.live.honey.live.soundeffect.event.ShowSelectedMusicDialogEvent;
import com.live.honey.live.soundeffect.event.StopMusicEvent;
import com.live.honey.live.soundeffect.event.SwitchMusicEvent;
import com.live.honey.live.soundeffect.view.MusicChannelDialog;
import com.live.honey.live.soundeffect.view.SelectedMusicDialog;
import com.live.honey.module.bindaccount.AccountBindStatusActivity;
import com.live.honey.module.bindaccount.BindAccountActivity;
import com.live.honey.module.bindaccount.EnterEmailVerifyCodeActivity;
import com.live.honey.module.bindaccount.email.EmailEnterActivity;
import com.live.honey.module.dialog.GlobalDialogHelper;
import com.live.honey.module.drama.viewmodel.DramaListViewModel;
import com.live.honey.module.drama.viewmodel.DramaViewModel;
import com.live.honey.module.feed.ui.BaseMomentListFragment;
import com.live.honey.module.feed.ui.MomentRecommendFragment;
import com.live.honey.module.feed.ui.MomentDetailFragment;
import com.live.honey.module.feed.viewmodel.MomentViewModel;
import com.live.honey.module.followup.FollowUpViewModel;
import com.live.honey.module.group.GroupBaseActivity;
import com.live.honey.module.group.GroupChatActivity;
import com.live.honey.module.group.GroupDetailActivity;
import com.live.honey.module.group.component.chat.ChatComponent;
import com.live.honey.module.group.GroupListFragment;
import com.live.honey.module.guild.GuildFragment;
import com.live.honey.module.guild.fragment.GuildTaskFragment;
import com.live.honey.module.guild.GuildViewModel;
import com.live.honey.module.hot.HotPartyFragment;
import com.live.honey.module.hot.PartyMineFragment;
import com.live.honey.module.hot.PartyRoomListFragment;
import com.live.honey.module.hot.live.hot.HotLiveRoomListFragment;
import com.live.honey.module.hot.live.hot.HotRoomPresenter;
import com.live.honey.module.hot.PartySelectTabEventData;
import com.live.honey.module.login.manager.ApkSecurityCheckManager;
import com.live.honey.module.main.StarImStatusViewModel;
import com.live.honey.module.main.MainManager;
import com.live.honey.module.match.MatchFragment;
import com.live.honey.module.me.ui.MeUiBaseWrapper;
import com.live.honey.module.me.ui.PersonalCenterFragment;
import com.live.honey.module.me.ui.ProfileHost;
import com.live.honey.module.me.ui.RelationProfileFragment;
import com.live.honey.module.me.ui.ProfilePlaceholderFragment;
import com.live.honey.module.message.chat.ChatPresenter;
import com.live.honey.module.message.focus.ui.FocusListActivity;
import com.live.honey.module.message.greetfold.GreetFoldSwitchEvent;
import com.live.honey.module.message.greetfold.GreetFoldViewModel;
import com.live.honey.module.message.greetfold.UserRelationUpdateEvent;
import com.live.honey.module.message.MessageListPresenter;
import com.live.honey.module.phone.fragment.PhoneLoginFragment;
import com.live.honey.module.regist.NewRegisterActivity;
import com.live.honey.module.relation.RelationBaseFragment;
import com.live.honey.module.relation.SeatBosomRelationChangedEvent;
import com.live.honey.module.relation.SelfRelationChangedEvent;
import com.live.honey.module.voice.VoiceCallManager;
import com.live.honey.module.voice.VoiceCallMessageManager;
import com.live.honey.module.voice.dialog.SayHiWaitingDialog;
import com.live.honey.module.voice.dialog.VoiceCallMemberWaitingDialog;
import com.live.honey.module.voice.dialog.VoiceCallWaitingDialog;
import com.live.honey.module.voice.list.VoiceCallListFragment2;
import com.live.honey.module.voice.list.VoiceCallListViewModel;
import com.live.honey.module.voice.views.AbsVoiceCallFragment;
import com.live.honey.module.wallet.ui.CoinsFragment;
import com.live.honey.module.wallet.ui.WalletDialogFragment;
import com.live.honey.module.wallet.ui.WalletFragment;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.module.webview.WebViewGameActivity;
import com.live.honey.module.webview.WebCallNativePayManager;
import com.live.honey.module.webview.WebViewDialog;
import com.live.honey.videoplayer.VideoPlayerFragment;
import com.live.honey.videoplayer.viewmodel.DramaPlayViewModel;

import abtest.AbTestManager;

import account.AccountBindStatusEvent;
import account.PasswordSetResultEvent;

import callevent.CallEvent;
import callevent.CallWaitingDismissEvent;
import callevent.RedDotEvent;
import callevent.ResultEvent;

import app.welroro.WelroRoManager;

import reddot.RedDotRefreshEvent;

import app.imagecrop.CropSucceedEvent;

import debugger.DebuggerMessageEvent;
import debugger.DebuggerTextEvent;

import drama.DramaSelectEvent;
import drama.DramaSwitchEpisodeEvent;
import drama.EpisodeStatusEvent;
import drama.ShowDramaAnthologyDialogEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.group.event.GroupCountEvent;
import app.group.event.GroupInfoDataEvent;
import app.group.event.GroupInfoEvent;
import app.group.event.GroupInfoRefreshEvent;
import app.group.event.GroupTypeEvent;
import app.group.event.MessageIdEvent;
import app.group.event.TextEvent;

import app.im3.ImConnectionManager;

import intimacy.IntimacyHeartPresenter;

import app.message.MessageRecord;

import app.login.LoginViewModel;

import state.DefaultState;
import state.IntegerState;

import config.ConfigManager;

import app.match2.MatchViewModel;

import moment.CommentState;
import moment.LikeStatusEvent;
import moment.MomentBeanState;
import moment.MomentState;

import payment.ExchangeSuccessEvent;
import payment.NullableDoubleBox;
import payment.UploadReceiptEvent;

import app.profile.PersonalProfilePresenter;
import app.profile.ProfilePresenter;

import register.UserRegisterAreaEventData;
import register.UserRegisterEventData;

import relation.BlockUserEvent;
import relation.RelationUpdateEvent;

import request.defaults.DefaultRequest;

import app.im.MessageDispatcher;

import roomcontrol.VoiceCallPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/** Maps each subscriber class to its EventBus subscriber methods. */
public class ComponentSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup for a subclass or interface never matches
     * another class's entry. Each key holds one SubscriberInfo; a second putIndex for the same
     * class replaces the first rather than merging the two method lists.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must stay the first statement of the static block: putIndex writes through this field
        // and would throw NullPointerException if any call ran while it was still null.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument is the library's shouldCheckSuperclass flag for this entry. The
        // library resolves each name with getDeclaredMethod on exactly this class and a single
        // parameter of the listed type. A method inherited from a superclass, or one whose
        // parameter type differs, therefore makes registration throw EventBusException.
        // initRoomExt is listed twice, for OnRoomExtEvent and InviteFansStatusEvent, so both
        // one-argument overloads must be declared here. ThreadMode.MAIN runs the handler inline
        // when the post comes from the main thread, before post returns. A post from a worker
        // thread is queued to the main thread.
        putIndex(new SimpleSubscriberInfo(HeaderBarComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateRoomLevel", PbRoomLevelMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateCover", PbCoverMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateCoverBorder", PbCoverBorderMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCoverFrameChange", RoomCoverFrameChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateTitle", PbTitleMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomLock", PbRoomLock.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomHeat", PbRoomHeatChangeMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomSettingList", PbRoomSettingList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomUserInvisible", PbRoomUserInvisible.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCollect", CollectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pkStatusEvent", PKStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRedPacketChange", RedPacketListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hostOnlineEvent", HostOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stopMusic", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", InviteFansStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSwitchMusic", SwitchMusicEvent.class, ThreadMode.MAIN),
        }));

        // TableChangeEvent, OnRoomProfileInitEvent, RoomModeChangeEvent and OnRoomResetEvent are
        // also listed for many other room components. One post reaches every registered instance
        // of all of them. The delivery order among equal-priority subscribers follows
        // registration, which this table does not set. Only PbContributionRankMessage is handled
        // here alone in this index.
        putIndex(new SimpleSubscriberInfo(ContributionComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRoomContributionRank", PbContributionRankMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // PasswordSetResultEvent also reaches EmailEnterActivity and EnterEmailVerifyCodeActivity.
        // AccountBindStatusEvent also reaches EmailEnterActivity, AccountBindStatusActivity and
        // GuildViewModel. So when more than one of these screens is registered, each result is
        // handled by all of them.
        putIndex(new SimpleSubscriberInfo(BindAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPasswordSetResult", PasswordSetResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAccountBindStatus", AccountBindStatusEvent.class, ThreadMode.MAIN),
        }));

        // Because EventBus queries the index class by class up the hierarchy, a registered
        // subclass of BasisRootComponent picks up this handler when the walk reaches this class,
        // even if the subclass has no entry of its own. PopRootComponent lists the same method
        // name and type.
        putIndex(new SimpleSubscriberInfo(BasisRootComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomProfileInit", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
        }));

        // The event type here is MeUiBaseWrapper, so onEventUserAvatarRefresh runs for any posted
        // object of that type. It must be declared in MatchFragment with exactly one parameter of
        // that type. No other entry in this index subscribes to MeUiBaseWrapper.
        putIndex(new SimpleSubscriberInfo(MatchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserAvatarRefresh", MeUiBaseWrapper.class, ThreadMode.MAIN),
        }));

        // ThreadMode.BACKGROUND: a ComponentHolderEvent posted from the main thread is handed to
        // EventBus's single background thread and handled there one event at a time. One posted
        // from any other thread runs directly on that thread. Either way the handler never runs on
        // the main thread, so it must not touch views. AbstractComponent has an identical entry.
        putIndex(new SimpleSubscriberInfo(AbsComponentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHolder", ComponentHolderEvent.class, ThreadMode.BACKGROUND),
        }));

        // ActivityCenterReceiveEvent is also subscribed by PersonalCenterFragment with the same
        // method name. A post reaches both while both are registered.
        putIndex(new SimpleSubscriberInfo(HotLiveRoomListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventActivityCenterReceive", ActivityCenterReceiveEvent.class, ThreadMode.MAIN),
        }));

        // PbGift is delivered to this class, FlyGiftComponent, AbsVoiceCallFragment and
        // WelroRoManager, so each gift message reaches all four with no order set here.
        // OnInitProductListEvent is shared with ProductAnimComponent.
        putIndex(new SimpleSubscriberInfo(ProductQueueComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGift", PbGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventEffect", PbEffect.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVideoEffectRemove", PbEffectRemove.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetEvent", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProductListItemEvent", OnInitProductListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveGiftFromQueueEvent", OnRemoveGiftFromQueueEvent.class, ThreadMode.MAIN),
        }));

        // NullableDoubleBox is also the event type of WebViewGameActivity's onEventGameCoinUpdate,
        // so every post of it reaches both classes. The other room-lifecycle types here follow the
        // same many-subscriber pattern as the other room components.
        putIndex(new SimpleSubscriberInfo(BottomGameComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGameRefresh", PbGameRefreshMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBottomGameRefresh", BottomGameRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGameCoinUpdate", NullableDoubleBox.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomGame", BottomGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // Both methods must be declared in VideoPlayerFragment itself, with exactly these
        // parameter types. getDeclaredMethod does not see methods that are inherited or declared
        // in VideoPlayerComponent, even though that class uses the same names.
        putIndex(new SimpleSubscriberInfo(VideoPlayerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showDramaAnthologyDialog", ShowDramaAnthologyDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dramaSwitchEpisodeEvent", DramaSwitchEpisodeEvent.class, ThreadMode.MAIN),
        }));

        // ImCallNetworkWeakEvent has only this subscriber in the index and runs in BACKGROUND
        // mode. If it is posted from the main thread, the handler is queued to the background
        // thread. If it is posted from a network worker thread, the handler runs on that worker
        // before post returns.
        putIndex(new SimpleSubscriberInfo(StarImStatusViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImCallNetworkWeak", ImCallNetworkWeakEvent.class, ThreadMode.BACKGROUND),
        }));

        // PbRoomRedPacket and the three red-packet UI events are subscribed only here in this
        // index. RedPacketListChangeEvent goes to HeaderBarComponent instead, so changing the list
        // flow touches both entries.
        putIndex(new SimpleSubscriberInfo(RedPacketComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGotoRedPacket", PublishRedPacketEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowRedPacketQueue", ShowRedPacketQueueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenRedPacket", OpenRedPacketEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomRedPacketUpdate", PbRoomRedPacket.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // LoginBean also reaches EnterEmailVerifyCodeActivity, AccountBindStatusActivity and
        // LoginViewModel. IntegerState also reaches PhoneLoginFragment and LoginViewModel, and
        // this handler sees every IntegerState post.
        putIndex(new SimpleSubscriberInfo(EmailEnterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginResult", LoginBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLoginChannel", IntegerState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPasswordSetResult", PasswordSetResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAccountBindStatus", AccountBindStatusEvent.class, ThreadMode.MAIN),
        }));

        // PbBackgroundMessage and RoomBackgroundChangeEvent are each subscribed only here. Any
        // background update posted through EventBus reaches the view model through these two
        // methods and no other class.
        putIndex(new SimpleSubscriberInfo(BackgroundComponentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateBackground", PbBackgroundMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBackgroundChange", RoomBackgroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // ImGiftWallLevel also reaches UserCardComponent and PersonalProfilePresenter.
        // ImCallAndSayHiFreeStatusUpdate also reaches FollowUpViewModel, VoiceCallListViewModel
        // and ChatPresenter, where ChatPresenter's handler is named
        // onEventImCallAndSayHiFreeStatusUpdate.
        putIndex(new SimpleSubscriberInfo(ProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGiftWallLevel", ImGiftWallLevel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCallAndSayHiFreeStatusUpdate", ImCallAndSayHiFreeStatusUpdate.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0, the library default, and sticky true for
        // updateProfile. If an OnRoomProfileInitEvent was posted with postSticky before this
        // component registers, EventBus hands the latest one to updateProfile during the register
        // call itself. For example, a profile posted sticky while the room loads reaches this
        // component as soon as it registers later. A plain post is not stored, so it is never
        // replayed here.
        putIndex(new SimpleSubscriberInfo(BottomShadowComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN,0,true),
            new SubscriberMethodInfo("bottomRoomGameChangeEvent", BottomGameChangeEvent.class, ThreadMode.MAIN),
        }));

        // Here OnRoomProfileInitEvent goes to onRoomProfileFull and not updateProfile, so the name
        // to keep in step when editing the class is that one. PbRoomMicUserRelationList,
        // SeatBosomRelationChangedEvent, FlyMicSeatGifEvent, the big-seat messages,
        // ReleaseFinishEvent, NetworkTipEvent and CloseLiveEvent have no other subscriber in this
        // index.
        putIndex(new SimpleSubscriberInfo(MultiVoiceTableComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handlePkEvent", HandlePKEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateMicSeatFlyGiftGif", FlyMicSeatGifEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomRoomGameChangeEvent", BottomGameChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventIsShowMicThumbs", PbIsShowMicThumbs.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomMicRole", PbMicRole.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSeatBgChange", RoomSeatBgChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomBigSeatAlert", PbRoomBigSeatAlert.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomBigSeatTips", PbRoomBigSeatTips.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReleaseFinishEvent", ReleaseFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("networkChange", NetworkTipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeLive", CloseLiveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomProfileFull", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomMicUserRelationList", PbRoomMicUserRelationList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSeatBosomRelationChanged", SeatBosomRelationChangedEvent.class, ThreadMode.MAIN),
        }));

        // SCWebviewCallbackBean is also subscribed by WebViewDialog under the same method name.
        // With both a WebViewActivity and a WebViewDialog registered, each callback bean is
        // handled twice, once by each class.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventWebViewCallback", SCWebviewCallbackBean.class, ThreadMode.MAIN),
        }));

        // The entry is found only for exactly AbsVoiceCallFragment. Its PbGift and
        // ForegroundChangeEvent handlers are the same types that WelroRoManager takes.
        putIndex(new SimpleSubscriberInfo(AbsVoiceCallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPbGift", PbGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
        }));

        // onEventGift takes PbGift here as it does in ProductQueueComponent. These are separate
        // Class keys, so each class must declare its own method, and a registered instance of each
        // gets every gift.
        putIndex(new SimpleSubscriberInfo(FlyGiftComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGift", PbGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // MessageEvent is subscribed by many classes in this index, among them GreetFoldViewModel,
        // BottomBarComponent, FollowUpViewModel, MainManager, GroupChatActivity, both
        // ChatComponent classes' neighbours ChatPresenter and MessageListPresenter, and
        // GroupListFragment. Each handler runs on the main thread for every post.
        putIndex(new SimpleSubscriberInfo(RoomShareViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // CollectEvent also reaches HeaderBarComponent's updateCollect. ShowCollectRemindEvent is
        // handled only here in this index.
        putIndex(new SimpleSubscriberInfo(CollectRemindComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onInitRoomProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCollect", CollectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showCollectRemind", ShowCollectRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // RelationUpdateEvent also reaches UserCardDialog. MomentBeanState also reaches
        // MomentViewModel, so a publish result is seen by both whenever both are registered.
        putIndex(new SimpleSubscriberInfo(ProfileHost.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBosomFriendRelationUpdate", RelationUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPublishMomentResult", MomentBeanState.class, ThreadMode.MAIN),
        }));

        // Two entries are sticky, both with priority 0: micNumHeightChangeEvent and initRoomExt.
        // On register, the latest TableChangeEvent and OnRoomExtEvent posted with postSticky, if
        // any, are delivered at once. So a component created after the room data arrived still
        // gets the current table and ext state. The other five handlers see only posts made after
        // registration.
        putIndex(new SimpleSubscriberInfo(PKComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRoomPK", PbRoomPK.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPKDialog", HandlePKStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dismissPkDialog", ClosePkDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closePkRequest", ClosePkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN,0,true),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN,0,true),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // OnActivityStopEvent is also subscribed by ServiceNoticeComponent, the group
        // ChatComponent and EnterMsgComponent. OnGiftEffectShowEvent is handled only here in this
        // index.
        putIndex(new SimpleSubscriberInfo(ProductAnimComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProductListItemEvent", OnInitProductListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStop", OnActivityStopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGiftTrayShowNewEvent", OnGiftEffectShowEvent.class, ThreadMode.MAIN),
        }));

        // The OnActivityStartEvent and OnActivityStopEvent handlers here receive whatever
        // lifecycle events are posted. This index does not enforce that start and stop alternate.
        // EnterMsgComponent subscribes to the same pair with the same method names.
        putIndex(new SimpleSubscriberInfo(ServiceNoticeComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventServiceNotice", PbServiceNotice.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityStop", OnActivityStopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityStart", OnActivityStartEvent.class, ThreadMode.MAIN),
        }));

        // This view model has the longest list among the product entries. ImCoinsUpdate also
        // reaches WalletDialogFragment, SingleProductPanelDialog and PartyRoomListFragment.
        // ImFirstCharge also reaches VoiceCallListFragment2, MainManager and
        // SingleProductPanelDialog. PbUpdateLink also reaches LinkMessageManager.
        // ShowGiftPanelEvent, CloseGiftPanelEvent, OnlineUserEvent and BuyProductEvent are handled
        // only here in this index.
        putIndex(new SimpleSubscriberInfo(ProductComponentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGemUpdate", ImCoinsUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSilverUpdate", ImSilverUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBackpackNum", PbBackpackNum.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomProductUpdate", PbRoomProductUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateSingleGift", PbUpdateSingleGift.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLinkDataUpdate", PbUpdateLink.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelfRelationChanged", SelfRelationChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLevelProcessMessage", PbLevelProcessMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFirstCharge", ImFirstCharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showGiftPanel", ShowGiftPanelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeGiftPanel", CloseGiftPanelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleOnlineUser", OnlineUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("buyProduct", BuyProductEvent.class, ThreadMode.MAIN),
        }));

        // ReconnectIMEvent also reaches MatchViewModel. NetworkEvent also reaches
        // VoiceCallPresenter, ConfigManager, ApkSecurityCheckManager and MessageListPresenter. All
        // of these run on the main thread, so a network change is processed there, in turn, by
        // each registered subscriber.
        putIndex(new SimpleSubscriberInfo(ImConnectionManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventReconnectIm", ReconnectIMEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNetworkStatus", NetworkEvent.class, ThreadMode.MAIN),
        }));

        // UserRelationUpdateEvent has no other subscriber in this index. GreetFoldSwitchEvent goes
        // to MessageListPresenter, not here.
        putIndex(new SimpleSubscriberInfo(GreetFoldViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserCategoryUpdateEvent", UserRelationUpdateEvent.class, ThreadMode.MAIN),
        }));

        // CallEvent is also subscribed by VoiceCallManager, both waiting dialogs and
        // VoiceCallMessageManager. VoiceCallMessageManager alone uses BACKGROUND mode. A CallEvent
        // posted on the main thread therefore runs the MAIN handlers inline and queues the
        // BACKGROUND one, so that one may run later or at the same time.
        putIndex(new SimpleSubscriberInfo(VoiceCallPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNetworkStatus", NetworkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCalling", CallEvent.class, ThreadMode.MAIN),
        }));

        // onEventEntranceMenuRedDots takes RedDotEvent here but ImEntranceMenu in MainManager. The
        // pair of name and type, not the name alone, decides which posts arrive. PbRoomLock is
        // shared with HeaderBarComponent, and PbChatRole and UpdateBackpackNumEvent are handled
        // only here in this index.
        putIndex(new SimpleSubscriberInfo(BottomBarComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventEntranceMenuRedDots", RedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomChatRole", PbChatRole.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainTabMessageTip", MainTabTipData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomLock", PbRoomLock.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomRoomGameChangeEvent", BottomGameChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateBackpackNum", UpdateBackpackNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomRedDot", BottomRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hostOnlineEvent", HostOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userSeatMute", UserSeatMuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pkStatusEvent", PKStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBottomMoreDialogEvent", ShowBottomMoreDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResume", OnActivityResumeEvent.class, ThreadMode.MAIN),
        }));

        // LoginBean and PasswordSetResultEvent here are the same types that EmailEnterActivity
        // subscribes to under the same names. Every login or password result reaches both while
        // both are registered.
        putIndex(new SimpleSubscriberInfo(EnterEmailVerifyCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginResult", LoginBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPasswordSetResult", PasswordSetResultEvent.class, ThreadMode.MAIN),
        }));

        // All the wheel event types here, from PbWheelData to ShowWheelEvent, have no other
        // subscriber in this index. WheelComponent must be registered for any of them to be
        // handled.
        putIndex(new SimpleSubscriberInfo(WheelComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventWheelData", PbWheelData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomProfileFull", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomExtEvent", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hideWheel", HideWheelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGotoLuckWheel", GotoLuckWheelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playAgainEvent", PlayAgainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateWheel", CreateWheelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseWheel", CloseWheelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseWheelDialogSetting", CloseWheelDialogSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWheel", ShowWheelEvent.class, ThreadMode.MAIN),
        }));

        // ShowUserCardEvent and CurrentUserListEvent are handled only here in this index.
        // ImGiftWallLevel is shared with ProfilePresenter and PersonalProfilePresenter.
        putIndex(new SimpleSubscriberInfo(UserCardComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGiftWallLevel", ImGiftWallLevel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showUserCard", ShowUserCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentUserListEvent", CurrentUserListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // DefaultRequest and ImFirstCharge go to methods with the same names in MainManager. Each
        // request or recharge post reaches both classes while both are registered.
        putIndex(new SimpleSubscriberInfo(VoiceCallListFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventIndexRequest", DefaultRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFirstRechargeStatus", ImFirstCharge.class, ThreadMode.MAIN),
        }));

        // OnAddLiveGestureEvent has no other subscriber in this index. HostOnlineEvent is shared
        // with HeaderBarComponent, BottomBarComponent, EmoticonComponentViewModel and
        // MusicComponent, where MusicComponent's handler is onHostOnline.
        putIndex(new SimpleSubscriberInfo(LiveGestureComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("hostOnlineEvent", HostOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addLiveGestureList", OnAddLiveGestureEvent.class, ThreadMode.MAIN),
        }));

        // MessageRecord runs in BACKGROUND mode and is handled only here in this index. A record
        // posted on the main thread is parsed on EventBus's background thread, and one posted from
        // a worker thread is parsed on that worker.
        putIndex(new SimpleSubscriberInfo(PbRoomMsgHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLiveMessage", MessageRecord.class, ThreadMode.BACKGROUND),
        }));

        // Same method, type and thread mode as the AbsComponentViewModel entry. Any registered
        // subclass of AbstractComponent reaches this entry when the library walks up to this
        // class, so every such component gets each ComponentHolderEvent off the main thread.
        putIndex(new SimpleSubscriberInfo(AbstractComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHolder", ComponentHolderEvent.class, ThreadMode.BACKGROUND),
        }));

        // CreateRoomSucceedEvent also reaches HotPartyFragment and HotRoomPresenter.
        // RoomSettingSaveSucceedEvent is handled only here in this index.
        putIndex(new SimpleSubscriberInfo(PartyMineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCreateRoomSucceed", CreateRoomSucceedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomSettingSaveSucceed", RoomSettingSaveSucceedEvent.class, ThreadMode.MAIN),
        }));

        // UploadReceiptEvent is also subscribed by CoinsFragment and WalletFragment under the same
        // method name, onEventRechargeSuccess. A receipt post reaches all of them that are
        // registered.
        putIndex(new SimpleSubscriberInfo(WebCallNativePayManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRechargeSuccess", UploadReceiptEvent.class, ThreadMode.MAIN),
        }));

        // PbBunchGameEntrance and StartBunchGameEvent are subscribed only here in this index. The
        // rest are the room lifecycle events common to the live components.
        putIndex(new SimpleSubscriberInfo(GameEntranceComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBunchGameEntrance", PbBunchGameEntrance.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("startBunchGame", StartBunchGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
        }));

        // Holds only the four shared room events: profile init, room mode change, table change and
        // reset. A change to when any of these is posted affects this component along with the
        // others that list them.
        putIndex(new SimpleSubscriberInfo(GameModeGameViewComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // UserRegisterEventData and UserRegisterAreaEventData have no other subscriber in this
        // index, so only a registered NewRegisterActivity handles them.
        putIndex(new SimpleSubscriberInfo(NewRegisterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserRegisterEventData", UserRegisterEventData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserRegisterAreaEventData", UserRegisterAreaEventData.class, ThreadMode.MAIN),
        }));

        // DramaSelectEvent is subscribed only here in this index. Its handler must be named
        // favoriteDramaCallbackEvent, which differs from the favoriteDramaEvent name used for
        // EpisodeStatusEvent elsewhere.
        putIndex(new SimpleSubscriberInfo(DramaListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("favoriteDramaCallbackEvent", DramaSelectEvent.class, ThreadMode.MAIN),
        }));

        // Each of these mic and member event types has no other subscriber in this index. If
        // MicManager is not registered when one is posted, nothing in the index receives it. Under
        // the library's default settings, EventBus then posts a NoSubscriberEvent.
        // LinkMessageManager handles the Pb-prefixed seat messages instead.
        putIndex(new SimpleSubscriberInfo(MicManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventShowMicEmoticon", ShowMicEmoticonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOnline", UserOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventKickOut", KickOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLockMic", LockMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUnLockMic", UnLockMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHugDownMic", HugDownMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUnMuteSelf", UnMuteMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMuteSelf", MuteSelfEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRemoteMute", RemoteMuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMuteRemote", MuteMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHugUpMic", HugUpMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHugMic", HugMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMemberOperation", MemberOperationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBanJoinRoomTime", BanJoinRoomTimeEvent.class, ThreadMode.MAIN),
        }));

        // ResultEvent also reaches VoiceCallListViewModel and GuildViewModel, each with a method
        // named onEventProfileSayHiResult. So one say-hi result is processed by every one of them
        // that is registered.
        putIndex(new SimpleSubscriberInfo(FollowUpViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventProfileSayHiResult", ResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCallAndSayHiFreeStatusUpdate", ImCallAndSayHiFreeStatusUpdate.class, ThreadMode.MAIN),
        }));

        // DefaultState, ImPersonalAnchor, ImChangeTabMode, ImSuperExposure, ImEntranceMenu,
        // ImNewMoment, ReconnectShowEvent and ImSalvageLog are subscribed only here in this index.
        // MessageEvent comes in through onEventMessageRedDot, not the onEventMessage name the
        // other subscribers use.
        putIndex(new SimpleSubscriberInfo(MainManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainTabTip", MainTabTipData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventIndexRequest", DefaultRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFirstRechargeStatus", ImFirstCharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPersonalAnchor", ImPersonalAnchor.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventChangeTabMode", ImChangeTabMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSuperExposure", ImSuperExposure.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMessageRedDot", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventConfigRequest", DefaultState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventEntranceMenuRedDots", ImEntranceMenu.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNewMoment", ImNewMoment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventReconnectShow", ReconnectShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSalvageLog", ImSalvageLog.class, ThreadMode.MAIN),
        }));

        // ImSayHi has only this subscriber in the index. The dialog receives it only between its
        // register and unregister calls.
        putIndex(new SimpleSubscriberInfo(SayHiWaitingDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventImSayHi", ImSayHi.class, ThreadMode.MAIN),
        }));

        // Shares SCWebviewCallbackBean and the method name with WebViewActivity. The entry only
        // says which method receives it, so a dialog instance gets every callback, not just those
        // meant for it.
        putIndex(new SimpleSubscriberInfo(WebViewDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventWebViewCallback", SCWebviewCallbackBean.class, ThreadMode.MAIN),
        }));

        // ShowEffectSettingDialogEvent is handled only here in this index. OnRoomExtEvent is
        // shared with many room components, here under the name onRoomExt.
        putIndex(new SimpleSubscriberInfo(EffectSettingComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showEffectSettingDialog", ShowEffectSettingDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
        }));

        // PbMicEmoji, ShowEmojiListEvent and SendEmojiEvent have no other subscriber in this
        // index. OnRoomProfileInitEvent goes to onRoomProfileFull in this class.
        putIndex(new SimpleSubscriberInfo(EmoticonComponentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMicEmoji", PbMicEmoji.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomProfileFull", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showEmojiList", ShowEmojiListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hostOnlineEvent", HostOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendEmoji", SendEmojiEvent.class, ThreadMode.MAIN),
        }));

        // Receives every NullableDoubleBox post, the same posts that BottomGameComponent's method
        // of the same name gets.
        putIndex(new SimpleSubscriberInfo(WebViewGameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGameCoinUpdate", NullableDoubleBox.class, ThreadMode.MAIN),
        }));

        // onEventRefreshPrivilege must be declared in AbTestManager with one ImBaseTypeData
        // parameter. Otherwise registering an AbTestManager fails with EventBusException.
        putIndex(new SimpleSubscriberInfo(AbTestManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRefreshPrivilege", ImBaseTypeData.class, ThreadMode.MAIN),
        }));

        // Mirrors BasisRootComponent's entry. A class that extends either one gets
        // onRoomProfileInit through the superclass walk if it is registered.
        putIndex(new SimpleSubscriberInfo(PopRootComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomProfileInit", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
        }));

        // RedDotEvent is subscribed here and by BottomBarComponent, GuildTaskFragment,
        // GuildFragment, MessageListPresenter and RelationProfileFragment. ImRefreshVoiceCall is
        // handled only here in this index.
        putIndex(new SimpleSubscriberInfo(VoiceCallListViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRefreshVoiceCall", ImRefreshVoiceCall.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRedData", RedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCallAndSayHiFreeStatusUpdate", ImCallAndSayHiFreeStatusUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventProfileSayHiResult", ResultEvent.class, ThreadMode.MAIN),
        }));

        // onEventLoginChannel is the same name and type used in EmailEnterActivity and
        // LoginViewModel, and the fragment must declare it itself.
        putIndex(new SimpleSubscriberInfo(PhoneLoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginChannel", IntegerState.class, ThreadMode.MAIN),
        }));

        // LoginBean goes to onEventLoginResult here, as in EmailEnterActivity and
        // EnterEmailVerifyCodeActivity. LoginViewModel takes the same type under
        // onEventPhoneLoginResult.
        putIndex(new SimpleSubscriberInfo(AccountBindStatusActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLoginResult", LoginBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAccountBindStatus", AccountBindStatusEvent.class, ThreadMode.MAIN),
        }));

        // CommentState is also subscribed by MomentRecommendFragment and MomentDetailFragment with
        // the same method name. A registered subclass of BaseMomentListFragment gets this handler
        // from the superclass walk as well.
        putIndex(new SimpleSubscriberInfo(BaseMomentListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCommentSucceed", CommentState.class, ThreadMode.MAIN),
        }));

        // ImCoinsUpdate here goes to onEventCoinsUpdate, as it does in SingleProductPanelDialog
        // and PartyRoomListFragment. ProductComponentViewModel receives it as onEventGemUpdate.
        putIndex(new SimpleSubscriberInfo(WalletDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCoinsUpdate", ImCoinsUpdate.class, ThreadMode.MAIN),
        }));

        // GroupCountEvent has no other subscriber in this index. A registered subclass of
        // GroupBaseActivity receives it through the library's superclass walk.
        putIndex(new SimpleSubscriberInfo(GroupBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGroupOperate", GroupCountEvent.class, ThreadMode.MAIN),
        }));

        // Unlike the other room components, updateProfile here takes OnRoomExtEvent and not
        // OnRoomProfileInitEvent. The declared method's parameter must be OnRoomExtEvent, or
        // registration throws. PbHeart is handled only here in this index.
        putIndex(new SimpleSubscriberInfo(HeartFlyComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventHeart", PbHeart.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // CommentState and ForegroundChangeEvent are both shared with other classes. This fragment
        // runs its handlers on the main thread for every post while it is registered.
        putIndex(new SimpleSubscriberInfo(MomentRecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCommentSucceed", CommentState.class, ThreadMode.MAIN),
        }));

        // Receives each NetworkEvent post on the main thread, alongside ImConnectionManager,
        // VoiceCallPresenter, ApkSecurityCheckManager and MessageListPresenter.
        putIndex(new SimpleSubscriberInfo(ConfigManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNetworkStatus", NetworkEvent.class, ThreadMode.MAIN),
        }));

        // Shares RedDotEvent and the onEventRedData name with GuildFragment,
        // VoiceCallListViewModel, MessageListPresenter and RelationProfileFragment.
        putIndex(new SimpleSubscriberInfo(GuildTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRedData", RedDotEvent.class, ThreadMode.MAIN),
        }));

        // Each MessageEvent post reaches this activity's onEventMessage together with every other
        // registered MessageEvent subscriber. The entry does not filter by group.
        putIndex(new SimpleSubscriberInfo(GroupChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // These Pb-prefixed seat and link messages go to LinkMessageManager, while the similarly
        // named local events, such as KickOutEvent against PbKickOut, go to MicManager.
        // UserOfflineEvent is handled only here in this index. PbUpdateLink is shared with
        // ProductComponentViewModel.
        putIndex(new SimpleSubscriberInfo(LinkMessageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventInviteMember", PbInviteMember.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHugDownMicSeat", PbHugDownMicSeat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventHugUpMicSeat", PbHugUpMicSeat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventKickOut", PbKickOut.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLinkVersion", PbLinkVersion.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLockMicSeat", PbLockMicSeat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMicStarLight", PbMicStarLight.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMuteMicSeat", PbMuteMicSeat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUnMuteMicSeat", PbUnMuteMicSeat.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateLink", PbUpdateLink.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOffline", UserOfflineEvent.class, ThreadMode.MAIN),
        }));

        // Receives CreateRoomSucceedEvent alongside PartyMineFragment and HotRoomPresenter.
        putIndex(new SimpleSubscriberInfo(HotPartyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCreateRoomSucceed", CreateRoomSucceedEvent.class, ThreadMode.MAIN),
        }));

        // PbRoomUserInvisible is also handled by HeaderBarComponent under the same method name, so
        // an invisibility message updates both.
        putIndex(new SimpleSubscriberInfo(StealthComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRoomUserInvisible", PbRoomUserInvisible.class, ThreadMode.MAIN),
        }));

        // SwitchMusicEvent is also subscribed by SelectedMusicDialog and HeaderBarComponent, all
        // under the name onEventSwitchMusic.
        putIndex(new SimpleSubscriberInfo(MusicChannelDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSwitchMusic", SwitchMusicEvent.class, ThreadMode.MAIN),
        }));

        // micMuteForMusic is listed for both MicMuteForMusicEvent and MuteVoiceEvent, so the class
        // needs one single-argument overload for each type. Apart from HostOnlineEvent,
        // OnRoomProfileInitEvent and OnRoomResetEvent, every type here, including
        // PbPlayMusicPermission, is subscribed only by MusicComponent in this index.
        putIndex(new SimpleSubscriberInfo(MusicComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHostOnline", HostOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showAddMusicDialog", ShowAddMusicDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showLocalMusicDialog", ShowLocalMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showMusicPlayerDialog", ShowMusicPlayerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("scanMusic", ScanMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showGotoChannel", ShowGotoChannelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleteMusic", DeleteMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPlayMusicPermission", PbPlayMusicPermission.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeDialog", CloseAllMusicDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micMuteForMusic", MicMuteForMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micMuteForMusic", MuteVoiceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showSelectedMusics", ShowSelectedMusicDialogEvent.class, ThreadMode.MAIN),
        }));

        // Receives CallEvent on the main thread together with the other call classes.
        // VoiceCallMessageManager's handler for the same type runs in BACKGROUND mode instead.
        putIndex(new SimpleSubscriberInfo(VoiceCallManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCalling", CallEvent.class, ThreadMode.MAIN),
        }));

        // This key is the ChatComponent imported from the group module. The live-room
        // ChatComponent is a different class with its own entry further down, under its fully
        // qualified name. The two never share handlers. TextEvent goes to a method named
        // onEventImageCrop, and GroupInfoDataEvent, GroupInfoRefreshEvent and TextEvent are
        // subscribed only here in this index.
        putIndex(new SimpleSubscriberInfo(ChatComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGroupInfoEdit", GroupInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGroupMuteChange", GroupInfoRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGroupMemberOperate", GroupTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImageCrop", TextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMessageDelete", MessageIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("init", GroupInfoDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStop", OnActivityStopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResume", OnActivityResumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPause", OnActivityPauseEvent.class, ThreadMode.MAIN),
        }));

        // PbRoomAdmin also reaches LiveProfileComponent under the same name.
        // OnKeyBoardChangeEvent, ProhibitionTimeEvent, PbRoomChatProhibition and SpeakEvent are
        // subscribed only here in this index.
        putIndex(new SimpleSubscriberInfo(SpeakComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventKeyBoardChange", OnKeyBoardChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventProhibitionTime", ProhibitionTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomChatProhibition", PbRoomChatProhibition.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpeakEvent", SpeakEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomAdmin", PbRoomAdmin.class, ThreadMode.MAIN),
        }));

        // ImIntimacyUpdate has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(IntimacyHeartPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventImIntimacyUpdate", ImIntimacyUpdate.class, ThreadMode.MAIN),
        }));

        // ProfilePlaceholderFragment is the event type here and in PersonalProfilePresenter, so a
        // post of that type reaches both.
        putIndex(new SimpleSubscriberInfo(PersonalCenterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserInfoRefresh", ProfilePlaceholderFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventActivityCenterReceive", ActivityCenterReceiveEvent.class, ThreadMode.MAIN),
        }));

        // CallWaitingDismissEvent also reaches VoiceCallWaitingDialog with the same method name.
        // Both dialogs, if registered, react to every dismiss post.
        putIndex(new SimpleSubscriberInfo(VoiceCallMemberWaitingDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoiceCallWaitingDismiss", CallWaitingDismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCalling", CallEvent.class, ThreadMode.MAIN),
        }));

        // GiftProductCoinsRefreshEvent is handled only here in this index. The three Im updates
        // here are shared with ProductComponentViewModel and others, under matching names except
        // ProductComponentViewModel's onEventGemUpdate.
        putIndex(new SimpleSubscriberInfo(SingleProductPanelDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCoinsRefresh", GiftProductCoinsRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCoinsUpdate", ImCoinsUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSilverUpdate", ImSilverUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFirstCharge", ImFirstCharge.class, ThreadMode.MAIN),
        }));

        // Both methods must be declared on WelroRoManager itself. If a subclass is what gets
        // registered, these handlers are found only when the library's superclass walk reaches
        // this key.
        putIndex(new SimpleSubscriberInfo(WelroRoManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPbGift", PbGift.class, ThreadMode.MAIN),
        }));

        // EpisodeStatusEvent and ImRefreshDramaEntrance here use the method names
        // favoriteDramaEvent and refreshPlayDrama, the same names VideoPlayerComponent uses for
        // those types.
        putIndex(new SimpleSubscriberInfo(DramaPlayViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("favoriteDramaEvent", EpisodeStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshPlayDrama", ImRefreshDramaEntrance.class, ThreadMode.MAIN),
        }));

        // Receives every NetworkEvent post on the main thread while registered, like the other
        // network subscribers.
        putIndex(new SimpleSubscriberInfo(ApkSecurityCheckManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNetworkStatus", NetworkEvent.class, ThreadMode.MAIN),
        }));

        // Every MessageEvent post reaches this fragment's onEventMessage while it is registered.
        putIndex(new SimpleSubscriberInfo(GroupListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // Each of these alert data types has no other subscriber in this index, so the dialog
        // helper is the single place they are handled. The types are distinct classes, so a
        // CardMatchData post does not reach MatchViewModel, which takes CardMatchBean.
        putIndex(new SimpleSubscriberInfo(GlobalDialogHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAppVersionUpgrade", AppVersionUpgradeData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTopUniversal", TopUniversalData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventEditProfile", EditProfileData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGetLocation", GetLocationData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCardMatch", CardMatchData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVoiceCall", VoiceCallData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventActive", ActiveData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMatchVoiceCall", MatchVoiceCallData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGameCoinRecharge", GameCoinRechargeData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomJoin", RoomJoinData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVoiceCallEvaluation", VoiceCallEvaluationData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVoiceCallTriggerReward", VoiceCallTriggerRewardData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPayRemind", PayRemindData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBindPhone", BindPhoneData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNormalDialog", NormalDialogData.class, ThreadMode.MAIN),
        }));

        // CropSucceedEvent also reaches RoomCreateFragment, so a crop result posted while both are
        // registered is handled by each. CustomRoomBgDataEvent is handled only here in this index.
        // ImBaseTypeData goes to onEventRechargeVipRedDot, the same name RoomSettingActivity uses.
        putIndex(new SimpleSubscriberInfo(RoomCoverSettingsDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventImageCropResult", CropSucceedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCustomRoomBg", CustomRoomBgDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRechargeVipRedDot", ImBaseTypeData.class, ThreadMode.MAIN),
        }));

        // Shares UploadReceiptEvent and the onEventRechargeSuccess name with
        // WebCallNativePayManager and WalletFragment.
        putIndex(new SimpleSubscriberInfo(CoinsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRechargeSuccess", UploadReceiptEvent.class, ThreadMode.MAIN),
        }));

        // PbOnlineNumMessage and RoomMemberEvent are handled only here in this index, while
        // PbMemberCount goes to RoomMemberComponent. A change to member counts may touch both
        // entries.
        putIndex(new SimpleSubscriberInfo(OnlineUserComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateOnlineNum", PbOnlineNumMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateMemberCountEvent", RoomMemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // FinishLiveActivityEvent has no other subscriber in this index. Posting it does nothing
        // unless a LiveActivity is registered at that moment.
        putIndex(new SimpleSubscriberInfo(LiveActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventFinishLive", FinishLiveActivityEvent.class, ThreadMode.MAIN),
        }));

        // PartySelectTabEventData is handled only here in this index. ImCoinsUpdate is shared with
        // the wallet and product classes.
        putIndex(new SimpleSubscriberInfo(PartyRoomListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCoinsUpdate", ImCoinsUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPartySelectTabEventData", PartySelectTabEventData.class, ThreadMode.MAIN),
        }));

        // This key is EntranceComponentViewModel, separate from EntranceComponent's single
        // updateProfile entry. Here OnRoomProfileInitEvent goes to initProfile, and
        // PbRoomOperations is subscribed only here in this index.
        putIndex(new SimpleSubscriberInfo(EntranceComponentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRoomOperations", PbRoomOperations.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomRoomGameChangeEvent", BottomGameChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handlePkEvent", HandlePKEvent.class, ThreadMode.MAIN),
        }));

        // UnlockInviteCallData and the ImChat* types are subscribed only here in this index.
        // MessageIdEvent is shared with the group ChatComponent under the same
        // onEventMessageDelete name.
        putIndex(new SimpleSubscriberInfo(ChatPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUnlockInviteCall", UnlockInviteCallData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMessageDelete", MessageIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImChatCountUnlock", ImChatCountUnlock.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImAiChatSuggestionResult", ImAiChatSuggestion.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImChatCallPermission", ImChatCallPermission.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImChatImagePermission", ImChatImagePermission.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImChatAnchorTaskEntrance", ImChatAnchorTaskEntrance.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventImCallAndSayHiFreeStatusUpdate", ImCallAndSayHiFreeStatusUpdate.class, ThreadMode.MAIN),
        }));

        // Same name and type as GuildTaskFragment's entry, so both guild screens get each red-dot
        // post while registered.
        putIndex(new SimpleSubscriberInfo(GuildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRedData", RedDotEvent.class, ThreadMode.MAIN),
        }));

        // The method name starts with a capital letter. getDeclaredMethod matches names
        // case-sensitively, so the declared method must be spelled OnActivityConfiguration
        // exactly. OnActivityConfigurationChangedEvent has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(KeyBoardComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnActivityConfiguration", OnActivityConfigurationChangedEvent.class, ThreadMode.MAIN),
        }));

        // dramaSwitchEvent is listed for both DramaSwitchEvent and UploadRoomDramsPlayInfoEvent,
        // so the class needs one overload per type. onEventRoomModeChange here takes PbRoomDrama,
        // whereas LiveProfileComponent's method of the same name takes PbRoomModeChange; it is the
        // pair of name and type that decides which event reaches which method.
        // ShowDramaAnthologyDialogEvent and DramaSwitchEpisodeEvent also reach VideoPlayerFragment, and
        // ImRefreshDramaEntrance and EpisodeStatusEvent also reach DramaPlayViewModel.
        putIndex(new SimpleSubscriberInfo(VideoPlayerComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDramaAnthologyDialog", ShowDramaAnthologyDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dramaSwitchEpisodeEvent", DramaSwitchEpisodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDramaSelectDialog", ShowDramaSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dramaSwitchEvent", DramaSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomModeChange", PbRoomDrama.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshPlayDrama", ImRefreshDramaEntrance.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dramaUnlockClickEvent", DramaUnlockClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("favoriteDramaEvent", EpisodeStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dramaSwitchEvent", UploadRoomDramsPlayInfoEvent.class, ThreadMode.MAIN),
        }));

        // onEventFocusRed is listed for both ImBaseTypeData and RedDotRefreshEvent, so two overloads of
        // that name must exist. ImBaseTypeData is also subscribed by AbTestManager,
        // RoomCoverSettingsDialogFragment, WalletFragment, GuildViewModel, RoomSettingActivity and
        // FocusListActivity. Every post of it reaches all of them, so each handler can only tell
        // its own case apart from the event's contents.
        putIndex(new SimpleSubscriberInfo(MessageListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMessage", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFocusRed", ImBaseTypeData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGroupInfoEdit", GroupInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFocusRed", RedDotRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRedData", RedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNetworkStatus", NetworkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGreetFoldSwitchEvent", GreetFoldSwitchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceCallWaitingDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoiceCallWaitingDismiss", CallWaitingDismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCalling", CallEvent.class, ThreadMode.MAIN),
        }));

        // DebuggerMessageEvent and DebuggerTextEvent have no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(DebuggerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDebuggerMessageEvent", DebuggerMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventDebuggerTextEvent", DebuggerTextEvent.class, ThreadMode.MAIN),
        }));

        // PbVersion, PbRoomModeChange and OnSmoothChangeEvent are subscribed only here in this
        // index. PbRoomAdmin is shared with SpeakComponent.
        putIndex(new SimpleSubscriberInfo(LiveProfileComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateVersion", PbVersion.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomAdmin", PbRoomAdmin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomModeChange", PbRoomModeChange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSmoothChange", OnSmoothChangeEvent.class, ThreadMode.MAIN),
        }));

        // The name micNumHightChangeEvent must match the declared method letter for letter. The
        // other components use micNumHeightChangeEvent for the same TableChangeEvent, but that
        // spelling would not be found here. OnSendGiftEvent, OnSurfaceAnimCompleteEvent and
        // GiftPanelStateChangeEvent are handled only here in this index.
        putIndex(new SimpleSubscriberInfo(ProductTrayComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("giftPanelStateChange", GiftPanelStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendGiftEvent", OnSendGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSurfaceAnimCompleteEvent", OnSurfaceAnimCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
        }));

        // ProfilePlaceholderFragment is the parameter type of onEventUserInfoRefresh, so the
        // declared method must take exactly that type. ImGiftWallLevel is shared with
        // ProfilePresenter and UserCardComponent.
        putIndex(new SimpleSubscriberInfo(PersonalProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUserInfoRefresh", ProfilePlaceholderFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGiftWallLevel", ImGiftWallLevel.class, ThreadMode.MAIN),
        }));

        // One of three CommentState subscribers, with BaseMomentListFragment and
        // MomentRecommendFragment.
        putIndex(new SimpleSubscriberInfo(MomentDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCommentSucceed", CommentState.class, ThreadMode.MAIN),
        }));

        // Receives every CropSucceedEvent post, the same posts RoomCoverSettingsDialogFragment
        // gets.
        putIndex(new SimpleSubscriberInfo(RoomCreateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventImageCropResult", CropSucceedEvent.class, ThreadMode.MAIN),
        }));

        // ExchangeSuccessEvent is handled only here in this index. ImBaseTypeData goes to
        // onEventRefreshChannelList, one of several handlers of that type.
        putIndex(new SimpleSubscriberInfo(WalletFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventExchangeSuccess", ExchangeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRechargeSuccess", UploadReceiptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRefreshChannelList", ImBaseTypeData.class, ThreadMode.MAIN),
        }));

        // Shares SwitchMusicEvent with MusicChannelDialog and HeaderBarComponent, under the same
        // method name.
        putIndex(new SimpleSubscriberInfo(SelectedMusicDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSwitchMusic", SwitchMusicEvent.class, ThreadMode.MAIN),
        }));

        // Only OnRoomExtEvent and OnRoomResetEvent are listed. The component sees no profile-init
        // or mode-change posts through this index.
        putIndex(new SimpleSubscriberInfo(DelayGotoComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // StarIMMessage runs in BACKGROUND mode and is handled only here in this index. A message
        // posted from the main thread is dispatched on the library's single background thread, one
        // at a time.
        putIndex(new SimpleSubscriberInfo(MessageDispatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventReceiveStarIMMessage", StarIMMessage.class, ThreadMode.BACKGROUND),
        }));

        // Gets CreateRoomSucceedEvent along with PartyMineFragment and HotPartyFragment.
        putIndex(new SimpleSubscriberInfo(HotRoomPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCreateRoomSucceed", CreateRoomSucceedEvent.class, ThreadMode.MAIN),
        }));

        // PbRedDot, UpdateBusinessModeEvent and ShowGameCenterEvent are subscribed only here in
        // this index. The name onEventRedDot is also used by FocusListActivity, but for
        // ImBaseTypeData, so the two never receive the same posts.
        putIndex(new SimpleSubscriberInfo(GameComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateDiscoMode", UpdateBusinessModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showGameCenter", ShowGameCenterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRedDot", PbRedDot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomProfileFull", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pkStatusEvent", PKStateEvent.class, ThreadMode.MAIN),
        }));

        // AccountBindStatusEvent, ImBaseTypeData and ResultEvent are each shared with other
        // classes. This view model handles every post of them while registered.
        putIndex(new SimpleSubscriberInfo(GuildViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAccountBindStatus", AccountBindStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRefreshGuildInfo", ImBaseTypeData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventProfileSayHiResult", ResultEvent.class, ThreadMode.MAIN),
        }));

        // MomentState, LikeStatusEvent and BlockUserEvent are subscribed only here in this index.
        // MomentBeanState is shared with ProfileHost.
        putIndex(new SimpleSubscriberInfo(MomentViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPublishMomentResult", MomentBeanState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventDeleteMomentSucceed", MomentState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLikeResult", LikeStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBlockUser", BlockUserEvent.class, ThreadMode.MAIN),
        }));

        // Same method name and type as RoomCoverSettingsDialogFragment's third entry.
        putIndex(new SimpleSubscriberInfo(RoomSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRechargeVipRedDot", ImBaseTypeData.class, ThreadMode.MAIN),
        }));

        // PbMemberCount is handled only here in this index. The rest are the shared room lifecycle
        // events.
        putIndex(new SimpleSubscriberInfo(RoomMemberComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMemberCount", PbMemberCount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeRoomMode", RoomModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // onEventRedDot here takes ImBaseTypeData, not the PbRedDot that GameComponent's method of
        // the same name takes.
        putIndex(new SimpleSubscriberInfo(FocusListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRedDot", ImBaseTypeData.class, ThreadMode.MAIN),
        }));

        // All three handlers run in BACKGROUND mode. PbClearRoomChat and OfficialMsgEvent are
        // subscribed only here in this index. PbChatMsg also reaches VoiceCallMessageManager in
        // BACKGROUND mode. When both are posted to from the main thread, their calls run in turn
        // on the one background thread.
        putIndex(new SimpleSubscriberInfo(LiveChatHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventClearRoomChat", PbClearRoomChat.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventChatMsg", PbChatMsg.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventOfficialMsg", OfficialMsgEvent.class, ThreadMode.BACKGROUND),
        }));

        // A single updateProfile entry for OnRoomProfileInitEvent. EntranceComponentViewModel is a
        // separate key with its own list.
        putIndex(new SimpleSubscriberInfo(EntranceComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
        }));

        // ImRefreshDramaEntrance here goes to refreshDramaEntrance. DramaPlayViewModel and
        // VideoPlayerComponent take the same type as refreshPlayDrama.
        putIndex(new SimpleSubscriberInfo(DramaViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDramaEntrance", ImRefreshDramaEntrance.class, ThreadMode.MAIN),
        }));

        // Both handlers run in BACKGROUND mode. CallEvent is also delivered to the MAIN-mode call
        // handlers, so this one may run before, after or alongside them.
        putIndex(new SimpleSubscriberInfo(VoiceCallMessageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCalling", CallEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventGiftChatMsg", PbChatMsg.class, ThreadMode.BACKGROUND),
        }));

        // LoginBean here goes to onEventPhoneLoginResult, unlike the activities'
        // onEventLoginResult. The declared name must match this entry.
        putIndex(new SimpleSubscriberInfo(LoginViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPhoneLoginResult", LoginBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLoginChannel", IntegerState.class, ThreadMode.MAIN),
        }));

        // CardMatchBean and ProfileInfoUpdateSuccessEvent are subscribed only here in this index.
        // ReconnectIMEvent is shared with ImConnectionManager.
        putIndex(new SimpleSubscriberInfo(MatchViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCardMatch", CardMatchBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventProfileInfoUpdateSuccess", ProfileInfoUpdateSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventReconnectIm", ReconnectIMEvent.class, ThreadMode.MAIN),
        }));

        // GroupInfoEvent also reaches the group ChatComponent and MessageListPresenter, and
        // GroupTypeEvent also reaches the group ChatComponent, under the same method names.
        putIndex(new SimpleSubscriberInfo(GroupDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGroupInfoEdit", GroupInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGroupMemberOperate", GroupTypeEvent.class, ThreadMode.MAIN),
        }));

        // PbEnterMsg is handled only here in this index. OnRoomProfileInitEvent comes in through
        // onInit.
        putIndex(new SimpleSubscriberInfo(EnterMsgComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventEnterMsg", PbEnterMsg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInit", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReset", OnRoomResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityStop", OnActivityStopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityStart", OnActivityStartEvent.class, ThreadMode.MAIN),
        }));

        // Written with the full package name because ChatComponent alone refers to the imported
        // group-module class. This is a different Class key. OnResumeEvent starts with a capital
        // letter and must be declared with that exact spelling. The group ChatComponent's handlers
        // for the same resume and pause types are named differently.
        putIndex(new SimpleSubscriberInfo(com.live.honey.live.component.chat.ChatComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("micNumHeightChangeEvent", TableChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bottomRoomGameChangeEvent", BottomGameChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnResumeEvent", OnActivityResumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPauseEvent", OnActivityPauseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProfile", OnRoomProfileInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initRoomExt", OnRoomExtEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handlePkEvent", HandlePKEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRoomReset", OnRoomResetEvent.class, ThreadMode.MAIN),
        }));

        // PbUpgrade has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(UpgradeTipComponent.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpgrade", PbUpgrade.class, ThreadMode.MAIN),
        }));

        // RemoveMemberEvent has no other subscriber in this index.
        putIndex(new SimpleSubscriberInfo(OnlineMemberFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRemoveMember", RemoveMemberEvent.class, ThreadMode.MAIN),
        }));

        // RelationBaseFragment is the parameter type of onProfileRelationRefresh here and in
        // RelationProfileFragment, so a post of that type reaches both. RelationUpdateEvent is
        // shared with ProfileHost.
        putIndex(new SimpleSubscriberInfo(UserCardDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileRelationRefresh", RelationBaseFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBosomFriendRelationUpdate", RelationUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Shares the RelationBaseFragment handler with UserCardDialog and RedDotEvent with the
        // other red-dot subscribers.
        putIndex(new SimpleSubscriberInfo(RelationProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProfileRelationRefresh", RelationBaseFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRedData", RedDotEvent.class, ThreadMode.MAIN),
        }));

        // ForegroundChangeEvent also goes to MultiVoiceTableComponent, AbsVoiceCallFragment,
        // ImConnectionManager, MomentRecommendFragment, WelroRoManager and
        // VoiceCallWaitingDialog.
        putIndex(new SimpleSubscriberInfo(ScreenFloatManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventForegroundChange", ForegroundChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Public and static, so code outside the static block can also add entries. Any call made
     * after EventBus has already cached a class's methods does not change that class's cached
     * handlers.
     */
    public static void putIndex(SubscriberInfo info) {
        // Uses the class the info itself reports as its key. HashMap.put replaces any earlier
        // entry for the same class, and the replaced value is dropped.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for the registering object's class and then for each superclass it walks
     * through. A non-null answer supplies that class's handlers, and they are resolved by
     * reflection on first registration and cached by the library.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-key lookup: a subclass with no entry of its own gets null here even when its
        // superclass is listed.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A hit returns the stored info unchanged. Its method list is resolved only when the
        // library asks for it.
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus to scan this one class by reflection and then continue with its
            // superclass. For example, registering a subclass of AbstractComponent that has no
            // entry first scans the subclass, then gets the AbstractComponent entry on the next
            // step.
            return null;
        }
    }
}
