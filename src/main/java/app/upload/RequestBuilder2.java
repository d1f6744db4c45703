/*
 * Gathers connection settings through chained setters and turns them into an InitCallback. build
 * returns an anonymous class that reads the builder's fields each time one of its getters runs.
 * Setters called after build therefore still change what that callback returns. getEngine creates
 * a LiveSessionFactory the first time it finds no engine and stores it back on the builder, so
 * later calls, and any other callback from the same builder, return that same object.
 */
package app.upload;

import java.util.ArrayList;
import java.util.List;

import app.im.proto2.SauthMessage;
import im.protocol.ImServerConfig;
import live.LiveSessionFactory;

public class RequestBuilder2 {
    public String url;
    public BaseRequest engine;
    public String name;
    public List<? extends ImServerConfig> items;
    public String token;
    public String appVersion;
    public String signature;
    /**
     * Fixed at 1 in the constructor along with os; neither has a setter, and the built callback
     * returns neither.
     */
    public final int platform;
    public final String os;
    public int netType;
    public int type;
    public String channel;
    public String source;
    public String tag;
    public String userAgent;
    public String referer;

    /**
     * String settings start empty rather than null, source starts as src, and netType takes the
     * SauthMessage default. url, name, channel, referer and engine stay null and type stays 0
     * until set.
     */
    public RequestBuilder2() {
        netType = (SauthMessage.DEFAULT_NETTYPE);
        userAgent = ("");
        source = ("src");
        tag = ("");
        appVersion = ("");
        token = ("");
        signature = ("");

        platform = 1;
        os = "ANDROID";
        // Starts as an empty list so getItems is non-null until setItems replaces it, which may
        // pass null.
        items = new ArrayList<>();
    }

    public RequestBuilder2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder2 setName(String name) {
        this.name = name;
        return this;
    }

    public RequestBuilder2 setItems(List<? extends ImServerConfig> items) {
        // Keeps the caller's list itself, so later changes to that list show through getItems.
        this.items = items;
        return this;
    }

    public InitCallback build() {
        return new InitCallback() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public BaseRequest getEngine() {
                // Created on first use and cached on the builder's field, not inside the callback.
                if (engine == null) {
                    engine = new LiveSessionFactory();
                }
                return engine;
            }

            @Override
            public int getVariant() {
                // Always 1; no setter changes it.
                return 1;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public List<? extends ImServerConfig> getItems() {
                return items;
            }


            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getAppVersion() {
                return appVersion;
            }

            @Override
            public String getSignature() {
                return signature;
            }

            @Override
            public int getNetType() {
                return netType;
            }

            @Override
            public int getType() {
                return type;
            }

            @Override
            public String getChannel() {
                return channel;
            }

            @Override
            public String getSource() {
                return source;
            }

            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public String getUserAgent() {
                return userAgent;
            }

            @Override
            public String getReferer() {
                return referer;
            }
        };
    }


    public RequestBuilder2 setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestBuilder2 setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public RequestBuilder2 setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public RequestBuilder2 setNetType(int netType) {
        this.netType = netType;
        return this;
    }

    public RequestBuilder2 setType(int type) {
        this.type = type;
        return this;
    }

    public RequestBuilder2 setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public RequestBuilder2 setSource(String source) {
        this.source = source;
        return this;
    }

    public RequestBuilder2 setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder2 setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public RequestBuilder2 setReferer(String referer) {
        this.referer = referer;
        return this;
    }
}
