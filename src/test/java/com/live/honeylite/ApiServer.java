package com.live.honeylite;

import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountManager2;
import com.live.honey.bean.User;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The job tests' API server: the app's calls reach it (through {@link MockApi}); a served path answers
 * {"ec":0,"em":"","data":…}, any other is refused with {"ec":1,"em":"not served"}; it keeps what each path was sent.
 */
final class ApiServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> sent = new ConcurrentHashMap<>();

    private ApiServer() {
    }

    /** A started server that the app's API calls go to. */
    static ApiServer start() throws Exception {
        ApiServer api = new ApiServer();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                api.sent.merge(path, request.getBody().readUtf8(), (before, now) -> before + "\n" + now);
                String body = api.answers.get(path);
                return new MockResponse().setBody(body != null ? body : "{\"ec\":1,\"em\":\"not served\"}");
            }
        });
        api.server.start();
        MockApi.route(RuntimeEnvironment.getApplication(), api.server);
        return api;
    }

    /** Answers the path with this data (a JSON value); null refuses it again. */
    ApiServer serve(String path, String data) {
        return answer(path, data == null ? null : "{\"ec\":0,\"em\":\"\",\"data\":" + data + "}");
    }

    /** Answers the path with this whole body; null refuses it again. */
    ApiServer answer(String path, String body) {
        if (body == null) {
            answers.remove(path);
        } else {
            answers.put(path, body);
        }
        return this;
    }

    /** The forms (or body) each call to the path sent, decoded, one line a call; null when it wasn't called. */
    String asked(String path) {
        String body = sent.get(path);
        try {
            return body == null ? null : URLDecoder.decode(body, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notAForm) { // a file upload's body
            return body;
        }
    }

    /** Forgets what was sent so far. */
    void forget() {
        sent.clear();
    }

    void stop() throws Exception {
        server.shutdown();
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
