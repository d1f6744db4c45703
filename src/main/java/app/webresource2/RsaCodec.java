/*
 * Decrypts data made of several RSA-encrypted segments joined by the MARKER byte sequence.
 * decryptSegments scans the input and cuts it at each marker and at its end. It passes each
 * segment to decryptRsa and concatenates the plaintexts in order. decryptRsa builds a private key
 * from PKCS#8-encoded bytes and decrypts one block with RSA/ECB/PKCS1Padding.
 */
package app.webresource2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 分段解密操作帮助
 */
public class RsaCodec {

    public static final byte[] MARKER = "#PART#".getBytes();

    /**
     * Rebuilds the key and Cipher on each call; the input must fit one RSA block, or doFinal
     * throws.
     */
    public static byte[] decryptRsa(byte[] encryptedBytes, byte[] privateKeyPem)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpecPKCS8 = new PKCS8EncodedKeySpec(privateKeyPem);
        PrivateKey privateKey = kf.generatePrivate(keySpecPKCS8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedBytes);
    }

    public static byte[] decryptSegments(byte[] src, byte[] key) throws
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (MARKER.length <= 0) {
            return decryptRsa(src, key);
        }
        int size = src.length;
        List<Byte> bytes = new ArrayList<>(1024);
        // s marks where the current segment starts, and i looks for the next marker. Example with
        // 128-byte segments A and B, src = A + marker (6 bytes) + B, size 262: at i=128 the marker
        // matches, src[0..128) is decrypted, s becomes 134 and scanning resumes at 134. At i=261,
        // src[134..262) is decrypted.
        for (int i = 0, s = 0; i < size; i++) {
            byte b = src[i];
            boolean f = false;
            // The last byte always closes the final segment, that byte included, before any marker
            // check.
            if (i == (size - 1)) {
                byte[] subs = new byte[size - s];
                System.arraycopy(src, s, subs, 0, subs.length);
                byte[] decrypt = decryptRsa(subs, key);
                for (byte d : decrypt)
                    bytes.add(d);
                s = i + MARKER.length;
                i = s - 1;
                f = false;
            } else if (b == MARKER[0]) {
                if (MARKER.length <= 1) {
                    f = true;
                } else if (i + MARKER.length < size) {
                    f = true;
                    for (int j = 1; j < MARKER.length; j++) {
                        if (MARKER[j] != src[i + j]) {
                            f = false;
                            break;
                        }
                        if (j == (MARKER.length - 1))
                            f = true;
                    }
                } else {
                    f = false;
                }
            }
            if (f) {
                byte[] subs = new byte[i - s];
                System.arraycopy(src, s, subs, 0, subs.length);
                byte[] decrypt = decryptRsa(subs, key);
                for (byte d : decrypt)
                    bytes.add(d);
                // Jump past the marker; the loop's i++ then brings i to s.
                s = i + MARKER.length;
                i = s - 1;
            }
        }
        // Copies the collected bytes to a plain array; an empty src gives an empty result.
        byte[] output = new byte[bytes.size()];
        int i = 0;
        for (Byte aByte : bytes)
            output[i++] = aByte;
        return output;
    }

}
