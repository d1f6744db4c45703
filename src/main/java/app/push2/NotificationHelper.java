/*
 * Registers two low-importance notification channels and posts a custom-layout notification on the
 * calling channel whose tap opens the voice calling screen. getInstance builds the instance
 * lazily, and its constructor registers both channels, so they exist before showNotification posts
 * to one. The NotificationManagerCompat is created lazily by showNotification and then reused by
 * updateBadge and later posts.
 */
package app.push2;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.live.honey.bean.NotificationBean;
import com.live.honey.module.voice.views.VoiceCallingActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import androidx.core.content.ContextCompat;

import appcontext.AppContextHolder;

public class NotificationHelper {
    /**
     * Channel ids are read from string resources and also serve as the user-visible channel names.
     */
    public static final String CHANNEL_ROOM_ID = AndroidUtils.getString2(R.string.notification_channel_room);
    public static final String CHANNEL_CALLING_ID = AndroidUtils.getString2(R.string.notification_channel_calling);
    public static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationManagerCompat notificationManager;
    public int badgeCount;

    public NotificationHelper() {
        // Re-creating an existing channel id only updates its name and description, keeping
        // settings the user changed.
        createChannel(AppContextHolder.get(), NotificationManager.IMPORTANCE_LOW, CHANNEL_ROOM_ID, CHANNEL_ROOM_ID);
        createChannel(AppContextHolder.get(), NotificationManager.IMPORTANCE_LOW, CHANNEL_CALLING_ID, CHANNEL_CALLING_ID);
    }

    public void updateBadge(int count) {
        // Cancels the notification whose id equals count; does nothing until showNotification has
        // created the manager.
        if (notificationManager != null)
            notificationManager.cancel(count);
    }

    public final void createChannel(Context context, int importance, String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = context.getApplicationContext().getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     *设置角标数目
     *
     * @param count 数目
     */
    public void setBadgeCount(int count) {
        badgeCount = count;
    }

    /**
     * 重置角标
     */
    public void resetBadgeCount() {
        badgeCount = 0;
    }

    /**
     * Builds a custom collapsed view from the bean, or with only a default avatar when the bean is
     * null, and posts it under id 2, so each call replaces the previous notification.
     */
    public void showNotification(int NOTIFICATION_ID, NotificationBean bean) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.get(), CHANNEL_CALLING_ID);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        RemoteViews remoteViews = new RemoteViews(AppContextHolder.get().getPackageName(), R.layout.layout_notification);
        if (bean != null) {
            remoteViews.setTextViewText(R.id.view_title, bean.title);
            remoteViews.setTextViewText(R.id.view_content, bean.content);
            remoteViews.setImageViewBitmap(R.id.view_avatar, bean.bitmap);
        } else {
            // With a null bean, the title and content views keep their layout defaults.
            remoteViews.setImageViewResource(R.id.view_avatar,R.drawable.bg_avatar_message);
        }
        builder.setCustomContentView(remoteViews);
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(AppContextHolder.get());
        }

        // Without POST_NOTIFICATIONS nothing is posted, though the view and builder are already
        // built.
        if (ContextCompat.checkSelfPermission(AppContextHolder.get(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.get(), VoiceCallingActivity.class);
            // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. The
            // click is bound to the layout's root view rather than set as the content intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.get(), 2, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_parent, pendingIntent);

            Notification notification = builder.build();
            notificationManager.notify(2, notification);
        }
    }

    /**
     * Wraps the arguments in a NotificationBean and posts it, swallowing any exception so callers
     * never see a failure.
     */
    public void showSimpleNotification(Context context, int NOTIFICATION_ID, String title, String text, Bitmap bitmap) {
        NotificationBean bean = new NotificationBean();
        bean.title = title;
        bean.content = text;
        bean.bitmap = bitmap;
        try {
            showNotification(NOTIFICATION_ID,bean);
        } catch (Exception ignored) {
        }
    }
}
