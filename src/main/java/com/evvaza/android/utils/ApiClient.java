/*
 * Issues asynchronous GET and POST requests through one shared static AsyncHttpClient. getApi and
 * postApi take a path relative to BASE_URL; getUrl and postUrl take a full URL. Responses reach
 * the caller only through the given handler.
 */
package com.evvaza.android.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ApiClient {
    private static final String BASE_URL = "https://api.example/";
    private static AsyncHttpClient Httpclient = new AsyncHttpClient();

    public static void getApi(String api_url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Httpclient.get(getAbsoluteUrl(api_url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String apiURL) {
        // Plain concatenation with no slash handling: BASE_URL ends in "/", so a path "users"
        // yields BASE_URL + "users".
        return BASE_URL + apiURL;
    }

    public static void getUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Httpclient.get(url, params, responseHandler);
    }

    public static void postApi(String api_url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Httpclient.post(getAbsoluteUrl(api_url), params, responseHandler);
    }

    public static void postUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Httpclient.post(url, params, responseHandler);
    }
}
