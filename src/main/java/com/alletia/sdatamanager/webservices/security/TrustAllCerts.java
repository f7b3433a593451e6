/*
 * Replaces an HTTPS connection's socket factory and host name check with ones built around a
 * custom trust manager, and leaves plain HTTP connections unchanged. relaxHostChecking is the
 * entry point; it gets one process-wide factory, which prepFactory creates lazily under the class
 * lock and then reuses. The trust manager looks only at the first certificate's validity dates and
 * lets expired server certificates through, while the host name verifier accepts any name.
 */
package com.alletia.sdatamanager.webservices.security;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllCerts {
    /**
     * Host name verifier that accepts every host name.
     */
    private final static TrustingHostnameVerifier TRUSTING_HOSTNAME_VERIFIER = new TrustingHostnameVerifier();
    /**
     * One factory is shared by every connection; it is set at most once, inside the synchronized
     * prepFactory, and never reset.
     */
    private static SSLSocketFactory factory;

    private static final class TrustingHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    private static class AlwaysTrustManager implements X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array advertises no accepted issuers.
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {

            try {
                // Only certs[0] is checked, and only for its date range; a null or empty array
                // raises a runtime exception that the catch turns into a CertificateException.
                certs[0].checkValidity();
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException, IllegalArgumentException {

            try {
                // A certificate that is not yet valid still fails through the general catch; only
                // the expired case is let through.
                certs[0].checkValidity();
            } catch (CertificateExpiredException cee) {
                // expired server certificates are accepted
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }
    }

    public static void relaxHostChecking(HttpURLConnection conn) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            // This local variable shadows the static field but holds the same shared factory.
            SSLSocketFactory factory = prepFactory(httpsConn);
            httpsConn.setSSLSocketFactory(factory);
            httpsConn.setHostnameVerifier(TRUSTING_HOSTNAME_VERIFIER);
        }
    }

    /**
     * Returns the same factory on every call after the first, whatever connection is passed.
     */
    static synchronized SSLSocketFactory prepFactory(HttpsURLConnection httpsConn) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        if (factory == null) {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave those choices to the provider
            // defaults, so only the trust manager is custom.
            ctx.init(null, new TrustManager[]{new AlwaysTrustManager()}, null);
            factory = ctx.getSocketFactory();
        }
        return factory;
    }
}
