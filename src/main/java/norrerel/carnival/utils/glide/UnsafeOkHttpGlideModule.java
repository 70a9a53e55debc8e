/*
 * Glide calls registerComponents once while it initializes, and this module swaps the loader for
 * GlideUrl models to an OkHttp-backed one. The client starts from
 * UnsafeOkHttpClient.getUnsafeOkHttpClient() and is rebuilt by withPlatformTrust before use. The
 * @GlideModule annotation is what produces the generated GlideApp entry point used by GlideUtil.
 */
package norrerel.carnival.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Replaces Glide's default URL loader with one backed by a client built from
 * {@link UnsafeOkHttpClient}, using the platform's default certificate and
 * host-name checks.
 */
@GlideModule
public class UnsafeOkHttpGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // newBuilder keeps every other setting of the base client, such as timeouts and
        // interceptors, and only the SSL socket factory and host-name verifier are replaced.
        OkHttpClient okHttpClient = withPlatformTrust(UnsafeOkHttpClient.getUnsafeOkHttpClient());
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }

    private static OkHttpClient withPlatformTrust(OkHttpClient client) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificate
            // authorities.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used, as OkHttp needs one alongside the socket
            // factory.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // Throwing here stops Glide's initialization instead of leaving a client without a
            // trust manager.
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return client.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(new OkHttpClient().hostnameVerifier())
                    .build();
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception because registerComponents cannot declare it.
            throw new IllegalStateException(e);
        }
    }
}
