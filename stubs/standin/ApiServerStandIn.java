// Plain stand-in for the app's API server, which can't be had here: an HTTP server on this machine's loopback
// address that answers each API path with the body the run gives it (any other path is refused with
// {"ec":1,"em":"not served"}) and keeps what each path was sent. It reads the app's calls on the app's own
// encrypted path: it makes its own RSA key pair, whose public half the run sets as EncryptionHelper.publicKey;
// from a form of hz and hk it opens the AES key (hk) and the form (hz) and answers AES-encrypted with that key,
// as EncryptionInterceptor decrypts. Other bodies (multipart) come plain and are answered plain. It lists no
// signing SHA-1: the sign list path is always refused.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServerStandIn {

    private static final String REFUSED = "{\"ec\":1,\"em\":\"not served\"}";
    private static final String SIGN_LIST = "/api/app/getAppSignList";

    private final KeyPair keys;
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> sent = new ConcurrentHashMap<>();
    private final Map<String, String> sealed = new ConcurrentHashMap<>();

    private ApiServerStandIn() throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** A started server with a new key pair. */
    public static ApiServerStandIn start() throws IOException, GeneralSecurityException {
        ApiServerStandIn api = new ApiServerStandIn();
        api.server.start();
        return api;
    }

    /** Where it listens (loopback). */
    public InetSocketAddress address() {
        return server.getAddress();
    }

    /** The public half of its key pair, as EncryptionHelper.publicKey takes it (Base64 of the X.509 form). */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Answers the path with this whole body; null refuses it again. */
    public void answer(String path, String body) {
        if (body == null) {
            answers.remove(path);
        } else {
            answers.put(path, body);
        }
    }

    /** What each call to the path sent (a form as name=value pairs, opened when it came sealed), one line a call. */
    public String sent(String path) {
        return sent.get(path);
    }

    /** The same for the calls to the path whose form came sealed in hz and hk; null when none did. */
    public String sealed(String path) {
        return sealed.get(path);
    }

    /** Forgets what was sent so far. */
    public void forget() {
        sent.clear();
        sealed.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = isForm(exchange) ? parseForm(body) : new HashMap<>();
            String stored = SIGN_LIST.equals(path) ? null : answers.get(path);
            String text = stored != null ? stored : REFUSED;
            if (form.containsKey("hz") && form.containsKey("hk")) {
                SecretKey key = openKey(form.get("hk"));
                String opened = openForm(key, form.get("hz"));
                keep(sent, path, opened);
                keep(sealed, path, opened);
                answer = aes(Cipher.ENCRYPT_MODE, key, Base64.getEncoder()
                        .encode(text.getBytes(StandardCharsets.UTF_8)));
            } else {
                keep(sent, path, body);
                answer = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (GeneralSecurityException | RuntimeException e) { // a seal that its key doesn't open
            status = 400;
            answer = ("{\"ec\":1,\"em\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** hk: the app's AES key, RSA-encrypted with the public key, in Base64. */
    private SecretKey openKey(String hk) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(hk)), "AES");
    }

    /**
     * hz: Base64 of the AES-encrypted Base64 of a JSON object of the form's encoded names and values; given back
     * as the form the app would have sent plain.
     */
    private static String openForm(SecretKey key, String hz) throws GeneralSecurityException {
        byte[] json = Base64.getMimeDecoder().decode(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(hz)));
        try {
            JSONObject fields = new JSONObject(new String(json, StandardCharsets.UTF_8));
            StringBuilder form = new StringBuilder();
            for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                String name = names.next();
                form.append(form.length() == 0 ? "" : "&").append(name).append('=').append(fields.getString(name));
            }
            return form.toString();
        } catch (org.json.JSONException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static byte[] aes(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static boolean isForm(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("application/x-www-form-urlencoded");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void keep(Map<String, String> calls, String path, String call) {
        calls.merge(path, call, (before, now) -> before + "\n" + now);
    }
}
