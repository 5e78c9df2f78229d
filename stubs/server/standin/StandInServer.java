/*
 * Stand-in for the app's server, which can't be had: the JSON calls of ApiCarAnt on
 * http://www.carfinance.example/ and the H5 pages the app opens in WebViews, whatever the host.
 * Written from the app's callers; its state lives in memory and is seeded from stubs/data.json.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {

    static final String RESET_PATH = "__standin/reset";
    static final String FAIL_PATH = "__standin/fail";
    private static final String DATA_FILE = "stubs/data.json";
    private static final String LOG_FILE = "target/standin-server.log";
    private static final String HOST = "http://www.carfinance.example/";
    private static final String COOKIE = "sid";
    private static final int PAGE_SIZE = 4;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** Titles of the H5 pages, by path. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("Wap/Usercenter/recharge", "充值");
        PAGES.put("Wap/Usercenter/withdraw", "提现");
        PAGES.put("Wap/Usercenter/wallet", "我的钱包");
        PAGES.put("Wap/Usercenter/bankcard", "我的银行卡");
        PAGES.put("Wap/Usercenter/financeHistory", "资金记录");
        PAGES.put("Wap/Usercenter/favorite", "收藏的车单");
        PAGES.put("Wap/Usercenter/realauth", "实名认证");
        PAGES.put("Wap/Usercenter/aboutus", "关于我们");
        PAGES.put("Wap/Usercenter/contactus", "联系我们");
        PAGES.put("Wap/Usercenter/help", "帮助中心");
        PAGES.put("Wap/Usercenter/message", "我的消息");
        PAGES.put("Wap/Usercenter/tradepwd", "交易密码");
        PAGES.put("Wap/Usercenter/finance", "我的理财");
        PAGES.put("Wap/Usercenter/index", "个人中心");
        PAGES.put("Wap/Index/index", "首页");
        PAGES.put("Wap/Finance/autoTender", "订阅投资");
        PAGES.put("Wap/Point/detail", "我的积分");
        PAGES.put("Wap/Auth/agreement", "用户协议");
        PAGES.put("Wap/Activity/newbie", "新手指引");
        PAGES.put("Wap/Activity/safety", "安全保障");
        PAGES.put("Wap/Activity/invite", "邀请有礼");
    }

    private static StandInServer running;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    // state, reloaded by reset()
    private Data data;
    private Map<String, Account> accounts;
    private Map<String, String> sessions;
    private Map<String, String> smsCodes;
    private Set<String> verified;
    private Map<String, byte[]> uploads;
    private Set<String> failing; // paths answered with 500
    private int uploadCount; // not reset, so a new avatar always has a new URL
    private byte[] placeholder;

    /** Starts a server on 127.0.0.1 at the given port (0: any free port). */
    public static synchronized StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.load();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        running = s;
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Reloads the seeded state of the server started in this class loader. */
    public static synchronized void reset() {
        if (running != null) {
            running.load();
        }
    }

    private synchronized void load() {
        try (Reader r = new InputStreamReader(new FileInputStream(DATA_FILE), UTF8)) {
            data = gson.fromJson(r, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        accounts = new LinkedHashMap<>();
        for (Account a : data.accounts) {
            accounts.put(a.mobile, a);
        }
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        verified = new HashSet<>();
        uploads = new HashMap<>();
        failing = new HashSet<>();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            synchronized (this) {
                route(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path) throws IOException {
        Map<String, String> form = "POST".equals(ex.getRequestMethod()) && !isMultipart(ex)
                ? parseForm(new String(readAll(ex.getRequestBody()), UTF8)) : new HashMap<String, String>();
        String mobile = form.get("mobile");
        Account me = sessionAccount(ex);
        if (failing.contains(path)) {
            send(ex, 500, "text/plain; charset=utf-8", "服务器错误".getBytes(UTF8));
            return;
        }
        switch (path) {
            case RESET_PATH:
                load();
                json(ex, ok("已重置", null));
                break;
            case FAIL_PATH:
                failing.add(ex.getRequestURI().getQuery());
                json(ex, ok("已设置", null));
                break;
            case "Wap/App/bannerList":
                json(ex, ok("成功", data.banners));
                break;
            case "Wap/Crowdfunding/loadMore":
                loadMore(ex, form);
                break;
            case "Wap/Auth/login":
                Account a = accounts.get(mobile);
                if (a == null) {
                    json(ex, fail("该手机号未注册"));
                } else if (!a.password.equals(form.get("password"))) {
                    json(ex, fail("密码错误"));
                } else {
                    logIn(ex, a);
                    json(ex, ok("登录成功", null));
                }
                break;
            case "Wap/Auth/logout":
                sessions.remove(cookie(ex));
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=deleted; Path=/; Max-Age=0");
                json(ex, ok("已退出登录", null));
                break;
            case "Wap/Auth/registerStep1":
                if (!isMobile(mobile)) {
                    json(ex, fail("手机号格式错误"));
                } else if (accounts.containsKey(mobile)) {
                    json(ex, fail("该手机号已注册"));
                } else {
                    sendSms(mobile);
                    json(ex, ok("验证码已发送", null));
                }
                break;
            case "Wap/Auth/refreshSmscode":
                if (!isMobile(mobile)) {
                    json(ex, fail("手机号格式错误"));
                } else {
                    sendSms(mobile);
                    json(ex, ok("验证码已发送", null));
                }
                break;
            case "Wap/Auth/register2Step1":
                if (accounts.containsKey(mobile)) {
                    json(ex, fail("该手机号已注册"));
                } else if (!checkSms(mobile, form.get("smscode"))) {
                    json(ex, fail("验证码错误"));
                } else {
                    verified.add(mobile);
                    json(ex, ok("验证成功", null));
                }
                break;
            case "Wap/Auth/register2Step2":
                if (accounts.containsKey(mobile)) {
                    json(ex, fail("该手机号已注册"));
                } else if (!verified.contains(mobile)) {
                    json(ex, fail("请先验证手机号"));
                } else if (isEmpty(form.get("password"))) {
                    json(ex, fail("密码不能为空"));
                } else {
                    verified.remove(mobile);
                    Account n = newAccount(mobile, form.get("password"));
                    accounts.put(mobile, n);
                    logIn(ex, n);
                    json(ex, ok("注册成功", null));
                }
                break;
            case "Wap/Auth/retrieveStep1":
                if (!accounts.containsKey(mobile)) {
                    json(ex, fail("该手机号未注册"));
                } else {
                    sendSms(mobile);
                    json(ex, ok("验证码已发送", null));
                }
                break;
            case "Wap/Auth/retrieveStep2":
                if (!accounts.containsKey(mobile)) {
                    json(ex, fail("该手机号未注册"));
                } else if (!checkSms(mobile, form.get("smscode"))) {
                    json(ex, fail("验证码错误"));
                } else if (isEmpty(form.get("password"))) {
                    json(ex, fail("密码不能为空"));
                } else {
                    accounts.get(mobile).password = form.get("password");
                    json(ex, ok("密码重置成功", null));
                }
                break;
            case "Wap/Auth/changePassword":
                if (me == null) {
                    json(ex, fail("请先登录"));
                } else if (!me.password.equals(form.get("password"))) {
                    json(ex, fail("原密码错误"));
                } else if (isEmpty(form.get("newPassword"))) {
                    json(ex, fail("新密码不能为空"));
                } else {
                    me.password = form.get("newPassword");
                    json(ex, ok("密码修改成功", null));
                }
                break;
            case "Wap/Usercenter/appIndex":
                if (me == null) {
                    json(ex, loggedOut());
                } else {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("mobile", me.mobile);
                    d.put("headimgurl", me.headimgurl);
                    d.put("auth_status", me.auth_status);
                    json(ex, loggedIn(d));
                }
                break;
            case "Wap/Usercenter/appFinance":
                json(ex, me == null ? loggedOut() : loggedIn(me.finance));
                break;
            case "Wap/Usercenter/appConfig":
                if (me == null) {
                    json(ex, loggedOut());
                } else {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("sms_subscribe", me.sms_subscribe);
                    json(ex, loggedIn(d));
                }
                break;
            case "Wap/Usercenter/updateConfig":
                if (me == null) {
                    json(ex, fail("请先登录"));
                } else {
                    me.sms_subscribe = "true".equals(form.get("sms_subscribe")) ? "1" : "0";
                    json(ex, ok("设置成功", null));
                }
                break;
            case "Wap/Upload/postAvatar":
                byte[] avatar = isMultipart(ex) ? avatarPart(ex) : null;
                if (me == null) {
                    json(ex, fail("请先登录"));
                } else if (avatar == null || avatar.length == 0) {
                    json(ex, fail("请选择头像图片"));
                } else {
                    String file = "Uploads/avatar/" + me.mobile + "_" + (++uploadCount) + ".jpg";
                    uploads.put(file, avatar);
                    me.headimgurl = HOST + file;
                    json(ex, ok("头像上传成功", null));
                }
                break;
            default:
                if (uploads.containsKey(path)) {
                    send(ex, 200, "image/jpeg", uploads.get(path));
                } else if (path.startsWith("Uploads/") && path.endsWith(".jpg")) {
                    send(ex, 200, "image/jpeg", placeholder());
                } else {
                    page(ex, path);
                }
                break;
        }
    }

    /**
     * Cars of the status, newest first, 4 a page: "up" gives the first page, "down" the page after
     * last_one. A page with no cars has no data, as the list's pull-up reads it.
     */
    private void loadMore(HttpExchange ex, Map<String, String> form) throws IOException {
        String status = form.containsKey("status") ? form.get("status") : "all";
        String code;
        switch (status) {
            case "all":
                code = null;
                break;
            case "crowdfunding":
                code = "1";
                break;
            case "subscripting":
                code = "3";
                break;
            case "saling":
                code = "21";
                break;
            case "rewarded":
                code = "41";
                break;
            default:
                json(ex, fail("车单状态错误"));
                return;
        }
        int below = Integer.MAX_VALUE;
        if ("down".equals(form.get("push"))) {
            try {
                below = new BigDecimal(form.get("last_one")).intValue();
            } catch (RuntimeException e) {
                json(ex, fail("参数错误"));
                return;
            }
        }
        List<Car> cars = new ArrayList<>();
        for (Car c : data.cars) {
            if ((code == null || code.equals(c.status_code)) && Integer.parseInt(c.id) < below) {
                cars.add(c);
            }
        }
        Collections.sort(cars, new Comparator<Car>() {
            @Override
            public int compare(Car a, Car b) {
                return Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        json(ex, ok("成功", cars.isEmpty() ? null : cars.subList(0, Math.min(PAGE_SIZE, cars.size()))));
    }

    private Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.mobile = mobile;
        a.password = password;
        a.headimgurl = HOST + "Uploads/avatar/default.jpg";
        a.auth_status = "0";
        a.sms_subscribe = "1";
        a.finance = new Finance();
        a.finance.rank = "0";
        a.finance.investing = "0.00";
        return a;
    }

    private void logIn(HttpExchange ex, Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a.mobile);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
    }

    private Account sessionAccount(HttpExchange ex) {
        String mobile = sessions.get(cookie(ex));
        return mobile == null ? null : accounts.get(mobile);
    }

    private String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    /** Issues a fresh 6-digit code and logs it, since there is no SMS. */
    private void sendSms(String mobile) throws IOException {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        String line = "SMS " + mobile + " " + code;
        System.out.println(line);
        File log = new File(LOG_FILE);
        log.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(log, true)) {
            out.write((line + "\n").getBytes(UTF8));
        }
    }

    /** A right code is used up. */
    private boolean checkSms(String mobile, String code) {
        if (mobile != null && code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> loggedIn(Object data) {
        Map<String, Object> m = ok("成功", data);
        m.put("isLogged", 1);
        return m;
    }

    private static Map<String, Object> loggedOut() {
        Map<String, Object> m = fail("请先登录");
        m.put("isLogged", 0);
        return m;
    }

    private void json(HttpExchange ex, Map<String, Object> reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF8));
    }

    private void page(HttpExchange ex, String path) throws IOException {
        String key = path.endsWith(".html") ? path.substring(0, path.length() - 5) : path;
        String title = key.startsWith("Wap/Crowdfunding/detail/") ? "车单详情" : PAGES.get(key);
        int status = 200;
        if (title == null) {
            status = 404;
            title = "404 Not Found";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p><a href=\"/Wap/Index/index.html\">首页</a> "
                + "<a href=\"/Wap/Usercenter/finance\">我的理财</a> "
                + "<a href=\"/Wap/Usercenter/index.html\">个人中心</a></p></body></html>";
        send(ex, status, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    /** A grey picture for the data file's picture URLs. */
    private byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) {
                for (int y = 0; y < 100; y++) {
                    img.setRGB(x, y, 0xCCCCCC);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static boolean isMultipart(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/form-data");
    }

    /** The bytes of the multipart part named "avatar", or null. */
    private static byte[] avatarPart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(readAll(ex.getRequestBody()), LATIN1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"avatar\"")) {
                continue;
            }
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(LATIN1);
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static class Data {
        List<Account> accounts;
        List<Banner> banners;
        List<Car> cars;
    }

    static class Account {
        String mobile;
        String password;
        String headimgurl;
        String auth_status;
        String sms_subscribe;
        Finance finance;
    }

    static class Finance {
        int availableAmount;
        double avg_rewardrate;
        double profit;
        String rank;
        String investing;
    }

    static class Banner {
        String banner;
        String link;
    }

    static class Car {
        String id;
        String title;
        String sequence;
        int progress;
        String detail_url;
        String default_image;
        double expect_yield_rate;
        String raise_amount;
        String start_time;
        String end_time;
        String status_code;
        String city;
    }
}
