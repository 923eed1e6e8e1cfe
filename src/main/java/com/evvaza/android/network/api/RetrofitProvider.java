/*
 * Builds one OkHttp client and, from it, the Retrofit implementations of EvvazaRestApi and
 * NewEvvazaRestApi, held in a lazily created shared instance. The constructor runs buildRestApi,
 * which reads the base URL from AppPreferences, adds Gson serializers for java.time values on API
 * 26 and above, and wires the RxJava call adapter. getOkHttpBuilder adds a certificate pin, an
 * extended TLS cipher list for servers other than development, the header interceptor and basic
 * logging. Callers then obtain the built interfaces through provideApi and provideNewEvvazaApi.
 */
package com.evvaza.android.network.api;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides OkHttpClient instance with required Interceptor and the EvvazaRestApi instance
 */
public class RetrofitProvider {
    /**
     * The host of this URL is the one the certificate pin applies to, and getmCurrentDevServer
     * returns this value.
     */
    public static final String NEW_EVVAZA_LIVE = "https://live.api.example/website/api/website/";
    public static final String NEW_EVVAZA = "http://203.0.113.10:8085/api/website/";
    public static final String DEVELOPMENT = "https://dev.api.example/";
    public static final String BASE_URL2 = "https://dev.api.example/";
    public static final String STAGING = "https://staging.api.example/";
    public static final String INTEGRATION = "https://integration.api.example/";
    public static final String PRODUCTION = "https://prod.api.example/";
    private static final String TAG = RetrofitProvider.class.getSimpleName();
    private static final int TIMEOUT = 35;
    private static RetrofitProvider retrofitProvider;
    private EvvazaRestApi mEvvazaRestApi;
    private EvvazaRestApi mEvvazaRestApi2;
    private NewEvvazaRestApi newEvvazaRestApi;

    public RetrofitProvider() {
        buildRestApi();
    }

    /**
     * Synchronized, so concurrent first calls build only one provider and the REST interfaces are
     * created once per instance.
     */
    public static synchronized RetrofitProvider getInstance() {
        if (retrofitProvider == null) {
            retrofitProvider = new RetrofitProvider();
        }
        return retrofitProvider;
    }

    /**
     * Later getInstance calls return the given provider, or build a new one if null is passed.
     */
    public static void setRetrofitProvider(RetrofitProvider retrofitProvider) {
        RetrofitProvider.retrofitProvider = retrofitProvider;
    }

