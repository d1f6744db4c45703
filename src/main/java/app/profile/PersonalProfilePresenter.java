/*
 * Presenter for the signed-in user's own profile screen. loadProfileInfo starts the personal-info
 * request and the profile-extension request together, and album loading waits until the info
 * request finishes. Responses are pushed into the attached UserInfoView, and a ProfileHost view
 * may also get the raw extension data. attachView registers the presenter on the event bus and
 * detachView unregisters it. Between those calls, gift-wall-level and profile-refresh events
 * re-run the loads.
 */
package app.profile;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.AlbumListBean;
import com.live.honey.bean.PersonalInfo;
import com.live.honey.bean.User;
import com.live.honey.bean.im.reddot.ImGiftWallLevel;
import com.live.honey.live.bean.ProfileExtBean;
import com.live.honey.live.request.ProfileExtRequest;
import com.live.honey.module.me.ui.ProfilePlaceholderFragment;
import com.live.honey.module.me.ui.ProfileHost;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import life.LifeHoldable;

import account.AccountManager2;

import app.gate.MemoryGate;

import eventbus.EventBusHelper;

import mvp.BasePresenter;

import app.user.request.AlbumListRequest;

import app.profile3.UserInfoView;

public class PersonalProfilePresenter extends BasePresenter<UserInfoView> {

    /**
     * Cleared and set to null in detachView, after which activityView returns null for every
     * request.
     */
    public WeakReference<Activity> activityRef;

    public User user;
    /**
     * Only used to match the remote id of incoming gift-wall-level events.
     */
    public String userId;
    public String source;
    /**
     * When true and the view is a ProfileHost, a full extension load goes only to setProfileExt.
     * The individual section show calls are skipped.
     */
    public boolean specialMode = false;

    public PersonalProfilePresenter(Activity activity, String userId, String from) {
        activityRef = new WeakReference<>(activity);
        this.userId = userId;
        this.source = from;
    }


    // Hosting activity, used as the holder of requests
    private LifeHoldable activityView() {
        if (activityRef != null && activityRef.get() != null) {
            // The hosting activity must implement LifeHoldable, or this cast throws
            // ClassCastException.
            return (LifeHoldable) activityRef.get();
        }
        return null;
    }

    public void start() {
        reload();
    }

    @Override
    public void detachView() {
        // The view is detached before unregistering, so an event delivered in between finds
        // getMvpView() null and the callbacks return early.
        super.detachView();
        EventBusHelper.unregister(this);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void attachView(UserInfoView mvpView) {
        super.attachView(mvpView);
        // Registration comes after attaching, so event handlers always have a view to update.
        EventBusHelper.register(this);
    }

    public void loadProfileInfo() {

        // Albums are requested from onFinish rather than here, so they follow the info request
        // instead of running alongside it.
        FollowRepository.INSTANCE.fetchPersonalInfo("personalCenter",
                true, source,activityView(), new ApiCallback<PersonalInfo>() {
                    @Override
                    public void onSuccess(int code, PersonalInfo data) {
                        super.onSuccess(code, data);
                        // A response can arrive after detachView, so the view is checked before
                        // anything else.
                        if (getMvpView() == null) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        user = data.getUser();
                        getMvpView().showCountdown(true, data.defaultIndex);
                        // The view is updated before the shared account cache, and both receive
                        // the same User instance.
                        applyUser(user);
                        //同步缓存
                        AccountManager2.updateUser(user);
                        // 标签、所属国家
                        getMvpView().showTags(data.getTagList());
                        getMvpView().showCountry(data.displayCountry);
                        getMvpView().showBosomFriend(data.bosomFriendRelation);
                        //显示进场特效
                        if (MemoryGate.INSTANCE.isMemoryEnoughForLive()) {
                            getMvpView().showEntranceEffect(data.getEffect());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadAlbums();
                    }
                });
        // Issued immediately, without waiting for the info request, so the extension sections can
        // render in either order relative to the basic info.
        loadProfileExt(false);
    }

    public void reload() {
        loadProfileInfo();
    }

    /**
     * With isLoadGiftWallLevel true, only the gift wall level and list are refreshed (the
     * gift-wall event path). With false, every extension section is shown. The request is keyed by
     * the signed-in account's id from AccountManager2.
     */
    private void loadProfileExt(boolean isLoadGiftWallLevel) {
        new ProfileExtRequest(AccountManager2.getUid2())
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
                        // This partial refresh returns before the specialMode check, so even a
                        // ProfileHost in special mode gets these two show calls.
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

                        // In normal mode a ProfileHost receives the data after every section has
                        // been shown. Special mode returns earlier with only this call.
                        if (getMvpView() instanceof ProfileHost) {
                            ((ProfileHost) getMvpView()).setProfileExt(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Sections are cleared with null on failure; a ProfileHost gets null
                        // unless only the gift wall level and list were being refreshed.
                        if (getMvpView() != null) {

                            // A partial refresh clears only the two gift-wall pieces and leaves
                            // the other sections as they were.
                            if (isLoadGiftWallLevel) {
                                getMvpView().showGiftWallLevel(null);
                                getMvpView().showGiftWallList(null, false);
                            } else if (specialMode && getMvpView() instanceof ProfileHost) {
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

    private void loadAlbums() {
        // Also keyed by the signed-in account's id, not by userId.
        new AlbumListRequest(AccountManager2.getUid2())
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
                        // A failure shows the server's message as a toast; the backgrounds are
                        // left unchanged.
                        Toaster.show(msg);
                    }
                });
    }

    public User getUser() {
        return user;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftWallLevel(ImGiftWallLevel bean) {
        if (bean == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an event with a null remote id matches
        // when userId is also null.
        if (TextUtils.equals(bean.getRemoteId(), this.userId)) {
            // Only the gift wall level and list reload, not the full extension data.
            loadProfileExt(true);
        }
    }

    /**
     * 用户信息更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoRefresh(ProfilePlaceholderFragment placeHolderEvent) {

        // Any posted event of this type triggers a full reload of info, extension and albums; the
        // event's contents are not read.
        loadProfileInfo();
    }

    private void applyUser(User user) {
        // Quietly ignores a missing view or user, so a response with no user leaves the name and
        // icon unchanged.
        if (getMvpView() == null || user == null) {
            return;
        }
        getMvpView().setUser(user);
        getMvpView().showNameAndIcon(user.getName(), user.nicknameStyleId);
    }

    public void setSpecialMode(boolean specialMode) {
        // Only affects extension responses that arrive after the change; sections already shown
        // are not redrawn.
        this.specialMode = specialMode;
    }
}
