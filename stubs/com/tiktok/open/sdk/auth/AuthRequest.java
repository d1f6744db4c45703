/*
 * Stand-in for the TikTok OpenSDK auth module (com.tiktok.open.sdk.auth), which no registry
 * serves. Not the SDK: only what this project calls, written from its callers. TikTok sign-in
 * is not available here; this is only the request the project builds.
 */
package com.tiktok.open.sdk.auth;

/** An authorization request: the app's client key, the asked-for scope, the redirect and a state. */
public final class AuthRequest {
    private final String clientKey;
    private final String scope;
    private final String redirectUri;
    private final String state;

    public AuthRequest(String clientKey, String scope, String redirectUri, String state) {
        this.clientKey = clientKey;
        this.scope = scope;
        this.redirectUri = redirectUri;
        this.state = state;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getScope() {
        return scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getState() {
        return state;
    }
}
