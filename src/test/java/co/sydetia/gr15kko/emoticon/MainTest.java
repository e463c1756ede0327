/*
 * Robolectric tests of the main screen: each menu button must start its screen, the ad frame must
 * hold the shared RotationAd2 layout, and quitting goes through a confirm dialog and then a review
 * popup. confirmQuit presses back, checks the prompt text and presses the positive button. It then
 * idles the main looper so posted work has run before the caller looks at the review popup. The
 * review popup appears on the first quit; a later Main quits at once.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tortevia.lib.ad.RotationAd2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's menu, its banner and quitting with the review popup. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

    private static void confirmQuit(Main main) {
        main.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료하시겠습니까?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndTheBannerFillsTheAdFrame() {
        Main main = join("행운이", "");
        FrameLayout ad = (FrameLayout) main.findViewById(R.id._framelayout_ad);
        assertEquals(RotationAd2.getmLayout(), ad.getChildAt(0));

        // The two arrays are parallel: the button at each index must start the screen at the same
        // index, so both need the same length and order. Three different buttons lead to
        // MartGoldCharge.
        int[] buttons = { R.id.mcr_back_btn, R.id.point_btn, R.id.main_btn_1, R.id.main_btn_2, R.id.main_btn_3,
                R.id.main_btn_4, R.id.main_btn_5, R.id.main_btn_setup, R.id.ticker_btn };
        Class<?>[] screens = { MartGoldCharge.class, MartGoldCharge.class, Game.class, MartGoldCharge.class, MyMart.class,
                MoonSangChange.class, MyEvent.class, MySetup.class, Winners.class };
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // The sixth button starts nothing and shows a not-ready message in an alert instead.
        click(main, R.id.main_btn_6);
        assertEquals("준비중입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void quitAsksForAReviewOnceThenClosesStraightAway() {
        Main main = join("행운이", "");
        confirmQuit(main);
        // After the first confirmation the activity stays open while the review popup waits for an
        // answer.
        assertFalse(main.isFinishing());
        dialogView().findViewById(R.id.popup_review_ok).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=co.sydetia.gr15kko.emoticon", market.getDataString());
        assertTrue(main.isFinishing());

        // Starting Intro again reaches a new Main. On this second run the quit finishes at once
        // and starts no activity.
        Robolectric.buildActivity(Intro.class).setup();
        Main again = next(Main.class);
        confirmQuit(again);
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reviewOkWithoutAStoreAppStillCloses() {
        Main main = join("행운이", "");
        confirmQuit(main);
        // checkActivities(true) makes Robolectric refuse intents that nothing resolves, as on a
        // device with no store app. The popup's OK must still finish the activity.
        shadowOf(app).checkActivities(true);
        dialogView().findViewById(R.id.popup_review_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reviewPopupsExitClosesWithoutAgreeing() {
        Main main = join("행운이", "");
        confirmQuit(main);
        dialogView().findViewById(R.id.popup_review_exit).performClick();
        assertTrue(main.isFinishing());
        // The exit button leaves the review_agree preference at its default of "0".
        assertEquals("0", main.getSharedPreferences("REVIEW_PN", 0).getString("review_agree", "0"));
    }
}
