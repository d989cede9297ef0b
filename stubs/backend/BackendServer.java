/*
 * Stand-in for the app's own back-end server (it can't be had): SMS code, phone / QQ / WeChat login,
 * user info, VIP plans, pay types and orders, in memory, on localhost only. It prints each SMS code
 * it "sends" (it stands in for the SMS gateway too). No order is ever paid here and no user ever
 * becomes VIP. Every answer is {"code":0,"msg":"ok","data":...}, or code 1 with the error in msg.
 *
 * Start: java -cp target/classes backend.BackendServer [port]   (port 8080 by default)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** id, name, Alipay price, WeChat price */
    private static final String[][] VIPS = {
            {"1", "月度会员", "19.9", "19.9"},
            {"2", "年度会员", "98", "98"},
            {"3", "永久会员", "198", "198"}};

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    public static HttpServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("back-end stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = "{\"code\":0,\"msg\":\"ok\",\"data\":" + answer(exchange.getRequestURI().getPath(), form(exchange)) + "}";
        } catch (IllegalArgumentException e) {
            body = "{\"code\":1,\"msg\":" + q(e.getMessage()) + ",\"data\":null}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> p) {
        String account = accounts.get(p.getOrDefault("token", ""));
        switch (path) {
            case "/sms": {
                String phone = p.getOrDefault("phone", "");
                if (!phone.matches("\\d{11}")) throw new IllegalArgumentException("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return "null";
            }
            case "/login/mobile": {
                String phone = p.getOrDefault("phone", "");
                if (!p.getOrDefault("code", "").equals(codes.get(phone))) throw new IllegalArgumentException("验证码错误");
                codes.remove(phone);
                return login("phone:" + phone, phone.substring(0, 3) + "****" + phone.substring(7));
            }
            case "/login/qq":
                return login("qq:" + required(p, "openid"), "QQ用户");
            case "/login/wx":
                return login("wx:" + required(p, "code"), "微信用户");
            case "/user/info":
                return user(signedIn(account));
            case "/vip/list": {
                StringBuilder list = new StringBuilder();
                for (String[] vip : VIPS) {
                    list.append(list.length() == 0 ? "[" : ",").append("{\"id\":").append(q(vip[0])).append(",\"name\":").append(q(vip[1]))
                            .append(",\"zfbMoney\":").append(q(vip[2])).append(",\"wxMoney\":").append(q(vip[3])).append("}");
                }
                return list.append("]").toString();
            }
            case "/vip/payType":
                return "{\"isWxPay\":true,\"isZfbPay\":true}";
            case "/vip/order": {
                signedIn(account);
                String[] vip = null;
                for (String[] v : VIPS) if (v[0].equals(p.get("vipId"))) vip = v;
                if (vip == null) throw new IllegalArgumentException("套餐不存在");
                String order = UUID.randomUUID().toString().replace("-", "");
                System.out.println("order " + order + " for " + vip[1] + ", left unpaid");
                if ("wx".equals(p.get("type"))) {
                    return "{\"appId\":\"wx0000000000000000\",\"partnerId\":\"0000000000\",\"prepayId\":" + q("wx" + order)
                            + ",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":" + q(order.substring(0, 16))
                            + ",\"timeStamp\":" + q(String.valueOf(System.currentTimeMillis() / 1000)) + ",\"sign\":\"\"}";
                }
                if ("zfb".equals(p.get("type"))) {
                    return "{\"order\":" + q("out_trade_no=" + order + "&total_amount=" + vip[2] + "&subject=" + vip[1]) + "}";
                }
                throw new IllegalArgumentException("不支持的支付方式");
            }
            default:
                throw new IllegalArgumentException("没有这个接口: " + path);
        }
    }

    private String login(String account, String name) {
        names.putIfAbsent(account, name);
        String token = UUID.randomUUID().toString();
        accounts.put(token, account);
        return "{\"token\":" + q(token) + ",\"user\":" + user(account) + "}";
    }

    /** No order is ever paid here, so vipId stays empty: nobody is a member. */
    private String user(String account) {
        return "{\"name\":" + q(names.get(account)) + ",\"photo\":\"\",\"vipId\":\"\",\"time\":0}";
    }

    private static String signedIn(String account) {
        if (account == null) throw new IllegalArgumentException("请先登录");
        return account;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.getOrDefault(key, "");
        if (value.isEmpty()) throw new IllegalArgumentException("缺少参数 " + key);
        return value;
    }

    /** The query string and a form body, both url-encoded. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
