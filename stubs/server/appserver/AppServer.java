/*
 * Stand-in for the app's server (the ASP scripts under CUser.URL_SERVER), which can't be had.
 * A small HTTP server on loopback: it takes the form POSTs that CUser sends, picks the request by
 * its ptype, keeps the users in memory and answers each request from the request and that state,
 * '^'-separated with field 0 "S" on success. It answers only the ptypes the app sends.
 */
package appserver;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    /** The app's package, sent as the server package at login. */
    static final String PACKAGE = "co.sydetia.gr15kko.emoticon";
    /** Gold a new member starts with. */
    static final int JOIN_GOLD = 1000;
    /** Gold one roulette slot costs. */
    static final int USE_GAME = 100;

    static final String TERMS = "제1조 (목적)<br>이 약관은 골드 적립과 교환의 이용 조건을 정합니다.";
    static final String PRIVACY = "개인정보취급방침<br>휴대전화번호와 기기 정보는 회원 확인에만 씁니다.";

    static class User {
        int uid;
        String phone, deviceId, nick, takeNick, dates;
        int takeSeq, gold, totalGold, point, totalPoint;
        String kakaoId = "", kakaoName = "", alram = "Y";
    }

    private final List<User> users = new ArrayList<User>();
    private HttpServer http;

    /** Starts on a free loopback port and returns the URL_SERVER that reaches it. */
    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", exchange -> handle(exchange));
        http.start();
        return "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/gameroulette/gr15/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String reply;
        synchronized (this) {
            reply = answer(form);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    String answer(Map<String, String> f) {
        int ptype;
        try {
            ptype = Integer.parseInt(f.get("ptype"));
        } catch (NumberFormatException e) {
            return "F^ptype";
        }
        switch (ptype) {
            case 0: return terms(f);
            case 1: return login(f);
            case 2: return join(f);
        }
        User u = find(f);
        if (u == null) {
            return "F^nouser";
        }
        switch (ptype) {
            case 4: return main(u);
            default: return "F^ptype";
        }
    }

    private String terms(Map<String, String> f) {
        String flag = f.get("m_flag");
        if ("1".equals(flag)) return reply(TERMS);
        if ("2".equals(flag)) return reply(PRIVACY);
        return "F^flag";
    }

    private String login(Map<String, String> f) {
        User u = find(f);
        // A device that has not joined gets a reply with uid 0, so the app sends it to join.
        return reply(PACKAGE, "1", "N", 0, "", 0, 0, USE_GAME, 0, JOIN_GOLD, "", "",
                u == null ? 0 : u.uid, u == null ? 0 : 1, "", "",
                u == null ? "" : u.nick, u == null ? "" : u.takeNick, u == null ? 0 : u.takeSeq,
                u == null ? 0 : u.gold, u == null ? 0 : u.totalGold, u == null ? 0 : u.point, u == null ? 0 : u.totalPoint,
                u == null ? "" : u.kakaoId, u == null ? "" : u.kakaoName, u == null ? "Y" : u.alram,
                u == null ? today() : u.dates);
    }

    private String join(Map<String, String> f) {
        String nick = value(f, "m_nickname").trim();
        String takeNick = value(f, "m_takenickname").trim();
        String phone = value(f, "m_phone");
        String deviceId = value(f, "m_deviceid");
        if (nick.isEmpty() || phone.isEmpty()) return "F^empty";
        User recommender = null;
        for (User other : users) {
            if (other.nick.equals(nick)) return "F^nickname";
            if (other.phone.equals(phone) || (!deviceId.isEmpty() && other.deviceId.equals(deviceId))) return "F^joined";
            if (other.nick.equals(takeNick)) recommender = other;
        }
        if (!takeNick.isEmpty() && recommender == null) return "F^recommender";

        User u = new User();
        u.uid = users.size() + 1;
        u.phone = phone;
        u.deviceId = deviceId;
        u.nick = nick;
        u.takeNick = takeNick;
        u.takeSeq = recommender == null ? 0 : recommender.uid;
        u.gold = JOIN_GOLD;
        u.totalGold = JOIN_GOLD;
        u.dates = today();
        users.add(u);
        return reply(u.uid, 1, "", "", u.nick, u.takeNick, u.takeSeq, u.gold, u.dates);
    }

    private String main(User u) {
        return reply("오늘도 행운을 빕니다", 0, 0, u.gold, u.totalGold, u.point, u.totalPoint);
    }

    /** The user a request names: by uid where it sends one, else by device id, else by phone. */
    private User find(Map<String, String> f) {
        String uid = value(f, "m_uid");
        String deviceId = value(f, "m_deviceid");
        String phone = value(f, "m_phone");
        for (User u : users) {
            if (!uid.isEmpty() && !uid.equals("0")) {
                if (String.valueOf(u.uid).equals(uid)) return u;
            } else if (!deviceId.isEmpty() ? u.deviceId.equals(deviceId) : !phone.isEmpty() && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static String reply(Object... fields) {
        StringBuilder b = new StringBuilder("S");
        for (Object field : fields) {
            b.append('^').append(field);
        }
        return b.toString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String value(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
