/*
 * Sets up push notifications as an ImLifecycle. registerPush creates two high-importance
 * notification channels and asks the messaging service for a token. uploadPushToken sends the
 * token held in the static pushToken field, but only while an account is logged in. The registered
 * flag makes repeat registerPush calls return early until uploadPushToken clears it. Channel names
 * and descriptions are read from string resources once, when the class loads.
 */
package app.push3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import account.AccountManager2;
import app.sdk2.MessagingServiceProvider;
import appcontext.AppContextHolder;
import lifecycle.ImLifecycle;

public class NotificationInitializer implements ImLifecycle {
    public static final String channelName;
    public static final String channelDescription;
    public static final String customChannelName;
    public static final String customChannelDescription;
    /**
     * Public and static so other code can set it; when it is null or empty, uploadPushToken skips
     * the upload.
     */
    public static String pushToken;
    /**
     * volatile so that a change made on one thread is seen by others.
     */
    public volatile boolean registered = false;

    static {
        channelName = AndroidUtils.getString2(R.string.notification_channel_message);
        channelDescription = AndroidUtils.getString2(R.string.notification_channel_message_description);
        customChannelName = AndroidUtils.getString2(R.string.notification_channel_default);
        customChannelDescription = AndroidUtils.getString2(R.string.notification_channel_default_description);
        initStrings();
    }

    public static void initStrings() {
    }

    @Override
    public void uploadPushToken() {
        // The upload runs only with a non-empty token and a logged-in account; the task receives 0
        // as its second argument and runs on the executor that TokenUploadTask provides.
        if (!TextUtils.isEmpty(pushToken) && AccountManager2.isLoggedIn())
            new TokenUploadTask(pushToken, 0).execute(TokenUploadTask.getExecutor());
        // Cleared even when nothing was uploaded, so the next registerPush call registers again.
        registered = false;
    }

    /**
     * Creates the notification channels and requests a push token, only once until the token is uploaded.
     */
    @Override
    public void registerPush() {
        if (registered)
            return;
        // Set before the channels are created, so later calls return early until uploadPushToken
        // resets it.
        registered = true;
        createNotificationChannels(AppContextHolder.getContext());
        MessagingServiceProvider.INSTANCE.getInstance().getToken();
    }

    public void createNotificationChannels(Context context) {
        // Each channel is created only when no channel with its id exists yet, so calling this
        // again leaves existing channels unchanged.
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // create default channel
        if (manager.getNotificationChannel("notification.default") == null) {
            NotificationChannel messageChannel = new NotificationChannel("notification.default", channelName, NotificationManager.IMPORTANCE_HIGH);
            messageChannel.setDescription(channelDescription);
            messageChannel.enableLights(true);
            messageChannel.setLightColor(Color.BLUE);
            manager.createNotificationChannel(messageChannel);
        }

        // create custom channel
        if (manager.getNotificationChannel("notification.custom") == null) {
            NotificationChannel channel = new NotificationChannel("notification.custom", customChannelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(customChannelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            manager.createNotificationChannel(channel);
        }
    }
}
