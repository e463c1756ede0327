/*
 * Stand-in for the ad servers behind com.igaworks.adpopcorn (campaign, participation, promotion
 * and reward services), which can't be had. An HTTPS server on loopback port 443, with a
 * self-signed certificate for every placeholder host that the test JVM trusts (adserver.p12 and
 * adserver-trust.p12 among the test resources), and an HTTP one on port 80 for the pages and
 * images, both answering the paths the library builds with the JSON keys its parsers read. The
 * placeholder hosts reach it through the test JVM's hosts file (jdk.net.hosts.file, set in the
 * pom), so no URL is edited.
 * It keeps its own campaigns, and per user what was taken part in and which rewards were given.
 */
package adserver;

import appserver.AppServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer {
    /** One offer of the offerwall. */
    static class Offer {
        final String key, title, desc, reward, packageName;
        final int type, quantity;

        Offer(String key, String title, String desc, int type, String reward, int quantity, String packageName) {
            this.key = key;
            this.title = title;
            this.desc = desc;
            this.type = type;
            this.reward = reward;
            this.quantity = quantity;
            this.packageName = packageName;
        }
    }

    /** A reward a user earned by taking part, waiting to be given once. */
    static class Reward {
        final String rtid, campaignKey, title;
        final int quantity;
        boolean given;

        Reward(String rtid, String campaignKey, String title, int quantity) {
            this.rtid = rtid;
            this.campaignKey = campaignKey;
            this.title = title;
            this.quantity = quantity;
        }
    }

    final Map<String, Offer> offers = new LinkedHashMap<String, Offer>();
    /** Per user: the offers taken part in, and the rewards earned. */
    private final Map<String, List<String>> participated = new HashMap<String, List<String>>();
    /**
     * Participations and rewards live only in this object's maps, so they are gone once the object
     * is dropped, unlike the records the real services keep.
     */
    private final Map<String, List<Reward>> rewards = new HashMap<String, List<Reward>>();
    /** Per user: the offers taken part in whose reward waits for the app scheme's report (types 7 and 16). */
    private final Map<String, List<String>> started = new HashMap<String, List<String>>();
    private HttpServer http;
    private HttpsServer https;
    /** The services asked for over plain HTTP, in the order asked. */
    public final List<String> cleartext = new ArrayList<String>();

    public AdServer() {
        // The offers are these three, built here in memory, whereas the real campaign service
        // serves its own campaigns.
        offers.put("c100", new Offer("c100", "퀴즈 풀고 골드 받기", "퀴즈 페이지를 방문하세요", 1, "100 골드", 100, ""));
        offers.put("c200", new Offer("c200", "게임 설치하기", "설치 후 실행하세요", 6, "300 골드", 300, "com.example.game"));
        offers.put("c300", new Offer("c300", "광고 영상 보기", "영상을 끝까지 보세요", 16, "50 골드", 50, ""));
    }

    public void start() throws Exception {
        // The server binds only the loopback address, so only processes on this machine can reach
        // it, unlike the real services on the public network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        http.createContext("/", exchange -> handle(exchange));
        http.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = AdServer.class.getResourceAsStream("/adserver.p12")) {
            keys.load(in, "adserver".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "adserver".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> handle(exchange));
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = AppServer.parseForm(rawQuery == null ? "" : rawQuery);
        query.putAll(AppServer.parseForm(AppServer.readAll(exchange.getRequestBody())));
        String reply;
        synchronized (this) {
            if (!(exchange instanceof HttpsExchange)) cleartext.add(service);
            try {
                reply = answer(service, query).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    JSONObject answer(String service, Map<String, String> query) throws JSONException {
        Map<String, String> encoded = query.containsKey("querystring") ? decode(query.get("querystring")) : query;
        switch (service) {
            case "GetCampaignDataByEncodedQueryVer2": return campaignList(encoded.get("usn"));
            case "GetCampaignDetailDataByEncodedQuery": return campaignDetail(encoded.get("usn"), encoded.get("campaignkey"));
            case "GetParticipationInfoVer2": return participationInfo(query.get("authKey"));
            case "participateeventVer2": return participate(query.get("authKey"));
            case "RequestAppSchemeRewardEncode": return schemeReward(decode(query.get("q")));
            case "GetRewardInfo": return rewardInfo(query.get("mediakey"), query.get("usn"));
            case "CompleteReward": return completeReward(query.get("usn"), query.get("rtid"));
            case "GetPromotingCampaignDataByEncodedQuery": return promotions();
            case "GetInHousePromotingCampaignDataByEncodedQuery": return promotionDetail(promotions().getJSONArray("Campaigns").getJSONObject(0));
            case "GetPromotingCampaignDetail": return promotionDetail(null);
            case "GetPromotingCampaignRankingInfo": return new JSONObject().put("Result", true).put("ResultMsg", "현재 1위입니다.");
            case "GetCompletedCampaignDataByEncodedQuery": return completed(encoded.get("usn"));
            case "GetPartnerCouponListByEncodedQuery": return coupons(encoded.get("usn"));
            default: return new JSONObject().put("Result", false).put("ResultCode", 404).put("ResultMsg", "unknown service");
        }
    }

    private JSONObject campaignList(String usn) throws JSONException {
        JSONArray campaigns = new JSONArray();
        for (Offer offer : offers.values()) {
            if (!participatedBy(usn).contains(offer.key)) campaigns.put(offerJson(offer, usn));
        }
        return new JSONObject().put("Result", true).put("ResultCode", 1).put("IsTest", false).put("Campaigns", campaigns)
                .put("MaxPage", 1).put("HasNewPromotion", true).put("UseCouponHistory", false);
    }

    private JSONObject campaignDetail(String usn, String campaignKey) throws JSONException {
        Offer offer = offers.get(campaignKey);
        if (offer == null) return new JSONObject().put("Result", false).put("ResultCode", 1000);
        if (participatedBy(usn).contains(offer.key)) return new JSONObject().put("Result", false).put("ResultCode", 2000);
        return new JSONObject().put("Result", true).put("ResultCode", 1).put("Campaign", offerJson(offer, usn));
    }

    private JSONObject offerJson(Offer offer, String usn) throws JSONException {
        return new JSONObject().put("Key", offer.key).put("Auth", token("A", offer.key, usn)).put("Title", offer.title)
                .put("Desc", offer.desc).put("TypeCode", offer.type).put("Reward", offer.reward)
                .put("IconImgURL", "http://live.adserver.example/icon/" + offer.key + ".png")
                .put("PackageName", offer.packageName).put("PreCheckURL", offer.packageName.isEmpty() ? "default_schema" : offer.packageName)
                .put("ActionConfig", new JSONObject().put("RewardCondition", offer.desc).toString())
                .put("CampaignInfo", new JSONObject().put("CampaignDescription", offer.desc)
                        .put("ParticipationStep", offer.desc).put("RewardCondition", offer.desc).toString())
                .put("Items", new JSONArray().put(new JSONObject().put("Name", "골드").put("Quantity", String.valueOf(offer.quantity))
                        .put("ItemKey", "gold")));
    }

    /** Who may take part in what: an auth token names the offer and the user. */
    private static String token(String kind, String campaignKey, String usn) {
        return kind + "-" + campaignKey + "-" + Base64.getUrlEncoder().withoutPadding().encodeToString(usn.getBytes(StandardCharsets.UTF_8));
    }

    private static String[] readToken(String token) {
        String[] parts = token == null ? new String[0] : token.split("-", 3);
        if (parts.length != 3) return null;
        return new String[] { parts[1], new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8) };
    }

    private JSONObject participationInfo(String authKey) throws JSONException {
        String[] campaign = readToken(authKey);
        if (campaign == null || !offers.containsKey(campaign[0])) {
            return new JSONObject().put("Result", false).put("ResultCode", 1000).put("IsOverseaOffer", false);
        }
        if (participatedBy(campaign[1]).contains(campaign[0])) {
            return new JSONObject().put("Result", false).put("ResultCode", 2000).put("IsOverseaOffer", false).put("Data", campaign[0]);
        }
        return new JSONObject().put("Result", true).put("ResultCode", 1).put("IsOverseaOffer", false)
                .put("Auth", token("P", campaign[0], campaign[1])).put("Status", startedBy(campaign[1]).contains(campaign[0]) ? 50 : 0).put("Data", "");
    }

    /** Taking part: the offer drops out of the user's list and its reward waits for the user. */
    private JSONObject participate(String authKey) throws JSONException {
        String[] campaign = readToken(authKey);
        Offer offer = campaign == null ? null : offers.get(campaign[0]);
        if (offer == null) return new JSONObject().put("Result", false).put("ResultMsg", "참여할 수 없는 캠페인입니다.").put("RedirectURL", "");
        if (participatedBy(campaign[1]).contains(offer.key)) {
            return new JSONObject().put("Result", false).put("ResultMsg", "이미 참여한 캠페인입니다.").put("RedirectURL", "");
        }
        if (offer.type == 7 || offer.type == 16) {
            if (!startedBy(campaign[1]).contains(offer.key)) startedBy(campaign[1]).add(offer.key);
        } else {
            complete(offer, campaign[1]);
        }
        JSONObject reply = new JSONObject().put("Result", true).put("ResultMsg", "").put("Auth", token("P", offer.key, campaign[1]))
                .put("Status", 1).put("RedirectURL", "http://live.adserver.example/landing/" + offer.key);
        if (offer.type == 16 || offer.type == 17) reply.put("VideoSource", "http://live.adserver.example/video/" + offer.key + ".mp4").put("VideoPlayType", 1);
        return reply;
    }

    private void complete(Offer offer, String usn) {
        participatedBy(usn).add(offer.key);
        startedBy(usn).remove(offer.key);
        List<Reward> list = rewardsOf(usn);
        list.add(new Reward("rt-" + offer.key + "-" + list.size(), offer.key, offer.title, offer.quantity));
    }

    /** The app scheme's (or the video's) report: signed with the campaign key over puid and ptid. */
    private JSONObject schemeReward(Map<String, String> q) throws JSONException {
        String[] campaign = readToken(q.get("ptid"));
        Offer offer = campaign == null ? null : offers.get(campaign[0]);
        if (offer == null || !hmac(offer.key, q.get("puid") + q.get("ptid")).equals(q.get("sign"))) {
            return new JSONObject().put("Result", false).put("ResultCode", "1000").put("ResultMsg", "잘못된 요청입니다.");
        }
        if (participatedBy(campaign[1]).contains(offer.key)) {
            return new JSONObject().put("Result", false).put("ResultCode", "5500").put("ResultMsg", "이미 보상을 받았습니다.");
        }
        if (!startedBy(campaign[1]).contains(offer.key)) {
            return new JSONObject().put("Result", false).put("ResultCode", "1001").put("ResultMsg", "참여 기록이 없습니다.");
        }
        complete(offer, campaign[1]);
        return new JSONObject().put("Result", true).put("ResultCode", "1").put("ResultMsg", "");
    }

    private static String hmac(String key, String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject rewardInfo(String mediaKey, String usn) throws JSONException {
        JSONArray items = new JSONArray();
        for (Reward reward : rewardsOf(usn)) {
            if (!reward.given) {
                items.put(new JSONObject().put("RTID", reward.rtid).put("CampaignKey", reward.campaignKey)
                        .put("CampaignTitle", reward.title).put("Quantity", reward.quantity));
            }
        }
        return new JSONObject().put("Result", true).put("Status", "OK").put("Code", 1).put("Message", items.length() + " rewards")
                .put("ProductName", "gold").put("MediaKey", mediaKey).put("Usn", usn).put("Items", items);
    }

    /** A reward is given once: a second report of it is refused. */
    private JSONObject completeReward(String usn, String rtid) throws JSONException {
        for (Reward reward : rewardsOf(usn)) {
            if (reward.rtid.equals(rtid) && !reward.given) {
                reward.given = true;
                return new JSONObject().put("Result", true).put("Usn", usn).put("RewardPrice", reward.quantity);
            }
        }
        return new JSONObject().put("Result", false).put("Usn", usn).put("RewardPrice", 0);
    }

    /** The promotions, as the campaign list parser reads them. */
    private JSONObject promotions() throws JSONException {
        JSONArray campaigns = new JSONArray();
        String[][] promotions = { { "p100", "친구 초대 이벤트", "친구를 초대하고 캐시를 받으세요", "1" }, { "p200", "공유 이벤트", "이벤트를 공유하세요", "2" } };
        for (String[] p : promotions) {
            campaigns.put(new JSONObject().put("Key", p[0]).put("Auth", p[0]).put("Title", p[1]).put("Desc", p[2])
                    .put("IconImgURL", "http://live.adserver.example/icon/" + p[0] + ".png").put("Badge", 0).put("Platform", "카카오톡")
                    .put("LastMinuteDeal", false).put("TypeCode", Integer.parseInt(p[3])).put("RewardConditionTypeCode", 1)
                    .put("CSType", new JSONObject().put("Code", 1).put("Source", "promotion").toString())
                    .put("Items", new JSONArray().put(new JSONObject().put("Name", "이모티콘캐시").put("Quantity", "500").put("ItemKey", "cash"))));
        }
        return new JSONObject().put("Result", true).put("ResultCode", 1).put("IsTest", false).put("Campaigns", campaigns);
    }

    /** A promotion's detail; with its campaign, as the in-house promotion event carries it. */
    private JSONObject promotionDetail(JSONObject campaign) throws JSONException {
        JSONObject detail = new JSONObject().put("Result", true).put("ResultCode", 1).put("ResultMsg", "보상").put("IsTest", false)
                .put("Auth", "카카오톡").put("Period", "1.0").put("Desc", "이모티콘캐시 500").put("InvitedCnt", 0).put("MaxCnt", 10)
                .put("EarnedRewardQuantity", "500").put("RewardUnit", "캐시").put("PromotingContent", "친구를 초대하세요")
                .put("PromotingMsg", "함께 캐시 받아요!").put("TypeCode", 1).put("HasRanking", true)
                .put("RewardImgURL", "http://live.adserver.example/banner/promotion.png")
                .put("HostTrackingURL", "http://live.adserver.example/install/promotion").put("RemainQuantity", 1);
        return campaign == null ? detail : detail.put("Campaigns", new JSONArray().put(campaign));
    }

    /** The user's taken-part campaigns; type "1" once their reward was given. */
    private JSONObject completed(String usn) throws JSONException {
        JSONArray list = new JSONArray();
        for (Reward reward : rewardsOf(usn)) {
            list.put(new JSONObject().put("Name", reward.title).put("Type", reward.given ? "1" : "0").put("Date", "2026-12-17")
                    .put("Item", reward.quantity + " 골드"));
        }
        return new JSONObject().put("Result", true).put("CompletedCampaigns", list);
    }

    /** A coupon for each reward given: its code and item. */
    private JSONObject coupons(String usn) throws JSONException {
        JSONArray list = new JSONArray();
        for (Reward reward : rewardsOf(usn)) {
            if (reward.given) list.put(new JSONObject().put("CouponCode", reward.rtid.toUpperCase()).put("ItemName", reward.quantity + " 골드"));
        }
        return new JSONObject().put("Result", true).put("CouponList", list);
    }

    private List<String> participatedBy(String usn) {
        return participated.computeIfAbsent(String.valueOf(usn), k -> new ArrayList<String>());
    }

    private List<String> startedBy(String usn) {
        return started.computeIfAbsent(String.valueOf(usn), k -> new ArrayList<String>());
    }

    private List<Reward> rewardsOf(String usn) {
        return rewards.computeIfAbsent(String.valueOf(usn), k -> new ArrayList<Reward>());
    }

    /** The library's Base64 query string, as its parameters; a raw "+" in a URL reads as a space. */
    static Map<String, String> decode(String querystring) {
        return AppServer.parseForm(new String(Base64.getDecoder().decode(querystring.replace(' ', '+')), StandardCharsets.UTF_8));
    }
}
