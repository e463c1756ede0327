/*
 * Drives the library's popup dialogs through the controller and checks what each one does. Each
 * test gets a ready controller from AdTestSupport and opens a banner, a promotion event or the
 * coupon box. It then waits with shown() for the dialog class it expects and reaches its views by
 * exact text or by the class of their click listener. The results are read from what Robolectric
 * records: started intents, toasts, shared preferences, the clipboard and the web view's last
 * load. The two landscape tests set the qualifier and rebuild the host before calling
 * controller().
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AdPopcornController;
import com.igaworks.adpopcorn.cores.AdTestSupport;
import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.net.NetworkManager;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.igaworks.adpopcorn.cores.AdTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The library's dialogs, opened through the controller against the ad server stand-in. */
@RunWith(AdTestRunner.class)
public class DialogsTest extends AdTestSupport {

    /**
     * The button and title texts come from this config, so the assertions follow whatever text it
     * holds rather than fixed literals.
     */
    private AdConfig strings() {
        return AdConfig.getInstance(host);
    }

    @Test
    public void bannerShowsItsCampaignAndParticipatingOpensTheLanding() {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c100");
        RewardDialog banner = shown(RewardDialog.class);
        assertNotNull(text(banner, "퀴즈 풀고 골드 받기"));

        text(banner, strings().actionButtonText).performClick();
        // The click leads to an activity start that comes later on the looper, so the intent is
        // polled. The one-element array lets the lambda hand the intent out.
        Intent[] landing = new Intent[1];
        await(() -> (landing[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, landing[0].getAction());
        assertEquals("http://live.adserver.example/landing/c100", landing[0].getDataString());
        assertFalse(banner.isShowing());
        // The c100 offer has no play mark over its image, while c300, opened next on the same
        // controller, has one, so the mark follows the campaign that was fetched.
        assertNull(playIcon(banner));

        controller.openBanner(host, "c300");
        assertNotNull(playIcon(shown(RewardDialog.class)));
    }

    /** The mark shown over the offer image, the image's sibling in its frame. */
    private static View playIcon(Dialog dialog) {
        // Matches a shown ImageView that is child 1 of a parent whose child 0 is also an
        // ImageView. find returns null when no view matches, which is what the c100 check expects.
        return find(dialog.getWindow().getDecorView(), v -> v instanceof ImageView && v.isShown()
                && ((ViewGroup) v.getParent()).indexOfChild(v) == 1 && ((ViewGroup) v.getParent()).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void aRefusedParticipationShowsTheServersMessage() {
        AdPopcornController controller = controller();
        controller.openBanner(host, "c100");
        RewardDialog banner = shown(RewardDialog.class);
        // The campaign is taken part in elsewhere meanwhile: the server refuses this one.
        String[] elsewhere = new String[1];
        // Taking part once with the fetched auth key, straight through NetworkManager, makes the
        // click below a second participation in the same campaign. The dialog therefore gets the
        // server's refusal text.
        new NetworkManager(host).request(1, "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
                fetchedAuthKey(controller), (type, response) -> elsewhere[0] = response.getResponseString());
        // The first participation must have its reply before the click, or the two requests could
        // reach the server in either order.
        await(() -> elsewhere[0] != null);

        // A blue theme: its pressed shade stays opaque, with no red borrowed from the alpha.
        AdPOPcornStyler.themeStyle.themeColor = 0xff1040c0;
        try {
            text(banner, strings().actionButtonText).performClick();
            MessageDialog refused = shown(MessageDialog.class);
            assertNotNull(text(refused, "이미 참여한 캠페인입니다."));
            assertNotNull(text(refused, strings().redirectFailTitle));
            View ok = text(refused, strings().okButton);
            ok.setPressed(true);
            // Worked: theme 0xff1040c0 gives a pressed colour of 0xff0040c0. Alpha 0xff is kept,
            // red goes from 0x10 down to 0x00, and green 0x40 and blue 0xc0 are unchanged.
            // getCurrent() reads the face the background shows once setPressed(true) is applied.
            assertEquals(0xff0040c0, ((GradientDrawable) ok.getBackground().getCurrent()).getColors()[0]);
        } finally {
            // themeColor is static, so leaving the test colour in place would change the colours
            // every later test sees.
            AdPOPcornStyler.themeStyle.themeColor = AdPOPcornStyler.themeStyle.DEFAULT_THEME;
        }
    }

    @Test
    public void landscapeBannerUsesTheDetailDialog() {
        // The qualifier applies to activities built after it, so the host made in the @Before is
        // replaced before controller() binds to it.
        RuntimeEnvironment.setQualifiers("+land");
        host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AdPopcornController controller = controller();
        controller.openBanner(host, "c200");
        RewardDetailDialog detail = shown(RewardDetailDialog.class);
        assertNotNull(text(detail, "게임 설치하기"));
        // The notice title has its own margins, and every part has a size or wraps its content.
        assertNotSame(text(detail, strings().descriptionTitleText).getLayoutParams(), text(detail, strings().noticeTitleText).getLayoutParams());
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so a height below -2 is neither a pixel size
        // nor one of these constants. A null from find means no view in the dialog has such a
        // height.
        assertNull(find(detail.getWindow().getDecorView(), v -> v.getLayoutParams() != null && v.getLayoutParams().height < ViewGroup.LayoutParams.WRAP_CONTENT));
        clicking(detail, RewardDetailCloseListener.class).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    public void promotionEventAsksAgreementThenShowsTabsRankingAndShares() {
        // Installing a package under this name makes the popup offer it as a share target, seen
        // below as a label ending in a line break and the app's name. It also lets the package
        // share start an intent aimed at that package.
        PackageInfo kakaoTalk = new PackageInfo();
        kakaoTalk.packageName = "com.kakao.talk";
        shadowOf(app.getPackageManager()).installPackage(kakaoTalk);
        AdPopcornController controller = controller();
        controller.openPromotionEvent(host);
        PopupDialog popup = shown(PopupDialog.class);
        assertNotNull(find(popup.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("\n카카오톡")));
        // The agreement message opens over the popup. Confirming it stores true under
        // agreement_key_p100 in the ap_promoting preferences, which the test reads back from the
        // host.
        MessageDialog agreement = shown(MessageDialog.class);
        text(agreement, strings().agreementConfirm).performClick();
        assertTrue(host.getSharedPreferences("ap_promoting", Context.MODE_PRIVATE).getBoolean("agreement_key_p100", false));

        clicking(popup, PageOneListener.class).performClick();
        View rankingButton = clicking(popup, ActionButtonClickListener.class);
        assertEquals(View.VISIBLE, rankingButton.getVisibility());
        rankingButton.performClick();
        MessageDialog ranking = shown(MessageDialog.class);
        assertNotNull(text(ranking, "현재 1위입니다."));
        ranking.dismiss();

        // The text typed here is what both shares send: the package share puts it in EXTRA_TEXT,
        // and the chooser share also leaves it on the clipboard.
        popup.messageEditText.setText("같이 캐시 받아요");
        clicking(popup, PackageShareListener.class).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.kakao.talk", shared.getPackage());
        assertEquals("같이 캐시 받아요", shared.getStringExtra(Intent.EXTRA_TEXT));

        clicking(popup, ChooserShareListener.class).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("같이 캐시 받아요", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aShareWithNoAppToTakeItSaysSo() {
        AdPopcornController controller = controller();
        controller.openPromotionEvent(host);
        PopupDialog popup = shown(PopupDialog.class);
        // With checkActivities(true), Robolectric throws when no installed activity resolves a
        // started intent. The SMS share then shows shareErrorMessage as a toast, and no intent is
        // recorded.
        shadowOf(app).checkActivities(true);
        clicking(popup, SmsShareListener2.class).performClick();
        assertEquals(strings().shareErrorMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void landscapePromotionShowsTheDetailDialogWithItsTabsAndRanking() {
        RuntimeEnvironment.setQualifiers("+land");
        host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AdPopcornController controller = controller();
        controller.openPromotionEvent(host);
        SocialDetailLandDialog social = shown(SocialDetailLandDialog.class);
        MessageDialog agreement = shown(MessageDialog.class);
        text(agreement, "동의").performClick();
        assertTrue(host.getSharedPreferences("ap_promoting", Context.MODE_PRIVATE).getBoolean("agreement_key_p100", false));

        // Mode one and then mode zero are clicked before the share, so the share runs from mode
        // zero with et_fill's text and ends in a chooser intent.
        clicking(social, ModeOneClickListener.class).performClick();
        clicking(social, ModeZeroClickListener.class).performClick();
        social.et_fill.setText("초대할게요");
        clicking(social, EtcShareListener.class).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void couponBoxLoadsItsPageAndClosingTellsTheHost() {
        AdPopcornController controller = controller();
        int[] closed = new int[1];
        controller.setExtensionEventListener(new IAdPOPcornExtensionEventListener() {
            public void OnClosedAdPage() {
            }

            public void OnClosedCouponWindow() {
                closed[0]++;
            }
        });
        controller.showCouponBox(host);
        APDialogCreator.CouponBoxDialog box = shown(APDialogCreator.CouponBoxDialog.class);
        // The web view's page load comes after the dialog shows, so its last loaded URL is awaited
        // before it is read.
        await(() -> shadowOf(box.webView).getLastLoadedUrl() != null);
        String url = shadowOf(box.webView).getLastLoadedUrl();
        assertTrue(url.startsWith("https://live.adbrix.igaworks.com/adpopcorn/2/Web/contents/view/Coupon?queryString="));
        assertTrue(url.endsWith("&color=ff3d7fd9"));

        // A back key, passed with a null event, closes the box. The count must end at exactly 1,
        // so one close gives one callback.
        box.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        await(() -> closed[0] > 0);
        assertFalse(box.isShowing());
        assertEquals(1, closed[0]);
    }

    @Test
    public void confirmAlertAsksAboutTheItemAndItsButtonCloses() {
        AdConfig strings = strings();
        strings.load();
        // The item whose key matches names itself in the message, in place of the given text.
        CampaignItem gold = new CampaignItem();
        gold.setItemKey("gold");
        gold.setName("골드");
        gold.setQuantity("300");
        // Worked: the item list holds key "gold", name 골드 and quantity 300. The last argument,
        // "gold", matches that key, so the message is formatted from the item as "골드 300" rather
        // than from the given "골드 100".
        android.app.AlertDialog alert = new ConfirmAlertBuilder(host, 600, strings, java.util.Arrays.asList(gold), "골드 100", "", "gold").buildDialog();
        alert.show();
        assertNotNull(text(alert, String.format(strings.campaignMessageFormat, "골드 300")));
        text(alert, strings.confirmButtonText).performClick();
        assertFalse(alert.isShowing());
    }
}
