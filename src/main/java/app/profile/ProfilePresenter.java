/*
 * Presenter for another user's profile. loadProfile fetches the user and relationship data, then
 * triggers album loading and, when asked, the extension sections. The follow, block, report, chat
 * and free-call actions act on the same userId. The fields priceType, match, relationship and
 * blocked are filled from the last profile response and read later when relation buttons are
 * rebuilt. attachView registers on the event bus; detachView unregisters, clears the activity
 * reference and releases the invite timer.
 */
package app.profile;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.AlbumListBean;
import com.live.honey.bean.BlockResult;
import com.live.honey.bean.ChatParams;
import com.live.honey.bean.FollowResult;
import com.live.honey.bean.OtherProfileRelationButtonData;
import com.live.honey.bean.OtherUserWrapper;
import com.live.honey.bean.Relationship;
import com.live.honey.bean.User;
import com.live.honey.bean.im.reddot.ImCallAndSayHiFreeStatusUpdate;
import com.live.honey.bean.im.reddot.ImGiftWallLevel;
import com.live.honey.live.bean.ProfileExtBean;
import com.live.honey.live.request.ProfileExtRequest;
import com.live.honey.module.cloudim.table.TableIMData;
import com.live.honey.module.me.ui.ProfileHost;
import com.live.honey.module.message.chat.ChatActivity;
import com.live.honey.module.report.ReportDispatcher;
import com.live.honey.module.voice.VoiceCallManager;
import com.live.honey.module.voice.VoiceCallStatReporter;
import com.live.honey.module.webview.WebViewActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import invite.InviteRoomManager;

import life.LifeHoldable;

import app.im.CloudImMessageSender;

import app.gate.MemoryGate;

import eventbus.EventBusHelper;

import app.emotion.ImManager;

import mvp.BasePresenter;

import callevent.ResultEvent;

import task.MainThread;

import analytics3.ReportService;

import app.user.request.AlbumListRequest;
import app.user.request.OtherUserProfileRequest;

