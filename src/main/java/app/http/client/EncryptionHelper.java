/*
 * Hybrid encryption for request payloads: each instance generates its own 128-bit AES key when it
 * is constructed, encrypts payloads with AES/ECB/PKCS5Padding, and wraps that AES key with an
 * embedded RSA public key. The interceptor calls encryptPayload and encryptSecretKey on the
 * outgoing side and aesDecrypt on the reply. The reply is decrypted with the same key, so one
 * instance serves a single request and its response. The enabled flag tells the interceptor
 * whether the reply needs decrypting.
 */
package app.http.client;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import codec.Base64Util;

public class EncryptionHelper {

    /**
     * Cleared by the interceptor when the request body is not a form, so that the response is
     * passed back untouched.
     */
    public boolean enabled = true;

    public SecretKey secretKey;
    public static final Integer keySize = 128;
    /**
     * Base64 text of an X.509-encoded RSA public key; loadPublicKey decodes it again on every
     * call.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLntxbxl6NDvtuMdiUZDmz9MAst3iuIQC1oOEDB/lqjlDhwurCaAg8y5UlA7jUaJN70Ns4g+OAMiHXF1nJIQNvZ0dCMuYCbgCCXzuaWJIlL1n1vQvL+MQHI1am+2ig3kpprpW9Wa3sozeqF9Iku6PaeEHGP8OO/RLKFLz718jbaQIDAQAB";

    public EncryptionHelper() throws NoSuchAlgorithmException {
        secretKey = generateAesKey();
    }

    /**
     * Reverses the payload encoding: it AES-decrypts the raw bytes, then Base64-decodes the
     * plaintext into UTF-8 text. An empty array returns an empty string without touching the
     * cipher. Any cipher or decoding failure is rethrown as a new exception that does not carry
     * the cause.
     */
    public String aesDecrypt(byte[] data) throws Exception {
        if (data.length == 0) {
            return "";
        }
        if (secretKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] result;
        try {
            result = cipher.doFinal(data);
            result = Base64Util.decode(result);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            throw new Exception("Response 解密失败");
        }

    }


    public final String aesEncrypt(String data) throws Exception {
        if (secretKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] bytes = data.getBytes("UTF-8");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] result = cipher.doFinal(bytes);
        return Base64Util.encode(result);
    }


    public final String rsaEncrypt(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        PublicKey publicKey = loadPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] result = cipher.doFinal(data);
        return Base64Util.encode(result);
    }


    /**
     * Wraps the raw AES key bytes (16 bytes for a 128-bit key) with RSA, so the receiver can
     * recover the key that encrypted the payload.
     */
    public String encryptSecretKey() throws Exception {
        if (secretKey == null) {
            throw new Exception("AES 秘钥生成失败");
        }
        return rsaEncrypt(secretKey.getEncoded());
    }


    /**
     * Encodes the payload twice: the text bytes, in the platform default charset, become Base64;
     * that Base64 text is AES-encrypted; and aesEncrypt then Base64-encodes the ciphertext. Null
     * or empty input throws.
     */
    public String encryptPayload(String data) throws Exception {

        if (TextUtils.isEmpty(data)) {
            throw new Exception("加密数据为空");
        }
        return aesEncrypt(Base64Util.encode(data.getBytes()));
    }


    public final PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] publicKeyData = Base64Util.decode(publicKey.getBytes());
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyData);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }

    public final SecretKey generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(keySize);
        return kg.generateKey();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
