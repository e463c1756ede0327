package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The gold card event against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoldCardTest extends AppTestSupport {

    private MyEvent openEvent() {
        Main main = join("행운이", "");
        click(main, R.id.main_btn_5);
        MyEvent event = next(MyEvent.class);
        // szCardList is set once the round's cards have arrived.
        await(() -> event.szCardList != null && !event.mProgressDialog.isShowing());
        return event;
    }

    /** The next button hides for a moment after each tap; a user waits for it to show again. */
    private static void tapNext(MyEvent event) {
        await(() -> event.findViewById(R.id.myevent_goldcard_next).isShown());
        click(event, R.id.myevent_goldcard_next);
    }

    private static int cardShown(MyEvent event) {
        View card = event.findViewById(R.id.myevent_goldcard_cardview);
        // getCreatedFromResId gives the drawable resource the background came from, so a card is
        // known by its resource id.
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    private static int cardImage(MyEvent event, int position) {
        // Looks up by name: position p shows the drawable "event_card_" followed by szCardList[p].
        return event.getResources().getIdentifier("event_card_" + event.szCardList[position], "drawable", event.getPackageName());
    }

    @Test
    public void twoCardsInARowShowTheServersCardsAndGold() {
        MyEvent event = openEvent();
        assertEquals("0", text(event, R.id.myevent_goldcard_remind));
        // Before any tap the card view shows event_card_0.
        assertEquals(R.drawable.event_card_0, cardShown(event));

        tapNext(event);
        await(() -> cardShown(event) == cardImage(event, 1));

        tapNext(event);
        await(() -> cardShown(event) == cardImage(event, 2));
        // Of the first two cards one pays a gold.
        assertEquals("1,001", text(event, R.id.gold));
        // eventuse counts the two flips, and the gold reads 1,000 + 1 = 1,001 both on the screen
        // and in CUser.
        assertEquals(2, event.eventuse);
        assertEquals(1001, CUser.getGold());
    }

    @Test
    public void theDailyLimitStopsTheEvent() {
        MyEvent event = openEvent();
        // The round the screen opened, so the direct calls below count against the same limit.
        int round = event.goldCardIndex;
        for (int i = 0; i < 200; i++) {
            // 200 plays go through CUser directly, with the second argument cycling from 1 to 76,
            // and each is accepted; the 201st is refused.
            assertTrue(CUser.httpEventGoldcardStarting6(round, 1 + i % 76, 0));
        }
        assertFalse(CUser.httpEventGoldcardStarting6(round, 1, 0));

        // Reloads the round so the screen reads the 200 plays.
        event.event_goldcard_ready();
        await(() -> text(event, R.id.myevent_goldcard_remind).equals("200"));
        tapNext(event);
        assertEquals("1일 200회 까지 가능", text(dialogView(), R.id.popup_text));
    }

    @Test
    public void anAdCardOpensTheFullAdAndTheBannerMovesAroundIt() {
        MyEvent event = openEvent();
        View banner = event.findViewById(R.id._framelayout_ad);
        View topBar = event.findViewById(R.id.adbtn);
        // The seventh card is the round's first ad card.
        for (int position = 1; position <= 7; position++) {
            int card = position;
            tapNext(event);
            await(() -> cardShown(event) == cardImage(event, card));
        }
        View fullAd = dialogView();
        int image = shadowOf(fullAd.findViewById(R.id.fullad_layout).getBackground()).getCreatedFromResId();
        assertTrue(event.getResources().getResourceEntryName(image).startsWith("fullad_"));
        // While the full ad shows, the banner is pinned to the top and the top bar is GONE.
        assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(View.GONE, topBar.getVisibility());

        fullAd.findViewById(R.id.fullad_close).performClick();
        // Idling runs the work that closing posts to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, topBar.getVisibility());
        // The banner comes back at the bottom within BANNER_DELAY (3) seconds.
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void aFailedRoundRequestClosesTheLoadingAndLeavingReleasesTheBanner() {
        Main main = join("행운이", "");
        server.stop();
        click(main, R.id.main_btn_5);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Built by hand from Main's intent, and the controller is kept to take the screen through
        // pause, stop and destroy.
        ActivityController<MyEvent> screen = Robolectric.buildActivity(MyEvent.class, started).setup();
        MyEvent event = screen.get();
        // With the server stopped the request fails, yet the progress dialog must still close and
        // the count stays 0.
        await(() -> !event.mProgressDialog.isShowing());
        assertEquals("0", text(event, R.id.myevent_goldcard_remind));

        FrameLayout banner = (FrameLayout) event.findViewById(R.id._framelayout_ad);
        assertTrue(banner.getChildCount() > 0);
        screen.pause().stop().destroy();
        // The banner holds ad views while the screen lives; destroying the screen must remove
        // every one of them.
        assertEquals(0, banner.getChildCount());
    }

    private static int[] rules(View view) {
        // getRules is indexed by rule verb, and RelativeLayout.TRUE marks a rule that is set.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }
}