import app.profile3.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    /**
     * Every request is keyed by this id. loadProfile does nothing when it is null or empty.
     */
    public final String userId;
    public User user;
    /**
     * Set by a successful block(). A later loadProfile then shows the already-blocked toast
     * instead of the blacklist handling.
     */
    public boolean blocked = false;
    public String source;
    /**
     * Null when built with the userId-only constructor. In that case requests get a null holder,
     * and openWebView and openChat do nothing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Taken from the relation button data of the last profile response and overwritten by
     * category-2 charge events. Every relation button built here carries it.
     */
    public int priceType = 0;
    /**
     * match and relationship are snapshots from the last loadProfile. follow and unfollow do not
     * change them, so buildRelationButton still sees the state as it was before the action.
     */
    public boolean match = false;
    public int relationship = 0;
    /**
     * Blocks overlapping free-call requests. It is cleared on request error, on success with no
     * view, or in openChat, which sayHi schedules.
     */
    public boolean freeCallPending = false;
    public boolean specialMode = false;

    public ProfilePresenter(Activity activity, String userId, String source) {
        // Delegates first so the activity and userId are set, then records the source sent with
        // the profile request.
        this(activity, userId);
        this.source = source;
    }

    public ProfilePresenter(String userId) {
        // No activity is kept here, and source stays null.
        this.userId = userId;
    }

    public ProfilePresenter(Activity activity, String userId) {
        activityRef = new WeakReference<>(activity);
        this.userId = userId;
    }

    // Hosting activity, used as the holder of requests
    private LifeHoldable activityView() {
        if (activityRef != null && activityRef.get() != null) {
            return (LifeHoldable) activityRef.get();
        }
        return null;
    }

    // Follow
    public void toggleFollow(boolean followed) {
        // The argument is the current state, so true leads to unfollow and false leads to follow.
        if (followed) {
            unfollow();
        } else {
            follow();
        }
    }


    // Init
    public void start() {
        loadProfile(true);
    }

    @Override
    public void attachView(ProfileView mvpView) {
        super.attachView(mvpView);
        EventBusHelper.register(this);
    }

    // Load profile
    public void loadProfile(boolean isNeedLoadExt) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The source is passed along here, while fetchUser's request is built without it.
        new OtherUserProfileRequest(userId, this.source).
                holdBy(activityView())
                .execute(new ApiCallback<OtherUserWrapper>() {
                    @Override
                    public void onSuccess(int code, OtherUserWrapper data) {
                        super.onSuccess(code, data);
                        if (getMvpView() == null) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        user = data.getUser();
                        OtherProfileRelationButtonData relationData = data.relationButton;
                        if (relationData != null) {
                            // If the response has no relation button data, the previous priceType
                            // is kept.
                            priceType = relationData.getPriceType();
                        }
                        match = data.isMatch;
                        relationship = data.getRelationShip();
                        // Albums are requested on both success and error, so the backgrounds load
                        // even when the profile fails.
                        loadAlbums();
                        // The countdown shows only when showRoom equals 1; any other value hides
                        // it.
                        getMvpView().showCountdown(data.showRoom == 1, data.defaultIndex);
                        applyUser(user);

                        //show follow or not
                        getMvpView().setFollowState(Relationship.isFollowed(data.getRelationShip()), false);
                        // setOnline and setVip are also driven later by quietlyFollow,
                        // specialFollow, cancelSpecialFollow, follow and unfollow. Those calls
                        // overwrite the values set from this response.
                        getMvpView().setOnline(data.isQuietlyFollow);

                        getMvpView().setVip(data.isSpecialFollow);
                        // 距离离用户多远、所属国家、标签
                        getMvpView().showSignature(data.distance);
                        getMvpView().showCountry(data.displayCountry);
                        getMvpView().showTags(data.tagList);
                        getMvpView().setBlocked(data.isWealth);
                        //是否在线
                        getMvpView().setFollowed(data.isOnline);
                        //关注以及话费相关按钮
                        getMvpView().showRelationButton(data.relationButton);
                        //通话按钮
                        getMvpView().showCallButton(data.callButton);
                        //房间状态
                        getMvpView().showLiveRoomState(data.isLiving, data.live);
                        //密友关系
                        getMvpView().showBosomFriend(data.bosomFriendRelation);
                        //是否开播
                        if (data.isLiving) {
                            // The delayed invite runs only while the user is live, and detachView
                            // releases its timer.
                            InviteRoomManager.INSTANCE.startDelayedInvite(userId);
                        }

                        // The local blocked flag is checked first. A user blocked in this session
                        // gets the toast, and the view is not told to hideLoading even if the
                        // server also reports the blacklist.
                        if (blocked) {
                            Toaster.show(R.string.tips_msg_block_other_already);
                        } else if (Relationship.isInBlackList(data.getRelationShip())) {
                            getMvpView().hideLoading();
                        }
                        // 进场特效展示
                        if (MemoryGate.INSTANCE.isMemoryEnoughForLive()) {
                            getMvpView().showEntranceEffect(data.getEffect());
                        }

                        // The extension sections load only when requested and showRoom equals 1.
                        // For example, start() passes true, so a profile with showRoom 0 still
                        // skips them.
                        if (isNeedLoadExt && data.showRoom == 1) {
                            loadProfileExt(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        loadAlbums();
                    }
                });
    }

    /**
     * Refreshes user without touching the view, so it works while detached. The callback runs only
     * on a non-null success and is never called on error.
     */
    public void fetchUser(UserCallback callback) {
        new OtherUserProfileRequest(this.userId)
                .holdBy(activityView())
                .execute(new ApiCallback<OtherUserWrapper>() {
                    @Override
                    public void onSuccess(int code, OtherUserWrapper data) {
                        super.onSuccess(code, data);
                        if (data == null) {
                            return;
                        }
                        user = data.getUser();
                        if (callback != null) {
                            callback.onUser(user);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * Same flow as the signed-in user's version, but keyed by this profile's userId. With
     * isLoadGiftWallLevel true, only the gift wall level and list are refreshed.
     */
    public final void loadProfileExt(boolean isLoadGiftWallLevel) {
        new ProfileExtRequest(userId)
                .holdBy(activityView())
                .execute(new ApiCallback<ProfileExtBean>() {
                    @Override
                    public void onSuccess(int code, ProfileExtBean data) {
                        super.onSuccess(code, data);
                        if (getMvpView() == null) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        if (isLoadGiftWallLevel) {
                            getMvpView().showGiftWallLevel(data.getGiftWallLevel());
                            getMvpView().showGiftWallList(data.getGiftWall(), data.getGiftWallHasMore());
                            return;
                        }

                        if (specialMode && getMvpView() instanceof ProfileHost) {
                            ((ProfileHost) getMvpView()).setProfileExt(data);
                            return;

                        }
                        // 礼物墙
                        getMvpView().showGiftWall(data.getMedalWall());
                        getMvpView().showGiftWallList(data.getGiftWall(), data.getGiftWallHasMore());
                        // 进场特效
                        getMvpView().showEntranceEffects(data.getEntranceEffectWall(), data.getEntranceEffectWallHasMore());
                        // 显示等级
                        getMvpView().showUserLevels(data.getLevels());
                        // 礼物墙等级
                        getMvpView().showGiftWallLevel(data.getGiftWallLevel());
                        // 直播间信息
                        getMvpView().showLiveRoom(data.getRoomInfo());
                        // Vip分成分享
                        getMvpView().showVipShare(data.getVipShare());
                        getMvpView().showLabels(data.getAdminShowData());

                        if (getMvpView() instanceof ProfileHost) {
                            ((ProfileHost) getMvpView()).setProfileExt(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);


                        if (getMvpView() != null) {
                            // Unlike the success path, the error path does not look at
                            // isLoadGiftWallLevel. A failed partial refresh still clears every
                            // section.
                            if (specialMode && getMvpView() instanceof ProfileHost) {
                                ((ProfileHost) getMvpView()).setProfileExt(null);
                            } else {
                                getMvpView().showGiftWallList(null, false);
                                getMvpView().showEntranceEffects(null, false);
                                getMvpView().showUserLevels(null);
                                getMvpView().showGiftWallLevel(null);
                                if (getMvpView() instanceof ProfileHost) {
                                    ((ProfileHost) getMvpView()).setProfileExt(null);
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Backgrounds are shown only when both the data and the view exist. A failure shows the server
     * message as a toast.
     */
    public final void loadAlbums() {
        new AlbumListRequest(userId)
                .holdBy(activityView())
                .execute(new ApiCallback<AlbumListBean>() {
                    @Override
                    public void onSuccess(int code, AlbumListBean data) {
                        super.onSuccess(code, data);
                        if (data == null) {
                            return;
                        }
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().showBackgrounds(data.albumList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Toaster.show(msg);
                    }
                });
    }

    public User getUser() {
        return user;
    }

    public void report() {
        // The dispatcher is given openWebView as its handler, so any URL it produces opens inside
        // the app while the activity lives.
        new ReportDispatcher(
                ReportDispatcher.ReportType.PROFILE,
                userId, "",
                activityView(),
                this::openWebView);
    }

    public final void openWebView(String url) {
        // If the activity is gone, the URL is dropped without notice.
        if (activityRef != null && activityRef.get() != null) {
            WebViewActivity.start(activityRef.get(), url, true);
        }
    }

    public void block() {
        // On success the relation button is rebuilt with type 0, and blocked is set even when no
        // view is attached.
        FollowRepository.INSTANCE.blockUser(userId, new ApiCallback<BlockResult>() {
            @Override
            public void onSuccess(int code, BlockResult data) {
                super.onSuccess(code, data);
                Toaster.show(R.string.tips_msg_block_succeed);
                if (getMvpView() != null) {
                    getMvpView().showRelationButton(new OtherProfileRelationButtonData(0, priceType));
                }
                blocked = true;
            }
        }, activityView());
    }

    public final void openChat() {
        // The pending flag is cleared before the activity check, so a delayed call after the
        // screen closes still re-enables requestFreeCall.
        freeCallPending = false;
        if (activityRef == null || 
            !ActivityUtils.isActivityAlive(activityRef.get())) {
            return;
        }
        ChatParams params = new ChatParams.Builder()
                .user(new User(userId))
                .build();
        ChatActivity.start(activityRef.get(), params);
    }

    public final void follow() {
        // The follow report is sent before the request, whether or not the follow then succeeds.
        ReportService.reportFollow(1, userId);

        FollowRepository.INSTANCE.followUser(userId, null,
                null, true, activityView(), new ApiCallback<FollowResult>() {
                    @Override
                    public void onSuccess(int code, FollowResult data) {
                        super.onSuccess(code, data);
                        if (getMvpView() != null) {
                            getMvpView().setFollowState(true, true);
                            getMvpView().setOnline(false);
                            // checkRelation is true, so a fan or friend relationship from the last
                            // load gives type 2, and any other gives type 1.
                            getMvpView().showRelationButton(buildRelationButton(true));
                        }
                    }
                });
    }

    public final void unfollow() {
        // Reported before the request, like follow.
        ReportService.reportUnfollow(1);
        FollowRepository.INSTANCE.unfollowUser(userId, new ApiCallback<FollowResult>() {
            @Override
            public void onSuccess(int code, FollowResult data) {
                super.onSuccess(code, data);
                if (getMvpView() != null) {
                    getMvpView().setFollowState(false, false);
                    getMvpView().setOnline(false);
                    // Unfollowing also resets the setVip and setOnline states that specialFollow
                    // and quietlyFollow turn on.
                    getMvpView().setVip(false);
                    getMvpView().showRelationButton(buildRelationButton(false));
                }
            }
        }, activityView());
    }

    public void specialFollow() {
        FollowRepository.INSTANCE.specialFollow(
                userId,
                "1",
                new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean data) {
                        super.onSuccess(code, data);
                        if (getMvpView() != null) {
                            // Only the view is updated. No relationship field here changes, so a
                            // later buildRelationButton is unaffected.
                            getMvpView().setVip(true);
                        }
                    }
                },
                activityView());
    }

    public void cancelSpecialFollow() {
        FollowRepository.INSTANCE.cancelSpecialFollow(
                userId,
                "1",
                new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean data) {
                        super.onSuccess(code, data);
                        if (getMvpView() != null) {
                            getMvpView().setVip(false);
                        }
                    }
                },
                activityView());
    }

    public void quietlyFollow() {
        FollowRepository.INSTANCE.quietlyFollow(
                userId,
                "1",
                new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean data) {
                        super.onSuccess(code, data);
                        if (getMvpView() != null) {
                            // quietlyFollow drives setOnline, the same view state that follow and
                            // unfollow reset to false.
                            getMvpView().setOnline(true);
                        }
                    }
                },
                activityView());
    }

    /**
     * A match always gives type 2. Otherwise, type 2 needs checkRelation and a fan or friend
     * relationship. For example, unfollow passes false, so a friend relationship still gives type
     * 1.
     */
    public final OtherProfileRelationButtonData buildRelationButton(boolean checkRelation) {
        if (match) {
            return new OtherProfileRelationButtonData(2, priceType);
        }
        boolean followed = Relationship.isFans(relationship);
        boolean friend = Relationship.isFriend(relationship);
        if (checkRelation && (followed || friend)) {
            return new OtherProfileRelationButtonData(2, priceType);
        } else {
            return new OtherProfileRelationButtonData(1, priceType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallAndSayHiFreeStatusUpdate(ImCallAndSayHiFreeStatusUpdate userCharge) {
        // getCategory can be null, and switching on a null boxed value would throw, so that case
        // returns early.
        if (userCharge == null || userCharge.getCategory() == null) {
            return;
        }
        if (getMvpView() == null) {
            return;
        }
        switch (userCharge.getCategory()) {
            case 1:
                // Category 1 only passes the price value to the view. Category 2 also stores it,
                // so later relation buttons use it.
                getMvpView().showAge(userCharge.getPriceType());
                break;
            case 2:
                priceType = userCharge.getPriceType();
                getMvpView().setGender(userCharge.getPriceType());
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftWallLevel(ImGiftWallLevel bean) {
        if (bean == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal. Only the gift wall level and list are
        // reloaded.
        if (TextUtils.equals(bean.getRemoteId(), this.userId)) {
            loadProfileExt(true);
        }
    }

    @Override
    public void detachView() {
        // After this, activityView returns null, so requests started later get no holder and
        // openChat returns early.
        super.detachView();
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        EventBusHelper.unregister(this);
        // Releases the timer that startDelayedInvite starts when a live user's profile loads.
        InviteRoomManager.INSTANCE.releaseMomentTimer();
    }


    public final void applyUser(User user) {
        if (getMvpView() == null || user == null) {
            return;
        }
        getMvpView().setUser(user);
        // Besides the view, the IM avatar for this uid is refreshed, so chat screens pick up the
        // new avatar.
        ImManager.updateUserAvatar(user.uid, user.getAvatar());
        getMvpView().showNameAndIcon(user.getName(), user.nicknameStyleId);
    }

    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
    }


    public void requestFreeCall() {
        // A second tap while a request is in flight, or during the delay before openChat, is
        // ignored.
        if (freeCallPending) {
            return;
        }
        freeCallPending = true;
        VoiceCallStatReporter.INSTANCE.clickVoiceCallSayHi("notfree", "profile");
        VoiceCallManager.instance.requestCallStart(this.userId, new ApiCallback<BaseApiBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only error code 20405 is reported as a failed say-hi; every error clears the
                // pending flag.
                if (code == 20405) {
                    VoiceCallStatReporter.INSTANCE.statusSayHiFailed("profile");
                }
                freeCallPending = false;
            }

            @Override
            public void onSuccess(int code, BaseApiBean data) {
                super.onSuccess(code, data);
                // With no view, there is no chat to open, so the flag is cleared here instead of
                // in openChat.
                if (getMvpView() == null) {
                    freeCallPending = false;
                    return;
                }
                getMvpView().showRelationButton(new OtherProfileRelationButtonData(2, priceType));
                //同步状态
                EventBusHelper.post(new ResultEvent(userId, true));
                // sayHi schedules openChat, which is where the pending flag finally clears on this
                // path.
                sayHi();
            }
        }, 2, null);
    }

    /**
     * Sends a type-1 text message to userId using the last loaded user, shows a confirmation
     * toast, and opens the chat 800 ms later.
     */
    public final void sayHi() {
        TableIMData imData = new TableIMData.TableIMDataBuilder()
                .setType(1)
                .setText("\uD83D\uDC4B")
                .build();
        CloudImMessageSender.INSTANCE.sendPrivateData(userId, user, imData, true, 0, "1", "1");

        Toaster.show(AndroidUtils.getString2(R.string.text_say_hi_sent_msg_success));
        MainThread.postDelayed(this::openChat, 800L);
    }

    /**
     * Receives the user that fetchUser stores in the presenter's user field.
     */
    public interface UserCallback {

        void onUser(User user);
    }
}
