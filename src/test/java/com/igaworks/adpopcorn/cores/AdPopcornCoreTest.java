/*
 * Checks the controller and the reward API against the local AdServer. It covers the settings
 * taken from the manifest, the campaign list loaded by CampaignListTask and announced by
 * broadcast, and a banner campaign fetched into campaignParameter. It also covers the reward
 * round, in which a campaign taken part in reaches the listener and can be granted once. Each test
 * starts from the ready controller that AdTestSupport builds for "user-1".
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.igaworks.adpopcorn.cores.net.CampaignListTask;
import com.igaworks.adpopcorn.cores.net.NetResponse;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The controller and the reward API against the ad server stand-in. */
@RunWith(AdTestRunner.class)
public class AdPopcornCoreTest extends AdTestSupport {

    @Test
    public void controllerTakesTheManifestKeysAndLoadsTheCampaignList() {
        AdPopcornController controller = controller();
        assertEquals("gr15kko-media", controller.getSettings().getAppKey());
        assertEquals("gr15kko-hash", controller.getSettings().getHashKey());
        assertTrue(controller.getSettings().buildQueryString(host, false).contains("&vendor=google&"));

        List<String> actions = new ArrayList<String>();
        // The task reports by broadcast, either success or server error. Listening for both makes
        // a server error show up as the first action instead of going unseen.
        IntentFilter filter = new IntentFilter("com.IGAWorks.AdPOPcorn.SUCCESS");
        filter.addAction("com.IGAWorks.AdPOPcorn.SERVER_ERROR");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);
        new CampaignListTask(true, host, 1, "").execute();
        await(() -> !actions.isEmpty());
        assertEquals("com.IGAWorks.AdPOPcorn.SUCCESS", actions.get(0));
        List campaigns = controller.getCampaignList();
        assertEquals(3, campaigns.size());
        RewardItem first = (RewardItem) campaigns.get(0);
        assertEquals("c100", first.getCampaignKey());
        assertEquals("100 골드", first.getEarnedReward());
    }

    @Test
    public void openBannerFetchesTheCampaignItNames() {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c200");
        // openBanner fetches in the background, and campaignParameter stays null until the reply
        // is in, so it is awaited.
        await(() -> controller.campaignParameter != null);
        assertEquals("게임 설치하기", controller.campaignParameter.getTitle());
        assertEquals(6, controller.campaignParameter.getType());
    }

    @Test
    public void rewardsOfTakenPartCampaignsComeToTheListenerAndAreGivenOnce() {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c100");
        await(() -> controller.campaignParameter != null);
        NetResponse[] taken = new NetResponse[1];
        // Taking part in c100 with the fetched auth key is what gives the user a reward for
        // giveRewardItemToUser to report.
        new NetworkManager(host).request(1, "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
                controller.campaignParameter.getAuthKey(), (type, response) -> taken[0] = response);
        await(() -> taken[0] != null);

        List<IgawRewardItem> items = new ArrayList<IgawRewardItem>();
        List<String> results = new ArrayList<String>();
        controller.setRewardItemListener(new IgawRewardItemEventListener() {
            @Override
            public void onGetRewardInfo(boolean result, String message, IgawRewardItem[] rewardItems) {
                for (IgawRewardItem item : rewardItems) items.add(item);
            }

            @Override
            public void onDidGiveRewardItemResult(boolean result, String message, int totalRewardPrice, String callbackKey) {
                results.add(result + " " + message + " " + totalRewardPrice);
            }
        });
        // The rewards come back through onGetRewardInfo on a later looper pass, so the list is
        // awaited.
        controller.giveRewardItemToUser();
        await(() -> !items.isEmpty());
        assertEquals("c100", items.get(0).getCampaignKey());
        assertEquals(100, items.get(0).getRewardQuantity());

        // Worked: the first didGiveRewardItem on the c100 item reports true, the message user-1
        // and 100. The second call on the same item reports false and 0, so the reward is granted
        // only once.
        items.get(0).didGiveRewardItem();
        await(() -> results.size() == 1);
        assertEquals("true user-1 100", results.get(0));
        items.get(0).didGiveRewardItem();
        await(() -> results.size() == 2);
        assertEquals("false user-1 0", results.get(1));
    }
}
