/*
 * Stand-in (tests and the start command only): one loopback HTTPS server on 127.0.0.1:443 that replaces
 * - the app's backend (api.backend.example, api.service.example),
 * - the WeChat sign-in code exchange (api.weixin.qq.com),
 * - WeChat pay order creation (api.mch.weixin.qq.com),
 * - the photo-processing service (visual.volcengineapi.com),
 * - the Aliyun OSS upload (light-year-video.oss-cn-hangzhou.aliyuncs.com).
 * The JVM maps those hosts to this machine (-Djdk.net.hosts.file, tools/hosts) and trusts the key store's certificate.
 * Users, orders, counts and uploaded objects live in memory. Billing answers unpaid: an order becomes paid
 * only through markPaid, which only a test's own call may use.
 */
package com.example.light_year.stub;

import com.example.light_year.constans.Constant;
import com.example.light_year.network.alipicture.UploadHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {
    private static final String SIGN_KEY = "lightYearPicPlatform2020";
    private static final int DAILY_LIMIT = 3;
    private static final long DAY_MS = 24L * 3600 * 1000;

    // 服务端配置：s10 的 openAiToken，s13 的价格开关，s12 的分析数值
    private static final String OPEN_AI_TOKEN = "sk-stub-0a1b2c3d4e5f";
    private static final String PRICE_SWITCHES = "{\"week\":\"true\",\"time\":\"true\"}";
    private static final String[][] ANALYSIS = {{"清晰度", "86"}, {"色彩", "78"}, {"对比度", "81"}, {"噪点", "12"}};

    // 功能表（同 BaseProcess）：type, code, Action, 名称；21/22 没有自己的 code，用首页给它们的 13/7 的 code
    private static final Object[][] FUNCTIONS = {
            {2, 1002, "FacePretty", "皮肤美容"}, {3, 1003, "FreckleRemove", "祛斑"},
            {5, 1005, "EyeClose2Open", "睁眼"}, {6, 1006, "JPCartoon", "动漫"},
            {7, 1007, "EnhancePhoto", "增强"}, {8, 1008, "StretchRecovery", "拉伸"},
            {10, 1010, "HumanSegment", "移除背景"}, {11, 1011, "DollyZoom", "希区柯克"},
            {12, 1012, "ImageFlow", "照片流动"}, {13, 1013, "OldPhotoRestore", "老照片修复"},
            {17, 1017, "ConvertPhoto", "黑白上色"}, {20, 1020, "OverResolution", "超清"},
            {21, 1013, "NightSceneEnhance", "夜景"}, {22, 1007, "DeblurPhoto", "去模糊"},
            {23, 1023, "Img2Video3D", "照片动起来"}, {24, 1024, "PixarCartoon", "皮克斯"},
            {25, 1025, "Cartoon3D", "3D卡通"}, {26, 1026, "AngelEffect", "天使特效"},
            {27, 1027, "DemonEffect", "恶魔特效"},
    };

    private static final Set<String> BACKEND_PATHS = new HashSet<>(Arrays.asList(
            "/api/v1/user/androidLogin", "/api/v1/user/androidLoginActive", "/api/v1/user/updateAndroidDevice",
            "/api/v1/user/log", "/api/v1/user/userInfo", "/api/v1/user/getUserConfig",
            "/api/v1/user/getCommonPheromoneList", "/api/v1/previous/scanNavigation", "/api/v1/previous/getFraud",
            "/api/v1/previous/reportFraud", "/api/v1/repairOldPhotos/saveImageHandleLog",
            "/api/v1/previous/callbackWechatPay"));

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class User {
        String openId, token, cuId, homeStyle = "0";
        long memberEnd; // 会员到期（毫秒），0 表示从未开通
    }

    private static class Order {
        String prepayId;
        int totalFee;
        boolean paid, confirmed;
    }

    private static HttpsServer server;
    private static int nextCuId = 10001;
    private static final Map<String, User> usersByOpenId = new HashMap<>();
    private static final Map<String, User> usersByToken = new HashMap<>();
    private static final Set<String> issuedOpenIds = new HashSet<>();
    private static final Set<String> usedCodes = new HashSet<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final Map<String, Integer> spentToday = new HashMap<>(); // openId|code|date -> 次数
    private static final List<JsonObject> handleLogs = new ArrayList<>();
    private static final Map<String, byte[]> objects = new HashMap<>();
    private static final Map<String, String> objectTypes = new HashMap<>();
    private static final List<String> calls = new ArrayList<>(); // "path code" per backend call

    private StubServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads this class again in each sandbox, so every copy hands
     * the call to the copy of the system class loader: one server and one state for all sandboxes.
     */
    public static synchronized void start() {
        Class<?> home = homeClass();
        if (home != StubServer.class) {
            call(home, "start", null);
            return;
        }
        if (server != null) return;
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            // Listens where the hosts file sends the app's hosts (127.0.0.1 in tools/hosts)
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.backend.example"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            // 在守护线程里启动，server 的分发线程也是守护线程，不拦住 JVM 退出
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            // The JVM's default host name check refuses every host (Android's checks the certificate's names);
            // the OSS SDK uses the default one, so the JVM gets OkHttp's real check.
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The only way an order becomes paid (a test's own call: the user "paid" in WeChat).
     */
    public static void markPaid(String outTradeNo) {
        Class<?> home = homeClass();
        if (home != StubServer.class) {
            call(home, "markPaid", outTradeNo);
            return;
        }
        synchronized (StubServer.class) {
            Order order = orders.get(outTradeNo);
            if (order == null) throw new IllegalArgumentException("unknown order " + outTradeNo);
            order.paid = true;
        }
    }

    /**
     * The backend calls answered so far in this JVM, one "path code" each (e.g. "/api/v1/user/log 200"): a test's
     * own look at what reached the server.
     */
    @SuppressWarnings("unchecked")
    public static List<String> calls() {
        Class<?> home = homeClass();
        if (home != StubServer.class) {
            try {
                return (List<String>) home.getMethod("calls").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (StubServer.class) {
            return new ArrayList<>(calls);
        }
    }

    private static Class<?> homeClass() {
        try {
            return Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return StubServer.class;
        }
    }

    private static void call(Class<?> home, String method, String arg) {
        try {
            if (arg == null) home.getMethod(method).invoke(null);
            else home.getMethod(method, String.class).invoke(null, arg);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------ 分发 -------------------------------------

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply reply;
            synchronized (StubServer.class) {
                switch (host) {
                    case "api.backend.example":
                    case "api.service.example":
                        reply = "POST".equals(method) ? backend(path, body) : notFound();
                        calls.add(path + " " + new JsonParser().parse(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject().get("code"));
                        break;
                    case "api.weixin.qq.com":
                        reply = "GET".equals(method) && "/sns/oauth2/access_token".equals(path)
                                ? json(codeExchange(query(ex.getRequestURI().getRawQuery()))) : notFound();
                        break;
                    case "api.mch.weixin.qq.com":
                        reply = "POST".equals(method) && "/pay/unifiedorder".equals(path) ? unifiedOrder(body) : notFound();
                        break;
                    case "visual.volcengineapi.com":
                        reply = "POST".equals(method) && "/".equals(path)
                                ? json(process(query(ex.getRequestURI().getRawQuery()), body)) : notFound();
                        break;
                    case "light-year-video.oss-cn-hangzhou.aliyuncs.com":
                        reply = oss(ex, method, path.substring(1), body);
                        break;
                    default:
                        reply = notFound();
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            byte[] body = GSON.toJson(result(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    // ------------------------------ 后台 -------------------------------------

    private static Reply backend(String path, byte[] body) {
        if (!BACKEND_PATHS.contains(path)) return notFound();
        JsonObject req;
        try {
            req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(result(400, "bad request", null));
        }
        if (!backendSign(req).equals(str(req, "sign"))) return json(result(401, "sign error", null));

        User user = usersByToken.get(str(req, "token"));
        switch (path) {
            case "/api/v1/user/androidLogin":
                return json(login(str(req, "openId")));
            case "/api/v1/user/androidLoginActive":
            case "/api/v1/user/updateAndroidDevice":
            case "/api/v1/user/log":
                return json(result(200, "ok", null));
            case "/api/v1/user/getCommonPheromoneList":
                return json(commonEntry(str(req, "code")));
            case "/api/v1/previous/scanNavigation":
                List<Map<String, Object>> entries = new ArrayList<>();
                for (Object[] f : FUNCTIONS) {
                    entries.add(map("title", f[3], "type", f[0], "code", f[1]));
                }
                return json(result(200, "ok", entries));
            case "/api/v1/repairOldPhotos/saveImageHandleLog":
                handleLogs.add(req);
                return json(result(200, "ok", null));
            default: // userInfo, getUserConfig, getFraud, reportFraud, callbackWechatPay: need a user
                if (user == null) return json(result(401, "token invalid", null));
                return json(userCall(path, user, req));
        }
    }

    /**
     * Same rule as the client's SignUtils: top-level fields except sign, null and "" skipped, key order,
     * k=v joined by &, "&key=" + SIGN_KEY, MD5 in uppercase hex. Numbers are rendered as plain numbers.
     */
    private static String backendSign(JsonObject req) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            JsonElement v = e.getValue();
            if ("sign".equals(e.getKey()) || v.isJsonNull()) continue;
            String text;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                text = new BigDecimal(v.getAsString()).stripTrailingZeros().toPlainString();
            } else {
                text = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            if (!text.isEmpty()) fields.put(e.getKey(), text);
        }
        StringBuilder sb = new StringBuilder();
        fields.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        return md5(sb.append("key=").append(SIGN_KEY).toString());
    }

    private static Map<String, Object> login(String openId) {
        // 只认微信换 code 发出过的 openId
        if (openId.isEmpty() || !issuedOpenIds.contains(openId)) return result(400, "unknown openId", null);
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User();
            user.openId = openId;
            user.token = UUID.randomUUID().toString();
            user.cuId = String.valueOf(nextCuId++);
            usersByOpenId.put(openId, user);
            usersByToken.put(user.token, user);
        }
        return result(200, "ok", loginResult(user));
    }

    private static Map<String, Object> loginResult(User user) {
        boolean member = user.memberEnd > System.currentTimeMillis();
        return map("token", user.token, "vip", member ? "1" : "0", "cuId", user.cuId,
                "deadTime", member ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(user.memberEnd)) : "",
                "openId", user.openId);
    }

    private static Map<String, Object> commonEntry(String code) {
        switch (code) {
            case "s10":
                return result(200, "ok", map("str1", OPEN_AI_TOKEN));
            case "s13":
                return result(200, "ok", map("str3", PRICE_SWITCHES));
            case "s12":
                List<Map<String, Object>> figures = new ArrayList<>();
                for (String[] a : ANALYSIS) {
                    figures.add(map("name", a[0], "value", a[1]));
                }
                return result(200, "ok", figures);
            default:
                return result(400, "unknown code", null);
        }
    }

    private static Map<String, Object> userCall(String path, User user, JsonObject req) {
        switch (path) {
            case "/api/v1/user/userInfo":
                return result(200, "ok", loginResult(user));
            case "/api/v1/user/getUserConfig":
                return result(200, "ok", map("homeStyle", user.homeStyle));
            case "/api/v1/previous/getFraud":
            case "/api/v1/previous/reportFraud":
                String code = str(req, "code");
                String key = user.openId + "|" + code + "|" + LocalDate.now();
                int spent = spentToday.getOrDefault(key, 0);
                if (path.endsWith("reportFraud")) {
                    if (spent >= DAILY_LIMIT) return result(403, "daily limit reached", null);
                    spentToday.put(key, ++spent);
                }
                return result(200, "ok", map("code", code, "residueNum", DAILY_LIMIT - spent, "choice", 0));
            default: // callbackWechatPay
                Order order = orders.get(str(req, "outTradeNo"));
                if (order == null || !order.paid) return result(402, "order not paid", null);
                if (order.confirmed) return result(409, "order already confirmed", null);
                String productId = str(req, "productId");
                int days = productId.endsWith("Year") ? 365 : productId.endsWith("Month") ? 30 : productId.endsWith("Week") ? 7 : 0;
                if (days == 0 && !productId.endsWith("Disposable")) return result(400, "unknown product", null);
                order.confirmed = true;
                if (days > 0) user.memberEnd = Math.max(System.currentTimeMillis(), user.memberEnd) + days * DAY_MS;
                return result(200, "ok", loginResult(user));
        }
    }

    // ------------------------------ 微信 -------------------------------------

    private static Map<String, Object> codeExchange(Map<String, String> q) {
        String code = q.getOrDefault("code", "");
        if (!Constant.WX_APP_ID.equals(q.get("appid"))) return wxError(40013, "invalid appid");
        if (!Constant.WX_APP_SECRET.equals(q.get("secret"))) return wxError(40125, "invalid appsecret");
        if (!"authorization_code".equals(q.get("grant_type"))) return wxError(40002, "invalid grant_type");
        if (code.isEmpty()) return wxError(40029, "invalid code");
        if (!usedCodes.add(code)) return wxError(40163, "code been used");
        // The openid is taken from an MD5 of the code, so each new code gives a new openid, and
        // login() then creates a new user for every sign-in. WeChat instead returns the same
        // openid for the same user of the same app on every exchange. The unionid is always
        // present here, while WeChat returns it only when the app is bound to an open-platform
        // account.
        String hash = md5("openid:" + code).toLowerCase();
        String openId = "o" + hash.substring(0, 27);
        issuedOpenIds.add(openId);
        return map("access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 7200,
                "refresh_token", UUID.randomUUID().toString().replace("-", ""), "openid", openId,
                "scope", "snsapi_userinfo", "unionid", "u" + hash.substring(5, 32));
    }

    private static Map<String, Object> wxError(int code, String msg) {
        return map("errcode", code, "errmsg", msg);
    }

    private static Reply unifiedOrder(byte[] body) {
        Map<String, String> f = new TreeMap<>();
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) f.put(n.getNodeName(), n.getTextContent());
            }
        } catch (Exception e) {
            return payFail("XML格式错误");
        }
        // Only an MD5 signature is accepted, and any sign_type in the request is ignored. WeChat
        // Pay v2 checks an HMAC-SHA256 signature when sign_type asks for it.
        if (!paySign(f).equals(f.get("sign"))) return payFail("签名错误");
        if (!Constant.WX_APP_ID.equals(f.get("appid")) || !Constant.WX_MCH_ID.equals(f.get("mch_id"))) {
            return payFail("appid和mch_id不匹配");
        }
        String outTradeNo = f.getOrDefault("out_trade_no", "");
        int totalFee;
        try {
            totalFee = Integer.parseInt(f.getOrDefault("total_fee", ""));
        } catch (NumberFormatException e) {
            totalFee = 0;
        }
        // Beyond appid, mch_id and sign, only out_trade_no and total_fee are checked. WeChat Pay
        // also requires fields such as nonce_str, body, spbill_create_ip, notify_url and
        // trade_type, and refuses an order without them.
        if (outTradeNo.isEmpty() || totalFee <= 0) return payFail("out_trade_no或total_fee无效");
        // Every refusal here comes back as return_code FAIL with a message only. WeChat Pay
        // reports business errors, such as a reused out_trade_no, with return_code SUCCESS,
        // result_code FAIL and an err_code.
        if (orders.containsKey(outTradeNo)) return payFail("商户订单号重复");

        Order order = new Order();
        order.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        order.totalFee = totalFee;
        // The new order stays unpaid until markPaid is called. Unlike WeChat Pay, nothing is ever
        // posted to the request's notify_url.
        orders.put(outTradeNo, order);

        Map<String, String> r = new TreeMap<>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", Constant.WX_APP_ID);
        r.put("mch_id", Constant.WX_MCH_ID);
        r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        r.put("result_code", "SUCCESS");
        r.put("prepay_id", order.prepayId);
        r.put("trade_type", f.get("trade_type"));
        r.put("sign", paySign(r));
        return xml(r);
    }

    /** UPPERCASE MD5 of the sorted non-empty k=v (sign left out) joined by &, plus "&key=" + the merchant key. */
    private static String paySign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) sb.append(k).append('=').append(v).append('&');
        });
        return md5(sb.append("key=").append(Constant.WX_MCH_KEY).toString());
    }

    private static Reply payFail(String msg) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("return_code", "FAIL");
        r.put("return_msg", msg);
        return xml(r);
    }

    private static Reply xml(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("<xml>");
        fields.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return new Reply(200, "text/xml; charset=utf-8", sb.append("</xml>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------ 照片处理 -------------------------------------

    private static Map<String, Object> process(Map<String, String> q, byte[] body) {
        // No Authorization header or request signature is read here, whereas the Volcengine visual
        // API rejects calls that are not signed.
        String action = q.get("Action");
        Object[] function = null;
        for (Object[] f : FUNCTIONS) {
            if (f[2].equals(action)) function = f;
        }
        if (function == null) return result2(1, "unknown action", null);

        String imageBase64 = query(new String(body, StandardCharsets.UTF_8)).getOrDefault("image_base64", "");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(imageBase64);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (!isJpeg(image) && !isPng(image)) return result2(4, "image unreadable", null);

        int type = (int) function[0];
        String field = type == 11 || type == 12 || type == 23 ? "video"
                : type == 10 ? "foregroundImage" : type == 20 ? "imgData" : "returnImg";
        // The uploaded base64 image is echoed back as the result, including under the video field
        // for types 11, 12 and 23. The real service returns newly produced output.
        return result2(0, "Success", map(field, imageBase64));
    }

    private static boolean isJpeg(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF;
    }

    private static boolean isPng(byte[] b) {
        byte[] magic = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        if (b.length <= magic.length) return false;
        for (int i = 0; i < magic.length; i++) {
            if (b[i] != magic[i]) return false;
        }
        return true;
    }

    // ------------------------------ OSS -------------------------------------

    private static Reply oss(HttpExchange ex, String method, String key, byte[] body) {
        if ("PUT".equals(method) && !key.isEmpty()) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            // Only the access key id in front of the colon is compared. The signature after it is
            // never verified, while OSS recomputes that signature with the secret key and refuses
            // a mismatch.
            if (!auth.startsWith("OSS " + UploadHelper.ACCESS_KEY_ID + ":")) {
                return json(403, map("Code", "AccessDenied", "Message", "missing or unknown access key"));
            }
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type != null ? type : "application/octet-stream");
            Reply reply = new Reply(200, "application/octet-stream", new byte[0]);
            reply.headers.put("ETag", "\"" + md5(body) + "\"");
            reply.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            return reply;
        }
        if ("GET".equals(method) && objects.containsKey(key)) {
            Reply reply = new Reply(200, objectTypes.get(key), objects.get(key));
            reply.headers.put("ETag", "\"" + md5(objects.get(key)) + "\"");
            return reply;
        }
        return notFound();
    }

    // ------------------------------ 工具 -------------------------------------

    private static Map<String, Object> result(int code, String message, Object result) {
        return map("code", code, "message", message, "result", result);
    }

    private static Map<String, Object> result2(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Reply json(Object body) {
        return json(200, body);
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return json(404, result(404, "not found", null));
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** a=1&b=2 (query string or form body), URL-decoded. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
