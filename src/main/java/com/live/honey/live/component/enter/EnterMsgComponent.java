/*
 * Queues room entrance banners and hands them to the view one at a time. A message for the current
 * room that arrives while the activity is not stopped is built on an executor task into a bean: a
 * nine-patch background from the downloaded image, a badge bitmap, and text made of label image
 * spans followed by a formatted join line. Beans go onto a synchronized list, and a handler
 * message triggers checkData, which pops the oldest bean only when no animation runs, a view
 * exists and a room id is set. The view sets isAnimStart through setAnimStart and calls checkData
 * again when its exit animation ends, so the queue drains in arrival order. Reset and detach clear
 * the queue, any pending handler messages and the flag.
 */
package com.live.honey.live.component.enter;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import formatter.NameFormatter;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnActivityStartEvent;
import com.live.honey.live.base.event.OnActivityStopEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.EnterMsgBean;
import com.live.honey.live.component.chat.PbChatSpanUtil;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbEnterMsg;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.OriginImageLoader;
import com.live.honey.view.CenteredImageSpan;
import com.live.honeylite.R;

import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import task.ContextTask;
import task.TaskExecutor;
import task.TaskPriority;

import zn.NinePatchChunk;

public class EnterMsgComponent extends OrderIComponent<IEnterMsgView> {

    /**
     * Volatile because addData's executor task reads it, while the main thread writes it through
     * setAnimStart, onInit, onReset and onDetach.
     */
    private volatile boolean            isAnimStart;
    /**
     * While true, incoming entrance messages are dropped, not queued for later.
     */
    private boolean                     isPause;
    /**
     * Only messages whose room id equals this are queued, and checkData shows nothing while it is
     * empty.
     */
    private String                      mRoomId;
    /**
     * Used first-in first-out: beans are appended at the tail and shown from index 0.
     */
    private List<EnterMsgBean>          mEnterData;
    private Handler                     mHandler;

