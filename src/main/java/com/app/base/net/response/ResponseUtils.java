package com.app.base.net.response;

import java.util.Map;

import app.main.core.net.response.BaseResponse;

/**
 * Type tests for ApiGenerator's envelope parsing.
 */
public class ResponseUtils {

    /**
     * Values Gson must read with their full generic type: primitives, their boxes, String and maps.
     */
    public static boolean isBaseType(Class clazz) {
        return clazz.isPrimitive() || clazz == String.class || Number.class.isAssignableFrom(clazz)
                || clazz == Boolean.class || clazz == Character.class || Map.class.isAssignableFrom(clazz);
    }

    /**
     * Response types that carry their fields at the top level of the envelope, next to code and
     * msg, instead of under data.
     */
    public static boolean isDataType(Class clazz) {
        return clazz != BaseResponse.class && BaseResponse.class.isAssignableFrom(clazz);
    }
}
