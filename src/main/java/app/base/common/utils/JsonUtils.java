/*
 * Serializes and parses through one shared Gson instance. The parse methods catch
 * JsonParseException: fromJson answers null for empty or bad input, fromJsonList an empty list,
 * and parseList just forwards to fromJsonList.
 */
package app.base.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions. Empty or malformed JSON gives null (an object) or an empty list.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // getParameterized builds List<cls> at runtime, so elements are parsed as cls
                // rather than as generic maps.
                list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        // Also covers the JSON text null, for which Gson returns null rather than a list.
        return list != null ? list : new ArrayList<T>();
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return fromJsonList(json, cls);
    }

    /**
     * Equal when both serialize to the same JSON.
     */
    public static boolean isEqual(Object a, Object b) {
        // Compares serialized text, so field values and their order decide; two nulls both give
        // "null" and are equal.
        return toJson(a).equals(toJson(b));
    }
}
