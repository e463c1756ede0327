package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchange of gold for cash, cash payouts and the pay history. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends AppTestSupport {

    /** Joins, has an offerwall pay the extra gold, and opens the exchange from a fresh start. */
    private MoonSangChange openExchange(int extraGold) {
        // The first Main is closed; the fresh start from Intro reads the balance after the
        // postback.
        join("행운이", "").finish();
        server.offerwallPostback(CUser.getUID(), extraGold);
        Robolectric.buildActivity(Intro.class).setup();
        Main main = next(Main.class);
        click(main, R.id.main_btn_4);
        // Intro now goes straight to Main, because the member has already joined on this device.
        return next(MoonSangChange.class);
    }

    private View history(MoonSangChange exchange, int rows) {
        click(exchange, R.id.mss_btn_pay_history);
        MoonSangChangePay pay = next(MoonSangChangePay.class);
        ListView list = (ListView) pay.findViewById(R.id.mspay_lists);
        // The rows arrive after a request, so the count is awaited. Row 0 holds the latest
        // request: with two requests it shows the payout made last.
        await(() -> list.getAdapter().getCount() == rows);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void goldBuysCashAndTheRequestShowsInThePayHistory() {
        MoonSangChange exchange = openExchange(1000);
        // 1,000 from joining plus the 1,000 paid.
        assertEquals("2,000", text(exchange, R.id.gold_text));

        click(exchange, R.id.mss_btn_frame_1);
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.mss_btn_check_1).getVisibility());
        click(exchange, R.id.mss_btn_ok);
        View popup = dialogView();
        // This item costs 1,600 gold, so 2,000 − 1,600 leaves the 400 awaited below.
        assertEquals("교환상품 : 1,000 캐시\n필요골드 : 1,600 골드", text(popup, R.id.popup_change_text));
        popup.findViewById(R.id.popup_change_btn2).performClick();
        // The progress dialog must already show right after the tap, before the request completes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        await(() -> text(exchange, R.id.gold_text).equals("400"));
        assertEquals("1,000", text(exchange, R.id.point_text));
        assertEquals("교환 완료\n\n완료되었습니다.", text(dialogView(), R.id.popup_text));

        View row = history(exchange, 1);
        assertEquals("1000", text(row, R.id.mspay_list_point));
        assertEquals("신청", text(row, R.id.mspay_list_proc));
    }

    @Test
    public void cashPayoutTakesTheKakaoDetailsAndThePoints() {
        MoonSangChange exchange = openExchange(6000);
        // This exchange goes through CUser directly, so urGold redraws the screen. With 7,000 gold
        // the 5,000-cash item (7,000 gold) leaves 5,000 points.
        assertTrue(CUser.httpCultureGiftChange(2, 1));
        exchange.urGold();
        assertEquals("5,000", text(exchange, R.id.point_text));

        click(exchange, R.id.mss_btn_frame_2_1);
        click(exchange, R.id.mss_btn_ok2);
        View popup = dialogView();
        popup.findViewById(R.id.popup_change_btn2).performClick();
        // With the Kakao fields empty, confirming only shows a toast and sends nothing.
        assertEquals("카카오ID를 입력해 주세요", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.popup_change_kakao_id)).setText("lucky77");
        ((EditText) popup.findViewById(R.id.popup_change_kakao_name)).setText("행운");
        ((EditText) popup.findViewById(R.id.popup_change_emtc_name)).setText("춤추는 고양이");
        popup.findViewById(R.id.popup_change_btn2).performClick();
        // Both conditions are awaited: the points drop from 5,000 to 3,000 for the 2,000 payout,
        // and CUser keeps the Kakao id that was entered.
        await(() -> text(exchange, R.id.point_text).equals("3,000") && "lucky77".equals(CUser.getKaKaoId()));

        View row = history(exchange, 2);
        // The history row joins the three entered fields with slashes.
        assertEquals("lucky77/행운/춤추는 고양이", text(row, R.id.mspay_list_text));
        assertEquals("2000", text(row, R.id.mspay_list_point));
    }

    @Test
    public void tooLittleGoldOrPointsOffersChargeOrGameInstead() {
        // With no extra gold the member holds only 1,000, short of the 7,000 this item needs.
        MoonSangChange exchange = openExchange(0);
        click(exchange, R.id.mss_btn_frame_2);
        View popup = dialogView();
        assertEquals("교환상품 : 5,000 캐시\n필요골드 : 7,000 골드", text(popup, R.id.popup_change_text));
        // The check mark stays INVISIBLE, so an item the member cannot afford is never selected.
        assertEquals(View.INVISIBLE, exchange.findViewById(R.id.mss_btn_check_2).getVisibility());
        popup.findViewById(R.id.popup_change_btn2).performClick();
        // Confirming the shortfall popup starts the charge screen instead of an exchange.
        assertEquals(MartGoldCharge.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(exchange, R.id.mss_btn_frame_2_2);
        dialogView().findViewById(R.id.popup_change_btn2).performClick();
        assertEquals(Game.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Neither refusal spent any gold.
        assertEquals("1,000", text(exchange, R.id.gold_text));
    }
}
