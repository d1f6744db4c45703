/*
 * Turns service notices from the event bus into queued banner animations. The main-thread handler
 * filters each notice by scene, pause state, room mode and room id, or, outside a room, by the
 * ActiveGate. addData then loads every image on a background task and builds a nine-patch
 * background, label icons and formatted text into a ServiceNoticeBean. It posts the bean through
 * mHandler back to the thread that built the component, where the view shows it unless the
 * component has been detached. Activity start and stop events toggle isPause, while onDetach and
 * onReset drop any notices still waiting in the handler.
 */
package com.live.honey.live.component.servicenotice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import app.log.LoganLogger;
import app.monitor.CrashReporter;

import com.live.honey.live.LiveLanguageUtil;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnActivityStartEvent;
import com.live.honey.live.base.event.OnActivityStopEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.ServiceNoticeBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.chat.PbChatSpanUtil;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbServiceNotice;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.PlatformIdConfig;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.Options;
import com.live.honey.util.glide.OriginImageLoader;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honey.view.CenteredImageSpan;

import appcontext.AppContextHolder;

import java.util.List;

import task.ContextTask;
import task.TaskExecutor;
import task.TaskPriority;

import zn.NinePatchChunk;

import org.greenrobot.eventbus.ThreadMode;

public class ServiceNoticeComponent extends OrderIComponent<IServiceNoticeView> {
    /**
     * Set by activity stop and cleared by start; only consulted for in-room notices.
     */
    private boolean isPause;
    /**
     * Guards the handler callback, because a background task that finishes after onDetach can
     * still post a bean once pending messages were removed.
     */
    private boolean isDetached;
    private final Handler mHandler;
    private final boolean inRoomScene;
    private final ActiveGate activeGate;

    public interface ActiveGate {
        boolean isActive();
    }

    public ServiceNoticeComponent(Activity activity, IServiceNoticeView iView) {
        this(activity, iView, true, null);
    }

    public ServiceNoticeComponent(Activity activity, IServiceNoticeView iView,
                                  boolean inRoomScene, ActiveGate gate) {
        super(activity, iView);

        // Built without an explicit Looper, so messages run on the thread that constructs the
        // component; returning false lets the Handler fall through to its default handleMessage.
        this.mHandler = new Handler(msg -> {
            if (!isDetached) {
                getView().showAnim((ServiceNoticeBean) msg.obj);
            }
            return false;
        });

        this.inRoomScene = inRoomScene;
        this.activeGate = gate;
    }

