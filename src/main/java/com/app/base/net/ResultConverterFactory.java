/*
 * Wraps the next converter for ApiResponse types only, and returns null for other types so
 * Retrofit asks later factories. The body is read once into a string, parsed to a JSON tree,
 * stripped of data when code is non-zero, and written back out for the next converter. If the next
 * converter leaves data as an object that is not of T's raw class, the saved data tree is read
 * again with T's full type through ApiGenerator's Gson.
 */
package com.app.base.net;

import com.drarerix.modellib.net.ApiGenerator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.main.core.net.response.ApiResponse;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Runs before the Gson converter for envelope types (ApiResponse<T>). An error envelope loses its
 * data, so a payload of any shape cannot break parsing and only code and msg remain. After the
 * Gson converter, a payload that came back as a plain JSON tree is read again from the envelope's
 * data with T's full type.
 */
public class ResultConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null passes plain types and other generic types on to later factories.
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != ApiResponse.class) {
            return null;
        }
        final Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        final Class<?> dataClass = rawClass(dataType);
        // nextResponseBodyConverter skips this factory, so the Gson converter does the first pass
        // without recursing back here.
        final Converter<ResponseBody, ApiResponse<?>> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, ApiResponse<?>>() {
            @Override
            public ApiResponse<?> convert(ResponseBody body) throws IOException {
                MediaType contentType = body.contentType();
                // string() consumes the body, so the reply handed on below is rebuilt from root
                // with the original content type.
                String text = body.string();
                JsonElement root;
                try {
                    root = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new IOException("not a JSON reply: " + text, e);
                }
                JsonElement data = null;
                if (root.isJsonObject()) {
                    JsonObject envelope = root.getAsJsonObject();
                    // Example: {"code":1,"msg":"x","data":[1]} becomes {"code":1,"msg":"x"}, so a
                    // payload of the wrong shape cannot fail parsing. A code of 0, or no code at
                    // all, keeps data.
                    if (envelope.has("code") && envelope.get("code").getAsInt() != 0) {
                        envelope.remove("data");
                    }
                    data = envelope.get("data");
                }
                @SuppressWarnings("unchecked")
                ApiResponse<Object> response = (ApiResponse<Object>) next.convert(ResponseBody.create(contentType, root.toString()));
                // A payload whose class is not T's raw class, such as a plain map where T is a
                // model, is read again from the saved tree. Null data and JSON null are left as
                // they are.
                if (response != null && response.data != null && !dataClass.isInstance(response.data)
                        && data != null && !data.isJsonNull()) {
                    response.data = ApiGenerator.getGson().fromJson(data, dataType);
                }
                return response;
            }
        };
    }

    /**
     * Wildcards and type variables fall back to Object, which every value matches, so no second
     * read happens for them.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
