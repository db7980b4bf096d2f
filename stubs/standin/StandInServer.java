/*
 * Serves the account, pay and unified-SDK paths over HTTP and HTTPS through one handler. Users,
 * sessions, SMS codes and tokens live in maps for as long as the object does. Each request is
 * recorded first, along with whether it came in clear, then sign-checked, then routed by exact
 * path. A handler throws Fail to turn a broken rule into a status and a JSON body. All map access
 * runs under the object's lock, and callers read back what was sent through smsCode, received and
 * receivedInClear.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the maker's sign-in, pay and statistics services that the code calls at fixed
 * hosts: https://account.mobile.vendor.example (账号 SDK), https://pay.mobile.vendor.example
 * (充值下单), https://api.mobileunify.example (统一 SDK: 登录、下单、统计日志、下载) and
 * https://api.mobile.example (生命指纹、userId). Settings point those hosts at 127.0.0.1 (a hosts
 * file handed to the JVM); the HTTPS key store is the one named by javax.net.ssl.trustStore and
 * javax.net.ssl.trustStorePassword. Every path is served on both ports.
 * <p>
 * Users, sessions, SMS codes, tokens and order numbers are kept in memory and made from the
 * requests; every request that carries a sign is checked against the configured MD5 keys.
 */
public class StandInServer {

    /**
     * Seven days in milliseconds: 7 * 24 * 3600 * 1000 = 604800000.
     */
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    /** 一个用户：type 为 visitor / wechat / qq，普通账号和手机用户为 null */
    static class User {
        String account;
        String phone;
        String password;
        String type;
    }

    static class Session {
        User user;
        String idType;
        long expireTime;
    }

    /** 请求出错时的状态码和返回内容 */
    static class Fail extends Exception {
        final int status;
        final String body;

        Fail(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }
    }

    private final File filesDir;
    private final String[] keys;
    private final Random random = new Random();
    private HttpServer http;
    private HttpsServer https;
    /**
     * One sequence is shared by feedback tickets, order numbers and fingerprint values, so each
     * value it goes into differs.
     */
    private int counter;

    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> phones = new HashMap<>();
    private final Map<String, User> visitors = new HashMap<>();
    private final Map<String, User> thirdUsers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Set<String> receivedInClear = new HashSet<>();
    private final Map<String, String> unifyTokens = new HashMap<>();
    private final Map<String, String> unifyUsers = new HashMap<>();

    private StandInServer(File filesDir, String[] keys) {
        this.filesDir = filesDir;
        this.keys = keys;
    }

    /**
     * Binds 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS) and starts both.
     *
     * @param filesDir the files served under /download/
     * @param keys     the MD5 sign keys it accepts (app key, client key)
     */
    public static StandInServer start(File filesDir, String... keys) throws IOException {
        StandInServer server = new StandInServer(filesDir, keys);
        SSLContext ssl = sslContext();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        try {
            server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (IOException e) {
            server.http.stop(0);
            throw e;
        }
        server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.http.createContext("/", server::handle);
        server.https.createContext("/", server::handle);
        server.http.start();
        server.https.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** 最后一次为该手机号或账号生成的短信验证码，没有时为 null */
    public synchronized String smsCode(String phoneOrAccount) {
        return smsCodes.get(phoneOrAccount);
    }

    /** 该路径收到的每个请求的参数（已解码），按收到的顺序，均为副本 */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> params : received.getOrDefault(path, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(params));
        }
        return list;
    }

    /** 是否有请求经明文 HTTP（80 端口）到达该路径 */
    public synchronized boolean receivedInClear(String path) {
        return receivedInClear.contains(path);
    }

    /** 注册一个账号用户；密码为明文，按客户端的方式存为 MD5 */
    public synchronized void addUser(String account, String password, String phone) {
        User user = new User();
        user.account = account;
        user.password = md5(password);
        user.phone = phone;
        if (account != null) {
            accounts.put(account, user);
        }
        if (phone != null) {
            phones.put(phone, user);
        }
    }

