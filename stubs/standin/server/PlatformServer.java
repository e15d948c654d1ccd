package standin.server;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the game platform's servers (init, login, pay and data hosts), which are not part
 * of this project: a plain HTTP server on 127.0.0.1 that answers the paths the SDK calls. Its
 * port is the one init.prop's initHost names, or the system property gc.server.port.
 */
public class PlatformServer {

    private final HttpServer server;
    private final int port;
    /** The privacy version the announcement reports. */
    private volatile int privacyVersion = 1;
    /** While true, every path answers 500. */
    private volatile boolean failing = false;
    private final List<JsonObject> crashLogs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    public PlatformServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the configured port. */
    public static PlatformServer start() throws IOException {
        PlatformServer platformServer = new PlatformServer(configuredPort());
        platformServer.server.start();
        return platformServer;
    }

    public static int configuredPort() throws IOException {
        String port = System.getProperty("gc.server.port");
        if (port == null) {
            Properties properties = new Properties();
            try (InputStream in = PlatformServer.class.getResourceAsStream("/assets/init.prop")) {
                properties.load(in);
            }
            port = String.valueOf(URI.create(properties.getProperty("initHost").trim()).getPort());
        }
        return Integer.parseInt(port);
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Every path asked for, in order. */
    public List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The crash logs received on /dsp_crash, decoded. */
    public List<JsonObject> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        String reply;
        int status = 200;
        if (failing) {
            path = "failing";
        }
        switch (path) {
            case "/dsp_crash":
                crashLogs.add(JsonParser.parseString(aes(body, GCOSysConfig.SEND_DATA_KEY, Cipher.DECRYPT_MODE)).getAsJsonObject());
                reply = aes(ok(new JsonObject()).toString().getBytes(StandardCharsets.UTF_8), GCOSysConfig.SEND_DATA_KEY, Cipher.ENCRYPT_MODE);
                break;
            case "failing":
                status = 500;
                reply = "server error";
                break;
            case "/announcement":
                reply = ok(data("privacy", privacyVersion)).toString();
                break;
            case "/initConfig":
                reply = ok(initConfig()).toString();
                break;
            default:
                status = 404;
                reply = "{\"errCode\":404,\"message\":\"no such path\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The SDK's init config: settings for gcsdk, a new session id, ad points and extras. */
    private JsonObject initConfig() {
        JsonObject data = new JsonObject();
        data.addProperty("sdkVersion", "1.0.3");
        data.addProperty("gcSessionId", UUID.randomUUID().toString());
        data.addProperty("webUrl", baseUrl());
        data.addProperty("payType", "[1]");
        data.addProperty("enableLog", "1");
        data.addProperty("enableOneKeyLogin", "0");
        data.addProperty("enablePayCertification", "1");
        data.addProperty("enableCertification", "open");
        data.addProperty("serverUrl", baseUrl() + "/serverList");
        data.addProperty("redeemCodeUrl", baseUrl() + "/redeemCode");
        data.addProperty("questionUrl", baseUrl() + "/question");
        data.addProperty("adParams", "{\"time\":{\"tobid\":\"1\"},\"tobid\":{\"point1\":{\"rewardAD\":\"reward1\"}}}");
        data.addProperty("extra", "{\"oaidkey\":\"\",\"app_status_review\":\"on\"}");
        return data;
    }

    /** AES/ECB/PKCS5 with Base64 outside, as the SDK's bodies are. */
    static String aes(byte[] data, String key, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.DECRYPT_MODE) {
                return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
            }
            return Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject data(String key, Number value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", 0);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
