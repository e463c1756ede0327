/*
 * Robolectric tests of the MyMart screen. After a joined user plays games and exchanges gold
 * through CUser's calls, the panel, the gold log and the result log must show those records, and
 * tapping a result row opens its reply. The row helper idles the main looper so the list is laid
 * out before a child is looked up. A second test joins a second device that names the first user
 * as recommender, and checks that the recommender button shows and announces that name.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My mart: the user's panel, the gold and result logs and the recommender popup. */
@RunWith(RobolectricTestRunner.class)
public class MyMartTest extends AppTestSupport {

    /** The list's row as it is drawn: laid out in the list, with its size on the screen. */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // ListView holds children only for visible rows, so the position becomes a child index by
        // subtracting the first visible position. For example, position 4 with position 2 first
        // visible is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertOnScreen(row, "row " + position);
        return row;
    }

    @Test
    public void playedGamesShowInTheLogsAndTheirRowsOpenTheResult() {
        Main main = join("행운이", "");
        // Every slot of the six: a win. Then one slot of the twenty-four, lost unless drawn.
        assertTrue(CUser.httpGame(6, "Y^Y^Y^Y^Y^Y", 6));
        assertTrue(CUser.httpGame(24, "Y^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N^N", 1));
        // The single slot of twenty-four is decided by chance, so whether the second game won is
        // read back from CUser, and the assertions below cover both cases.
        boolean secondWon = CUser.getGameRoulette() == 0;
        // Gold from an offerwall, exchanged for 1,000 cash.
        server.offerwallPostback(CUser.getUID(), 1600);
        assertTrue(CUser.httpCultureGiftChange(1, 1));

        click(main, R.id.main_btn_3);
        MyMart mart = next(MyMart.class);
        assertEquals("행운이", text(mart, R.id.mymart_info_nickname));
        assertEquals("300", text(mart, R.id.mymart_info_gold));
        assertEquals("2,600", text(mart, R.id.mymart_info_totalgold));

        click(mart, R.id.mymart_btns_1);
        ListView goldLog = (ListView) mart.findViewById(R.id.mymart1_list);
        // Five entries are expected, newest first: the 1,600 exchange at the top and the join
        // bonus of 1,000 at the bottom.
        await(() -> goldLog.getAdapter().getCount() == 5);
        assertEquals("-1600골드", text(row(goldLog, 0), R.id.mymart1_list1_gold));
        assertEquals("-100골드", text(row(goldLog, 2), R.id.mymart1_list1_gold));
        assertEquals("+1000골드", text(row(goldLog, 4), R.id.mymart1_list1_gold));
        assertEquals("회원가입", text(row(goldLog, 4), R.id.mymart1_list1_text));

        // Back leaves the gold log so the next panel button can be clicked.
        mart.onBackPressed();
        click(mart, R.id.mymart_btns_2);
        ListView results = (ListView) mart.findViewById(R.id.mymart1_list);
        // Three results: the exchange on top, then the twenty-four-slot game, then the six-slot
        // win of 600 gold.
        await(() -> results.getAdapter().getCount() == 3);
        assertEquals("교환", text(row(results, 0), R.id.mymart1_list2_result));
        assertEquals(secondWon ? "당첨" : "실패", text(row(results, 1), R.id.mymart1_list2_result));
        assertEquals("당첨", text(row(results, 2), R.id.mymart1_list2_result));
        assertEquals("600", text(row(results, 2), R.id.mymart1_list2_gold));

        // Each kind of result answers differently. A win shows a popup with its title image, and
        // the exchange shows a popup with its own text. A loss only shows a toast, so the loss row
        // is clicked only when the draw lost.
        results.performItemClick(row(results, 2), 2, 2);
        View popup = dialogView();
        assertEquals(R.drawable.popup_game_win_100,
                shadowOf(popup.findViewById(R.id.popup_game_win_title).getBackground()).getCreatedFromResId());
        results.performItemClick(row(results, 0), 0, 0);
        assertEquals("골드를 이모티콘캐시로 교환했습니다", text(dialogView(), R.id.popup_game_win_change_text));
        if (!secondWon) {
            results.performItemClick(row(results, 1), 1, 1);
            assertEquals("당첨 실패", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void recommenderButtonShowsWhoTheUserNamed() {
        join("행운이", "").finish();
        // A second device and phone are needed because the first is already joined; join's second
        // argument names the first user as recommender.
        setDevice("device-2", "01022223333");
        Main main = join("복돌이", "행운이");
        click(main, R.id.main_btn_3);
        MyMart mart = next(MyMart.class);
        assertEquals("행운이", text(mart, R.id.mymart_btns_4));

        click(mart, R.id.mymart_btns_4);
        assertEquals("내가 추천한 친구\n[행운이]", text(dialogView(), R.id.popup_text));
        click(mart, R.id.mymart_btns_3);
        assertEquals(MyFriend.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
