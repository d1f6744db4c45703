/*
 * Plays a gift effect inside the parent layout in one of three ways: an SVGA animation with
 * inserted image data, an SVGA loaded from a URL, or a video effect loaded through EffectManager.
 * Each entry point first checks the room mode; in game or drama mode it plays nothing and posts
 * OnSurfaceAnimCompleteEvent with the gift tray id right away. Otherwise that event is posted from
 * the SVGA finish callback or the video completion listener. The URL and video paths also show a
 * user info overlay and hide it when the effect ends. onStop is shared by onReset and onDetach,
 * and onDetach also releases the video view.
 */
package com.live.honey.live.component.productanim;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tortaria.svgaplayer.bean.InsertImgBean;
import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectMatchInfo;
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel;
import com.live.honey.gift.viedoeffect.player.EffectPlayer;
import com.live.honey.gift.viedoeffect.player.VideoEffectConfig;
import com.live.honey.gift.viedoeffect.player.VideoEffectView;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.GiftInfoBean;
import com.live.honey.live.event.OnSurfaceAnimCompleteEvent;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.util.glide.SvgaLoaderCallback;
import com.live.honey.view.animdialog.AnimUserInfoView;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eventbus.EventBusHelper;
import task.MainThread;

/**
 * Holds the inflated effect layout and three child views found in it; all play methods draw on
 * these same views, so only one effect is expected to run at a time.
 */
public class ProductAnimView extends OrderIView implements IProductAnimView {
    private View                 mShowView;
    private LayUpSVGAImageView   mSVGAView;
    //视频礼物
    private VideoEffectView           mVideoEffectView;
    private AnimUserInfoView          mAnimUserInfoView;

    /**
     * init runs after super so that mParentLayout, used for the inflate context, is already set.
     */
    public ProductAnimView(FrameLayout parentLayout, int position) {
        super(parentLayout, position);
        init();
    }

    @Override
    public void onDetach() {
        onStop();
        if (mVideoEffectView != null) {
            mVideoEffectView.release();
        }
    }

    /**
     * The null guard means the layout is inflated and added to the parent only once, while the
     * child view lookups run on every call.
     */
    private void init() {
        if (mShowView == null) {
            mShowView = View.inflate(mParentLayout.getContext(), R.layout.layout_effect_view,
                null);
            addChildView(mShowView);
        }
        mSVGAView = mShowView.findViewById(R.id.svga_view);
        mVideoEffectView = mShowView.findViewById(R.id.video_effect_view);
        mAnimUserInfoView = mShowView.findViewById(R.id.anim_user_info_view);
    }

    @Override
    public void onReset() {
        onStop();
    }

    /**
     * Listeners are cleared as well as playback stopped, so callbacks bound to an earlier gift are
     * dropped before the next video run sets new ones.
     */
    @Override
    public void onStop() {
        if (mVideoEffectView != null) {
            mVideoEffectView.stopPlayback();
            mVideoEffectView.setOnPreparedListener(null);
            mVideoEffectView.setCompletionListener(null);
            mVideoEffectView.setOnErrorListener(null);
        }
        if (mSVGAView != null) {
            mSVGAView.stopAnimCompletely();
        }
    }

