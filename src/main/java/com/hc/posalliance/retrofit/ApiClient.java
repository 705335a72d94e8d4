package com.hc.posalliance.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit behind ApiStores. Answers declared as fastjson's JSONObject are read by
 * fastjson, every other model by Gson; calls come back as RxJava 2 Observables.
 * <p>
 * The system property {@code posalliance.server} (e.g. http://127.0.0.1:8089/) names the backend
 * to use instead of the hosts written in the code: {@link #server(String)} moves a URL onto it,
 * and every request, also those whose endpoint names a full URL, goes through it.
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "posalliance.server";

    private static Retrofit retrofit;

    public static synchronized Retrofit retrofit() {
        String baseUrl = server(ApiStores.API_SERVER_URL);
        // Rebuilt only when the setting has moved the base URL since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ServerInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new JSONObjectConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns url with its scheme, host and port replaced by those of the posalliance.server
     * setting (path and query kept), or url unchanged when the setting is absent or url names no
     * host.
     */
    public static String server(String url) {
        String setting = System.getProperty(SERVER_PROPERTY);
        if (setting == null || setting.trim().isEmpty() || url == null) {
            return url;
        }
        try {
            URI target = new URI(setting.trim());
            URI source = new URI(url);
            if (source.getHost() == null || target.getHost() == null) {
                return url;
            }
            StringBuilder moved = new StringBuilder();
            moved.append(target.getScheme()).append("://").append(target.getRawAuthority());
            moved.append(source.getRawPath() == null || source.getRawPath().isEmpty() ? "/" : source.getRawPath());
            if (source.getRawQuery() != null) {
                moved.append('?').append(source.getRawQuery());
            }
            if (source.getRawFragment() != null) {
                moved.append('#').append(source.getRawFragment());
            }
            return moved.toString();
        } catch (URISyntaxException e) {
            return url;
        }
    }

    /**
     * Moves each request onto the configured server, so endpoints declared with a full URL reach
     * it too.
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String moved = server(url);
            if (!url.equals(moved)) {
                HttpUrl movedUrl = HttpUrl.get(moved);
                request = request.newBuilder().url(movedUrl).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Reads answers declared as JSONObject with fastjson and leaves every other type to the
     * factories after it.
     */
    static class JSONObjectConverterFactory extends Converter.Factory {
        private final Retrofit2ConverterFactory fastJson = Retrofit2ConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == JSONObject.class) {
                return fastJson.responseBodyConverter(type, annotations, retrofit);
            }
            return null;
        }
    }
}
