/*
 * Builds one Retrofit client for the catering API and hands out the typed Api interface that every
 * repository calls. Each request passes through two OkHttp interceptors in the order they are
 * added. The first redirects requests for hosts ending in ".example" when the "catering.server"
 * system property is set. The second logs the request's URL, headers and body, and then the
 * response body. The same property also points an Aliyun OSS ClientConfiguration at that server as
 * its proxy. The Retrofit instance and the Api proxy are kept in static fields and are created
 * lazily on first use.
 */
package cn.dordara.catering.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import com.alibaba.sdk.android.oss.ClientConfiguration;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    public static final String TAG = "Network";

    /**
     * Static, but assigned only in the private constructor, so it stays null until instance() runs
     * for the first time; getApi() depends on it.
     */
    private static Retrofit mRetrofit;
    private static Network mNetwork;
    private static Api mApi;

    /**
     * Creates the single Network on the first call, which also builds mRetrofit; every later call
     * returns that same object.
     */
    public static Network instance() {
        if (null == mNetwork) {
            mNetwork = new Network();
        }
        return mNetwork;
    }


    private Network() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.catering.example")
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Interceptors added with addInterceptor run in the order they are added, so the redirect
        // happens first and the logging interceptor logs the URL after the redirect.
        httpClient.addInterceptor(new StandInInterceptor());
        httpClient.addInterceptor(new LoggingInterceptor());
        // All four limits are 50 seconds; callTimeout bounds the whole call, including both
        // interceptors.
        httpClient.connectTimeout(50, TimeUnit.SECONDS)
                .callTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS);
        return httpClient.build();
    }


    /**
     * The one setting that points the app at a server on this machine: the system property
     * "catering.server" (for example http://127.0.0.1:8090). When it is given, every request to
     * one of the app's own hosts (*.example) goes there instead, path and query kept.
     */
    public static final String SERVER_SETTING = "catering.server";

    public static class StandInInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect on the
            // next call without rebuilding the client.
            String server = System.getProperty(SERVER_SETTING);
            if (server != null && request.url().host().endsWith(".example")) {
                // If the property names no port, HttpUrl supplies the scheme default: 80 for http,
                // 443 for https.
                HttpUrl target = HttpUrl.get(server);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * The Aliyun OSS client takes no interceptor: with the setting it reaches the server there as
     * its HTTP proxy, which then answers for the OSS hosts.
     */
    public static void ossStandIn(ClientConfiguration conf) {
        String server = System.getProperty(SERVER_SETTING);
        if (server != null) {
            // Host and port are parsed from the same property, so a value without a port gives
            // proxy port 80 for http or 443 for https.
            conf.setProxyHost(HttpUrl.get(server).host());
            conf.setProxyPort(HttpUrl.get(server).port());
        }
    }

    public static class LoggingInterceptor implements Interceptor {

        private static final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            RequestBody requestBody = request.body();
            String rawJson = null;
            if (null != requestBody) {
                // The body is written into a separate buffer only so it can be logged as text; the
                // request that is sent still carries its own body object.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (null != contentType) {
                    // The content type's charset is used when one is declared; otherwise the
                    // charset stays UTF-8.
                    charset = contentType.charset(UTF8);
                }
                rawJson = buffer.readString(charset);
            }
            System.nanoTime();
            // For an interceptor added with addInterceptor, chain.connection() is null, so this
            // line logs "null" in place of a connection.
            Log.i(TAG, String.format("发送请求 %s on %s%n%s", request.url(), chain.connection(), request.headers()));

            Log.i(TAG, String.format("发送请求 %s ,请求参数 %s", request.url(), rawJson));

            Response response;
            response = chain.proceed(request);
            System.nanoTime();
            // Copies at most 1 MiB (1048576 bytes) of the body without consuming it, so the caller
            // can still read the full response; a longer body is logged cut off at that size.
            ResponseBody peekBody = response.peekBody(1024 * 1024);

            Log.i(TAG, String.format("接收响应: [%s] %n返回json:【%s】", response.request().url(), peekBody.string()));
            return response;
        }
    }

    /**
     * Creates the Retrofit proxy once and caches it in a static field; later calls return the same
     * Api.
     */
    public Api getApi() {

        if (null == mApi) {
            mApi = mRetrofit.create(Api.class);
        }
        return mApi;
    }


}
