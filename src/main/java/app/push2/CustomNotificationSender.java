/*
 * Turns a push payload bean into a system notification. prepareAndSend is the entry point: it
 * records first-launch and received stats, then, when a button or large icon is present, renders
 * the button background and loads, scales and rounds the icon on a worker task before posting back
 * to the main thread to dispatch. dispatchNotification picks a builder by the bean's type (0
 * basic, 1 media, any other value a custom layout) and then records the shown stat. Each builder
 * attaches a tap intent that routes through NotificationTransferActivity, and posts only when the
 * notification permission is granted. The bean is mutated in place (large bitmap, button
 * background) between these steps, so that work must finish before dispatch.
 */
package app.push2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tortaria.svgaplayer.corner.BitmapFillet;
import com.live.honey.bean.CustomNotificationBean;
import com.live.honey.module.notification.NotificationTransferActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.BitmapUtils;
import com.live.honey.util.PreferenceKeys;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honey.util.glide.OnImageRequestListener;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.SpUtils;

import androidx.core.content.ContextCompat;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

import analytics.AnalyticsTracker;

import androidx.media.app.NotificationCompat.MediaStyle;

import appcontext.AppContextHolder;

public class CustomNotificationSender {
    /**
     * Lazily created by the first media notification and reused by later ones; calls that come
     * through the class-synchronized dispatchNotification do not race on its creation.
     */
    private static MediaSessionCompat sMediaSession;

    /**
     * 发送通知
     */
    public static void sendCustomNotification(CustomNotificationBean bean) {
        // Callback target for loadLargeIcon; it dispatches at once with whatever large bitmap the
        // bean holds at that moment.
        dispatchNotification(bean);
    }

    /**
     * 打开通知跳转页
     */
    public static void openNotificationTarget(CustomNotificationBean.ExtBean bean) {
        if (bean == null) {
            return;
        }
        // Starts the same transfer activity a notification tap would, with the same four extras,
        // but immediately rather than through a PendingIntent.
        Intent intent = new Intent(AppContextHolder.get(), NotificationTransferActivity.class);
        intent.putExtra("gotoStr", bean.getGotoStr());
        intent.putExtra("userID", bean.getUserID());
        intent.putExtra("notiPushType", bean.getNotiPushType());
        intent.putExtra("src", bean.getSrc());
        // NEW_TASK is required because the application context is not an Activity; combined with
        // CLEAR_TASK, any existing task is discarded before the transfer activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContextHolder.get().startActivity(intent);
    }

    /**
     * 设置通知点击 PendingIntent
     */
    public static void attachPendingIntent(int notificationId, NotificationCompat.Builder builder, CustomNotificationBean.ExtBean ext) {
        // Callers ignore this early return, so without ext the notification is still posted, just
        // with no tap action.
        if (builder == null || ext == null) {
            return;
        }
        Intent intent = new Intent(AppContextHolder.get(), NotificationTransferActivity.class);
        intent.putExtra("gotoStr", ext.getGotoStr());
        intent.putExtra("userID", ext.getUserID());
        intent.putExtra("notiPushType", ext.getNotiPushType());
        intent.putExtra("src", ext.getSrc());
        // Using notificationId as the request code keeps PendingIntents for different
        // notifications distinct instead of matching and sharing extras. ONE_SHOT lets the intent
        // fire only once. IMMUTABLE satisfies the mutability flag that Android 12 and later
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.get(), notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
    }

