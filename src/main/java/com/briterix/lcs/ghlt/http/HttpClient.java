/*
 * Sends JSON API requests through one shared OkHttp client and delivers the outcome on the main
 * thread. get sends parameters as a query string and post sends them as a JSON body. Both attach a
 * Bearer token from UserSession and an Accept header, enqueue the call, and unwrap the same
 * envelope. A true status passes the data field to the SuccessListener. A false status,
 * unparseable JSON, a transport failure or a non-2xx reply goes to the ErrorListener. Every
 * listener call is posted through handler, so callers may touch views directly.
 */
package com.briterix.lcs.ghlt.http;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.lcs.ghlt.utils.UserSession;

public class HttpClient {
    /**
     * Set on the worker thread to the data string of the most recent successful get or post,
     * before the success listener is posted; both methods write it.
     */
    static String lastData = "";
    private static OkHttpClient client = null;
    /**
     * Bound to the main looper, so each listener callback runs on the UI thread whichever OkHttp
     * thread received the response.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    private static final MediaType mediaTypePng = MediaType.parse("image/png");

    private HttpClient() {
    }

    /**
     * Lazily creates one client shared by all requests, with a 10 MiB (10485760-byte) response
     * cache in a cache directory on external storage. The second null check inside the lock keeps
     * two first callers from each building a client.
     */
    public static OkHttpClient getClient() {
        if(client == null) {
            synchronized(HttpClient.class) {
                if(client == null) {
                    File httpCacheDirectory = new File(Environment.getExternalStorageDirectory(), "cache");
                    // The connect timeout is 15 seconds, and the write and read timeouts are 20
                    // seconds each.
                    client = (new OkHttpClient.Builder()).connectTimeout(15L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).cache(new Cache(httpCacheDirectory.getAbsoluteFile(), 10485760L)).build();
                }
            }
        }

        return client;
    }



    /**
     * url must carry no query string of its own, since parameters are appended after a leading
     * question mark; both listeners must be non-null, because either may be invoked.
     */
    public static void get(String url, HashMap<String, Object> params, final SuccessListener successListener, final ErrorListener errorListener) {
        OkHttpClient mOkHttpClient = getClient();
        StringBuffer stringBuffer = null;
        // The first entry opens with ? and later ones with &, so {limit=12, page=2} becomes
        // ?limit=12&page=2 or the reverse, since HashMap order is not fixed. Values are
        // URI-encoded through toString, so a null value throws; keys are appended as given.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                stringBuffer.append(entry.getKey() + "=" + Uri.encode(entry.getValue().toString()));
            }
        }
        // A null or empty map leaves the URL unchanged.
        if (stringBuffer != null) {
            url = url + stringBuffer.toString();
        }
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Authorization", "Bearer " + UserSession.getInstance().getToken())
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses reach the JSON envelope; reading the body as a string
                // consumes it, so it is read only once, here.
                if (response.isSuccessful()) {
                    final String strResponse = response.body().string();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strResponse);
                        // getBoolean and getString throw JSONException when status, data or
                        // message is missing, and the catch below routes those replies to the
                        // error listener.
                        if (jsonObject.getBoolean("status")) {
                            final String data = jsonObject.getString("data");
                            // Written before posting, so by the time onSuccess runs, lastData
                            // already holds the same string.
                            lastData = data;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    successListener.onSuccess(data);
                                }
                            });
                        } else {
                            final String message = jsonObject.getString("message");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorListener.onError(message);
                                }
                            });
                        }
                    } catch (final JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onError(e.toString());
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    // Closed explicitly because the body is never read on this path.
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError("请求失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Each map entry becomes a top-level JSON field. map must be non-null. An entry that
     * JSONObject rejects is skipped after its stack trace is printed, and the request still goes
     * out without it.
     */
    public static void post(String url, Map<String, Object> map, final SuccessListener successListener, final ErrorListener errorListener) {
        OkHttpClient okHttpClient = getClient();
        JSONObject json = new JSONObject();
        for (String key : map.keySet()) {
            try {
                json.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Serialised once with an explicit UTF-8 JSON content type; the headers match those of
        // get, so the server sees the same token either way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // step 2：创建 Request
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + UserSession.getInstance().getToken())
                .header("Accept", "application/json")
                .post(requestBody)
                .build();
        // step 3：创建 Call 对象
        Call call = okHttpClient.newCall(request);
        // step 4: 开始异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Response handling mirrors get: a true status gives data to onSuccess, a false
                // status gives message to onError, and malformed JSON or a non-2xx reply also ends
                // in onError.
                if (response.isSuccessful()) {
                    final String strResponse = response.body().string();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strResponse);
                        if (jsonObject.getBoolean("status")) {
                            final String data = jsonObject.getString("data");
                            lastData = data;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    successListener.onSuccess(data);
                                }
                            });
                        } else {
                            final String message = jsonObject.getString("message");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorListener.onError(message);
                                }
                            });
                        }

                    } catch (final JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onError(e.toString());
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError("请求失败");
                        }
                    });
                }
            }
        });
    }
}
