/*
 * Runs NetworkManager's request kinds against the local AdServer and feeds the parsers refusals
 * and non-JSON replies. It checks which parsers return null, which return a result carrying a
 * code, and which throw. It also covers a context with no telephony service and an
 * OfferListAdapter row reused for a campaign without a reward.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.cores.offerlist.OfferListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.holder.OfferViewHolder;
import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;
import com.igaworks.adpopcorn.cores.parser.CampaignJsonParser;
import com.igaworks.adpopcorn.cores.parser.CampaignListParser;
import com.igaworks.adpopcorn.cores.parser.CampaignRequestParser;
import com.igaworks.adpopcorn.cores.parser.ConnectResultParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** NetworkManager's request kinds and the parsers' failure paths. */
@RunWith(AdTestRunner.class)
public class NetworkAndParserTest extends AdTestSupport {
    private final Map<Integer, NetResponse> responses = new HashMap<Integer, NetResponse>();

    private NetResponse request(NetworkManager manager, int type, String url, String query) {
        // The old reply of the same type is removed first, or the await would pass at once on a
        // stale reply. Type 2 is sent three times below.
        responses.remove(type);
        manager.request(type, url, query, (kind, response) -> responses.put(kind, response));
        await(() -> responses.containsKey(type));
        return responses.get(type);
    }

    @Test
    public void networkManagerRunsEachKindOfRequest() throws Exception {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c100");
        await(() -> controller.campaignParameter != null);
        NetworkManager manager = new NetworkManager(host);
        // Type 0 with the fetched campaign's auth key gets back JSON whose Result is true.
        NetResponse info = request(manager, 0, "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=",
                controller.campaignParameter.getAuthKey());
        assertTrue(new JSONObject(info.getResponseString()).getBoolean("Result"));

        NetResponse promotions = request(manager, 12, "https://live.adserver.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery",
                controller.getSettings().buildPageRequest(host, 0, ""));
        List campaigns = CampaignListParser.parseCampaigns(promotions.getResponseString());
        assertEquals("친구 초대 이벤트", ((Campaign) campaigns.get(0)).getTitle());

        // Type 2 with a package name in the url slot fails while no such package is installed, and
        // succeeds with the same arguments once it is.
        assertFalse(request(manager, 2, "com.example.game", "PRE").isSucceeded());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        assertTrue(request(manager, 2, "com.example.game", "PRE").isSucceeded());
        assertFalse(request(manager, 7, "", "").isSucceeded());
    }

    @Test
    public void parsersTellFailuresAndMalformedReplies() throws Exception {
        String refused = "{\"Result\":false,\"ResultCode\":1000,\"ResultMsg\":\"no\"}";
        // The refusal has Result false, ResultCode 1000 and a message. CampaignListParser gives
        // false, 1000 and null campaigns for it, and the HTML reply also yields null campaigns.
        assertFalse(CampaignListParser.parseResult(refused));
        assertEquals(1000, CampaignListParser.parseResultCode(refused));
        assertNull(CampaignListParser.parseCampaigns(refused));
        assertNull(CampaignListParser.parseCampaigns("<html>busy</html>"));
        // ConnectResultParser gives an invalid result for HTML rather than throwing, and still
        // reads code 1000 from the refusal.
        assertFalse(ConnectResultParser.parseConnectResult("<html>busy</html>").isValid());
        assertEquals(1000, ConnectResultParser.parseConnectResult(refused).getResultCode());
        // CampaignJsonParser returns null for the refusal but throws JSONException for HTML,
        // whereas CampaignListParser returns null for both.
        assertNull(CampaignJsonParser.parse(host, refused));
        try {
            CampaignJsonParser.parse(host, "<html>busy</html>");
            fail("a malformed list must throw");
        } catch (JSONException expected) {
        }
        // An item without a name, which the item loop allows, keeps the campaign.
        List unnamed = CampaignListParser.parseCampaigns("{\"Result\":true,\"Campaigns\":[{\"Key\":\"p1\",\"Items\":[{\"Quantity\":\"5\"}]}]}");
        assertEquals("p1", ((Campaign) unnamed.get(0)).getCampaignKey());
        // With Result false and code 2000, after parse() success is false and no campaign is kept.
        CampaignRequestParser banner = new CampaignRequestParser("{\"Result\":false,\"ResultCode\":2000}");
        banner.parse();
        assertFalse(banner.isSuccess());
        assertNull(banner.getCampaign());
    }

    @Test
    public void aDeviceWithoutTelephonyHasNoDeviceIdAndARecycledRowLosesItsReward() {
        Context noTelephony = new ContextWrapper(host) {
            @Override
            public Object getSystemService(String name) {
                // Only the telephony service is taken away. Every other name goes to the host, so
                // only the device id lookup sees null.
                return Context.TELEPHONY_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        assertNull(controller().getSettings().getEncryptedDeviceId(noTelephony));

        Campaign paid = new Campaign(), plain = new Campaign();
        paid.setRewardConditionTypeCode(1);
        paid.setItemName("100 골드");
        OfferListAdapter adapter = new OfferListAdapter(host, java.util.Arrays.asList(paid, plain), AdConfig.getInstance(host), new Handler(Looper.getMainLooper()));
        // Worked: paid has reward condition type 1 and item name "100 골드", so its row shows that
        // name. plain has neither value set.
        View row = adapter.getView(0, null, null);
        assertTrue(((OfferViewHolder) row.getTag()).rewardText.getText().toString().contains("100 골드"));
        // The row from position 0 is passed back as convertView for position 1. Its holder's
        // reward text must be cleared to "" rather than left at "100 골드".
        adapter.getView(1, row, null);
        assertEquals("", ((OfferViewHolder) row.getTag()).rewardText.getText().toString());
    }

    @Test
    public void openBannerOfACampaignTheServerLacksSaysItIsUnavailable() {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c999");
        // The server has no campaign c999, so the controller shows unavailableMessage as a toast
        // and campaignParameter stays null.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(AdConfig.getInstance(host).unavailableMessage, ShadowToast.getTextOfLatestToast());
        assertNull(controller.campaignParameter);
    }
}
