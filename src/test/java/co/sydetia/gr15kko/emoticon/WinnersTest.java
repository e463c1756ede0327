/*
 * Robolectric tests of the winners ticker, the winners screen and the culture gift list. A win
 * recorded for one user must appear on a second user's main screen and in the winners list. A gift
 * request made through CUser must be listed, and the list's button opens the gift shop in the
 * store.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The winners list and the user's culture gifts. */
@RunWith(RobolectricTestRunner.class)
public class WinnersTest extends AppTestSupport {

    @Test
    public void winnersListsAnotherUsersWin() {
        join("행운이", "").finish();
        // A six-slot game with every slot Y is a win, which the second user's main screen then
        // shows in its ticker.
        assertTrue(CUser.httpGame(6, "Y^Y^Y^Y^Y^Y", 6));
        setDevice("device-2", "01022223333");
        Main main = join("복돌이", "");
        await(() -> text(main, R.id.ticker_text).equals("[행운이]님이 이모티콘캐시 100캐시를 획득하셨습니다."));
        assertEquals("100 원", text(main, R.id.main_money2));

        click(main, R.id.ticker_btn);
        Winners winners = next(Winners.class);
        ListView list = (ListView) winners.findViewById(R.id.win_list);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("[행운이]님이 이모티콘캐시 100캐시를 획득하셨습니다.", text(row, R.id.winners_list_text));
        // The time is relative to now, so only its ending is checked.
        assertTrue(text(row, R.id.winners_list_time).endsWith("초전"));
    }

    @Test
    public void cultureGiftListShowsTheRequestsAndOpensTheGiftShop() {
        join("행운이", "").finish();
        // Offerwall gold is posted first so the exchange for one gift has gold to spend.
        server.offerwallPostback(CUser.getUID(), 1000);
        assertTrue(CUser.httpCultureGiftChange(1, 1));

        MyCultureGiftList gifts = Robolectric.buildActivity(MyCultureGiftList.class).setup().get();
        ListView list = (ListView) gifts.findViewById(R.id.mycultures_lists);
        await(() -> list.getAdapter().getCount() == 1);

        click(gifts, R.id.mcgl_btn_go);
        assertEquals("market://details?id=com.culturelandnew.android", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
