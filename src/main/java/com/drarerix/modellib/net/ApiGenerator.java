package com.drarerix.modellib.net;

import com.app.base.net.CommonInterceptor;
import com.app.base.net.ResultConverterFactory;
import com.app.base.net.response.ApiResponse;
import com.app.base.net.response.BaseResponse;
import com.app.base.net.response.ResponseUtils;
import com.common.lib.util.InterceptorProvider;
import com.google.gson.JsonParseException;

import d.i.a.d_2;
import d.i.a.e_2;
import d.i.a.h_2;
import d.i.a.i_2;
import d.i.a.j_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import l.m;
import l.p.a.g_2;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiGenerator {

    /**
     * The trailing slash matters: relative paths resolve under init.php/; without it, "init.php"
     * would be replaced by the request path.
     */
    public static final String BASE_URL = "https://api.example/init.php/";
    public static final d_2 gson = new d_2();
    public static m retrofit;
    static {
        //打印网络日志 NONE，不打印
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        //线程调度池
        Dispatcher dispatcher = new Dispatcher(Executors.newScheduledThreadPool(3));
        // Async calls run on a pool of three threads, so at most three execute at once and the
        // rest queue. Connect, read and write each time out after one minute.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .dispatcher(dispatcher)
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(httpLoggingInterceptor);


        // Added as a network interceptor, and only when the provider returns non-null.
        Interceptor interceptor = InterceptorProvider.provide();
        if (interceptor != null)
            builder.addNetworkInterceptor(interceptor);

        OkHttpClient client = builder.build();

        // This adapter is registered only on responseGson; getGson() returns the separate gson
        // instance, so the nested parses below do not re-enter it.
        d_2 responseGson = new e_2().a((Type) ApiResponse.class, (Object) new i_2<ApiResponse>() {
            @Override
            public ApiResponse a(j_2 json, Type typeOfT, h_2 context) throws JsonParseException {
                //对泛型Data的类型进行解析
                final Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

                // 获取T的类型
                Class clazz = (type instanceof Class ? (Class) type : (Class) ((ParameterizedType) type).getRawType());

                d.f.a.h_2.a(json);

                ApiResponse apiResponse;
                // clazz is the raw type of data, e.g. List for ApiResponse<List<String>>. typeOfT
                // must be parameterized, or the cast above throws ClassCastException.
                if ((clazz == List.class) || ResponseUtils.isBaseType(clazz)) {
                    // Lists and base types parse in one pass with the full generic type.
                    apiResponse = (ApiResponse) getGson().a(json, typeOfT);
                } else {
                    //泛型为  自定义bean 类型情况

                    //1、使用默认解析
                    apiResponse = getGson().a(json, ApiResponse.class);
                    //2、如果type为BaseResponse类型，data返回空
                    if (clazz == BaseResponse.class) {
                        // Any payload is dropped; data always becomes BaseResponse.empty().
                        apiResponse.data = BaseResponse.empty();
                        //3、如果解析Data无数据情况
                    } else if (apiResponse.data == null || ResponseUtils.isDataType(clazz)) {
                        // Parses clazz from the whole response JSON, not from a "data" member,
                        // when data came back null or clazz is a data type.
                        apiResponse.data = getGson().a(json, clazz);
                    }
                }
                return apiResponse;
            }
        }).a();
        retrofit = new m.b_2()
                .a(g_2.a())
                .a(BASE_URL)
                .a(client)
                .a(new ResultConverterFactory())
                .a(l.q.a.a_2.a(responseGson))
                .a();
    }

    /**
     * This instance holds no custom adapter for ApiResponse.
     */
    public static d_2 getGson() {
        return gson;
    }

    /**
     * 创建请求接口对象
     *
     * @param c   接口类
     * @param <S> 请求接口对象
     * @return 请求接口对象
     */
    public static <S> S createService(Class<S> c) {
        // The first call loads the class and runs the static block; a failure there surfaces as
        // ExceptionInInitializerError.
        return retrofit.a(c);
    }

}
