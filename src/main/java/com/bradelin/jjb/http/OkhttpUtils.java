/*
 * Sends asynchronous HTTP requests over OkHttp: a GET, an encrypted form POST, a multipart image
 * upload and a JSON POST. Each call builds its own client with fixed timeouts and enqueues the
 * request. The body is read on OkHttp's worker thread, and the result is posted to the shared
 * static Handler, so RequestCallBack runs on that Handler's thread. postFromDate is the one
 * multi-stage path: it adds the lang parameter, sorts the keys with sortMapByKey, joins them with
 * mapStr, encrypts and URL-encodes the joined text, and sends it with an MD5 of the plaintext.
 */
package com.bradelin.jjb.http;

import android.os.Handler;
import android.util.Log;

import com.bradelin.jjb.R;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.unit.Des3Util;
import com.bradelin.jjb.unit.LogCat;
import com.bradelin.jjb.unit.MD5Util;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

public class OkhttpUtils {

    /**
     * Content type for postJson bodies; OkHttp sends it as the request's Content-Type.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Eager singleton, created when the class loads, together with the Handler below.
     */
    private static OkhttpUtils okHttpUtils = new OkhttpUtils();
    /**
     * getJson, postFromDate, postImg and postJson never use this client; each one builds its own
     * with its own timeouts.
     */
    public OkHttpClient okHttpClient;
    /**
     * new Handler() binds to the Looper of the thread that initializes this class, and it throws
     * if that thread has none; every callback in this file is posted through it.
     */
    private static Handler handler = new Handler();

    /**
     * 单例模式
     */
    public static OkhttpUtils getInstance() {
        return okHttpUtils;
    }


    private OkhttpUtils() {
        okHttpClient = new OkHttpClient();
    }