    public EnterMsgComponent(Activity activity, IEnterMsgView view) {
        super(activity, view);
        // Synchronized because add runs on the executor task, while remove and clear run from
        // event handlers and checkData.
        mEnterData = Collections.synchronizedList(new ArrayList<>());
        // Every message is only a wake-up to run checkData, so its what value is ignored.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checkData();
                return false;
            }
        });
    }

    /**
     * Only BitmapDrawables are adjusted, and only their bitmap density when a bitmap is present;
     * other drawable types pass through unchanged.
     */
    private void adaptDensity(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                //这是在绘制时bitmap使用的图片显示密度，由density转换成targetDensity
                bitmapDrawable.getBitmap().setDensity(DisplayMetrics.DENSITY_XXHIGH);
            }
            bitmapDrawable.setTargetDensity(
                    AndroidUtils.getDisplayMetrics2());
        }
    }

    /**
     * Returns at once; the image loads run in a ContextTask. If the background fails to load or
     * its chunk is rejected, the message is dropped without a trace.
     */
    private void addData(final Live.EntranceBanner msg) {
        TaskExecutor.execute(TaskPriority.Normal, new ContextTask(getActivity()) {

            @Override
            public void startRun(@NonNull Context context) {
                Bitmap bitmap = OriginImageLoader.originAsBitmap(context, msg.getBackgroundUrl());
                if (bitmap != null) {
                    // Marking the bitmap xhigh lets the drawable scale it against the display
                    // metrics set on it below.
                    bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                    NinePatchChunk chunk = NinePatchChunk.createCenterStretchingChunk(bitmap, new Rect());
                    NinePatchChunk.createColorsArrayAndSet(chunk, bitmap.getWidth(), bitmap.getHeight());
                    NinePatchDrawable drawable = null;
                    // The generated chunk must pass this check; otherwise drawable stays null and
                    // no bean is queued.
                    if (NinePatch.isNinePatchChunk(chunk.toBytes())) {
                        drawable = new NinePatchDrawable(AppContextHolder.getContext().getResources(),
                                bitmap, chunk.toBytes(), chunk.padding, null);
                        drawable.setTargetDensity(AppContextHolder.getContext().getResources().getDisplayMetrics());
                    }
                    if (drawable != null) {
                        // The badge may be null; the bean is still built and queued.
                        Bitmap mBadge = OriginImageLoader.originAsBitmap(context, msg.getBadgeUrl());
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Labels are appended first so their icons come before the join text.
                        label(context, builder, msg.getLabelsList());
                        builder.append(String.format(AndroidUtils.getString2(R.string.text_enter_join),
                                NameFormatter.format(msg.getNickname())));
                        EnterMsgBean bean = new EnterMsgBean(builder, drawable, mBadge);
                        bean.avatarUrl = msg.getAvatar();
                        bean.avatarBorderUrl = msg.getAvatarBorder();
                        bean.entranceEffectUrl = msg.getEntranceEffectUrl();
                        mEnterData.add(bean);
                        // The handler is only woken when idle; while an animation runs, the view's
                        // exit listener calls checkData instead, and checkData checks the flag
                        // again.
                        if (!isAnimStart) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each label that loads adds a space with an image span and then a plain space; at tracks
     * where the next span starts. Example: on an empty builder with two loaded labels, the first
     * span covers 0 to 1, at becomes 2, and the second covers 2 to 3. Null or failed labels append
     * nothing and leave at unchanged.
     */
    private void label(Context context, SpannableStringBuilder builder, List<Live.ChatMsgLabels> labels){
        if (CollectionUtils.isListEmpty(labels)) {
            return;
        }
        int at = builder.length();
        for (Live.ChatMsgLabels label : labels){
            if (label == null) {
                continue;
            }
            Drawable drawable = ImgLoadUtil.loadDrawable(context, label.getUrl());
            if (drawable == null) {
                continue;
            }
            int[] wh = PbChatSpanUtil.compatLabelWH(label.getW(), label.getH());
            drawable.setBounds(0, 0, wh[0], wh[1]);

            adaptDensity(drawable);

            builder.append(" ");
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            // The span replaces the single space just appended at position at.
            builder.setSpan(span, at, at + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            at += 2;
        }
    }

    /**
     * Called from the handler and from the view's exit-animation end. The bean is removed before
     * showAnim, so if the view declines to show it, the bean is lost.
     */
    public void checkData() {
        if (!isAnimStart && mEnterData.size() != 0 && getView() != null && !TextUtils.isEmpty(mRoomId)) {
            getView().showAnim(mEnterData.remove(0));
        }
    }

    @Override
    public String getName() {
        return "EnterMsgComponent";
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
    }

    /**
     * The view is released first, then the queue, flag and pending wake-ups are cleared so nothing
     * queued survives the detach.
     */
    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
        isAnimStart = false;
        mHandler.removeCallbacksAndMessages(null);
        mEnterData.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEnterMsg(PbEnterMsg msg) {
        // Messages for another room, or received while paused, are discarded.
        if (msg != null && msg.getMsg() != null && !isPause) {
            if (TextUtils.equals(mRoomId, msg.getRoomId())) {
                addData(msg.getMsg());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInit(OnRoomProfileInitEvent event) {
        // Without a view, neither the room id nor the flag changes.
        if (event != null && event.getBean() != null && getView() != null) {
            isAnimStart = false;
            this.mRoomId = event.getBean().getRoomId();
            getView().init();
        }
    }

    /**
     * The room id is kept, so messages for the same room keep queuing after a reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent event) {
        if (getView() != null) {
            getView().onReset();
        }
        isAnimStart = false;
        mHandler.removeCallbacksAndMessages(null);
        mEnterData.clear();
    }

    /**
     * The view sets this to true when the in-animation starts and to false when the out-animation
     * ends.
     */
    public void setAnimStart(boolean animStart) {
        isAnimStart = animStart;
    }
}
