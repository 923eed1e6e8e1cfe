package com.evvaza.android.utils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a_2;
import com.loopj.android.http.c_2;

public class ApiClient {
    private static final String BASE_URL = " https://api.example/";
    /**
     * One shared client serves every request made through this class.
     */
    private static a_2 Httpclient = new a_2();

    public static void getApi(String api_url, RequestParams params, c_2 responseHandler) {
        Httpclient.x(getAbsoluteUrl(api_url), params, responseHandler);
    }

    /**
     * apiURL is appended unchanged to BASE_URL, which already ends in "/". It should therefore be
     * relative, with no leading slash.
     */
    private static String getAbsoluteUrl(String apiURL) {
        return BASE_URL + apiURL;
    }

    /**
     * Takes a full URL and skips BASE_URL.
     */
    public static void getUrl(String url, RequestParams params, c_2 responseHandler) {
        Httpclient.x(url, params, responseHandler);
    }

    public static void postApi(String api_url, RequestParams params, c_2 responseHandler) {
        Httpclient.e0(getAbsoluteUrl(api_url), params, responseHandler);
    }

    public static void postUrl(String url, RequestParams params, c_2 responseHandler) {
        Httpclient.e0(url, params, responseHandler);
    }
}
