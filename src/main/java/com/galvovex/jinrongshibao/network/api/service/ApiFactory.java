package com.galvovex.jinrongshibao.network.api.service;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Builds the Retrofit services over the app's one OkHttpClient. */
public class ApiFactory {
    public static final String BASE_URL = "https://h5.media-server.example/api/";
    private static OkHttpClient client;
    private static Retrofit retrofit;

    /** The one OkHttpClient of the app; the system property app.server, when set, sends every request there (path and query kept). */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                    })
                    .build();
        }
        return client;
    }

    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("app.server");
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        return to == null ? url : url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as on a device: replies reach the main thread
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                        }
                    })
                    .build();
        }
        return retrofit.create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }
}
