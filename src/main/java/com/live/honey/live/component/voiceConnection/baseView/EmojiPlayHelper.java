/*
 * Plays emoticon and gift GIFs on a voice seat, using Glide-loaded GifDrawables and one Handler
 * for all timing. An emoticon without a result image loops its GIF for a set time and then hides.
 * An emoticon with a result image plays the GIF, sends its chat message, shows the result image
 * for a while and then hides. A sequence counter discards loads from earlier plays, and attach and
 * detach control whether end timers fire their callbacks. Gift GIFs play once in their own view
 * and hide when done; image size follows the optional SeatView's seat type.
 */
package com.live.honey.live.component.voiceConnection.baseView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.live.honey.live.bean.EmoticonBean;
import com.live.honey.live.component.chat.LiveChatHandler;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.OptionsApplier;
import com.live.honey.util.glide.RoomApplier;

import java.lang.ref.WeakReference;

import eventbus.EventBusHelper;

import app.log.LoganLogger;

public class EmojiPlayHelper {
    /**
     * Emoticon modes: GIF only, or GIF followed by a result image.
     */
    private static final int GIF = 0;
    private static final int RANDOM = 1;

    /**
     * Fallback display time in ms, used when the bean's show time or result time is 0.
     */
    private static final long RESULT_DISPLAY_TIME = 2000;
    private boolean canPlay = true;
    private EmoticonBean playBean;
    private ImageView emojiResultView, emojiGifView;
    private View emojiMaskView;
    /**
     * A no-arg Handler is bound to the looper of the thread that builds the helper. Every delayed
     * hide and end callback goes through it, so start and detach can cancel them.
     */
    private Handler handler = new Handler();
    /**
     * Used as the Glide signature, so GIF cache entries are keyed separately for each index value.
     */
    private int index;
    /**
     * Incremented on each emoticon start; load callbacks compare it with the value captured at
     * request time and ignore stale results.
     */
    private int playSeq;
    //礼物礼物
    private String gifUrl;
    private ImageView giftGifView;
    private int type = GIF;
    private WeakReference<Context> contextRf;
    private SeatView seatView;

    public EmojiPlayHelper(Context context, ImageView result, ImageView gif, ImageView giftGifView, View mask) {
        emojiResultView = result;
        emojiGifView = gif;
        emojiMaskView = mask;
        this.giftGifView = giftGifView;
        contextRf = new WeakReference<>(context);
    }

