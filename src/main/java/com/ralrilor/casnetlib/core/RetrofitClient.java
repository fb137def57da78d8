/*
 * Builds one OkHttpClient with a body-level logger, a URL-decoding interceptor and 30-second
 * timeouts. It then wraps that client in Retrofit, choosing the base URL from
 * AnalyticsSession.isRelease. addInterceptor2 replaces both the client and the Retrofit instance,
 * so services created earlier keep the old client. createSslSocketFactory builds a TLS socket
 * factory whose trust manager checks the server chain against the platform store and then against
 * a fixed public key.
 */
package com.ralrilor.casnetlib.core;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.core.AnalyticsSession;
import app.ResponseConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {

    /**
     * Read only in the constructor, so changing it affects only clients created afterwards.
     */
    public static String PROD_BASE_URL = "https://app-cas.example";
    public static String DEV_BASE_URL = "http://203.0.113.10:8100/";

    public Retrofit retrofit;
    public OkHttpClient client;

    public RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // BODY level logs headers and full bodies, and logMessage prints them only outside release
        // builds.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(RetrofitClient::logMessage).setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor based = RetrofitClient::decodeUrlInterceptor;

        // Application interceptors run in the order they are added, so the logger records the URL
        // before decodeUrlInterceptor rewrites it.
        builder.addInterceptor(logging).addInterceptor(based).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
        // When isRelease is false, the DEV URL is used.
        String base_url = !AnalyticsSession.isRelease ? DEV_BASE_URL : PROD_BASE_URL;
        // Retrofit asks converter factories in order, so ResponseConverterFactory gets the first
        // chance and Gson handles only the types it declines.
        retrofit = new Retrofit.Builder().baseUrl(base_url).client(client).addConverterFactory(new ResponseConverterFactory()).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Returns null when the TLS context cannot be created.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        TrustManager trustManager = new X509TrustManager() {
            private final static String EXPECTED_PUBLIC_KEY = "";

            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificate, String s)
                    throws CertificateException {
                // A null or empty chain and any auth type other than RSA are rejected before any
                // other check.
                if (x509Certificate == null) {
                    throw new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
                }
                if (x509Certificate.length <= 0) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }
                if (!(null != s && s.equalsIgnoreCase("RSA"))) {
                    throw new CertificateException("checkServerTrusted: AuthType is not RSA");
                }

                try {
                    // The chain must first pass every default platform trust manager, and any
                    // failure is rethrown as a CertificateException.
                    final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                    tmf.init((KeyStore) null);
                    for (final TrustManager trustManager : tmf.getTrustManagers()) {
                        ((X509TrustManager) trustManager).checkServerTrusted(x509Certificate, s);
                    }
                } catch (Exception e) {
                    throw new CertificateException(e);
                }
                RSAPublicKey publicKey = (RSAPublicKey) x509Certificate[0].getPublicKey();
                // Pin the modulus and public exponent
                String encoded = new BigInteger(1 /* positive */, publicKey.getEncoded()).toString(16);
                // The comparison ignores case, so an uppercase hex pin also matches.
                final boolean pinnedServerPublicKey = EXPECTED_PUBLIC_KEY.equalsIgnoreCase(encoded);
                if (!pinnedServerPublicKey) {
                    throw new CertificateException("checkServerTrusted: Expected public key: "
                            + EXPECTED_PUBLIC_KEY + ", got public key:" + encoded);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将请求url中(query 以外)的转义字符解码后再继续请求, query 保持原编码
     *
     */
    private static Response decodeUrlInterceptor(Interceptor.Chain chain) throws IOException {
        // Removes the query and URL-decodes the rest, then adds back the original encoded query.
        // For example, "/a%20b?q=x%26y" becomes "/a b?q=x%26y". URLDecoder also turns "+" outside
        // the query into a space.
        String newUrl = chain.request().url().newBuilder().query(null).build().url().toString();
        newUrl = URLDecoder.decode(newUrl, "UTF-8");
        String encodedQuery = chain.request().url().encodedQuery();
        if (encodedQuery != null) {
            newUrl = newUrl + "?" + encodedQuery;
        }
        // If the decoded text cannot be parsed as a URL, url() throws an IllegalArgumentException.
        return chain.proceed(chain.request().newBuilder().url(newUrl).build());
    }

    private static void logMessage(String message) {
        if (!AnalyticsSession.isRelease) {
            System.out.println("RetrofitLog" + " \t====\t" + " " + " retrofitBack ====> " + message);
        }
    }

    /**
     * The new interceptor runs after the existing ones. The rebuilt client shares the old client's
     * connection pool and dispatcher, and only Retrofit services created afterwards use it.
     */
    public void addInterceptor2(Interceptor interceptor) {
        // 创建新的OkHttpClient.Builder
        OkHttpClient.Builder clientBuilder = client.newBuilder();

        // 添加新的拦截器
        clientBuilder.addInterceptor(interceptor);

        // 更新OkHttpClient对象
        client = clientBuilder.build();

        // 更新Retrofit对象中的OkHttpClient对象
        retrofit = retrofit.newBuilder()
                .client(client)
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
