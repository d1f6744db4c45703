/*
 * Stand-in for the TikTok OpenSDK auth client, which no registry serves. Not the SDK: only what
 * this project calls, written from its callers. TikTok sign-in is not available here: authorize
 * says so, and there is never an answer to parse.
 */
package tiktok;

import android.app.Activity;
import android.content.Intent;

import com.tiktok.open.sdk.auth.AuthRequest;

public final class TikTokAuthClient {

    /** Where the authorization would run. */
    public enum AuthTarget {
        TikTokApp
    }

    /** The answer TikTok would send back to the redirect. */
    public interface AuthResult {
        String authCode();

        int errorCode();

        String error();

        String errorMessage();

        String errorDescription();
    }

    public TikTokAuthClient(Activity activity) {
    }

    /** Always fails: there is no TikTok app or service to authorize with. */
    public boolean authorize(AuthRequest request, AuthTarget target) {
        throw new UnsupportedOperationException("TikTok sign-in is not available");
    }

    /** No authorization ever runs, so no intent carries an answer: always null. */
    public AuthResult parseResult(Intent intent, String redirectUri) {
        return null;
    }
}