    @Override
    public void showDefaultEffect(InsertImgBean insertImgBean, GiftInfoBean giftInfoBean) {
        // In game or drama mode the completion event still has to be posted, because the tray id
        // it carries is what tells the listener this gift is done.
        if (RoomModeRepository.INSTANCE.isGameOrDramaRoomMode()) {
            EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
            return;
        }

        // With no SVGA view this returns without posting the completion event.
        if (mSVGAView == null) {
            return;
        }
        // Clearing first keeps inserted data from the previous gift out of this animation.
        mSVGAView.clearInsertData();

        mSVGAView.insertBean(insertImgBean);
        mSVGAView.setLayoutType(LayUpSVGAImageView.LayoutType.ALIGN_PARENT_BOTTOM);
        mSVGAView.startSVGAAnimWithListener("normal_gift.svga",
            1, new SvgaLoaderCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
                }
            });
    }

    @Override
    public void startSVGAAnim(String svgaUrl, GiftInfoBean giftInfoBean) {
        if (RoomModeRepository.INSTANCE.isGameOrDramaRoomMode()) {
            EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
            return;
        }

        if (mSVGAView == null) {
            return;
        }
        mSVGAView.clearInsertData();

        // The finish callback hides the user info overlay before posting the completion event, so
        // the overlay is gone when the next gift starts.
        mSVGAView.startSVGAAnimWithLayJson(svgaUrl, 1, null, new SvgaLoaderCallback() {
            @NonNull
            @Override
            public String getScene() {
                // Scene tag this callback reports to the loader.
                return "service.json.ProductAnimView";
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissUserInfoView(ProductAnimView.this);
                EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
            }
        });

        // The overlay is shown as soon as playback is requested, not after the SVGA has loaded.
        showUserInfoView(giftInfoBean);
    }

    /**
     * Hides any overlay left from an earlier gift, then shows the new one only when displayExt has
     * a non-empty title; a null gift, a null displayExt or an empty title all leave the overlay
     * hidden.
     */
    private void showUserInfoView(GiftInfoBean giftInfoBean) {
        //先把旧的隐藏掉
        hideUserInfoView();
        if (giftInfoBean != null) {
            if (giftInfoBean.displayExt == null || TextUtils.isEmpty(giftInfoBean.displayExt.getTitle())) {
                return;
            }
            mAnimUserInfoView.setVisibility(View.VISIBLE);
            mAnimUserInfoView.setData(giftInfoBean);
        }
    }

    private void hideUserInfoView() {
        mAnimUserInfoView.setVisibility(View.GONE);
    }

    @Override
    public void startVideo(VideoEffectBean effectBean, GiftInfoBean giftInfoBean) {
        if (RoomModeRepository.INSTANCE.isGameOrDramaRoomMode()) {
            EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
            return;
        }
        // The effect is looked up by id, HD type, zip and md5, and the rest of the work happens in
        // the load callback.
        EffectManager.getInstance().loadVideoEffect(effectBean.getId(),
            effectBean.getHdType(), effectBean.getZip(), effectBean.getMd5(),
            new EffectManager.OnEffectLoadListener() {
                @Override
                public void onLoad(VideoEffectModel videoEffectModel) {
                    // If the effect did not load or there is no video view, nothing is played and
                    // the completion event is posted at once.
                    if (videoEffectModel == null || getVideoEffectView() == null) {
                        EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));
                        return;
                    }
                    // Builds the match infos from effectExt. For example,
                    // {"giftVideoEffect":[{"id":"a","imgId":"u","text":"hi"}]} gives one entry
                    // ("a","u","hi"), and a missing key becomes "" through optString.
                    List<VideoEffectMatchInfo> videoEffectMatchInfos = new ArrayList<>();
                    try {
                        //解析参数
                        if (!TextUtils.isEmpty(giftInfoBean.effectExt)) {
                            JSONObject jsonObject = new JSONObject(giftInfoBean.effectExt);
                            JSONArray jsonArray = jsonObject.optJSONArray("giftVideoEffect");
                            for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                                JSONObject subObject = jsonArray.getJSONObject(j);
                                VideoEffectMatchInfo matchInfo = new VideoEffectMatchInfo(
                                    subObject.optString("id"),
                                    subObject.optString("imgId"),
                                    subObject.optString("text"));
                                videoEffectMatchInfos.add(matchInfo);
                            }
                        }

                        // If the JSON is absent or gives no entries, one entry is used instead: an
                        // empty id, the sender avatar and the message, or "" when the message is
                        // null.
                        if (videoEffectMatchInfos.size() == 0) {
                            videoEffectMatchInfos.add(new VideoEffectMatchInfo("",
                                giftInfoBean.avatarUrl,
                                giftInfoBean.msg != null ? giftInfoBean.msg : ""));
                        }
                    } catch (JSONException ignored) {
                        // The list is cleared first because parsing may have failed after some
                        // entries were added, and the same single fallback entry is then used.
                        videoEffectMatchInfos.clear();
                        videoEffectMatchInfos.add(new VideoEffectMatchInfo("",
                            giftInfoBean.avatarUrl,
                            giftInfoBean.msg != null ? giftInfoBean.msg : ""));
                    } finally {
                        // This block runs whether or not parsing threw, so the video always plays
                        // once the model and view are present. It plays once, and sound is on
                        // unless the effect-sound setting disables it.
                        getVideoEffectView().setVisibility(View.VISIBLE);
                        boolean disableVideoEffectSound = SPUtils.getInstance("SP_NAME_SETTING").getBoolean(
                            "SP_KEY_SWITCH_EFFECT_SOUND_DISABLE", false);
                        VideoEffectConfig config = new VideoEffectConfig.VideoEffectConfigBuilder().setEffectModel(videoEffectModel).setMatchInfos(
                            videoEffectMatchInfos).setLoopCount(1).setSoundEnabled(!disableVideoEffectSound).build();
                        getVideoEffectView().setEffectConfig(config);
                        getVideoEffectView().prepare();
                        getVideoEffectView().setOnPreparedListener(new EffectPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared() {
                                if (getVideoEffectView() != null) {
                                    getVideoEffectView().play();
                                }
                                // The overlay is shown through MainThread.post, so the view change
                                // runs on the main thread.
                                MainThread.post(() -> ProductAnimView.displayUserInfoView(ProductAnimView.this, giftInfoBean));
                            }
                        });

                        getVideoEffectView().setCompletionListener(new EffectPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion() {
                                //动画播放完成
                                EventBusHelper.post(new OnSurfaceAnimCompleteEvent(giftInfoBean.giftTrayId));

                                ProductAnimView.dismissUserInfoView(ProductAnimView.this);

                                // On completion the event is posted first, then the overlay and
                                // the video view are hidden and playback is stopped.
                                getVideoEffectView().setVisibility(View.GONE);
                                getVideoEffectView().stopPlayback();
                            }
                        });
                        getVideoEffectView().setOnErrorListener(new EffectPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(EffectPlayer player, int what, int extra) {
                                // On error the player is stopped and the overlay hidden. This
                                // listener posts no completion event and leaves the video view
                                // visible.
                                getVideoEffectView().stopPlayback();

                                ProductAnimView.dismissUserInfoView(ProductAnimView.this);

                                return false;
                            }
                        });
                    }
                }
            });
    }

    private VideoEffectView getVideoEffectView() {
        return mVideoEffectView;
    }

    /**
     * These static helpers let the listeners reach the instance methods through an explicit
     * ProductAnimView reference.
     */
    private static void dismissUserInfoView(ProductAnimView view) {
        view.hideUserInfoView();
    }

    private static void displayUserInfoView(ProductAnimView view, GiftInfoBean giftInfoBean) {
        view.showUserInfoView(giftInfoBean);
    }
}
