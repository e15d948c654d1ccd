package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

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

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String reply;
        int status = 200;
        switch (path) {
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