    //获取json数据
    public static void getJson(final String act, String url, final RequestCallBack requestCallBack) {
        // Connect, read and write each time out after 20 seconds, and a timeout reaches the caller
        // through onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        OkHttpClient toHttpClient = builder.build();
        Request.Builder builders = new Request.Builder();
        Request request = builders.url(url).build();

        toHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes an empty message, so the caller learns the cause only from the
                        // IOException.
                        requestCallBack.onFailure("", call, e);
                        LogCat.e("result", act + ".onFailure.................." + e.toString());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
                // The body is read here on OkHttp's worker thread because string() blocks and can
                // be consumed only once. The HTTP status is not checked, so error responses also
                // reach onResponse.
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An exception thrown by the callback is printed instead of escaping the
                        // Handler message; onFailure callbacks get no such guard.
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins entries as key=value pairs separated by "&" in the map's iteration order, so {a=1,
     * b=2} gives "a=1&b=2". A null or empty map gives "", and a null value throws
     * NullPointerException.
     */
    public static String mapStr(Map<String, Object> paramsMap) {
        String sign = "";
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                sign += (entry.getKey() + "=" + entry.getValue().toString() + "&");
            }
        }
        // Drops the single separator left after the last pair.
        if (sign.endsWith("&")) {
            sign = sign.substring(0, sign.length() - 1);
        }
        return sign;
    }

    //提交加密的表单数据
    public static void postFromDate(final String act, String url, final Map<String, ? super String> paramsMap, final RequestCallBack requestCallBack) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkHttpClient toHttpClient = builder.build();

        FormBody.Builder requestBody = new FormBody.Builder();
        // Writes into the caller's map, so that map must be mutable, and any existing "lang" entry
        // is replaced. This also keeps the map non-empty, so sortMapByKey below never returns null
        // here.
        paramsMap.put("lang", UserCache.getLang());

        Log.d("result", "url=" + url);
        // Sorting fixes the key order, so the joined string is the same for the same parameters
        // whatever map type the caller passed.
        Map<String, Object> mapJson = sortMapByKey(paramsMap);
        Log.d("result", "mapJson=" + mapJson.toString());

        //拼接参数，按字典序
        String paramsStr = "";
        paramsStr = paramsStr + mapStr(mapJson);
        String encodeheStr = "";
        try {
            /**
             * 加密
             */
            String key = "" + paramsStr;
            // If encoding throws, the exception is printed and encodeheStr stays empty;
            // toURLEncoded then returns "" and an empty para is sent while parasign is still
            // computed.
            encodeheStr = Des3Util.encode(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String parastr = toURLEncoded(encodeheStr);
        // The signature is the MD5 of the plaintext joined string, not of the encrypted value.
        String md5Str = MD5Util.md5(paramsStr);
        // FormBody.add applies its own form encoding on top of toURLEncoded, so para is
        // percent-encoded twice on the wire, and changing either layer changes what the server
        // receives.
        requestBody.add("para", "" + parastr);
        requestBody.add("parasign", "" + md5Str);

        FormBody formBody = requestBody.build();
        Request.Builder builders = new Request.Builder();
        Request request = builders.url(url).post(formBody).build();


        toHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other methods, a failure here carries the localized net_err
                        // text from MyApp's context.
                        String err = MyApp.getContext().getString(R.string.net_err);
                        requestCallBack.onFailure(err + "", call, e);
                        Log.e("result", "result" + act + ".onFailure............请求失败......  " + e.toString());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("result", "result" + act + ".onResponse......   " + result);
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //上传图片
    public static void postImg(String url, Map<String, String> paramsMap, String key, List<File> files, final RequestCallBack requestCallBack) {

        // Uploads get 60-second timeouts, the longest of the four request methods.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        OkHttpClient toHttpClient = builder.build();

        MultipartBody.Builder requestBilder = new MultipartBody.Builder();
        requestBilder.setType(MultipartBody.FORM);

        if (paramsMap != null) {
            //追加参数
            for (String kes : paramsMap.keySet()) {
                // Each parameter becomes a plain text part; a null map sends the files alone.
                requestBilder.addFormDataPart(kes, paramsMap.get(kes));
            }
        }

        if (files != null) {
            for (File file : files) {
                // Every file is labeled image/png whatever its real format, and all of them share
                // the part name key, with the file's name as the filename.
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                requestBilder.addFormDataPart(key, file.getName(), fileBody);
            }
        }
        RequestBody requestBodys = requestBilder.build();
        Request.Builder builders = new Request.Builder();
        Request request = builders.url(url).post(requestBodys).build();


        toHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure("", call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Declared after postImg but initialized when the class loads, before any call can read it.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    public static void postJson(final String act, String url, String jsonstr, final RequestCallBack requestCallBack) {

        LogCat.e("json", act + "...jsonstr...." + url + jsonstr);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        OkHttpClient toHttpClient = builder.build();

        // The string is sent as-is under the JSON content type, with no check that it is valid
        // JSON.
        RequestBody requestBody = RequestBody.create(JSON, jsonstr);

        Request.Builder builders = new Request.Builder();
        Request request = builders.url(url).post(requestBody).build();


        toHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestCallBack.onFailure("", call, e);
                        LogCat.e("result", act + ".onFailure............请求失败......" + e.toString());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws EOFException, InterruptedIOException, ProtocolException, StreamResetException, IOException {
                //获取服务器返回的数据
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogCat.e("result", act + ".onResponse..result...." + result);
                        try {
                            requestCallBack.onResponse(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 使用Map的key来进行排序
     */
    public static Map<String, Object> sortMapByKey(Map<String, ? super String> paramsMap) {
        // Returns null rather than an empty map for null or empty input; mapStr accepts null, and
        // postFromDate avoids this case by adding lang first.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return null;
        }
        // Copies into a TreeMap, so the caller's map is left as it was and the keys come out in
        // compareTo order: for example uid, lang, act becomes act, lang, uid. A null key throws
        // NullPointerException.
        Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortMap.putAll(paramsMap);
        return sortMap;
    }


    /**
     * 编码utf8
     */
    public static String toURLEncoded(String url) {
        // Both null and "" give "".
        if (url == null || url.equals("")) {
            return "";
        } else {
            try {
                String str = new String(url.getBytes(), "UTF-8");
                // Percent-encodes as UTF-8 form text, so "a+b=" becomes "a%2Bb%3D" and a space
                // becomes "+"; if encoding throws, "" is returned.
                str = URLEncoder.encode(str, "UTF-8");
                return str;
            } catch (Exception e) {
                return "";
            }
        }
    }


    /**
     * Both methods run on the Handler's thread; errMsg is "" everywhere except postFromDate, which
     * passes the net_err string.
     */
    public interface RequestCallBack {
        void onResponse(String result);

        void onFailure(String errMsg, Call call, IOException e);
    }


}
