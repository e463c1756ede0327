/*
 * Robolectric tests of the start flow. Intro sends a new device to Register and a joined one
 * straight to Main. Register refuses an empty nickname, a missing agreement and a nickname already
 * taken, and its two view buttons show the terms and privacy texts the server sends. A new user
 * sees a welcome popup with the join gold, and Main's gold display fills in after its refresh.
 * shadowTitle and shadowMessage read an AlertDialog's texts through its Robolectric shadow.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Start, join and the main screen's first refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void newDeviceJoinsAndReachesMainWithWelcomeGold() {
        Main main = join("행운이", "");

        View popup = dialogView();
        assertEquals("1000", text(popup, R.id.popup_text));
        assertEquals("회원가입 골드 지급", text(popup, R.id.popup_text2));
        // The gold text is filled by Main's refresh, so the test waits for the formatted 1,000
        // instead of reading it at once.
        await(() -> text(main, R.id.gold_text).equals("1,000"));
        assertEquals("행운이", CUser.getNickName());
    }

    @Test
    public void joinedDeviceGoesStraightToMain() {
        join("행운이", "").finish();

        Robolectric.buildActivity(Intro.class).setup();
        Main main = next(Main.class);
        await(() -> text(main, R.id.gold_text).equals("1,000"));
        // Once Main is reached, the Intro activity held in Intro's static field must be finishing.
        assertTrue(Intro.IntroActivity.isFinishing());
    }

    @Test
    public void registerRefusesMissingFieldsAgreementsAndTakenNickname() {
        // The first device joins under this nickname, so the second device, with its own phone
        // number, finds the nickname taken.
        join("행운이", "").finish();
        setDevice("device-2", "01099998888");
        Robolectric.buildActivity(Intro.class).setup();
        Register register = next(Register.class);

        click(register, R.id.register_btn_confirm);
        assertEquals("닉네임을 입력해 주세요", text(dialogView(), R.id.popup_text));

        type(register, R.id.register_edit_nickname, "행운이");
        type(register, R.id.register_edit_phonenumber, "01099998888");
        // Only the second agreement is checked here, so the confirm is refused for the missing
        // first one.
        click(register, R.id.register_check_2);
        click(register, R.id.register_btn_confirm);
        assertEquals("이용약관에 동의 하셔야 합니다.", text(dialogView(), R.id.popup_text));

        click(register, R.id.register_check_1);
        click(register, R.id.register_btn_confirm);
        // The loading dialog shows until the server's refusal comes back.
        await(() -> dialogView().findViewById(R.id.popup_text) != null);
        assertTrue(text(dialogView(), R.id.popup_text).startsWith("가입실패"));
    }

    @Test
    public void registerShowsTheServersTermsAndPrivacyTexts() {
        Robolectric.buildActivity(Intro.class).setup();
        Register register = next(Register.class);

        click(register, R.id.register_btn_view_1);
        // The terms come from the server, so the alert appears only after the reply.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("이용약관", shadowTitle(terms));
        assertTrue(shadowMessage(terms).startsWith("제1조 (목적)\n"));

        click(register, R.id.register_btn_view_2);
        // Waiting for a latest dialog other than the terms alert makes sure the privacy text is
        // read from the new alert.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != terms);
        assertTrue(shadowMessage(ShadowAlertDialog.getLatestAlertDialog()).startsWith("개인정보취급방침\n"));
    }

    private static String shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
