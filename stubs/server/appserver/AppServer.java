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
import java.util.Random;

public class AppServer {
    /** The app's package, sent as the server package at login. */
    static final String PACKAGE = "co.sydetia.gr15kko.emoticon";
    /** Gold a new member starts with. */
    static final int JOIN_GOLD = 1000;
    /** Gold one roulette slot costs. */
    static final int USE_GAME = 100;

    /** Gold card plays a user has a day. */
    static final int GOLDCARD_DAILY = 200;
    /** Card positions of a gold card round. */
    static final int GOLDCARD_CARDS = 77;

    /** Friends each recommend reward needs, and the gold it pays. */
    static final int[] RECOM_FRIENDS = { 10, 30, 50, 100 };
    static final int[] RECOM_GOLD = { 300, 1000, 4000, 8000 };

    /** Gold exchange packages: the gold each costs and the cash (points) it gives. */
    static final int[] EXCHANGE_GOLD = { 1600, 7000 };
    static final int[] EXCHANGE_CASH = { 1000, 5000 };
    /** Cash payouts: the points each takes. */
    static final int[] PAYOUT_POINT = { 2000, 5000 };

    /** Notices (N) and help (H) entries: kind, title, text, version, date. */
    static final String[][] NOTICES = {
        { "N", "골드카드 이벤트 안내", "골드카드는 하루 200회까지 참여할 수 있습니다.<br>광고 카드 다음 카드에서 골드를 받으세요.", "1", "2026-12-01" },
        { "N", "이모티콘캐시 지급 안내", "지급신청 후 3일 이내에<br>카카오톡으로 발송됩니다.", "1", "2026-11-20" },
        { "H", "골드는 어떻게 모으나요?", "무료충전소의 광고에 참여하면<br>골드가 적립됩니다.", "1", "2026-11-01" },
    };

    static final String TERMS = "제1조 (목적)<br>이 약관은 골드 적립과 교환의 이용 조건을 정합니다.";
    static final String PRIVACY = "개인정보취급방침<br>휴대전화번호와 기기 정보는 회원 확인에만 씁니다.";

    static class User {
        int uid;
        String phone, deviceId, nick, takeNick, dates;
        int takeSeq, gold, totalGold, point, totalPoint;
        String kakaoId = "", kakaoName = "", alram = "Y";
        /** MyMart's gold log rows: date, time, kind, text, gold. */
        final List<String[]> goldLog = new ArrayList<String[]>();
        /** MyMart's result log rows: date, time, text, gold, point, title, flag (1 win, 2 exchange). */
        final List<String[]> resultLog = new ArrayList<String[]>();
        /** The gold card round handed out last: its index and its gold flag per card position. */
        int goldcardIndex = -1;
        String[] goldcardGold;
        /** Gold card plays on goldcardDay. */
        String goldcardDay = "";
        int goldcardUses;
        /** Friends spent on the recommend rewards taken, and which of the four were taken. */
        int friendsSpent;
        final boolean[] recomTaken = new boolean[4];
        /** Exchange and payout requests, as the pay history shows them: reg date, pay date, point, points after, paid, refunded, Kakao id, Kakao name, emoticon. */
        final List<String[]> requests = new ArrayList<String[]>();
        /** Set once the user agreed to review the app. */
        boolean reviewed;
    }

    /** What the winners list and the ticker show: who earned (1), exchanged (2) or asked payout of (3) how much cash. */
    static class Event {
        final String nick;
        final long time = System.currentTimeMillis();
        final int amount, flag;

        Event(String nick, int amount, int flag) {
            this.nick = nick;
            this.amount = amount;
            this.flag = flag;
        }
    }

