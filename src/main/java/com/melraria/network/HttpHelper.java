/*
 * Sends HTTP GET and POST requests with the kevinsawicki HttpRequest library and returns the
 * response body as a string. Each method runs the request in an AsyncTask but then blocks on get()
 * until it finishes, so callers wait just as with a plain synchronous call. A call made on the
 * main thread stalls that thread for the whole request. Failures are logged and give a null
 * result.
 */
package com.melraria.network;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import com.melraria.util.MelraRiaLog;

import java.util.Map;
import java.util.function.Consumer;

public class HttpHelper {


    public static String httpGet(String url) {
        try {
            return new HttpGet().execute(url).get();
        } catch (Exception e) {
            MelraRiaLog.e("Http.get", e.getMessage());
        }
        return null;
    }

    /**
     * get请求
     *
     * @param url
     * @param param 随请求发送的内容
     * @return
     */
    public static String httpGet(String url, String param) {
        // HttpGet turns the second string into the request body with send, so this GET carries
        // param as content, not as a query string.
        try {
            return new HttpGet().execute(url, param).get();
        } catch (Exception e) {
            MelraRiaLog.e("Http.get", e.getMessage());
        }
        return null;
    }

    /**
     * Despite the name, this waits for the request: get() returns only after func has run on the
     * background thread with the body. If the request throws, func is never called.
     */
    public static void httpGetAsync(final String url, final Consumer<String> func) {

        try {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    String body = HttpRequest.get(url).body();
                    func.accept(body);
                    return null;
                }
            }.execute().get();
        } catch (Exception e) {
            MelraRiaLog.e("Http.getAsync", e.getMessage());
        }
    }

    public static String httpPost(final String url) {
        return httpPost(url, true);
    }

    /**
     * encode is passed to HttpRequest.post, which URL-encodes the address when it is true; the
     * one-argument form uses true.
     */
    public static String httpPost(final String url, final boolean encode) {
        try {
            return new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    return HttpRequest.post(url, encode).body();
                }
            }.execute().get();
        } catch (Exception e) {
            MelraRiaLog.e("Http.httpPost", e.getMessage());
        }
        return null;
    }

    /**
     * HttpRequest.post with a map appends params to baseUrl as query parameters, so nothing is
     * sent in the body.
     */
    public static String httpPost(final CharSequence baseUrl, final Map<?, ?> params, final boolean encode) {

        try {

            return new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    return HttpRequest.post(baseUrl, params, encode).body();
                }
            }.execute().get();
        } catch (Exception e) {
            MelraRiaLog.e("Http.httpPost", e.getMessage(), e);
        }
        return null;
    }

    static class HttpGet extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Two arguments mean a URL plus a body, and any other count uses only the first.
                // Any Throwable here is logged and returns null, so the outer get() sees a normal
                // null result.
                if (strings.length == 2) {
                    return HttpRequest.get(strings[0]).send(strings[1]).body();
                }
                return HttpRequest.get(strings[0]).body();
            } catch (Throwable he) {
                MelraRiaLog.e("HttpGet:", he.getMessage());
            }
            return null;
        }
    }
}
