/*
 * Builds TLS socket factories from optional X.509 certificate streams and an optional BKS client
 * key store. createSslSocketFactory turns the certificates into trust managers, picks the first
 * X509TrustManager, and wraps it in FallbackTrustManager. That manager accepts a server chain the
 * platform trusts and otherwise tries the custom manager. The BKS stream and its password become
 * key managers. Failures are printed and returned as null rather than thrown, so callers get a
 * null factory or null managers.
 */
package app.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslFactory {
    public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        return findX509TrustManager(trustManagers);
    }

    /**
     * Returns the first X509TrustManager in array order, or null for a null array or when none
     * matches.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        if (trustManagers == null) return null;
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * 创建SslSocketFactory
     */
    public static SSLSocketFactory createSocketFactory(InputStream... certificates) {
        // Passing no streams gives an empty array, so createTrustManagers returns null and only
        // the platform trust store applies.
        return SslFactory.createSslSocketFactory(certificates, null, null);
    }


    /**
     * 生成sslSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream[] certificates,
                                                          InputStream bksFile, String password) {
        try {
            TrustManager[] trustManagers = createTrustManagers(certificates);
            // Null when no BKS file is given, which lets SSLContext.init fall back to its default
            // key management.
            KeyManager[] keyManagers = createKeyManagers(bksFile, password);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null when no certificates were given; FallbackTrustManager then relies on the system
            // manager alone.
            X509TrustManager trustManager = SslFactory.findX509TrustManager(trustManagers);

            sslContext.init(keyManagers, new TrustManager[]{new FallbackTrustManager(trustManager)}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();

        }
        return null;
    }

    public static class FallbackTrustManager implements X509TrustManager {
        public X509TrustManager systemTrustManager;
        public X509TrustManager customTrustManager;

        public FallbackTrustManager(X509TrustManager customTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = getX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // With no custom manager the system rejection stands; otherwise the custom manager
                // decides, and its own exception is what the caller sees.
                if (customTrustManager == null) throw e;
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 生成keyManagers
     */
    public static KeyManager[] createKeyManagers(InputStream bksFile, String password) {
        // Both the stream and the password are required, and the same password opens the store and
        // recovers its keys. Any failure prints the stack trace and returns null.
        if (bksFile == null || password == null) return null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成trustManagers
     */
    public static TrustManager[] createTrustManagers(InputStream... certificates) {
        // Null or empty input returns null, and the caller then trusts only the platform store.
        if (certificates == null || certificates.length <= 0) return null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                // Each alias is the stream's position (0, 1, 2 and so on), so every certificate
                // gets a distinct entry.
                String certificatAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificatAlias, certificateFactory.generateCertificate(certificate));

                // Each stream is closed after parsing and again in finally; the second pass also
                // covers streams left open when parsing throws partway.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            return trustManagerFactory.getTrustManagers();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return null;
    }
}
