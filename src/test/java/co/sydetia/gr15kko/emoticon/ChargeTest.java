package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Gold charge: the offerwalls, the gold refresh and the install broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest extends AppTestSupport {

    @Test
    public void chargeScreenOpensTheOfferwallsAndRefreshesGoldOnReturn() {
        Main main = join("행운이", "");
        click(main, R.id.main_btn_2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Built by hand from the intent Main started, and the controller is kept so the test can
        // drive pause and resume later.
        ActivityController<MartGoldCharge> controller = Robolectric.buildActivity(MartGoldCharge.class, intent).setup();
        MartGoldCharge charge = controller.get();
        // A new member holds 1,000 gold; with the 300 paid below this becomes 1,300.
        await(() -> text(charge, R.id.gold_text).equals("1,000"));

        click(charge, R.id.mgc_btns_charge_tnk);
        AlertDialog tnk = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("골드 충전하고 이모티콘캐시 받자", shadowOf(tnk).getTitle().toString());
        // The tnk offerwall names the user by the app's UID.
        assertTrue(shadowOf(tnk).getMessage().toString().endsWith("user: " + CUser.getUID()));

        click(charge, R.id.mgc_btns_charge_nas);
        // This offerwall names the user by the device id that AppTestSupport sets.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("user: device-1"));

        // The offer done, its postback pays the gold; back on the screen it shows.
        server.offerwallPostback(CUser.getUID(), 300);
        // The postback changes only the server's record; the screen fetches the gold again when it
        // resumes.
        controller.pause().resume();
        await(() -> text(charge, R.id.gold_text).equals("1,300"));

        click(charge, R.id.mgc_btns_goldcard);
        assertEquals(MyEvent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(charge.isFinishing());
    }

    @Test
    public void installBroadcastReachesTheTnkReceiver() {
        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer"));
        // The first receiver the resolver lists for a package URI must be MyReceiver, so the
        // manifest filter matches the install action.
        assertEquals(MyReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(installed, 0).get(0).activityInfo.name);
        // Robolectric's receiver filters keep no data scheme, so the broadcast names its receiver.
        app.sendBroadcast(installed.setComponent(new ComponentName(app, MyReceiver.class)));
        // The receiver's work is awaited because it may finish after sendBroadcast returns.
        await(() -> app.getSharedPreferences("tnk", Context.MODE_PRIVATE).contains("com.example.offer"));
    }
}
