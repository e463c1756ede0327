/*
 * Robolectric tests of two helper views and of the user's HTTP calls on a failure reply. WebKitAD
 * must pass every link to an outside browser and refuse geolocation. CUser's calls must return
 * false and leave the game count alone. NoDefaultSpinner must show its prompt until a choice is
 * made. The web view and spinner tests each build a bare Activity as host, and helpers such as
 * await come from AppTestSupport.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.sydetia.gr15kko.emoticon.module.HintAdapter;
import co.sydetia.gr15kko.emoticon.module.NoDefaultSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The app's classes for other code: the ad web view and the hint spinner. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppTestSupport {

    @Test
    public void webKitAdHandsEveryLinkToAnOutsideActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebKitAD web = new WebKitAD(host, "https://ad.example/start");
        host.setContentView(web.getLayout());

        // Returning true means the web view does not load the link itself. The link turns up
        // instead as the application's next started activity: a browsable VIEW intent carrying the
        // same URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ad.example/offer?id=7"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://ad.example/offer?id=7", outside.getDataString());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A one-element array lets the lambda write its result back. It starts true, so the
        // assertion fails unless the callback runs with allow set to false.
        boolean[] allowed = { true };
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://ad.example", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);

        // One built from a layout's attributes goes into the layout's own parent.
        FrameLayout parent = new FrameLayout(host);
        parent.addView(new WebKitAD(host, Robolectric.buildAttributeSet().build()));
        assertEquals(1, parent.getChildCount());
    }

    /** A failure reply, here for a phone the server does not know, is a false result, not a crash. */
    @Test
    public void failureRepliesReturnFalse() {
        CUser.setPhone("01000000000");
        CUser.setDeviceId("unknown");
        CUser.setUID(0);
        // The game count is read before the call, so the check after it can show that the failed
        // request changed nothing.
        int useGame = CUser.getUseGame();
        assertFalse(CUser.httpGameNeedGold());
        assertEquals(useGame, CUser.getUseGame());
        assertFalse(CUser.httpDnaMmsReady());
        assertFalse(CUser.httpDnaMmsReady2());
        assertFalse(CUser.httpDnaMmsHistoryResult());
    }

    @Test
    public void spinnerShowsItsHintUntilAChoiceIsMade() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoDefaultSpinner spinner = new NoDefaultSpinner(host);
        spinner.setPrompt("은행을 선택하세요");
        // Three items go in, but the adapter reports a count of two, as asserted below.
        HintAdapter adapter = new HintAdapter(host, android.R.layout.simple_spinner_item, Arrays.asList("국민", "신한", "선택"));
        spinner.setAdapter(adapter);
        host.setContentView(spinner);
        // The spinner has a child to read only after a layout pass, so the test waits for one
        // before checking the shown text.
        await(() -> spinner.getChildCount() > 0);
        assertEquals("은행을 선택하세요", ((TextView) spinner.getChildAt(0)).getText().toString());
        assertEquals(2, spinner.getAdapter().getCount());

        // Choosing position 1 replaces the prompt with that item's text.
        spinner.setSelection(1);
        await(() -> ((TextView) spinner.getChildAt(0)).getText().toString().equals("신한"));
    }
}