    private final List<User> users = new ArrayList<User>();
    private final List<Event> events = new ArrayList<Event>();
    private final Random random = new Random();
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
            case 6: return logList(u, f);
            case 7: return winners();
            case 8: return requests(u);
            case 10: return recomEvent(u, f);
            case 11: return friendTake(f);
            case 12: return notices(f);
            case 13: return alramSet(u, f);
            case 16: return reply(u.gold, u.totalGold);
            case 17: return idregKakao(u, f);
            case 27: return goldcardReady(u, f);
            case 28: return goldcardStarting(u, f);
            case 29: u.reviewed = true; return reply("OK");
            case 39: return giftChange(u, f);
            case 40: return game(u, f);
            case 41: return reply(USE_GAME);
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
        String[] now = now();
        u.goldLog.add(new String[] { now[0], now[1], "적립", "회원가입", "+" + JOIN_GOLD });
        users.add(u);
        return reply(u.uid, 1, "", "", u.nick, u.takeNick, u.takeSeq, u.gold, u.dates);
    }

    private String main(User u) {
        String ticker = "오늘도 행운을 빕니다";
        int yesterday = 0, today = 0;
        String day = today(), dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        for (Event e : events) {
            if (e.flag != 1) continue;
            ticker = "[" + e.nick + "]님이 이모티콘캐시 " + e.amount + "캐시를 획득하셨습니다.";
            String eventDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.time));
            if (eventDay.equals(day)) today += e.amount;
            else if (eventDay.equals(dayBefore)) yesterday += e.amount;
        }
        return reply(ticker, yesterday, today, u.gold, u.totalGold, u.point, u.totalPoint);
    }

    private String idregKakao(User u, Map<String, String> f) {
        String id = value(f, "m_kakaoid").trim(), name = value(f, "m_kakaoname").trim();
        if (id.isEmpty() || name.isEmpty()) return "F^kakao";
        u.kakaoId = id;
        u.kakaoName = name;
        return reply("OK");
    }

    /** One roulette game: the selected slots cost their gold, a random slot wins, a selected one pays cash. */
    private String game(User u, Map<String, String> f) {
        int slots = Integer.parseInt(value(f, "m_roulette"));
        String[] select = value(f, "m_select").split("\\^");
        int count = 0;
        for (String s : select) if (s.equals("Y")) count++;
        if ((slots != 6 && slots != 24) || select.length != slots || count == 0
                || count != Integer.parseInt(value(f, "m_count"))) return "F^select";
        int cost = count * USE_GAME;
        if (u.gold < cost) return "F^gold";

        u.gold -= cost;
        int won = random.nextInt(slots);
        boolean win = select[won].equals("Y");
        int prize = win ? (slots == 6 ? 100 : 500) : 0;
        u.point += prize;
        u.totalPoint += prize;
        String[] now = now();
        u.goldLog.add(new String[] { now[0], now[1], "사용", "룰렛 " + slots + "칸 " + count + "칸 선택", "-" + cost });
        u.resultLog.add(new String[] { now[0], now[1], "룰렛 " + slots + "칸", String.valueOf(cost), String.valueOf(prize),
                win ? "이모티콘캐시 " + prize + "캐시" : "꽝", win ? "1" : "0" });
        if (win) events.add(new Event(u.nick, prize, 1));
        return reply(win ? "Y" : "N", won, u.gold, u.totalGold, u.point, u.totalPoint, win ? 1 : 0);
    }

    /** The gold log (m_pmlog 1) or the result log (2), newest first. */
    private String logList(User u, Map<String, String> f) {
        List<String[]> log = value(f, "m_pmlog").equals("2") ? u.resultLog : u.goldLog;
        List<Object> fields = new ArrayList<Object>();
        fields.add(log.size());
        for (int i = log.size() - 1; i >= 0; i--) {
            for (String field : log.get(i)) fields.add(field);
        }
        return reply(fields.toArray());
    }

    /** The users who joined naming this nickname as their recommender, with the count and what was spent of it. */
    private String friendTake(Map<String, String> f) {
        String nick = value(f, "m_nickname");
        User u = null;
        List<Object> fields = new ArrayList<Object>();
        for (User other : users) {
            if (other.nick.equals(nick)) u = other;
            if (other.takeNick.equals(nick)) {
                fields.add(other.nick);
                fields.add(other.dates);
            }
        }
        if (u == null) return "F^nouser";
        int count = fields.size() / 2;
        fields.add(0, count);
        fields.add(1, count);
        fields.add(2, u.friendsSpent);
        return reply(fields.toArray());
    }

    /** A recommend reward: once each, and only while the friends not yet spent reach its count. */
    private String recomEvent(User u, Map<String, String> f) {
        int recom = Integer.parseInt(value(f, "m_recom")) - 1;
        if (recom < 0 || recom >= RECOM_FRIENDS.length) return "F^recom";
        int count = 0;
        for (User other : users) if (other.takeNick.equals(u.nick)) count++;
        if (u.recomTaken[recom] || count - u.friendsSpent < RECOM_FRIENDS[recom]) return "F^friends";
        u.recomTaken[recom] = true;
        u.friendsSpent += RECOM_FRIENDS[recom];
        u.gold += RECOM_GOLD[recom];
        u.totalGold += RECOM_GOLD[recom];
        String[] now = now();
        u.goldLog.add(new String[] { now[0], now[1], "적립", "친구추천 " + RECOM_FRIENDS[recom] + "명 보상", "+" + RECOM_GOLD[recom] });
        return reply(count, count, u.friendsSpent, u.gold, u.totalGold);
    }

    private String notices(Map<String, String> f) {
        String kind = value(f, "m_flag");
        List<Object> fields = new ArrayList<Object>();
        for (String[] notice : NOTICES) {
            if (notice[0].equals(kind)) {
                for (int i = 1; i < notice.length; i++) fields.add(notice[i]);
            }
        }
        fields.add(0, fields.size() / 4);
        return reply(fields.toArray());
    }

    /** Push on (Y) or off (N) for this user. */
    private String alramSet(User u, Map<String, String> f) {
        String alram = value(f, "m_alram");
        if (!alram.equals("Y") && !alram.equals("N")) return "F^alram";
        u.alram = alram;
        return reply(u.alram);
    }

    /** Gold for cash (m_flag 1) or a cash payout asked for with the Kakao details (m_flag 2). */
    private String giftChange(User u, Map<String, String> f) {
        int gift = Integer.parseInt(value(f, "m_gift")) - 1;
        boolean payout = value(f, "m_flag").equals("2");
        if (gift < 0 || gift > 1 || !payout && !value(f, "m_flag").equals("1")) return "F^gift";
        String[] now = now();
        int amount;
        String item;
        if (payout) {
            amount = PAYOUT_POINT[gift];
            if (u.point < amount) return "F^point";
            u.point -= amount;
            item = value(f, "m_emtcname");
        } else {
            if (u.gold < EXCHANGE_GOLD[gift]) return "F^gold";
            amount = EXCHANGE_CASH[gift];
            u.gold -= EXCHANGE_GOLD[gift];
            u.point += amount;
            u.totalPoint += amount;
            item = "이모티콘캐시 " + amount + "캐시";
            u.goldLog.add(new String[] { now[0], now[1], "사용", "캐시교환", "-" + EXCHANGE_GOLD[gift] });
            u.resultLog.add(new String[] { now[0], now[1], "골드교환", String.valueOf(EXCHANGE_GOLD[gift]), String.valueOf(amount), item, "2" });
        }
        u.requests.add(new String[] { now[0] + " " + now[1], "", String.valueOf(amount), String.valueOf(u.point), "N", "N",
                value(f, "m_kakaoid"), value(f, "m_kakaoname"), item });
        events.add(new Event(u.nick, amount, payout ? 3 : 2));
        return reply(u.gold, u.totalGold, u.point, u.totalPoint);
    }

    /** This user's exchange and payout requests, newest first. */
    private String requests(User u) {
        List<Object> fields = new ArrayList<Object>();
        fields.add(u.requests.size());
        for (int i = u.requests.size() - 1; i >= 0; i--) {
            for (String field : u.requests.get(i)) fields.add(field);
        }
        return reply(fields.toArray());
    }

    /** Every user's wins, exchanges and payout requests, newest first, with the time since in each unit. */
    private String winners() {
        List<Object> fields = new ArrayList<Object>();
        fields.add(events.size());
        long now = System.currentTimeMillis();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            long seconds = (now - e.time) / 1000;
            fields.add(e.nick);
            fields.add(seconds);
            fields.add(seconds / 60);
            fields.add(seconds / 3600);
            fields.add(seconds / 86400);
            fields.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(e.time)));
            fields.add(e.amount);
            fields.add(e.flag);
        }
        return reply(fields.toArray());
    }

    /** A new gold card round: per card position its ad flag, gold flag and card number, dealt by the round's index. */
    private String goldcardReady(User u, Map<String, String> f) {
        int index = Integer.parseInt(value(f, "gIndex"));
        String[] ad = new String[GOLDCARD_CARDS], gold = new String[GOLDCARD_CARDS], card = new String[GOLDCARD_CARDS];
        for (int p = 0; p < GOLDCARD_CARDS; p++) {
            // An ad every seventh card; the card after it pays gold when reached with the ad's key,
            // and every other card pays gold on its own.
            ad[p] = p > 0 && p % 7 == 0 ? "Y" : "N";
            gold[p] = p > 1 && p % 7 == 1 ? "Y" : (p + index) % 2 == 0 ? "A" : "N";
            card[p] = String.valueOf(gold[p].equals("N") ? 2 + p % 4 : 1);
        }
        u.goldcardIndex = index;
        u.goldcardGold = gold;
        return reply(goldcardUses(u), String.join(",", ad), String.join(",", gold), String.join(",", card));
    }

    /** One card of the round: counts the day's play and pays the card's gold. */
    private String goldcardStarting(User u, Map<String, String> f) {
        int index = Integer.parseInt(value(f, "gIndex"));
        int position = Integer.parseInt(value(f, "m_cardno"));
        int gck = Integer.parseInt(value(f, "m_gck"));
        if (index != u.goldcardIndex || position < 1 || position >= GOLDCARD_CARDS) return "F^round";
        if (goldcardUses(u) >= GOLDCARD_DAILY) return "F^limit";
        u.goldcardUses++;
        if (!u.goldcardGold[position].equals("N")) {
            u.gold++;
            u.totalGold++;
            gck++;
            String[] now = now();
            u.goldLog.add(new String[] { now[0], now[1], "적립", "골드카드", "+1" });
        }
        return reply(u.goldcardUses, gck, u.gold, u.totalGold);
    }

    private static int goldcardUses(User u) {
        if (!u.goldcardDay.equals(today())) {
            u.goldcardDay = today();
            u.goldcardUses = 0;
        }
        return u.goldcardUses;
    }

    /** What an offerwall's postback does: pays a user the gold of an offer done. */
    public synchronized void offerwallPostback(int uid, int gold) {
        for (User u : users) {
            if (u.uid == uid) {
                u.gold += gold;
                u.totalGold += gold;
                String[] now = now();
                u.goldLog.add(new String[] { now[0], now[1], "적립", "무료충전", "+" + gold });
            }
        }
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

    /** Date and time of now, as the logs show them. */
    static String[] now() {
        Date d = new Date();
        return new String[] { new SimpleDateFormat("yyyy-MM-dd").format(d), new SimpleDateFormat("HH:mm:ss").format(d) };
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String value(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v;
    }

    public static Map<String, String> parseForm(String body) {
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

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
