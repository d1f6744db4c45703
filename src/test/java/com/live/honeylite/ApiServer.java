package com.live.honeylite;

import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import account.AccountManager2;
import com.live.honey.bean.User;
import standin.ApiServerStandIn;

/**
 * The job tests' API server, the API server stand-in ({@link ApiServerStandIn}): the app's calls reach it sealed by
 * the app's encryption (through {@link MockApi}); a served path answers {"ec":0,"em":"","data":…}, any other is
 * refused with {"ec":1,"em":"not served"}; it keeps what each path was sent.
 */
final class ApiServer {
    private final ApiServerStandIn server;

    private ApiServer(ApiServerStandIn server) {
        this.server = server;
    }

    /** A started server that the app's API calls go to. */
    static ApiServer start() throws Exception {
        ApiServer api = new ApiServer(ApiServerStandIn.start());
        MockApi.route(RuntimeEnvironment.getApplication(), api.server);
        return api;
    }

    /** Answers the path with this data (a JSON value); null refuses it again. */
    ApiServer serve(String path, String data) {
        return answer(path, data == null ? null : "{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
    }

    /** Answers the path with this whole body; null refuses it again. */
    ApiServer answer(String path, String body) {
        server.answer(path, body);
        return this;
    }

    /** The forms (or body) each call to the path sent, decoded, one line a call; null when it wasn't called. */
    String asked(String path) {
        return decoded(server.sent(path));
    }

    /** The same for the calls to the path that came sealed (hz and hk), as the app's encryption sends them. */
    String sealed(String path) {
        return decoded(server.sealed(path));
    }

    private static String decoded(String body) {
        try {
            return body == null ? null : URLDecoder.decode(body, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notAForm) { // a file upload's body
            return body;
        }
    }

    /** Forgets what was sent so far. */
    void forget() {
        server.forget();
    }

    void stop() throws Exception {
        server.stop();
    }

    /** Stores a signed-in user as a successful login does. */
    static User signIn(String uid, String nickname, String session) {
        User user = new User();
        user.uid = uid;
        user.nickname = nickname;
        user.session = session;
        AccountManager2.storeAccount(user);
        return user;
    }
}
