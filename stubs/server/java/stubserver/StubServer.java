// Stands in for the app's backend (which cannot be had here): an HTTP server on 127.0.0.1 that reads the
// app's encrypted, signed form (para = 3DES + Base64, parasign = MD5) or plain parameters, answers every
// /cgi-bin/*.cgi endpoint from State as JSON, and serves the pictures and the offered APK.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    private static final byte[] KEY = "PLACEHOLDER_3DES_KEY_24B".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        state = State.load(System.getProperty("stub.data", "stubs/server/data.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state.base = "http://127.0.0.1:" + port();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("stub.port", 8005));
        System.out.println("Stand-in backend listening on " + s.state.base);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String lastCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher cgi = Pattern.compile("/cgi-bin/(hp\\w+)\\.cgi").matcher(path);
            if (cgi.matches()) {
                Method m;
                try {
                    m = State.class.getDeclaredMethod(cgi.group(1), Map.class);
                } catch (NoSuchMethodException e) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer(m, ex)).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/\\w+\\.png")) {
                send(ex, 200, "image/png", png(path));
            } else {
                Path apk;
                synchronized (state) {
                    apk = Paths.get(state.version.apk);
                }
                if (path.equals("/apk/" + apk.getFileName()) && Files.isRegularFile(apk)) {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(Method m, HttpExchange ex) throws IOException {
        synchronized (state) {
            try {
                Map<String, String> p = params(ex);
                state.en = "en".equals(p.get("lang"));
                @SuppressWarnings("unchecked")
                Map<String, Object> a = (Map<String, Object>) m.invoke(state, p);
                return a;
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof State.Refused)) throw new IllegalStateException(e.getCause());
                State.Refused r = (State.Refused) e.getCause();
                return State.map("errno", r.errno, "err_msg", r.getMessage());
            } catch (State.Refused r) {
                return State.map("errno", r.errno, "err_msg", r.getMessage());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("application/json")) {
            JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        String para = p.get("para");
        if (para == null) return p;
        String plain;
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
            plain = new String(c.doFinal(Base64.getDecoder().decode(URLDecoder.decode(para, "UTF-8"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new State.Refused("3", "请求无法解密 (the request cannot be decrypted)");
        }
        if (!md5(plain).equalsIgnoreCase(String.valueOf(p.get("parasign")))) {
            throw new State.Refused("3", "请求签名错误 (bad request signature)");
        }
        Map<String, String> r = new LinkedHashMap<>();
        for (String kv : plain.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return r;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find() || part.substring(0, h).contains("filename=")) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            p.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) img.setRGB(x, y, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
