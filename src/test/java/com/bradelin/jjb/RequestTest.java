/*
 * Runs the OkhttpUtils request helpers against the test server. A Reply callback keeps the result
 * or failure code and records whether it ran on the main looper. await waits for either outcome
 * and fails unless delivery came on the main thread. The first test also captures the raw body on
 * a local HttpServer to check the para/parasign encoding. The other tests cover plain JSON get and
 * post, a file upload, and a stopped server.
 */
package com.bradelin.jjb;

import android.os.Looper;

import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.http.OkhttpUtils;
import com.bradelin.jjb.unit.Des3Util;
import com.bradelin.jjb.unit.MD5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestTest extends AppTest {

    /** Keeps what the app hands its callback, and on which thread. */
    private static class Reply implements OkhttpUtils.RequestCallBack {
        /**
         * These fields are volatile because the callback writes them on its delivery thread while
         * the test thread polls them in await.
         */
        volatile String result;
        volatile String failure;
        volatile boolean onMain;

        @Override
        public void onResponse(String result) {
            // The thread check is taken on each delivery, so the last callback decides what await
            // asserts.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            this.result = result;
        }

        @Override
        public void onFailure(String code, Call call, IOException e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            failure = code;
        }

        /**
         * This returns once either result or failure is set. It fails when the callback did not
         * run on the main looper.
         */
        Reply await() {
            waitFor(() -> result != null || failure != null);
            assertTrue(onMain);
            return this;
        }

        /**
         * This only works after a successful reply; after a failure, result is null and parsing it
         * fails.
         */
        JsonObject json() {
            return new JsonParser().parse(result).getAsJsonObject();
        }
    }

    /**
     * Builds the form fields the login endpoint expects, using the shared PASS.
     */
    private static Map<String, String> login(String phone) {
        Map<String, String> m = new HashMap<>();
        m.put("phone", phone);
        m.put("pass", PASS);
        return m;
    }

    @Test
    public void postFromDateSendsSortedSignedCipherThatServerAccepts() throws Exception {
        signedIn("13800002701");
        Reply reply = new Reply();
        OkhttpUtils.postFromDate("test", Ini.login, login("13800002701"), reply);
        JsonObject answer = reply.await().json();
        assertEquals("0", answer.get("errno").getAsString());
        assertEquals("13800002701", answer.getAsJsonObject("result").get("mobile").getAsString());

        // the stand-in also takes plain forms, so the wire itself is read here
        Map<String, String> form = new ConcurrentHashMap<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            // Each pair is split at its first '=' and the value is URL-decoded once before it is
            // stored.
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                form.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
            }
            // The declared length of 2 matches the two bytes of "{}".
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        capture.start();
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        Reply captured = new Reply();
        OkhttpUtils.postFromDate("test", "http://127.0.0.1:" + capture.getAddress().getPort() + "/", params, captured);
        assertEquals("{}", captured.await().result);
        capture.stop(0);
        // Only two fields reach the wire, para and parasign, so the plain keys a and b are not
        // sent in the clear.
        assertEquals(2, form.size());
        // The para field is URL-decoded a second time before decryption, on top of the decoding
        // done by the capture handler.
        String plain = Des3Util.decode(URLDecoder.decode(form.get("para"), "UTF-8"));
        // The keys come out sorted and lang=zh is appended: {b=2, a=1} becomes "a=1&b=2&lang=zh".
        assertEquals("a=1&b=2&lang=zh", plain);
        // parasign is the MD5 of that same plaintext, not of the cipher.
        assertEquals(MD5Util.md5(plain), form.get("parasign"));
    }

    @Test
    public void plainCallsReachServer() throws Exception {
        signedIn("13800002702");
        Reply countries = new Reply();
        OkhttpUtils.getJson("test", Ini.hpgetcountrylist, countries);
        assertEquals("+86", countries.await().json().getAsJsonObject("result").getAsJsonArray("country")
                .get(0).getAsJsonObject().get("code").getAsString());

        Reply json = new Reply();
        OkhttpUtils.postJson("test", Ini.login, "{\"phone\":\"13800002702\",\"pass\":\"" + PASS + "\"}", json);
        assertEquals("0", json.await().json().get("errno").getAsString());

        File png = File.createTempFile("img", ".png");
        // Only the four PNG signature bytes are written, which is enough content for the file
        // part.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Reply img = new Reply();
        // The form fields travel with the file part, so the login endpoint answers with the
        // account's mobile.
        OkhttpUtils.postImg(Ini.login, login("13800002702"), "img", Collections.singletonList(png), img);
        assertEquals("13800002702", img.await().json().getAsJsonObject("result").get("mobile").getAsString());
    }

    @Test
    public void deadServerGivesNetErr() {
        // With the server stopped the connection fails, so only the failure code must arrive and
        // result must stay null.
        server.stop();
        Reply reply = new Reply();
        OkhttpUtils.postFromDate("test", Ini.kkbhome, new HashMap<String, String>(), reply);
        assertEquals("网络错误", reply.await().failure);
        assertNull(reply.result);
    }
}
