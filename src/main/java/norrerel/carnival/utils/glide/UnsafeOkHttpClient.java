/*
 * Builds a new OkHttp client on each call. One trust manager whose checks never reject serves both
 * the TLS context and OkHttp's builder, and a host name verifier that returns true completes the
 * setup.
 */
package norrerel.carnival.utils.glide;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client that accepts any server certificate and host name. It is unsafe on its own:
 * {@link UnsafeOkHttpGlideModule} replaces both checks with the platform's before using it.
 */
public class UnsafeOkHttpClient {
    private UnsafeOkHttpClient() {
    }

    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Each check returns without throwing, so every chain passes.
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, new TrustManager[]{trustAll}, new java.security.SecureRandom());
            // OkHttp takes the trust manager alongside the socket factory built from it.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true)
                    .build();
        } catch (Exception e) {
            // Checked exceptions from getInstance and init leave as unchecked ones.
            throw new RuntimeException(e);
        }
    }
}
