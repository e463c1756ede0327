/*
 * Robolectric tests of the offerwall screen, run by AdTestRunner against a local AdServer. They
 * check that the list loads three campaigns, that the promotion and history tabs work, and what
 * each campaign type does when joined: a landing page, an install notice first, or a video whose
 * end earns the reward. openAndAgree builds the activity and accepts the privacy dialog, and each
 * test starts with it. tap finds a campaign by key and clicks its list row. The last test stops
 * the server to get the error dialog and then starts a new one, so later tests find a running
 * server.
 */
package com.igaworks.adpopcorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import adserver.AdServer;

import com.igaworks.adpopcorn.activity.popup.MessageDialog;
import com.igaworks.adpopcorn.activity.popup.PopupDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDetailDialog;
import com.igaworks.adpopcorn.activity.popup.RewardDialog;
import com.igaworks.adpopcorn.cores.AdTestRunner;
import com.igaworks.adpopcorn.cores.AdTestSupport;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.offerlist.ActionListAdapter;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offerwall screen, opened as a host app opens it, against the ad server stand-in. */
@RunWith(AdTestRunner.class)
public class OfferWallTest extends AdTestSupport {

    /**
     * Held so a test can drive the lifecycle through to destroy after closing.
     */
    private ActivityController<ApOfferWallActivity_NT> screen;

    /** Opens the offerwall for user "user-1" and agrees to its privacy notice. */
    private ApOfferWallActivity_NT openAndAgree() {
        controller();
        screen = Robolectric.buildActivity(ApOfferWallActivity_NT.class, new Intent(host, ApOfferWallActivity_NT.class)).setup();
        ApOfferWallActivity_NT offerwall = screen.get();
        MessageDialog privacy = shown(MessageDialog.class);
        // The dialog must show AdConfig's privacy message before its agree button is clicked.
        assertNotNull(text(privacy, AdConfig.getInstance(host).privacyPolicyMessage));
        clicking(privacy, PrivacyAgreeListener.class).performClick();
        return offerwall;
    }