    /**
     * 加载大图
     */
    public static void loadLargeIcon(CustomNotificationBean bean) {
        // Asynchronous load; each callback ends by posting a dispatch to the main thread.
        ImgLoadUtil.loadIntoViewWithProgress(AppContextHolder.get(), bean.getLargeIcon(), new OnImageRequestListener() {
            @Override
            public void onImageReady(Bitmap resource) {
                TaskExecutor.execute(TaskPriority.Normal, () -> {
                    // Scaling to a 48dp square and compressing run on a worker task, off the main
                    // thread.
                    Bitmap bitmap = BitmapUtils.compressBitmapToSize(Bitmap.createScaledBitmap(resource, AndroidUtils.dpToPx(48), AndroidUtils.dpToPx(48), true), 8, false);
                    // Type 2 (the first custom layout) gets a 4dp corner. Every other type gets a
                    // radius of half the shorter side, so the square becomes a circle; for
                    // example, 144px wide gives radius 72.
                    if (bean.getType() == 2) {
                        bean.setLargeBitmap(BitmapFillet.Companion.fillet(bitmap, AndroidUtils.dpFloatToPx(4.0F), BitmapFillet.Corner.CORNER_ALL));
                    } else {
                        bean.setLargeBitmap(BitmapFillet.Companion.fillet(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, BitmapFillet.Corner.CORNER_ALL));
                    }
                    MainThread.post(() -> sendCustomNotification(bean));
                });
            }

            @Override
            public void onError() {
                // On failure the bean has no large bitmap. The basic type still posts a text-only
                // notification, while the media and layout types return without posting.
                MainThread.post(() -> sendCustomNotification(bean));
            }
        });
    }

    /**
     * Entry point for an incoming push; null beans are ignored. Work moves to a background task
     * only when there is something to render; otherwise dispatch runs synchronously on the calling
     * thread.
     */
    public static void prepareAndSend(CustomNotificationBean bean) {
        if (bean == null) {
            return;
        }

        // 仅首次执行一次
        if (!SpUtils.getInstance().getBoolean(PreferenceKeys.FIRST_LAUNCH_REPORTED, false)) {
            AnalyticsTracker.reportFirstLaunch();
            // The flag is written only after the report call returns, so if reportFirstLaunch
            // throws, a later push reports again.
            SpUtils.getInstance().put(PreferenceKeys.FIRST_LAUNCH_REPORTED, true);

        }
        // Received is counted before any rendering, so it is recorded even when no notification
        // ends up posted.
        if (bean.getExt() != null) {
            PushStatsReporter.INSTANCE.reportReceived(bean.getExt().getNotiPushType());
        }
        // Either a large icon or a button needs bitmap work; when neither is present, dispatch
        // happens right away on the current thread.
        if (!TextUtils.isEmpty(bean.getLargeIcon()) || bean.getButton() != null) {
            TaskExecutor.execute(TaskPriority.Normal, () -> {
                if (bean.getButton() != null) {
                    int type = bean.getType();
                    // Type 3 uses a 64x34dp button and every other type 48x24dp; for example, a
                    // type 4 button is 48dp wide and 24dp high.
                    int buttonWidth = type == 3 ? 64 : 48;
                    int buttonHeight = type == 3 ? 34 : 24;
                    // The gradient runs from the bottom-left corner (0, height) to the top-right
                    // (width, 0). Color.parseColor throws IllegalArgumentException on a malformed
                    // color string, which ends this task before any dispatch.
                    LinearGradient linearGradient = new LinearGradient(0, AndroidUtils.dpToPx(buttonHeight), AndroidUtils.dpToPx(buttonWidth), 0, Color.parseColor(bean.getButton().getStartColor()), Color.parseColor(bean.getButton().getEndColor()), Shader.TileMode.CLAMP);
                    Paint paint = new Paint();
                    paint.setDither(true);
                    paint.setShader(linearGradient);
                    Bitmap bitmap = Bitmap.createBitmap(AndroidUtils.dpToPx(buttonWidth), AndroidUtils.dpToPx(buttonHeight), Bitmap.Config.ARGB_8888);
                    RectF rectF = new RectF(0, 0, AndroidUtils.dpToPx(buttonWidth), AndroidUtils.dpToPx(buttonHeight));
                    Canvas canvas = new Canvas(bitmap);
                    // A 17dp corner radius equals half the 34dp height of type 3 buttons, which
                    // makes their ends semicircular.
                    canvas.drawRoundRect(rectF, AndroidUtils.dpToPx(17), AndroidUtils.dpToPx(17), paint);
                    bean.getButton().setBackground(bitmap);
                }
                // loadLargeIcon dispatches by itself after loading, so only the icon-less path
                // posts the dispatch here.
                if (!TextUtils.isEmpty(bean.getLargeIcon())) {
                    loadLargeIcon(bean);
                } else {
                    MainThread.post(() -> dispatchNotification(bean));
                }
            });
        } else {
            dispatchNotification(bean);
        }
    }