    private Context getContext() {
        return contextRf != null && contextRf.get() != null ? contextRf.get() : null;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void attach() {
        canPlay = true;
    }

    public void detach() {
        canPlay = false;
        // Drops all pending hides and end callbacks so nothing touches the views after detach.
        handler.removeCallbacksAndMessages(null);
    }

    public void start(EmoticonBean bean) {
        try {
            // Clearing the bean and bumping playSeq make any in-flight load from the previous play
            // return early.
            playBean = null;
            playSeq++;
            emojiGifView.setImageDrawable(null);
            // Cancels the previous play's timers so an old hide cannot cut the new animation
            // short.
            handler.removeCallbacksAndMessages(null);
            setViewGone();
            playBean = bean;
            // An empty result selects GIF mode; a bean whose result holds an image URL selects
            // RANDOM.
            type = TextUtils.isEmpty(playBean.getResult()) ? GIF : RANDOM;
            if (type == GIF) {
                handleGif();
            } else if (type == RANDOM) {
                handleRandomGif();
            }
        } catch (Exception e) {
            // Errors such as a null bean are printed and swallowed; the views were already hidden
            // above.
            e.printStackTrace();
        }
    }

    public void start(String gifUrl) {
        this.gifUrl = gifUrl;
        LoganLogger.INSTANCE.debug("EmojiPlayHelper", "gif = " + gifUrl);
        // An empty URL starts no load and leaves the gift view unchanged.
        if (TextUtils.isEmpty(this.gifUrl)) {
            return;
        }
        playSingleGif(() -> {
            // The gift view is hidden once its single loop ends or its load fails.
            giftGifView.setVisibility(View.GONE);
        });
    }

    private void handleGif() {
        emojiResultView.setVisibility(View.GONE);
        emojiGifView.setVisibility(View.VISIBLE);
        emojiMaskView.setVisibility(View.VISIBLE);
        playGif(() -> {
            setViewGone();
        });
    }


    private void handleRandomGif() {
        if (playBean == null || getContext() == null) return;
        emojiMaskView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the result view's layout space while its image loads out of sight.
        emojiResultView.setVisibility(View.INVISIBLE);
        emojiGifView.setVisibility(View.VISIBLE);
        RequestManager glidePlayer = ImgLoadUtil.with(getContext());
        if (glidePlayer == null) {
            LoganLogger.INSTANCE.info("EmojiPlayHelper", "Invalid object type for Glide binding.");
            return;
        }
        glidePlayer
                .load(playBean.getResult())
                .apply(getApplier().getTargetOptions())
                .into(emojiResultView);

        // When the GIF phase ends, the chat message is sent, preferring the protobuf message
        // posted on the bus over sendChatPB, and then the result image replaces the GIF.
        playGif(() -> {
            if (playBean != null) {
                if (playBean.getPbChatMsg() != null) {
                    EventBusHelper.post(playBean.getPbChatMsg());
                } else if (playBean.getChatMsg() != null) {
                    LiveChatHandler.sendChatPB(playBean.getChatMsg());
                }
                emojiGifView.setVisibility(View.GONE);
                emojiResultView.setVisibility(View.VISIBLE);
                handler.postDelayed(() -> {
                    setViewGone();
                }, playBean.getResultShowTime() == 0 ? RESULT_DISPLAY_TIME : playBean.getResultShowTime());
            }
        });
    }

    private void playGif(GifCallback callback) {
        if (playBean == null || getContext() == null) return;
        RequestManager glidePlayer = ImgLoadUtil.with(getContext());
        if (glidePlayer == null) {
            LoganLogger.INSTANCE.info("EmojiPlayHelper", "Invalid object type for Glide binding.");
            return;
        }
        RequestBuilder<GifDrawable> drawableRequestBuilder =
                glidePlayer.as(GifDrawable.class)
                        .load(playBean.getGifUrl())
                        .apply(getApplier().getTargetOptions())
                        .signature(new ObjectKey(index));
        // Captures the play sequence so callbacks from a superseded start are ignored.
        final int seq = playSeq;
        drawableRequestBuilder.into(new CustomTarget<GifDrawable>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (seq != playSeq) return;
                // A failed load still ends the play through the handler, so the views are hidden
                // or the result is shown.
                handler.postDelayed(() -> {
                    if (callback != null) {
                        callback.playEnd();
                    }
                }, 0);
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                if (playBean == null || seq != playSeq) return;
                if (emojiGifView != null && resource != null) {
                    // A loop count of -1 repeats the GIF indefinitely; the timer below stops it.
                    resource.setLoopCount(-1);
                    resource.start();
                    emojiGifView.setImageDrawable(resource);
                }
                // 如果设置了播放时间，则在指定时间后停止播放
                handler.postDelayed(() -> {
                    if (resource != null) {
                        resource.stop();  // 停止动画
                    }
                    if (callback != null && canPlay) {
                        callback.playEnd();
                    }
                }, playBean.getShowTime() == 0 ? RESULT_DISPLAY_TIME : playBean.getShowTime());
            }
        });
    }

    //显示礼物礼物
    private void playSingleGif(GifCallback callback) {
        if (getContext() == null) return;
        RequestManager glidePlayer = ImgLoadUtil.with(getContext());
        if (glidePlayer == null) {
            LoganLogger.INSTANCE.info("EmojiPlayHelper", "Invalid object type for Glide binding.");
            return;
        }
        RequestBuilder<GifDrawable> drawableRequestBuilder =
                glidePlayer.as(GifDrawable.class)
                        .load(gifUrl)
                        .apply(getApplier().getTargetOptions())
                        .signature(new ObjectKey(index));
        // Unlike playGif, no sequence is captured here; the ready handler checks only that gifUrl
        // is non-empty.
        drawableRequestBuilder.into(new CustomTarget<GifDrawable>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                handler.postDelayed(() -> {
                    if (callback != null) {
                        callback.playEnd();
                    }
                }, 0);
            }

            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

                if (TextUtils.isEmpty(gifUrl)) return;
                if (giftGifView != null) {
                    resource.setLoopCount(1);// 设置循环播放次数
                    resource.start();

                    // Fires the end callback after the single loop and unregisters itself, so it
                    // runs once per drawable.
                    resource.registerAnimationCallback(
                            new Animatable2Compat.AnimationCallback() {
                                // 动画执行完成
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    resource.unregisterAnimationCallback(this); // 取消注册
                                    handler.postDelayed(() -> {
                                        if (resource != null) {
                                            resource.stop();  // 停止动画
                                        }
                                        if (callback != null && canPlay) {
                                            callback.playEnd();
                                        }
                                    }, 0);
                                }

                                // 动画执行开始
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);

                                }
                            }
                    );
                    giftGifView.setImageDrawable(resource);
                    giftGifView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setViewGone() {
        emojiResultView.setVisibility(View.GONE);
        emojiGifView.setVisibility(View.GONE);
        emojiMaskView.setVisibility(View.GONE);
    }

    private OptionsApplier getApplier() {
        // A missing SeatView maps to -1 and takes the default size.
        int seatType = seatView != null ? seatView.getSeatType() : -1;
        // Seat type 0 gets 35 dp squares. Type 1 gets 140 dp when getSeatExpand is positive and 70
        // dp otherwise, the same as the default.
        switch (seatType) {
            case 0:
                return RoomApplier.INSTANCE.emoticon(AndroidUtils.dpToPx(35), AndroidUtils.dpToPx(35));
            case 1:
                if (seatView != null && seatView.getSeatExpand() > 0) {
                    return RoomApplier.INSTANCE.emoticon(AndroidUtils.dpToPx(70 + 70), AndroidUtils.dpToPx(70 + 70));
                } else {
                    return RoomApplier.INSTANCE.emoticon(AndroidUtils.dpToPx(70), AndroidUtils.dpToPx(70));
                }
            default:
                return RoomApplier.INSTANCE.emoticon(AndroidUtils.dpToPx(70), AndroidUtils.dpToPx(70));
        }
    }


    public void setSeatView(SeatView seatView) {
        this.seatView = seatView;
    }

    /**
     * Invoked through the handler when a play ends or its load fails.
     */
    public interface GifCallback {
        void playEnd();
    }
}
