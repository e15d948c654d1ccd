package standin.server;

import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
    /** Accounts by user name; SMS codes by "type:phone"; the session token of each user. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** The partner SDK's pre-check config (checkApp, illegalApp, tips, website) and launch config (update, page, comment). */
    public volatile JsonObject partnerCheck = JsonParser.parseString("{\"checkApp\":[],\"illegalApp\":[],"
            + "\"checkTip\":\"请先安装好游快爆再进入游戏\",\"illegalAppTip\":\"检测到{appname}，请卸载后再进入游戏\",\"website\":\"\"}").getAsJsonObject();
    public volatile JsonObject partnerLaunch = new JsonObject();
    /** When set, the pre-check is refused (code 1001) with this message. */
    public volatile String partnerCheckRefusal;
    /** An account path that answers a bare refusal: an errCode with no message and no data. */
    public volatile String refused;
    /** Redeem codes the platform handed out, each good once; the game servers the server list names. */
    public final Set<String> redeemCodes = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile JsonArray gameServers = JsonParser.parseString("[{\"serverId\":\"1\",\"name\":\"一区\"}]").getAsJsonArray();
    /** Devices registered on /deviceRegister: device id to distinct id. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Gift codes the partner has handed out, each good once. */
    public final Set<String> giftCodes = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private int userCount = 0;

    /** One user of the platform. */
    public static class Account {
        public String userName;
        public String openId = UUID.randomUUID().toString().replace("-", "");
        public String token = UUID.randomUUID().toString();
        public String type;
        public String password;
        public String hasIdentify = "no";
        public int age = -1;
        public boolean guestExpired;
        public int userNum;
        /** A notice the next heartbeat shows, until its callback says it was seen. */
        public String notice;
        public long createTime = System.currentTimeMillis();
    }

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

    /** An account with a password, as the platform's own site would register it. */
    public synchronized Account addAccount(String userName, String password) {
        Account account = newAccount(userName, "account");
        account.password = password;
        return account;
    }

    public Account account(String userName) {
        return accounts.get(userName);
    }

    /** The code last sent to the phone for that SMS type ("login" or "bind"). */
    public String smsCode(String type, String phone) {
        return smsCodes.get(type + ":" + phone);
    }

    private synchronized Account newAccount(String userName, String type) {
        Account account = new Account();
        account.userName = userName;
        account.type = type;
        account.userNum = ++userCount;
        accounts.put(userName, account);
        return account;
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
        byte[] body = exchange.getRequestBody().readAllBytes();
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
            case "/phoneRegMsg":
            case "/phoneBindMsg":
            case "/phoneLogin":
            case "/oneKeyLogin":
            case "/accountLogin":
            case "/fastRegister":
            case "/fastLogin":
            case "/guestBindingPhone":
            case "/userIdentify":
            case "/heartbeat":
            case "/heartbeatCallback":
                JsonObject request = JsonParser.parseString(aes(body, GCOSysConfig.COMMUNICAT_KEY, Cipher.DECRYPT_MODE)).getAsJsonObject();
                reply = aes(account(path, request).toString().getBytes(StandardCharsets.UTF_8), GCOSysConfig.COMMUNICAT_KEY, Cipher.ENCRYPT_MODE);
                break;
            case "/deviceRegister": {
                JsonObject device = JsonParser.parseString(aes(body, GCOSysConfig.COMMUNICAT_KEY, Cipher.DECRYPT_MODE)).getAsJsonObject();
                JsonObject data = new JsonObject();
                String deviceId = str(device, "deviceId");
                data.addProperty("register", devices.containsKey(deviceId) ? 0 : 1);
                devices.putIfAbsent(deviceId, str(device, "distinctId").isEmpty() ? UUID.randomUUID().toString() : str(device, "distinctId"));
                data.addProperty("distinctId", devices.get(deviceId));
                reply = aes(ok(data).toString().getBytes(StandardCharsets.UTF_8), GCOSysConfig.COMMUNICAT_KEY, Cipher.ENCRYPT_MODE);
                break;
            }
            case "/redeemCode": {
                JsonObject redeem = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                reply = (redeemCodes.remove(str(redeem, "code")) ? ok(new JsonObject()) : fail(9, "兑换码无效或已使用", null)).toString();
                break;
            }
            case "/serverList": {
                JsonObject list = new JsonObject();
                list.addProperty("errCode", 0);
                list.add("data", gameServers);
                reply = list.toString();
                break;
            }
            case "/pay":
            case "/userCenter":
            case "/forgetPassword":
            case "/userProtocol":
                // the platform's web pages; their script calls the SDK's window.android bridge
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                reply = "<html><body><h1>" + path.substring(1) + "</h1></body></html>";
                break;
            case "/game/forceSdk/getCheckConfig":
            case "/game/forceSdk/getLaunchConfig":
            case "/game/forceSdk/activate":
            case "/game/forceSdk/exchangeGift":
            case "/game/forceSdk/checkActivation":
                reply = partner(path, new String(body, StandardCharsets.UTF_8)).toString();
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
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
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
        data.addProperty("enableLocalLog", "0");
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

    private static String str(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    /** The account paths: SMS codes, the logins, guest binding and the real-name check. */
    private synchronized JsonObject account(String path, JsonObject request) {
        String phone = str(request, "phoneNum");
        if (path.equals(refused)) {
            return JsonParser.parseString("{\"errCode\":1}").getAsJsonObject();
        }
        switch (path) {
            case "/phoneRegMsg":
            case "/phoneBindMsg":
                if (!phone.matches("1[3-9]\\d{9}")) {
                    return fail(1, "手机号格式错误", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(("/phoneBindMsg".equals(path) ? GCOSysConfig.SMS_BIND : GCOSysConfig.SMS_LOGIN) + ":" + phone, code);
                return ok(new JsonObject());
            case "/phoneLogin": {
                if (!str(request, "messageCode").equals(smsCodes.remove(GCOSysConfig.SMS_LOGIN + ":" + phone))) {
                    return fail(2, "验证码错误", null);
                }
                return phoneLogin(phone);
            }
            case "/oneKeyLogin": {
                String token = str(request, "accessToken");
                if (!token.startsWith("gw-")) {
                    return fail(4, "一键登录验证失败", null);
                }
                return phoneLogin(new String(Base64.getDecoder().decode(token.substring(3)), StandardCharsets.UTF_8));
            }
            case "/accountLogin": {
                Account account = accounts.get(str(request, "gcUserName"));
                if (account == null || account.password == null || !account.password.equals(str(request, "password"))) {
                    return fail(3, "账号或密码错误", null);
                }
                return login(account, "login");
            }
            case "/fastRegister":
                return login(newAccount("游客" + (100000 + random.nextInt(900000)), "guest"), "register");
            case "/fastLogin": {
                Account account = accounts.get(str(request, "gcUserName"));
                if (account == null) {
                    return fail(5, "账号不存在", null);
                }
                if (account.guestExpired) {
                    return fail(GCOCodeConfig.GUEST_TIME_OUT, "游客体验已到期，请绑定手机号", userData(account, "login"));
                }
                if (!account.token.equals(str(request, "gcToken"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("gcAccountType", account.type);
                    return fail(17, "登录已过期，请重新登录", data);
                }
                return login(account, "login");
            }
            case "/guestBindingPhone": {
                Account account = accounts.get(str(request, "gcUserName"));
                if (!str(request, "messageCode").equals(smsCodes.remove(GCOSysConfig.SMS_BIND + ":" + phone))) {
                    return fail(2, "验证码错误", null);
                }
                if (account == null || accounts.containsKey(phone)) {
                    return fail(6, "该手机号无法绑定", null);
                }
                accounts.remove(account.userName);
                account.userName = phone;
                account.type = "phone";
                account.guestExpired = false;
                accounts.put(phone, account);
                return ok(userData(account, "bind"));
            }
            case "/heartbeat":
                return heartbeat(find(str(request, "gcOpenId")));
            case "/heartbeatCallback":
                for (Account seen : accounts.values()) {
                    if (str(request, "messageKey").equals("notice-" + seen.openId)) {
                        seen.notice = null;
                    }
                }
                return ok(new JsonObject());
            default: { // "/userIdentify"
                String idcard = str(request, "idcard");
                Account account = find(str(request, "gcOpenId"));
                if (account == null || !idcard.matches("\\d{17}[0-9Xx]") || str(request, "realName").isEmpty()) {
                    return fail(8, "身份信息有误", null);
                }
                LocalDate birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                account.age = Period.between(birth, LocalDate.now()).getYears();
                account.hasIdentify = "yes";
                JsonObject data = new JsonObject();
                data.addProperty("age", account.age);
                return ok(data);
            }
        }
    }

    /** The partner SDK's API: replies {code: 1000 ok, msg, data}. Activation codes are never accepted here. */
    private JsonObject partner(String path, String form) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        int code = 1000;
        String msg = "ok";
        switch (path) {
            case "/game/forceSdk/getCheckConfig":
                data = partnerCheck;
                if (partnerCheckRefusal != null) {
                    code = 1001;
                    msg = partnerCheckRefusal;
                }
                break;
            case "/game/forceSdk/getLaunchConfig":
                data = partnerLaunch;
                break;
            case "/game/forceSdk/activate":
                code = 2001;
                msg = "激活码无效";
                break;
            case "/game/forceSdk/exchangeGift": {
                String gift = "";
                for (String pair : form.split("&")) {
                    if (pair.startsWith("code=")) {
                        gift = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                }
                if (giftCodes.remove(gift)) {
                    data.addProperty("giftCode", gift);
                } else {
                    code = 2002;
                    msg = "礼包码无效或已使用";
                }
                break;
            }
            default: // checkActivation
                data.addProperty("activated", false);
        }
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private Account find(String openId) {
        for (Account candidate : accounts.values()) {
            if (candidate.openId.equals(openId)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Anti-addiction from the account: a verified minor is sent out of the game (system prompt),
     * an unverified account gets a toast, a pending notice a plain prompt; otherwise nothing.
     */
    private static JsonObject heartbeat(Account account) {
        JsonObject data = new JsonObject();
        int logout = 0;
        int promptMode = 0;
        int limitMode = 0;
        String message = "";
        String messageKey = "none";
        if (account == null) {
            return fail(5, "账号不存在", null);
        } else if ("yes".equals(account.hasIdentify) && account.age < 18) {
            logout = 1;
            promptMode = 1;
            limitMode = 1;
            message = "根据防沉迷规定，未成年人当前时段不可进行游戏";
        } else if (!"yes".equals(account.hasIdentify)) {
            promptMode = 2;
            message = "您尚未完成实名认证";
        } else if (account.notice != null) {
            promptMode = 1;
            message = account.notice;
            messageKey = "notice-" + account.openId;
        }
        data.addProperty("logout", logout);
        data.addProperty("promptMode", promptMode);
        data.addProperty("limitMode", limitMode);
        data.addProperty("message", message);
        data.addProperty("messageKey", messageKey);
        return ok(data);
    }

    private JsonObject phoneLogin(String phone) {
        Account account = accounts.get(phone);
        return account == null ? login(newAccount(phone, "phone"), "register") : login(account, "login");
    }

    /** A login: a new session token, and the user's data. */
    private JsonObject login(Account account, String action) {
        account.token = UUID.randomUUID().toString();
        return ok(userData(account, action));
    }

    private static JsonObject userData(Account account, String action) {
        JsonObject data = new JsonObject();
        data.addProperty("gcUserName", account.userName);
        data.addProperty("gcOpenId", account.openId);
        data.addProperty("gcToken", account.token);
        data.addProperty("gcNickName", account.userName);
        data.addProperty("gcAccountType", account.type);
        data.addProperty("hasIdentify", account.hasIdentify);
        data.addProperty("action", action);
        if (account.age >= 0) {
            data.addProperty("age", account.age);
        }
        data.addProperty("gcUserNum", account.userNum);
        data.addProperty("userCreateTime", account.createTime);
        return data;
    }

    /** A refusal as the SDK reads it: errCode, message, and the prompt in data. */
    private static JsonObject fail(int errCode, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", errCode);
        reply.addProperty("message", message);
        JsonObject payload = data == null ? new JsonObject() : data;
        payload.addProperty("promptMode", "Toast");
        payload.addProperty("loginDisableMsg", message);
        reply.add("data", payload);
        return reply;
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
}