    /**
     * 复杂布局 普通通知
     */
    @SuppressLint("WrongConstant")
    public static void sendLayoutNotification(CustomNotificationBean bean) {
        if (bean == null) {
            return;
        }
        // Layout notifications need the cover image; without it (for example after a failed icon
        // load), nothing is posted.
        if (bean.getLargeBitmap() == null) {
            return;
        }
        RemoteViews remoteViews = null;
        // Types 2 to 5 each map to their own layout; any other type leaves remoteViews null and
        // returns below. Types 3, 4 and 5 also bind the pre-rendered button background, text,
        // color and size.
        switch (bean.getType()) {
            case 2:
                remoteViews = new RemoteViews(AppContextHolder.get().getPackageName(), R.layout.layout_custom1_notification);
                break;
            case 3:
                remoteViews = new RemoteViews(AppContextHolder.get().getPackageName(), R.layout.layout_custom2_notification);
                if (bean.getButton() != null) {
                    remoteViews.setImageViewBitmap(R.id.button_background_view, bean.getButton().getBackground());
                    // The text color string is parsed here as well, so a malformed value throws
                    // out of this method.
                    remoteViews.setTextColor(R.id.button_text_view, Color.parseColor(bean.getButton().getTextColor()));
                    remoteViews.setTextViewText(R.id.button_text_view, bean.getButton().getText());
                    remoteViews.setTextViewTextSize(R.id.button_text_view, TypedValue.COMPLEX_UNIT_SP, bean.getButton().getTextSize());
                }
                break;
            case 4:
                remoteViews = new RemoteViews(AppContextHolder.get().getPackageName(), R.layout.layout_custom3_notification);
                if (bean.getButton() != null) {
                    remoteViews.setImageViewBitmap(R.id.button_background_view, bean.getButton().getBackground());
                    remoteViews.setTextColor(R.id.button_text_view, Color.parseColor(bean.getButton().getTextColor()));
                    remoteViews.setTextViewText(R.id.button_text_view, bean.getButton().getText());
                    remoteViews.setTextViewTextSize(R.id.button_text_view, TypedValue.COMPLEX_UNIT_SP, bean.getButton().getTextSize());
                }
                break;
            case 5:
                remoteViews = new RemoteViews(AppContextHolder.get().getPackageName(), R.layout.layout_custom4_notification);
                if (bean.getButton() != null) {
                    remoteViews.setImageViewBitmap(R.id.button_background_view, bean.getButton().getBackground());
                    remoteViews.setTextColor(R.id.button_text_view, Color.parseColor(bean.getButton().getTextColor()));
                    remoteViews.setTextViewText(R.id.button_text_view, bean.getButton().getText());
                    remoteViews.setTextViewTextSize(R.id.button_text_view, TypedValue.COMPLEX_UNIT_SP, bean.getButton().getTextSize());
                }
                break;
        }
        if (remoteViews == null) {
            return;
        }
        remoteViews.setImageViewBitmap(R.id.cover_view, bean.getLargeBitmap());
        remoteViews.setTextViewText(R.id.title_view, bean.getPushTitle());
        remoteViews.setTextViewText(R.id.desc_view, bean.getPushText());
        // The same RemoteViews serves as both collapsed and expanded content, so both states show
        // identical views.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.get(), bean.getChannelId());
        builder.setChannelId(bean.getChannelId()).setSmallIcon(R.drawable.ic_notification_small)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomContentView(remoteViews).setCustomBigContentView(remoteViews).setShowWhen(false)
                .setGroup("TortaRia")
                .setGroupSummary(true).setAutoCancel(true).setVisibility(bean.getVisibility());

        // The tap intent is attached and the builder is filled before the permission check;
        // without POST_NOTIFICATIONS, the method returns silently.
        attachPendingIntent(bean.getNotificationId(), builder, bean.getExt());
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Only notify is guarded here; a failure is printed and swallowed.
            NotificationManagerCompat.from(AppContextHolder.get()).notify(bean.getNotificationId(), builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 媒体控制通知
     */
    @SuppressLint("WrongConstant")
    public static void sendMediaNotification(CustomNotificationBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getLargeBitmap() == null) {
            return;
        }
        // Media-style notifications are posted only up to Android 10 (API 29); on newer versions
        // this type returns without posting anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return;
        }
        // One media session with empty metadata is created once and shared by every notification.
        if (sMediaSession == null) {
            sMediaSession = new MediaSessionCompat(AppContextHolder.get(), "MusicService");
        }
        MediaSessionCompat mediaSessionCompat = sMediaSession;
        // Metadata is reset to an empty set on every call, so the shared session carries no track
        // details from earlier notifications.
        mediaSessionCompat.setMetadata(new MediaMetadataCompat.Builder().build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.get(), bean.getChannelId());
        builder.setChannelId(bean.getChannelId()).setSmallIcon(R.drawable.ic_notification_small)
                .setVisibility(bean.getVisibility())
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true).setGroup("TortaRia")
                .setGroupSummary(true).setLargeIcon(bean.getLargeBitmap())
                .setStyle(new MediaStyle().setMediaSession(mediaSessionCompat.getSessionToken()));
        // Title and text are set only when non-empty; otherwise the notification has none.
        if (!TextUtils.isEmpty(bean.getPushTitle())) {
            builder.setContentTitle(bean.getPushTitle());
        }
        if (!TextUtils.isEmpty(bean.getPushText())) {
            builder.setContentText(bean.getPushText());
        }
        attachPendingIntent(bean.getNotificationId(), builder, bean.getExt());
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationManagerCompat.from(AppContextHolder.get()).notify(bean.getNotificationId(), builder.build());
    }

    /**
     * 基础通知
     * 简单图+文字样式
     * 简单文字样式
     */
    @SuppressLint("WrongConstant")
    public static void sendBasicNotification(CustomNotificationBean bean) {
        if (bean == null) {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.get(), bean.getChannelId());
        builder.setChannelId(bean.getChannelId()).setSmallIcon(R.drawable.ic_notification_small)
                .setPriority(Notification.PRIORITY_HIGH)
                .setGroup("TortaRia")
                .setGroupSummary(true).setVisibility(bean.getVisibility()).setAutoCancel(true);
        // The basic type is the only one that posts without a large bitmap, producing a text-only
        // notification.
        if (bean.getLargeBitmap() != null) {
            builder.setLargeIcon(bean.getLargeBitmap());
            // isExpand chooses between a big-text style, with the bitmap only as large icon, and a
            // big-picture style that shows the same bitmap enlarged when expanded.
            if (!bean.isExpand()) {
                builder.setStyle(new NotificationCompat.BigTextStyle());
            } else {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bean.getLargeBitmap()));
            }
        }
        // The accent color is applied only when given; a malformed string makes Color.parseColor
        // throw.
        if (!TextUtils.isEmpty(bean.getLogoColor())) {
            builder.setColor(Color.parseColor(bean.getLogoColor()));
        }
        if (!TextUtils.isEmpty(bean.getPushTitle())) {
            builder.setContentTitle(bean.getPushTitle());
        }
        if (!TextUtils.isEmpty(bean.getPushText())) {
            builder.setContentText(bean.getPushText());
        }
        attachPendingIntent(bean.getNotificationId(), builder, bean.getExt());
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationManagerCompat.from(AppContextHolder.get()).notify(bean.getNotificationId(), builder.build());
    }

    /**
     * 通知分发处理
     */
    public static synchronized void dispatchNotification(CustomNotificationBean bean) {
        // Synchronized on the class, so dispatches from main-thread callbacks and from synchronous
        // calls run one at a time. Type 0 is basic and 1 is media; every other value, including
        // unknown or negative ones, goes to the layout path, which posts only for 2 to 5.
        switch (bean.getType()) {
            case 0:
                sendBasicNotification(bean);
                break;
            case 1:
                sendMediaNotification(bean);
                break;
            default:
                sendLayoutNotification(bean);
                break;
        }
        // Shown is reported after the type branch returns, whether or not that branch posted.
        if (bean.getExt() != null) {
            PushStatsReporter.INSTANCE.reportShown(bean.getExt().getNotiPushType());
        }
    }
}
