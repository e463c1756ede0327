package co.sydetia.gr15kko.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in, points the app at it and gives the device a phone number and id,
 * as each job's test needs.
 */
public abstract class AppTestSupport {
    protected AppServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        CUser.URL_SERVER = server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setDevice("device-1", "01012345678");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void setDevice(String deviceId, String phone) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(deviceId);
        shadowOf(tm).setLine1Number(phone);
    }

    /**
     * Runs the main looper until the condition holds, while background threads do their work; the
     * looper's clock moves on 50 ms a turn, so animations and delayed posts run too.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * Launches the app as the launcher does and joins on Register; returns Main once its refresh,
     * run on its own thread, has landed (so that no later step races with it).
     */
    protected Main join(String nick, String recommender) {
        Robolectric.buildActivity(Intro.class).setup();
        Register register = next(Register.class);
        type(register, R.id.register_edit_nickname, nick);
        type(register, R.id.register_edit_takenickname, recommender);
        type(register, R.id.register_edit_phonenumber, "010" + Math.abs(nick.hashCode()));
        click(register, R.id.register_check_1);
        click(register, R.id.register_check_2);
        click(register, R.id.register_btn_confirm);
        Main main = next(Main.class);
        await(() -> text(main, R.id.ticker_text).length() > 0);
        return main;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a control as a user does: it must show on the screen, with a size, before it is tapped. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertOnScreen(view, activity.getResources().getResourceEntryName(id));
        view.performClick();
    }

    /** Once the screen is laid out, the view shows on it with a size. */
    protected static void assertOnScreen(View view, String what) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("not on screen: " + what, view != null && view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view tree of the dialog shown last. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }
}
