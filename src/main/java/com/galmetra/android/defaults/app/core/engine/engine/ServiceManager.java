/*
 * Builds Retrofit service proxies for the API. Each getService or getCallService call creates a
 * new Retrofit. Its base URL is the current protocol plus host, and its client adds the session id
 * and corp code read at that moment. Changes to host, session or user therefore only affect
 * services created afterwards. Object query parameters go out as JSON through a custom string
 * converter placed ahead of Gson's body converter, and methods can return RxJava Observables.
 */
package com.galmetra.android.defaults.app.core.engine.engine;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.mc.character.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 服务.
 * 每次调用都按当前的服务器地址重新创建，地址可以在运行时修改（AppEnvListActivity）.
 */
public class ServiceManager {

    private static final Gson gson = new Gson();

    /**
     * Shared base client; each service gets a client derived with newBuilder, which shares this
     * client's connection pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    /**
     * 已知会话和公司编码时，在每个请求后面加上 eln_session_id 和 corp_code 参数；
     * 取创建服务时的值，退出时先发出的请求仍带着会话
     */
    private static Interceptor sessionInterceptor(final String sessionId, final String corpCode) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addQueryParameter appends rather than replaces, so a URL that already has
                // eln_session_id would end up with two.
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                if (StringUtils.isNotBlank(sessionId)) {
                    urlBuilder.addQueryParameter("eln_session_id", sessionId);
                }
                if (StringUtils.isNotBlank(corpCode)) {
                    urlBuilder.addQueryParameter("corp_code", corpCode);
                }
                // Only the URL is rewritten; the method, headers and body of the original request
                // are kept.
                return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
            }
        };
    }

    /**
     * 对象类型的查询参数（Page、QueryCondition、AppClientInfo、列表等）以 JSON 发送，
     * String 和基本类型仍用 toString
     */
    private static final Converter.Factory jsonStringConverterFactory = new Converter.Factory() {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null passes the type on to Retrofit's built-in toString conversion, so int
            // 2 becomes "2" while a Page object becomes its JSON.
            if (type == String.class || isPrimitiveOrWrapper(type)) {
                return null;
            }
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) throws IOException {
                    return gson.toJson(value);
                }
            };
        }
    };

    private static boolean isPrimitiveOrWrapper(Type type) {
        // Parameterized types such as List<String> are not a Class, so they are sent as JSON, for
        // example ["a","b"].
        if (!(type instanceof Class)) {
            return false;
        }
        Class<?> clazz = (Class<?>) type;
        // Any Number subclass counts, so a BigDecimal parameter is sent with toString, not as
        // JSON.
        return clazz.isPrimitive() || Number.class.isAssignableFrom(clazz)
                || clazz == Boolean.class || clazz == Character.class;
    }

    private static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + "/")
                .client(okHttpClient.newBuilder()
                        .addInterceptor(sessionInterceptor(MainApplication.getSessionId(), MainApplication.getCorpCode()))
                        .build())
                .addConverterFactory(jsonStringConverterFactory)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 返回 Observable 的服务
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * 返回 Call 的服务（在工作线程中同步执行）
     */
    public static <T> T getCallService(Class<T> service) {
        return getRetrofit().create(service);
    }
}