    @Test
    public void offerwallListsCampaignsAndParticipatingOpensTheLanding() {
        ApOfferWallActivity_NT offerwall = openAndAgree();
        // Campaigns load in the background, so the test waits until the list holds the three the
        // server offers.
        await(() -> offerwall.offerCampaigns.size() == 3);
        assertEquals("퀴즈 풀고 골드 받기", ((RewardItem) offerwall.offerCampaigns.get(0)).getTitle());

        ListView list = (ListView) find(offerwall.getWindow().getDecorView(),
                v -> v instanceof ListView && ((ListView) v).getHeaderViewsCount() > 0);
        // Header rows come first in a ListView, so the first campaign's position is the header
        // count. With one header, for example, it sits at position 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        RewardDialog campaign = shown(RewardDialog.class);
        clicking(campaign, CampaignButtonClickListener.class).performClick();
        Intent[] landing = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since
        // getNextStartedActivity takes it off the queue.
        await(() -> (landing[0] = shadowOf(offerwall).getNextStartedActivity()) != null);
        assertEquals("http://live.adserver.example/landing/c100", landing[0].getDataString());

        // The promotion tab lists the stand-in's promotions; one opens its detail.
        clicking(offerwall.getWindow().getDecorView(), PromotionTabClickListener.class).performClick();
        await(() -> offerwall.socialCampaigns.size() == 2);
        ListView promotions = (ListView) find(offerwall.getWindow().getDecorView(),
                v -> v instanceof ListView && ((ListView) v).getOnItemClickListener() instanceof PromotionItemClickListener);
        promotions.performItemClick(null, 0, 0);
        PopupDialog detail = shown(PopupDialog.class);
        detail.dismiss();

        // The history tab lists the campaign taken part in.
        clicking(offerwall.getWindow().getDecorView(), HistoryTabClickListener.class).performClick();
        View root = offerwall.getWindow().getDecorView();
        ListView[] history = new ListView[1];
        await(() -> {
            // The list is searched again on each poll because it may be built only after the tab
            // click. It is recognised by its adapter: an ActionListAdapter wrapped in a
            // HeaderViewListAdapter.
            history[0] = (ListView) find(root, v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter() instanceof ActionListAdapter);
            return history[0] != null && ((HeaderViewListAdapter) history[0].getAdapter()).getWrappedAdapter().getCount() == 1;
        });
        // Its reward is not given yet, and the row says so as the landscape history does.
        View row = ((HeaderViewListAdapter) history[0].getAdapter()).getWrappedAdapter().getView(0, null, history[0]);
        assertNotNull(find(row, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("미지급")));

        // Closing tells the host.
        boolean[] closed = new boolean[1];
        // The listener is set before closing, and closed is checked only after the lifecycle has
        // run to destroy.
        controller().setEventListener(() -> closed[0] = true);
        clicking(root, CloseClickListener.class).performClick();
        assertTrue(offerwall.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(closed[0]);
        // After destroy, the static showAdListActivity reference must be null.
        assertNull(ApOfferWallActivity_NT.showAdListActivity);
        // Only images came over plain HTTP; every request went over TLS.
        assertTrue(server.cleartext.toString(), server.cleartext.stream().allMatch(service -> service.endsWith(".png")));
    }

    /** The offer of that key, tapped in the portrait list. */
    private static void tap(ApOfferWallActivity_NT offerwall, String campaignKey) {
        await(() -> offerwall.offerCampaigns.size() == 3);
        ListView list = (ListView) find(offerwall.getWindow().getDecorView(), v -> v instanceof ListView && ((ListView) v).getHeaderViewsCount() > 0);
        // Every campaign with the key is clicked, each at its index plus the header count; a key
        // that is not in the list clicks nothing.
        for (int i = 0; i < offerwall.offerCampaigns.size(); i++) {
            if (((RewardItem) offerwall.offerCampaigns.get(i)).getCampaignKey().equals(campaignKey)) {
                list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
            }
        }
    }

    @Test
    public void appInstallShowsTheNoticeBeforeParticipating() {
        ApOfferWallActivity_NT offerwall = openAndAgree();
        tap(offerwall, "c200");
        clicking(shown(RewardDialog.class), CampaignButtonClickListener.class).performClick();
        MessageDialog notice = shown(MessageDialog.class);
        // An app-install campaign shows the notice dialog first, and the landing starts only after
        // its confirm button.
        assertNotNull(text(notice, AdConfig.getInstance(host).noticeMessage));
        clicking(notice, StatusConfirmListener.class).performClick();
        Intent[] landing = new Intent[1];
        await(() -> (landing[0] = shadowOf(offerwall).getNextStartedActivity()) != null);
        assertEquals("http://live.adserver.example/landing/c200", landing[0].getDataString());
    }

    @Test
    public void videoWatchedToItsEndEarnsTheReward() {
        ApOfferWallActivity_NT offerwall = openAndAgree();
        tap(offerwall, "c300");
        clicking(shown(RewardDialog.class), CampaignButtonClickListener.class).performClick();
        Intent[] video = new Intent[1];
        await(() -> (video[0] = shadowOf(offerwall).getNextStartedActivity()) != null);
        assertEquals(ApVideoAdActivity.class.getName(), video[0].getComponent().getClassName());
        // The video campaign starts ApVideoAdActivity with the file in the videoSource extra
        // instead of a landing page.
        assertEquals("http://live.adserver.example/video/c300.mp4", video[0].getStringExtra("videoSource"));

        ApVideoAdActivity player = Robolectric.buildActivity(ApVideoAdActivity.class, video[0]).setup().get();
        // The completion listener is invoked directly, as when playback reaches its end. The
        // player then finishes and shows the reward toast.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        await(player::isFinishing);
        assertEquals(AdConfig.getInstance(host).statusMessage1004, ShadowToast.getTextOfLatestToast());
        // Rewarded once: the campaign has left the user's list.
        offerwall.loadOfferList();
        await(() -> offerwall.offerCampaigns.size() == 2);
    }

    @Test
    public void customerServiceListOpensTheCampaignsInquiryPage() {
        ApOfferWallActivity_NT offerwall = openAndAgree();
        await(() -> offerwall.offerCampaigns.size() == 3);
        clicking(offerwall.getWindow().getDecorView(), CsClickListener.class).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the c200 campaign, so the inquiry page opens for that key.
        shadowOf(list).clickOnItem(1);
        Intent cs = shadowOf(offerwall).getNextStartedActivity();
        assertEquals(ApCSActivity_NT.class.getName(), cs.getComponent().getClassName());
        assertEquals("c200", cs.getStringExtra("campaignKey"));
        ApCSActivity_NT page = Robolectric.buildActivity(ApCSActivity_NT.class, cs).setup().get();
        // The page's web view must have loaded the inquiry URL built from the campaign key.
        assertEquals("http://live.adserver.example/adpopcorn/2/web/contents/cs?campaignkey=c200", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridOpensTheTappedCampaign() {
        ApOfferWallActivity_NT offerwall = openAndAgree();
        await(() -> offerwall.offerCampaigns.size() == 3);
        // In the landscape grid, the card tagged 1 that has a click listener belongs to the c200
        // campaign, as the assertion below confirms.
        View card = find(offerwall.getWindow().getDecorView(), v -> Integer.valueOf(1).equals(v.getTag()) && v.hasOnClickListeners());
        card.performClick();
        shown(RewardDetailDialog.class);
        assertEquals("c200", offerwall.currentCampaign.getCampaignKey());
    }

    @Test
    public void listThatCannotLoadShowsTheServerError() throws Exception {
        // The server is stopped before the screen opens, so the list request fails.
        server.stop();
        ApOfferWallActivity_NT offerwall = openAndAgree();
        await(() -> {
            // Every shown dialog is checked, since the error need not be the latest. Only one that
            // is still showing with serverErrorMessage ends the wait.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && text(dialog, AdConfig.getInstance(host).serverErrorMessage) != null) return true;
            }
            return false;
        });
        assertTrue(offerwall.offerCampaigns.isEmpty());
        // A fresh AdServer is assigned and started, so the shared field holds a running server
        // again.
        server = new AdServer();
        server.start();
    }
}
