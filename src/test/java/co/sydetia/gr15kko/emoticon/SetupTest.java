/*
 * Robolectric tests of the MySetup screen, reached from the main menu. They cover the notice list
 * and its detail text, the push switch, whose background image follows the server's reply, and the
 * contact button, which must wrap a mail intent in a chooser. openSetup joins a user and clicks
 * the setup button. pushImage reads which drawable the switch background was created from, so
 * tests compare resource ids rather than pixels.
 */
package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.lib.ad.RotationAd2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setup: notices, contact mail and the push switch. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest extends AppTestSupport {

    private MySetup openSetup() {
        Main main = join("행운이", "");
        click(main, R.id.main_btn_setup);
        return next(MySetup.class);
    }

    private static int pushImage(MySetup setup) {
        return shadowOf(setup.findViewById(R.id.setup_btn_4).getBackground()).getCreatedFromResId();
    }

    @Test
    public void noticesAreListedAndOneOpensItsText() {
        MySetup setup = openSetup();
        click(setup, R.id.setup_btn_1);
        ListView list = (ListView) setup.findViewById(R.id.mysetup1_list);
        await(() -> list.getAdapter().getCount() == 2);
        // The row is built straight from the adapter rather than taken from the list, so reading
        // it does not depend on layout.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("이모티콘캐시 지급 안내", text(row, R.id.mysetup1_list_title));
        assertEquals("2026-11-20", text(row, R.id.mysetup1_list_date));

        list.performItemClick(row, 1, 1);
        TextView text = (TextView) setup.findViewById(R.id.mysetup1_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("\n[ 이모티콘캐시 지급 안내 ]\n\n지급신청 후 3일 이내에\n카카오톡으로 발송됩니다.", text.getText().toString());
        assertTrue(CUser.httpNoticeHelp("N"));

        // Back twice: the list, then the main settings, with the banner in their ad frame.
        setup.onBackPressed();
        setup.onBackPressed();
        assertEquals(RotationAd2.getmLayout(), ((FrameLayout) setup.findViewById(R.id._framelayout_ad)).getChildAt(0));
    }

    @Test
    public void pushSwitchTogglesAsTheServerReplies() {
        MySetup setup = openSetup();
        assertEquals(R.drawable.setup_btn4_on, pushImage(setup));
        click(setup, R.id.setup_btn_4);
        // The image changes only after the server replies, so the test waits instead of asserting
        // right after the click. The stored alarm flag then reads "N".
        await(() -> pushImage(setup) == R.drawable.setup_btn4_off);
        assertEquals("N", CUser.getGcmAlram());
        click(setup, R.id.setup_btn_4);
        await(() -> pushImage(setup) == R.drawable.setup_btn4_on);
        assertTrue(CUser.httpAlramSet("Y"));
    }

    @Test
    public void contactHandsAMailToTheChooser() {
        MySetup setup = openSetup();
        click(setup, R.id.setup_btn_3);
        click(setup, R.id.setup_email);
        // The mail is not started directly. The started intent is a chooser whose EXTRA_INTENT
        // holds the mailto intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@contact.example", mail.getData().getSchemeSpecificPart());
        // Only the subject's ending is fixed; its start is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 문의하기"));
    }
}