    /**
     * SunJSSE context from the key store the settings name. Robolectric puts Conscrypt first
     * among the providers; the first SunJSSE engine is made with Conscrypt taken out, and
     * Conscrypt is put back at the same place afterwards.
     */
    private static SSLContext sslContext() throws IOException {
        List<Provider> taken = new ArrayList<>();
        List<Integer> places = new ArrayList<>();
        Provider[] providers = Security.getProviders();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                taken.add(providers[i]);
                // Stores i + 1 because insertProviderAt counts positions from 1.
                places.add(i + 1);
                Security.removeProvider(providers[i].getName());
            }
        }
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                store.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            for (int i = 0; i < taken.size(); i++) {
                Security.insertProviderAt(taken.get(i), places.get(i));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The body is drained but ignored, so every parameter comes from the query string,
            // even for POST and PUT.
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            int status = 200;
            String type = "application/json;charset=utf-8";
            byte[] body;
            synchronized (this) {
                // This is recorded before the sign check, so rejected requests also show up in
                // received.
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                if (!(exchange instanceof HttpsExchange)) {
                    receivedInClear.add(path);
                }
                try {
                    checkSign(path, params);
                    if (path.startsWith("/download/")) {
                        body = download(path.substring("/download/".length()));
                        type = "application/octet-stream";
                    } else {
                        body = dispatch(exchange.getRequestMethod(), path, params)
                                .getBytes(StandardCharsets.UTF_8);
                        if (path.startsWith("/resources/html/")) {
                            type = "text/html;charset=utf-8";
                        }
                    }
                } catch (Fail fail) {
                    status = fail.status;
                    body = fail.body.getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            // A length of -1 tells HttpServer there is no body; otherwise the exact length is
            // sent.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' gives the name an empty value, and a repeated name keeps its last
            // value.
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * sign = md5(path + "?" + 按名排序的 k=v&... (不含 sign、sign_type、signType) + key)
     */
    private void checkSign(String path, Map<String, String> params) throws Fail {
        String sign = params.get("sign");
        if (sign == null) {
            return;
        }
        StringBuilder signString = new StringBuilder();
        // TreeMap sorts names by code point and uses the decoded values. For example,
        // gameOrderNo=A1 and userId=7 on /api/v1/sdk/orders give
        // /api/v1/sdk/orders?gameOrderNo=A1&userId=7, with the key appended before hashing.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String name = entry.getKey();
            if (name.equals("sign") || name.equals("sign_type") || name.equals("signType")) {
                continue;
            }
            if (signString.length() > 0) {
                signString.append("&");
            }
            signString.append(name).append("=").append(entry.getValue());
        }
        // A match with any one configured key is enough.
        for (String key : keys) {
            if (sign.equals(md5(path + "?" + signString + key))) {
                return;
            }
        }
        throw paramError("签名错误");
    }

    private String dispatch(String method, String path, Map<String, String> p) throws Fail {
        switch (path) {
            // 账号 SDK
            case "/api/v1/users/sessions":
                // A request with an account is a password login; without one, the token's session
                // is renewed.
                return p.containsKey("account") ? userLogin(p) : tokenLogin(p);
            case "/api/v1/users":
                if ("PUT".equals(method)) {
                    return updatePassword(p);
                }
                return p.containsKey("phone") ? phoneRegister(p) : accountRegister(p);
            case "/api/v1/sms/send":
                return sendSms(p);
            case "/api/v1/users/phone":
                return phoneSmsLogin(p);
            case "/api/v1/users/visitors":
                return visitorLogin(p);
            case "/api/v1/users/":
                return bindPhone(p);
            case "/api/v1/users/member":
                return visitorToPhone(p);
            case "/api/v1/users/changepwd":
                return changePassword(p);
            case "/api/v1/users/changepwdbyphone":
                return changePasswordByPhone(p);
            case "/api/v1/feedback":
                return feedback(p);
            case "/api/v1/users/member/account":
                return visitorToAccount(p);
            case "/api/v1/thirdconfig":
                return thirdConfig(p);
            case "/api/v1/thirdlogin":
                return thirdLogin(p);
            case "/resources/html/UserAgreement.html":
                return page("用户协议", "使用本游戏账号服务即表示您同意本协议。");
            case "/resources/html/News.html":
                return page("新闻", "暂无新的公告。");
            // 充值
            case "/api/v1/apipay/create":
                return payCreate(p);
            // 统一 SDK
            case "/api/v1/sdk/sessions":
                return unifySession(p);
            case "/api/v1/sdk/orders":
                return unifyOrder(p);
            case "/api/v1/sdk/statics/games/launch/log":
            case "/api/v1/sdk/statics/games/entrance":
            case "/api/v1/sdk/statics/games/updating":
            case "/api/v1/sdk/statics/games/updated":
            case "/api/v1/sdk/statics/exception":
                return json("message", "ok");
            case "/api/Device/glfp/":
                return fingerprint(p);
            case "/api/ClientChargeUser/":
                return chargeUser(p);
            case "/GatewayUnifyUser/":
                return unifyUser(p);
            default:
                throw new Fail(404, json("message", "Not Found"));
        }
    }

    // ---------------------------------------------------------------- 账号

    private String userLogin(Map<String, String> p) throws Fail {
        String name = p.get("account");
        // An account name wins over a phone number when both maps hold the same string.
        User user = accounts.containsKey(name) ? accounts.get(name) : phones.get(name);
        if (user == null || user.password == null || !user.password.equals(p.get("password"))) {
            throw paramError("账号或密码错误");
        }
        return login(user, user.phone != null ? "phone" : "account");
    }

    private String tokenLogin(Map<String, String> p) throws Fail {
        Session session = sessions.get(p.get("token"));
        if (session == null || session.expireTime <= System.currentTimeMillis()) {
            throw new Fail(400, json("messageType", "Request Error", "code", "37",
                    "subMsg", "登录已过期，请重新登录"));
        }
        return login(session.user, session.idType);
    }

    private String accountRegister(Map<String, String> p) throws Fail {
        String account = p.get("account");
        if (empty(account) || empty(p.get("password"))) {
            throw paramError("账号或密码不能为空");
        }
        if (accounts.containsKey(account)) {
            throw paramError("账号已存在");
        }
        User user = new User();
        user.account = account;
        user.password = p.get("password");
        accounts.put(account, user);
        return login(user, "account");
    }

    private String phoneRegister(Map<String, String> p) throws Fail {
        String phone = p.get("phone");
        checkCode(phone, p.get("smsCode"));
        if (phones.containsKey(phone)) {
            throw paramError("手机号已注册");
        }
        User user = new User();
        user.phone = phone;
        user.password = p.get("password");
        phones.put(phone, user);
        return login(user, "phone");
    }

    /**
     * 生成验证码并按 phoneOrAccount 保存；修改密码（GYSDKChangePassWord）时另按 token 用户的手机号和账号保存
     */
    private String sendSms(Map<String, String> p) throws Fail {
        String phoneOrAccount = p.get("phoneOrAccount");
        // Always six digits, padded with zeros, so 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        String mask = null;
        Session session = sessions.get(p.get("token"));
        if ("GYSDKChangePassWord".equals(p.get("type")) && session != null) {
            User user = session.user;
            if (user.phone != null) {
                smsCodes.put(user.phone, code);
                mask = maskPhone(user.phone);
            }
            if (user.account != null) {
                smsCodes.put(user.account, code);
            }
        }
        if (empty(phoneOrAccount) && mask == null) {
            throw paramError("手机号或账号不能为空");
        }
        if (!empty(phoneOrAccount)) {
            smsCodes.put(phoneOrAccount, code);
        }
        if (mask == null) {
            User user = accounts.get(phoneOrAccount);
            if (user != null && user.phone != null) {
                mask = maskPhone(user.phone);
            } else {
                // This is reached only with a non-empty phoneOrAccount, since the empty case threw
                // above. Seven or more digits are masked as a phone number, and anything else as
                // an account.
                mask = phoneOrAccount.matches("\\d{7,}") ? maskPhone(phoneOrAccount) : maskAccount(phoneOrAccount);
            }
        }
        return json("data", mask);
    }

    private String phoneSmsLogin(Map<String, String> p) throws Fail {
        String phone = p.get("phone");
        checkCode(phone, p.get("smsCode"));
        User user = phones.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            phones.put(phone, user);
        }
        return login(user, "phone");
    }

    /** 同一设备（deviceId）对应同一个游客 */
    private String visitorLogin(Map<String, String> p) {
        String deviceId = p.getOrDefault("deviceId", "");
        User user = visitors.get(deviceId);
        if (user == null) {
            user = new User();
            user.type = "visitor";
            visitors.put(deviceId, user);
        }
        return login(user, "visitor");
    }

    private String updatePassword(Map<String, String> p) throws Fail {
        String phoneOrAccount = p.get("phoneOrAccount");
        checkCode(phoneOrAccount, p.get("smsCode"));
        User user = accounts.containsKey(phoneOrAccount) ? accounts.get(phoneOrAccount) : phones.get(phoneOrAccount);
        if (user == null) {
            throw paramError("账号不存在");
        }
        user.password = p.get("password");
        return json("message", "ok");
    }

    private String bindPhone(Map<String, String> p) throws Fail {
        String phone = p.get("phone");
        checkCode(phone, p.get("smsCode"));
        User user = session(p).user;
        takePhone(user, phone);
        return json("token", newSession(user, "phone"), "phone", maskPhone(phone), "message", "绑定成功");
    }

    private String visitorToPhone(Map<String, String> p) throws Fail {
        String phone = p.get("phone");
        checkCode(phone, p.get("smsCode"));
        User user = visitor(p);
        takePhone(user, phone);
        user.password = p.get("password");
        user.type = null;
        // Removes the entry mapped to this user, so its device id no longer finds it.
        visitors.values().remove(user);
        return json("token", newSession(user, "phone"), "phone", maskPhone(phone), "IDType", "phone",
                "message", "转正成功");
    }

    private String visitorToAccount(Map<String, String> p) throws Fail {
        String account = p.get("account");
        User user = visitor(p);
        if (empty(account) || empty(p.get("password"))) {
            throw paramError("账号或密码不能为空");
        }
        if (accounts.containsKey(account)) {
            throw paramError("账号已存在");
        }
        user.account = account;
        user.password = p.get("password");
        user.type = null;
        accounts.put(account, user);
        visitors.values().remove(user);
        return json("message", "转正成功", "IDType", "account", "token", newSession(user, "account"),
                "account", maskAccount(account));
    }

    private String changePassword(Map<String, String> p) throws Fail {
        User user = session(p).user;
        if (user.password == null || !user.password.equals(p.get("oldPassword"))) {
            throw paramError("原密码错误");
        }
        user.password = p.get("newPassword");
        return json("message", "密码修改成功");
    }

    private String changePasswordByPhone(Map<String, String> p) throws Fail {
        User user = session(p).user;
        if (user.phone == null) {
            throw paramError("未绑定手机");
        }
        checkCode(user.phone, p.get("smsCode"));
        user.password = p.get("newPassword");
        return json("message", "密码修改成功");
    }

    private String feedback(Map<String, String> p) throws Fail {
        session(p);
        if (empty(p.get("content"))) {
            throw paramError("问题描述不能为空");
        }
        String ticket = "FB" + (++counter);
        return json("message", "提交成功，问题单号 " + ticket);
    }

    /** 第三方 appid 由游戏 appId 和 type 得出 */
    private String thirdConfig(Map<String, String> p) throws Fail {
        String type = p.get("type");
        String hash = md5(p.get("appId") + type);
        if ("qq".equals(type)) {
            // The first 7 hex digits always fit in a long. For example, a hash starting 000001f
            // gives 31, so the appid is 131.
            return json("appid", "1" + Long.parseLong(hash.substring(0, 7), 16));
        } else if ("weChat".equals(type)) {
            return json("appid", "wx" + hash.substring(0, 16));
        }
        throw paramError("不支持的登录方式");
    }

    /** 每个 QQ openid / 微信 code 对应一个第三方用户 */
    private String thirdLogin(Map<String, String> p) throws Fail {
        String type = p.get("type");
        String value = p.get("loginValue");
        if (empty(value) || !("qq".equals(type) || "weChat".equals(type))) {
            throw paramError("参数错误");
        }
        String idType = "qq".equals(type) ? "qq" : "wechat";
        if ("qq".equals(type)) {
            try {
                // For QQ, loginValue is a JSON object whose openid names the user; for WeChat, the
                // value is used as it is.
                value = new JSONObject(value).getString("openid");
            } catch (JSONException e) {
                throw paramError("授权信息错误");
            }
        }
        User user = thirdUsers.get(idType + ":" + value);
        if (user == null) {
            user = new User();
            user.type = idType;
            thirdUsers.put(idType + ":" + value, user);
        }
        return login(user, idType);
    }

    private String payCreate(Map<String, String> p) throws Fail {
        session(p);
        if (empty(p.get("gameOrderNo")) || empty(p.get("rmb"))) {
            throw paramError("订单参数错误");
        }
        String orderNo = "GY" + System.currentTimeMillis() + (++counter);
        try {
            return new JSONObject().put("data", new JSONObject().put("gyyxOrderNo", orderNo)
                    .put("callBackUrl", p.getOrDefault("notifyUrl", ""))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- 统一 SDK

    private String unifySession(Map<String, String> p) throws Fail {
        if (empty(p.get("token")) || empty(p.get("userId"))) {
            throw new Fail(400, json("errorMessage", "token或userId为空"));
        }
        String unifyToken = newToken();
        unifyTokens.put(unifyToken, p.get("userId"));
        return json("unifyToken", unifyToken, "otherParams", "");
    }

    private String unifyOrder(Map<String, String> p) throws Fail {
        if (empty(p.get("gameOrderNo")) || empty(p.get("userId"))) {
            throw new Fail(400, json("errorMessage", "订单号或userId为空"));
        }
        return json("orderNo", "U" + System.currentTimeMillis() + (++counter),
                "goodNo", "G" + md5(p.getOrDefault("item", "")).substring(0, 10));
    }

    private String fingerprint(Map<String, String> p) {
        return json("IsSuccess", "ok", "ErrorMessage", "",
                "Values", md5(p.get("i") + p.get("mac") + p.get("imei") + (++counter)));
    }

    private String chargeUser(Map<String, String> p) throws Fail {
        String userId = unifyTokens.get(p.get("token"));
        if (userId == null) {
            throw new Fail(400, json("errorMessage", "token无效"));
        }
        return json("userId", userId, "token", p.get("token"));
    }

    private String unifyUser(Map<String, String> p) throws Fail {
        String userId = p.get("userId");
        if (empty(userId)) {
            throw new Fail(400, json("errorMessage", "userId为空"));
        }
        // Ids are handed out in first-seen order: the first userId gets u1 and the next new one
        // u2, while a repeated userId keeps its id.
        String id = unifyUsers.computeIfAbsent(userId, k -> "u" + (unifyUsers.size() + 1));
        // Answers with a bare JSON string such as "u1", not an object.
        return JSONObject.quote(id);
    }

    private byte[] download(String name) throws Fail {
        File file = filesDir == null ? null : new File(filesDir, name);
        // Names with a slash or '..' are refused, so only plain files directly inside filesDir are
        // served.
        if (file == null || name.contains("/") || name.contains("..") || !file.isFile()) {
            throw new Fail(404, json("message", "Not Found"));
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new Fail(500, json("message", e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- 工具

    /** 登录结果：新 token，7 天后过期（毫秒） */
    private String login(User user, String idType) {
        String token = newSession(user, idType);
        try {
            return new JSONObject().put("token", token).put("IDType", idType)
                    .put("account", user.account == null ? "" : maskAccount(user.account))
                    .put("phone", user.phone == null ? "" : maskPhone(user.phone))
                    .put("expireTime", sessions.get(token).expireTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSession(User user, String idType) {
        Session session = new Session();
        session.user = user;
        session.idType = idType;
        session.expireTime = System.currentTimeMillis() + TOKEN_LIFE;
        String token = newToken();
        sessions.put(token, session);
        return token;
    }

    private Session session(Map<String, String> p) throws Fail {
        Session session = sessions.get(p.get("token"));
        if (session == null || session.expireTime <= System.currentTimeMillis()) {
            throw paramError("用户未登录或登录已过期");
        }
        return session;
    }

    private User visitor(Map<String, String> p) throws Fail {
        User user = session(p).user;
        if (!"visitor".equals(user.type)) {
            throw paramError("不是游客账号");
        }
        return user;
    }

    private void takePhone(User user, String phone) throws Fail {
        User owner = phones.get(phone);
        if (owner != null && owner != user) {
            throw paramError("手机号已被绑定");
        }
        if (user.phone != null) {
            phones.remove(user.phone);
        }
        user.phone = phone;
        phones.put(phone, user);
    }

    private void checkCode(String key, String code) throws Fail {
        if (empty(code) || key == null || !code.equals(smsCodes.get(key))) {
            throw paramError("验证码错误");
        }
    }

    private String newToken() {
        return md5(System.nanoTime() + ":" + random.nextLong());
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static Fail paramError(String subMsg) {
        return new Fail(400, json("messageType", "Paramter Error", "code", "1", "subMsg", subMsg));
    }

    /** 138****1234 */
    private static String maskPhone(String phone) {
        if (phone.length() < 7) {
            return maskAccount(phone);
        }
        // For 13800001234 this gives 138****1234; numbers shorter than 7 digits fall back to
        // account masking.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** ab*** */
    private static String maskAccount(String account) {
        return account.substring(0, Math.min(2, account.length())) + "***";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String json(String... namesAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // Expects name-value pairs; an odd count throws ArrayIndexOutOfBoundsException.
                object.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
