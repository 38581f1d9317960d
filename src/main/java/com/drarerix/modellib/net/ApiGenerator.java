/*
 * Builds, once when the class loads, the one Retrofit instance that every service from
 * createService shares. The static block sets up the OkHttp client, a Gson whose custom
 * deserializer reshapes ApiResponse bodies, and the chain of converters and call adapters. getGson
 * returns a separate plain Gson that the deserializer uses inside, so the custom adapter never
 * calls itself.
 */
package com.drarerix.modellib.net;

import com.app.base.net.CommonInterceptor;
import com.app.base.net.ResultConverterFactory;
import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import com.app.base.net.response.ResponseUtils;
import com.common.lib.util.InterceptorProvider;
import com.google.gson.JsonParseException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiGenerator {

    public static final String BASE_URL = "https://api.example/init.php/";
    public static final Gson gson = new Gson();
    public static Retrofit retrofit;
    static {
        //打印网络日志 NONE，不打印
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        //线程调度池
        Dispatcher dispatcher = new Dispatcher(Executors.newScheduledThreadPool(3));
        // CommonInterceptor is added before the logging interceptor, so the logger sees requests
        // after CommonInterceptor has run. At Level.NONE nothing is logged.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .dispatcher(dispatcher)
                .addInterceptor(new CommonInterceptor())
                .addInterceptor(httpLoggingInterceptor);


        // An extra network interceptor is added only when InterceptorProvider returns one.
        Interceptor interceptor = InterceptorProvider.provide();
        if (interceptor != null)
            builder.addNetworkInterceptor(interceptor);

        OkHttpClient client = builder.build();

        // The cast assumes ApiResponse is always requested with a type argument, as in
        // ApiResponse<T>. That first argument decides how data is parsed.
        Gson responseGson = new GsonBuilder().registerTypeAdapter(ApiResponse.class, new JsonDeserializer<ApiResponse>() {
            @Override
            public ApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                //对泛型Data的类型进行解析
                final Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

                // 获取T的类型
                Class clazz = (type instanceof Class ? (Class) type : (Class) ((ParameterizedType) type).getRawType());

                // Every response body that reaches this adapter is written to the debug log.
                android.util.Log.d("ApiGenerator", String.valueOf(json));

                ApiResponse apiResponse;
                // Lists and base types keep the full generic type, so for ApiResponse<List<T>>
                // Gson parses data straight into that list.
                if ((clazz == List.class) || ResponseUtils.isBaseType(clazz)) {
                    apiResponse = getGson().fromJson(json, typeOfT);
                } else {
                    //泛型为  自定义bean 类型情况

                    //1、使用默认解析
                    apiResponse = getGson().fromJson(json, ApiResponse.class);
                    //2、如果type为BaseResponse类型，data返回空
                    if (clazz == BaseResponse.class) {
                        apiResponse.data = BaseResponse.empty();
                        //3、如果解析Data无数据情况
                    } else if (apiResponse.data == null || ResponseUtils.isDataType(clazz)) {
                        // When data came back null, or ResponseUtils.isDataType accepts the class,
                        // the whole JSON object, not only its data field, is parsed as the target
                        // class and stored as data.
                        apiResponse.data = getGson().fromJson(json, clazz);
                    }
                }
                return apiResponse;
            }
        }).create();
        // Retrofit tries converter factories in the order they were added. ResultConverterFactory
        // gets the first chance, and the Gson converter with the custom adapter handles the rest.
        // The RxJava2 adapter lets service methods return Rx types.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new ResultConverterFactory())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(responseGson))
                .build();
    }

    public static Gson getGson() {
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
        // Depends on the static block having built retrofit, which loading this class ensures.
        return retrofit.create(c);
    }

}
