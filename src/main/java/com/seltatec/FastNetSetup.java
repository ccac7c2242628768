/*
 * Builds the OkHttp client that AndroidNetworking uses, one optional feature per chained call, and
 * sets up FileDownloader. SetupFastNet must come first, because it creates the builder that every
 * With method changes; calling any of them earlier fails with a NullPointerException. WithSSL,
 * WithTLS, WithTimeOut, WithCookieManager and WithProxy each add one setting to that builder.
 * Build then hands the finished client to AndroidNetworking.initialize, so settings made after
 * Build do not reach that client. setUpDownloader does not touch the builder and can be called at
 * any point.
 */
package com.seltatec;

import android.os.Build;

import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.liulishuo.filedownloader.FileDownloader;
import com.utils.Tls12SocketFactory;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.TlsVersion;

@BA.ShortName("FastNetSetup")
public class FastNetSetup {

    /**
     * The three proxy types are published as fields so B4A code can pass one of them as the first
     * argument of WithProxy.
     */
    public static Proxy.Type TypeHttp = Proxy.Type.HTTP;
    public static Proxy.Type TypeSOCKS = Proxy.Type.SOCKS;
    public static Proxy.Type TypeDIRECT = Proxy.Type.DIRECT;
    private OkHttpClient.Builder client;


    public FastNetSetup SetupFastNet() {

        // Each call starts a new builder, so calling SetupFastNet again discards every setting
        // made before it.
        client = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null);
        return this;
    }

    public FastNetSetup WithSSL() {
        addsslsupport();
        return this;
    }

    public FastNetSetup setUpDownloader(){
        FileDownloader.setup(BA.applicationContext);
        return this;
    }

    public FastNetSetup WithTLS() {
        enableTls12OnPreLollipop();
        return this;
    }


    /**
     * The single limit, in seconds, applies to connect, write and read alike, so 30 allows 30
     * seconds for each phase.
     */
    public FastNetSetup WithTimeOut(int limit) {
        client.connectTimeout(limit, TimeUnit.SECONDS).writeTimeout(limit, TimeUnit.SECONDS)
                .readTimeout(limit, TimeUnit.SECONDS);
        return this;
    }

    /**
     * Cookies are stored in SharedPreferences through SharedPrefsCookiePersistor, the same store
     * that Fastnet.getAllCookies reads and clearAllCookie clears.
     */
    public FastNetSetup WithCookieManager() {
        PersistentCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(BA.applicationContext));
        client.cookieJar(cookieJar);
        return this;
    }

    public FastNetSetup WithProxy(Proxy.Type type, final String host, final int port, final String username, final String password) {
        Proxy proxy;
        // createUnresolved leaves the host name unresolved when the proxy is built.
        proxy = new Proxy(type,
                InetSocketAddress.createUnresolved(host, port));

        // OkHttp calls this when the proxy answers with an authentication challenge and retries
        // the request with a Basic Proxy-Authorization header built from the captured username and
        // password.
        final Authenticator proxyAuthenticator = new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                String credential = Credentials.basic(username, password);
                return response.request().newBuilder()
                        .header("Proxy-Authorization", credential)
                        .build();
            }
        };

        client.proxy(proxy);
        // The authenticator is installed only when both strings are non-empty, so passing "" for
        // either gives an unauthenticated proxy; both must be non-null, since isEmpty() is called
        // on each.
        if (!username.isEmpty() && !password.isEmpty()) {
            client.proxyAuthenticator(proxyAuthenticator);
        }

        return this;
    }


    /**
     * Builds the client from the current builder and registers it with AndroidNetworking, so every
     * With call must come before this.
     */
    public void Build() {
        AndroidNetworking.initialize(BA.applicationContext, client.build());
    }

    private void enableTls12OnPreLollipop() {
        // The TLS changes apply only on API levels 16 to 21 and do nothing on any other level.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                // Platform default trust managers
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                // Passing a null KeyStore to the factory above makes it use the platform's default
                // trust store, and the first trust manager is cast to X509TrustManager because
                // OkHttp needs one alongside the socket factory.
                SSLContext sc = SSLContext.getInstance("TLSv1");
                sc.init(null, trustManagers, new SecureRandom());
                // The TLSv1 context's socket factory is wrapped in Tls12SocketFactory before
                // OkHttp receives it.
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), (X509TrustManager) trustManagers[0]);

                // Allowed connection specs

                List<ConnectionSpec> specs = new ArrayList<ConnectionSpec>();
                // OkHttp tries the connection specs in list order, and CLEARTEXT in the list keeps
                // plain http URLs usable once the specs are replaced.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                specs.add(ConnectionSpec.MODERN_TLS);
                specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.SSL_3_0, TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                        .allEnabledCipherSuites()
                        .allEnabledTlsVersions()
                        .build());


                client.connectionSpecs(specs);

            } catch (Exception exc) {
                // A failure here is only logged, so the builder keeps whatever socket factory and
                // specs it had, unlike addsslsupport, which rethrows.
                BA.Log("Error while setting TLS 1.2" + exc.getLocalizedMessage());
            }
        }
    }

    /**
     * Installs a socket factory on the builder from an "SSL" context that uses the platform's
     * default trust managers, with the first one cast to X509TrustManager for OkHttp.
     */
    private void addsslsupport() {
// Install the platform default trust manager
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            client.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

        } catch (Exception e) {
            // Any failure is rethrown unchecked, so WithSSL stops the setup chain at this point.
            throw new RuntimeException(e);
        }

    }
}
