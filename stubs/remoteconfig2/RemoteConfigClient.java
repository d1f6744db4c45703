package remoteconfig2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import appcontext.AppContextHolder;

/**
 * Stand-in for the Firebase Remote Config client (com.google.firebase:firebase-config is not
 * served by the registry). It keeps the settings and the in-app defaults (an XML defaultsMap of
 * key/value entries) and answers getString/getBoolean from the active values. There is no config
 * server here: a fetch fails with CONFIG_UPDATE_UNAVAILABLE, so the active values stay the defaults,
 * and registered update listeners never hear an update.
 */
public class RemoteConfigClient {

    private static final RemoteConfigClient INSTANCE = new RemoteConfigClient();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final CopyOnWriteArrayList<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Settings settings = new Settings.Builder().build();

    public static RemoteConfigClient getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(Settings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Settings getSettings() {
        return settings;
    }

    /** Reads the defaults from an XML resource: defaultsMap / entry / key and value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return Tasks.forException(new RemoteConfigException("no context to read the defaults",
                    RemoteConfigException.Code.UNKNOWN));
        }
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** True for "1", "true", "t", "yes", "y", "on" (any case), as the remote-config client reads them. */
    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase(java.util.Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("t") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }

    /** Nothing is ever fetched here, so there is nothing to activate: the result is false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new RemoteConfigException("no remote config server",
                RemoteConfigException.Code.CONFIG_UPDATE_UNAVAILABLE));
    }

    public void addConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
    }

    /** Client settings: the shortest time between two fetches. */
    public static final class Settings {
        private final long minimumFetchIntervalInSeconds;

        private Settings(Builder builder) {
            this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        }

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        public static final class Builder {
            private long minimumFetchIntervalInSeconds = 12 * 3600;

            public Builder setMinimumFetchIntervalInSeconds(long seconds) {
                this.minimumFetchIntervalInSeconds = seconds;
                return this;
            }

            public Settings build() {
                return new Settings(this);
            }
        }
    }
}
