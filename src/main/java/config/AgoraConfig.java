package config;

import android.app.Application;
import android.text.TextUtils;

import com.live.honey.bean.ConfigBean;
import com.live.honey.bean.ConnectionBean;

import java.io.File;

/**
 * Settings of the current voice link (room mic link or call), read by the RTC engines. A session
 * builds one with {@link #create()} and the chained setters, and {@link #init(Application)} makes it
 * the current one. Until then {@link #getInstance()} returns an empty config.
 */
public class AgoraConfig {

    private static volatile AgoraConfig current = new AgoraConfig();

    private int role;
    private int clientRole;
    private boolean audioEnabled;
    private int linkType;
    private String providerId = "";
    private String channelId = "";
    private String encryptId = "";
    private String dynamicKey = "";
    private int callType;
    private int mediaType;
    private String appId = "";
    private String appSecret = "";
    private String versionName = "";
    private String versionCode = "";
    private boolean logEnabled;
    private String userId = "";
    private ConfigBean.MediaConfig mediaConfig;
    private int maxVolume;
    private int scene;
    private String linkUid;
    private ConnectionBean linkSession;
    private String logPath = "";
    private Application application;

    public static AgoraConfig create() {
        return new AgoraConfig();
    }

    public static AgoraConfig getInstance() {
        return current;
    }

    /**
     * Makes this config the current one; the client role starts as the configured role.
     */
    public AgoraConfig init(Application application) {
        this.application = application;
        this.clientRole = role;
        if (logEnabled && application != null) {
            File dir = application.getExternalFilesDir("rtc_log");
            if (dir == null) {
                dir = new File(application.getFilesDir(), "rtc_log");
            }
            logPath = dir.getAbsolutePath();
        }
        current = this;
        return this;
    }

    public AgoraConfig setRole(int role) {
        this.role = role;
        return this;
    }

    public AgoraConfig setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    public AgoraConfig setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public AgoraConfig setProviderId(String providerId) {
        this.providerId = providerId == null ? "" : providerId;
        return this;
    }

    public AgoraConfig setChannelId(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
        return this;
    }

    public AgoraConfig setEncryptId(String encryptId) {
        this.encryptId = encryptId == null ? "" : encryptId;
        return this;
    }

    public AgoraConfig setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey == null ? "" : dynamicKey;
        return this;
    }

    public AgoraConfig setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public AgoraConfig setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public AgoraConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AgoraConfig setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public AgoraConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public AgoraConfig setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public AgoraConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public AgoraConfig setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        return this;
    }

    public AgoraConfig setMediaConfig(ConfigBean.MediaConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
        return this;
    }

    public AgoraConfig setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
        return this;
    }

    /**
     * The link session of the room or call as its answer gave it: the room and the link server
     * that the live session connects to. Null when the answer had none.
     */
    public AgoraConfig setLinkSession(ConnectionBean linkSession) {
        this.linkSession = linkSession;
        return this;
    }

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }

    /**
     * The uid of the user linked with this client, or null when no link is up.
     */
    public void setLinkInfo(String linkUid) {
        this.linkUid = linkUid;
    }

    public int getRole() {
        return role;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** The engine of the link: 1 Agora, 2 ZEGO (the link type). */
    public int getSdkType() {
        return linkType;
    }

    public int getProvider() {
        return linkType;
    }

    public int getType() {
        return linkType;
    }

    public String getProviderId() {
        return providerId;
    }

    /** The channel id as a number, as the engine callbacks take it; 0 when it is not numeric. */
    public int getChannelId() {
        try {
            return Integer.parseInt(channelId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChannelName() {
        return channelId;
    }

    public String getRoomId() {
        return channelId;
    }

    public String getEncryptId() {
        return encryptId;
    }

    /** The engine uid of this client. */
    public String getLocalUid() {
        return encryptId;
    }

    public String getToken() {
        return dynamicKey;
    }

    /** The business scene of the link (the call type, e.g. 901). */
    public int getSceneType() {
        return callType;
    }

    public int getStatus() {
        return callType;
    }

    public int getMediaMode() {
        return mediaType;
    }

    public int getUserCount() {
        return mediaType;
    }

    /** The audio scene chosen for the engine; 0 unless set. */
    public int getScene() {
        return scene;
    }

    public int getAudioRouting() {
        return scene;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public ConfigBean.MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    /**
     * The device's top playback volume, which engine volumes (0-400) are scaled by; 100 while
     * unknown, so the scale never divides by zero.
     */
    public int getVolumeScale() {
        return maxVolume > 0 ? maxVolume : 100;
    }

    public ConnectionBean getLinkSession() {
        return linkSession;
    }

    public String getLinkUid() {
        return linkUid;
    }

    public String getLogPath() {
        return logPath;
    }

    public Application getApplication() {
        return application;
    }

    public String getUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getExtra() {
        return "";
    }

    public String getCover() {
        return "";
    }

    public String getName() {
        return userId;
    }

    public String describe() {
        return "AgoraConfig{role=" + role + ", linkType=" + linkType + ", providerId=" + providerId
                + ", channelId=" + channelId + ", encryptId=" + encryptId + ", callType=" + callType
                + ", mediaType=" + mediaType + ", userId=" + userId
                + ", hasToken=" + !TextUtils.isEmpty(dynamicKey) + "}";
    }
}