    /**
     * Marks the bitmap as drawn at 480 dpi and rescales it to the display density, so label icons
     * get a consistent on-screen size; other drawable types are left untouched.
     */
    private void adaptDensity(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            if (bmpDrawable.getBitmap() != null) {
                bmpDrawable.getBitmap().setDensity(480);
            }

            bmpDrawable.setTargetDensity(AndroidUtils.getDisplayMetrics2());
        }
    }

    /**
     * Looks up the localized template for the message's tid and fills its format slots with the
     * replacement texts before turning image tags into spans. Any exception, such as a template
     * with more slots than replacements, is reported and an empty builder is returned, so the
     * notice still shows without that text.
     */
    private SpannableStringBuilder adapterSpannableString(Live.MsgContent msg) {
        SpannableStringBuilder spSb = new SpannableStringBuilder();
        try {
            String content = LiveLanguageUtil.getLanguageData(msg.getTid());
            LoganLogger.INSTANCE.debug("ServiceNoticeComponent","adapterSpannableString: content" + content);
            CharSequence s = PbChatSpanUtil.processImgTags(String.format(content, msg.getReplaceTextList().toArray(new String[]{})));
            spSb.append(s);
        } catch (Exception e) {
            CrashReporter.INSTANCE.recordException(e);
        }

        return spSb;
    }

    /**
     * Runs off the main thread because every image below is fetched synchronously. The notice is
     * silently dropped if the background bitmap fails to load or its generated chunk is not a
     * valid nine-patch. Other images may be null and are passed on as they are.
     */
    private void addData(Live.ServiceNotice msg) {
        TaskExecutor.execute(TaskPriority.Normal, new ContextTask(getActivity()) {
            @Override
            public void startRun(@NonNull Context context) {
                Bitmap starBg = OriginImageLoader.originAsBitmap(context, msg.getBackgroundUrl());
                if (starBg == null) {
                    return;
                }

                // The background is treated as 320 dpi before the centre-stretching chunk is
                // computed, and the resulting drawable is then scaled to the device's display
                // metrics.
                starBg.setDensity(320);
                NinePatchChunk chunk = NinePatchChunk.createCenterStretchingChunk(starBg, new Rect());
                NinePatchChunk.createColorsArrayAndSet(chunk, starBg.getWidth(), starBg.getHeight());
                NinePatchDrawable ninePatchDrawable = null;

                if (NinePatch.isNinePatchChunk( chunk.toBytes())) {
                    ninePatchDrawable =
                            new NinePatchDrawable(AppContextHolder.getContext().getResources(),starBg, chunk.toBytes(), chunk.padding, null);
                    ninePatchDrawable.setTargetDensity(AppContextHolder.getContext().getResources().getDisplayMetrics());
                }
                if (ninePatchDrawable == null) {
                    return;
                }

                Bitmap icon = OriginImageLoader.originAsBitmap(context, msg.getIcon(), Options.INSTANCE.thumbnailSizeNormal(), Options.INSTANCE.thumbnailSizeNormal());
                Bitmap bubbleAvatar = UserImageLoader.avatarAsBitmap(context, msg.getAvatar());
                Bitmap bubbleAvatarBorder = UserImageLoader.avatarBorderAsBitmap(context, msg.getAvatarBorder());
                Bitmap otherAvatar = UserImageLoader.avatarAsBitmap(context, msg.getOtherAvatar());
                Bitmap otherAvatarBorder = UserImageLoader.avatarBorderAsBitmap(context, msg.getOtherAvatarBorder());
                Bitmap fullScreenBg = OriginImageLoader.originAsBitmap(context, msg.getPowerfulBackgroundUrl());
                Bitmap topBgImg = OriginImageLoader.originAsBitmap(context, msg.getTopCenterBackgroundUrl());
                Bitmap topIconBmp = OriginImageLoader.originAsBitmap(context, msg.getTopCenterIcon());
                Bitmap giftStarBgImg = OriginImageLoader.originAsBitmap(context, msg.getSecondVersionBackgroundUrl());

                SpannableStringBuilder spSb = new SpannableStringBuilder();
                label(context, spSb, msg.getLabelsList());

                // An empty nickname colour falls back to white. Main content and the
                // powerful-display content each go through the same template formatting.
                ServiceNoticeBean noticeBean = new ServiceNoticeBean(spSb, msg.getNickname(), TextUtils.isEmpty(msg.getNicknameColor()) ? "#FFFFFF" : msg.getNicknameColor(), adapterSpannableString(msg.getContent()), msg.getAction(), msg.getCountText(), icon, ninePatchDrawable
                        , bubbleAvatar, bubbleAvatarBorder, otherAvatar, otherAvatarBorder, msg.getRetentionTime()
                        , msg.getSrc(), msg.getButton()
                        , msg.getIconUrl(), msg.getDynamicBackgroundUrl(), msg.getIsPowerfulDisplay()
                        , fullScreenBg, adapterSpannableString(msg.getPowerfulContent()), topBgImg, topIconBmp
                        , giftStarBgImg, msg.getIsBrushing(), msg.getTopCenterContent(), msg.getAnimType(), msg.getEffectId());

                Message message = new Message();
                message.obj = noticeBean;
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Each loaded label becomes an image span on one space, followed by a plain space as a gap,
     * and index advances by two. For example, with an empty builder and two labels, the images sit
     * on characters 0 and 2 and the gaps on 1 and 3. Skipped labels, whether null or failing to
     * load, do not move index.
     */
    private void label(Context context, SpannableStringBuilder spSb, List<Live.ChatMsgLabels>  labels) {
        if (!CollectionUtils.isListEmpty(labels)) {
            int index = spSb.length();
            for (Live.ChatMsgLabels label : labels) {
                if (label == null) {
                    continue;
                }
                Drawable drawable = ImgLoadUtil.loadDrawable(context, label.getUrl());
                if (drawable == null) {
                    continue;
                }
                int[] compatWH = PbChatSpanUtil.compatLabelWH(label.getW(), label.getH());
                drawable.setBounds(0, 0, compatWH[0], compatWH[1]);
                adaptDensity(drawable);
                spSb.append(" ");
                // Inclusive-exclusive makes the span cover just the space appended above.
                spSb.setSpan(new CenteredImageSpan(drawable), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spSb.append(" ");
                index = index + 2;
            }
        }
    }

    @Override
    public String getName() {
        return "ServiceNoticeComponent";
    }

    public boolean isInRoomScene() {
        return inRoomScene;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityStart(OnActivityStartEvent event) {
        isPause = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityStop(OnActivityStopEvent event) {
        isPause = true;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        isDetached = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetached = true;
        getView().onDetach();
        // Passing null removes every queued bean, so nothing posted before detach reaches the
        // view.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventServiceNotice(PbServiceNotice pb) {
        // The raw payload is logged only when PlatformIdConfig is enabled.
        if (pb == null || pb.getMsg() == null || !shouldHandle(pb)) {
            return;
        }
        if (PlatformIdConfig.isEnabled()){
            LoganLogger.INSTANCE.debug("PbServiceNotice",
                    "PbServiceNotice: " + pb.getMsg());
        }
        addData(pb.getMsg());
    }

    /**
     * Inside a room, a notice is dropped while paused or in video room mode. Otherwise it is kept
     * if it targets all platforms or the current room id; for example, room "A" accepts a notice
     * for "A" but not one for "B" unless it is all-platform. Outside a room, in-room notices are
     * always rejected, and the rest pass only when a gate was supplied and reports active.
     */
    private boolean shouldHandle(PbServiceNotice pb) {
        if (inRoomScene) {
            if (isPause) {
                return false;
            }
            if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO)) {
                return false;
            }
            return pb.isAllPlatform() || TextUtils.equals(BaseLiveParams.INSTANCE.getRoomId(), pb.getRoomId());
        }

        if (pb.isInRoom()) {
            return false;
        }

        return activeGate != null && activeGate.isActive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent event) {
        // A room reset discards beans not yet delivered, but leaves background tasks already
        // running, so their results can still arrive afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }
}
