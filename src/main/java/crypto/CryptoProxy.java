package crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for the link packets. The auth exchange uses the auth key, a setting
 * shared with the server; once the server's auth reply hands over its session key (setPeerKey),
 * every later body uses that. Without a key the bytes pass unchanged. Method names follow their
 * callers: decrypt/decryptSecure seal outgoing bytes, encrypt/encryptSecure open incoming ones.
 */
public class CryptoProxy {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final CryptoProxy INSTANCE = new CryptoProxy();

    private volatile byte[] authKey;
    private volatile byte[] peerKey;
    private volatile byte[] localKey;

    public static CryptoProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the shared auth key (16, 24 or 32 bytes); null turns auth sealing off.
     */
    public void setAuthKey(byte[] key) {
        authKey = key;
    }

    /**
     * Forgets the session key and the local key before a new auth.
     */
    public void reset() {
        peerKey = null;
        localKey = null;
    }

    /**
     * Makes a fresh random 16-byte local key for this auth and returns it.
     */
    public byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        localKey = key;
        return key;
    }

    public void setPeerKey(String key) {
        peerKey = key == null || key.isEmpty() ? null : key.getBytes(StandardCharsets.UTF_8);
    }

    /** Seals an outgoing auth body with the auth key. */
    public byte[] decrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, authKey, data);
    }

    /** Opens an incoming auth reply with the auth key. */
    public byte[] encrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, authKey, data);
    }

    /** Seals an outgoing body with the session key. */
    public byte[] decryptSecure(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, peerKey, data);
    }

    /** Opens an incoming body with the session key. */
    public byte[] encryptSecure(byte[] data) {
        return run(Cipher.DECRYPT_MODE, peerKey, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        if (key == null || data == null || data.length == 0) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("link crypto failed", e);
        }
    }
}