    /**
     * The base URL is read once here, so a later change to the server URL only takes effect in a
     * newly built provider. If the pin host URL is malformed, the exception is logged and both API
     * fields stay null, so provideApi and provideNewEvvazaApi return null.
     */
    private void buildRestApi() {
        try {
            OkHttpClient httpClient = getOkHttpBuilder()
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // The serializers use java.time, which is available from API 26; on older devices no
            // date serializers are registered.
            if (Build.VERSION.SDK_INT >= 26) {
                gsonBuilder.registerTypeAdapter(LocalDate.class, new LocalDateSerializer());
                gsonBuilder.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeSerializer());
            }


            Gson gson = gsonBuilder.create();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(AppPreferences.getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient);
            mEvvazaRestApi = builder.build().create(EvvazaRestApi.class);

            // Both interfaces come from the same builder, so they share the client, base URL,
            // converter and call adapter.
            newEvvazaRestApi = builder.build().create(NewEvvazaRestApi.class);


        } catch (MalformedURLException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    @NonNull
    private OkHttpClient.Builder getOkHttpBuilder() throws MalformedURLException {
        // The pin set is built from the NEW_EVVAZA_LIVE host and the fixed key in
        // getServerPublicKey.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(getPinningHost(), getServerPublicKey())
                .build();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        ConnectionSpec cs = ConnectionSpec.MODERN_TLS;
        // Starts from the MODERN_TLS suites and appends four ECDHE AES-GCM suites, so the
        // resulting spec allows the suites of both lists.
        List<CipherSuite> tlsVersions = new ArrayList<>(cs.cipherSuites());
        tlsVersions.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256);
        tlsVersions.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256);
        tlsVersions.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384);
        tlsVersions.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384);

        ConnectionSpec cs2 = new ConnectionSpec.Builder(cs)
                .cipherSuites(tlsVersions.toArray(new CipherSuite[0]))
                .build();
        // For the development URL the connection specs stay at OkHttp's defaults; for every other
        // URL only the extended TLS spec and cleartext are allowed.
        if (!AppPreferences.getServerUrl().equals(DEVELOPMENT)) {
            httpClient.connectionSpecs(Arrays.asList(cs2, ConnectionSpec.CLEARTEXT));
        }

        // Interceptors run in the order they are added, so the logging interceptor receives the
        // request with the accept and Authorization headers already set.
        httpClient.addInterceptor(new ContentTypeInterceptor())
                .certificatePinner(certificatePinner);

        // add logging as last interceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);

        return httpClient;
    }

    /**
     * OkHttp checks the pin only on connections whose host equals this host name, so requests to
     * other hosts are not matched against it.
     */
    private String getPinningHost() throws MalformedURLException {
        URL serverURL = new URL(NEW_EVVAZA_LIVE);
        return serverURL.getHost();
    }

    /**
     * Returns the pin in OkHttp's sha256/ plus base64 form; on the pinned host, a certificate
     * chain without a matching key makes the connection fail.
     */
    private String getServerPublicKey() {
        return "sha256/vQ+ZgiumVYdroE1JCN++VgaEbPmcjz3D7Lbwdg1Pjfk=";
    }

    /**
     * Used to provide EvvazaRestApi instance
     *
     * @return EvvazaRestApi An implementation of EvvazaRestApi
     */
    public EvvazaRestApi provideApi() {
        return mEvvazaRestApi;
    }

    public NewEvvazaRestApi provideNewEvvazaApi() {
        return newEvvazaRestApi;
    }

    /**
     * Returns the live constant whatever server URL AppPreferences holds.
     */
    public static String getmCurrentDevServer() {
        return
                NEW_EVVAZA_LIVE;
    }

    /**
     * Adds the accept header and, when available, the session token to each request
     */
    private static class ContentTypeInterceptor implements Interceptor {
        /**
         * The Authorization header, Bearer followed by the token, is added only when a session
         * token is stored and isAccessTokenRefresh is false; otherwise only the accept header is
         * added.
         */
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder();
            Request.Builder builder = request.addHeader("accept", "*/*");
            if (!TextUtils.isEmpty(AppPreferences.getSessionToken()) && !AppPreferences.isAccessTokenRefresh()) {
                String token = AppPreferences.getSessionToken();
                builder.addHeader("Authorization" , "Bearer "+token);
                Logger.logDebug(getClass().getSimpleName(), "Session-Token attached");
            }
            Request request2 = builder.build();

            // Logs chain.request(), the incoming request, so the headers added above do not appear
            // in this line.
            Logger.logDebug("PrintRquest", ""+chain.request());


            return chain.proceed(request2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    class LocalDateSerializer implements JsonSerializer<LocalDate> {
        /**
         * The pattern d-MMM-yyyy prints the day without padding, the short month name in the
         * default locale and a four-digit year.
         */
        private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d-MMM-yyyy");
        @Override
        public JsonElement serialize(LocalDate localDate, Type srcType, JsonSerializationContext context) {
            return new JsonPrimitive(formatter.format(localDate));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    class LocalDateTimeSerializer implements JsonSerializer<LocalDateTime> {
        /**
         * The doubled colons are literal separators, and HH gives the hour on a 24-hour clock.
         */
        private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern( "d::MMM::uuuu HH::mm::ss" ) ;
        @Override
        public JsonElement serialize(LocalDateTime localDateTime, Type srcType, JsonSerializationContext context) {
            return new JsonPrimitive(formatter.format(localDateTime));
        }
    }




}
