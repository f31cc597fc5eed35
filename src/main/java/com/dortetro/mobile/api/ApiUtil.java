/*
 * Wraps a JSON string as an HTTP request body tagged with a JSON UTF-8 media type.
 */
package com.dortetro.mobile.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: 将JSON字符串封装为请求体
 */
public class ApiUtil {

    public static  RequestBody getRequestBody(String json) {
        return RequestBody.create(json, MediaType.parse("application/json;charset=UTF-8"));
    }

}
