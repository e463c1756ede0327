package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The roulette game against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestSupport {

    /** Taps the wheel in the middle of a slot; slots run clockwise from 12 o'clock. */
    private static void tapSlot(Game game, int slot, int slots) {
        View wheel = game.findViewById(R.id.game_roulette);
        // Angles are measured in degrees clockwise from 12 o'clock. On the six wheel the angle is
        // slot*60; on the 24 wheel slots are 15° wide, so +7.5 adds half a slot, e.g. slot 3 is at
        // 52.5°.
        double angle = Math.toRadians(slots == 6 ? slot * 60 : slot * 15 + 7.5), c = wheel.getWidth() / 2.0;
        // The point lies two thirds of the radius from the centre; y is subtracted because screen
        // y grows downward. E.g. with c = 300 and an angle of 90°, the point is (500, 300).
        float x = (float) (c + c * 2 / 3 * Math.sin(angle)), y = (float) (c - c * 2 / 3 * Math.cos(angle));
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at that point is the whole tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Game openGame() {
        Main main = join("행운이", "");
        click(main, R.id.main_btn_1);
        Game game = next(Game.class);
        await(() -> game.findViewById(R.id.game_roulette).getWidth() > 0);
        return game;
    }

    /** Starts, taps the other mode, which must not change while the game runs, and waits for the spin's result popup; true when the win popup shows. */
    private static boolean spin(Game game) {
        // Keeps the popup shown before, if any, so the wait below accepts only a newer popup.
        View before = ShadowDialog.getLatestDialog() == null ? null : dialogView();
        click(game, R.id.game_start);
        // game_roulette_23 exists only on the 24 wheel, so this taps the mode button that is not
        // current.
        click(game, game.findViewById(R.id.game_roulette_23) == null ? R.id.game_challenger_5000 : R.id.game_challenger_1000);
        await(() -> ShadowDialog.getLatestDialog() != null && dialogView() != before
                && (dialogView().findViewById(R.id.popup_game_win_confirm) != null
                    || dialogView().findViewById(R.id.popup_game_lose_confirm) != null));
        return dialogView().findViewById(R.id.popup_game_win_confirm) != null;
    }

    @Test
    public void twoSlotsPlayedOnTheSixWheelPayAsTheServerDrew() {
        Game game = openGame();
        click(game, R.id.game_start);
        assertEquals("하나이상 선택해주세요", text(dialogView(), R.id.popup_text));

        tapSlot(game, 0, 6);
        tapSlot(game, 3, 6);
        // Each slot takes 100 gold: 1,000 − 2 × 100 = 800.
        assertEquals("800", text(game, R.id.gold));
        // 2 of 6 slots gives 33%.
        assertEquals("33%", text(game, R.id.game_roulette_ct));

        boolean win = spin(game);
        int slot = CUser.getGameRoulette();
        assertEquals(slot == 0 || slot == 3, win);
        // The spin itself takes no further gold; a win on the six wheel pays 100 points.
        assertEquals("800", text(game, R.id.gold));
        assertEquals(win ? 100 : 0, CUser.getPoint());

        // Every slot selected always wins, and the win popup's after-go opens the market page.
        for (int i = 0; i < 6; i++) tapSlot(game, i, 6);
        assertTrue(spin(game));
        assertEquals(1, CUser.getGetPointFlag());
        // Six slots at 100 gold take 800 down to 200.
        assertEquals("200", text(game, R.id.gold));
        dialogView().findViewById(R.id.popup_game_win_aftergo).performClick();
        Intent market = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=co.sydetia.gr15kko.emoticon", market.getDataString());
    }

    @Test
    public void theTwentyFourWheelPlaysAndRefusesSlotsBeyondTheGold() {
        Game game = openGame();
        click(game, R.id.game_challenger_5000);
        await(() -> game.findViewById(R.id.game_roulette_23) != null && game.findViewById(R.id.game_roulette).getWidth() > 0);

        // Nine even slots, 0 to 16, cost 900 of the 1,000 gold.
        for (int i = 0; i < 9; i++) tapSlot(game, i * 2, 24);
        assertEquals("100", text(game, R.id.gold));
        tapSlot(game, 1, 24);
        assertEquals("룰렛1칸에 100골드 필요\n무료충전소에서 골드를 충전하세요", text(dialogView(), R.id.popup_text));
        // The refused slot is not counted: 9 of 24 is 37.5%, shown as 37%.
        assertEquals("37%", text(game, R.id.game_roulette_ct));

        boolean win = spin(game);
        // The chosen slots are the even ones below 18; a win on the 24 wheel pays 500 points.
        assertEquals(CUser.getGameRoulette() % 2 == 0 && CUser.getGameRoulette() < 18, win);
        assertEquals(win ? 500 : 0, CUser.getPoint());
        assertEquals("100", text(game, R.id.gold));
        // The game stays on the 24 wheel after the spin.
        assertTrue(game.findViewById(R.id.game_roulette_23) != null);

        tapSlot(game, 0, 24);
        tapSlot(game, 1, 24);
        // Confirming this popup opens the charge screen and closes the game.
        dialogView().findViewById(R.id.popup_btn_confirm).performClick();
        assertEquals(MartGoldCharge.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
