/*
 * Base class for the ad tests. Before each test it starts a fresh AdServer, grants
 * READ_PHONE_STATE, puts an advertising id in secure settings, clears the controller singleton and
 * builds a host activity. After each test it stops the server. Subclasses call controller() for a
 * ready controller and use shown, text, clicking and find to reach dialog views, while await runs
 * the main looper until a condition holds.
 */
package com.igaworks.adpopcorn.cores;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import co.sydetia.gr15kko.emoticon.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Starts the ad server stand-in and gives each test a host activity and a fresh controller.
 */
public abstract class AdTestSupport {
    protected AdServer server;
    protected Application app;
    /**
     * Not final: the landscape tests replace it with an activity built after the qualifier change.
     */
    protected Activity host;

    @Before
    public void startAdServer() throws Exception {
        server = new AdServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-id-1");
        // sInstance is cleared by reflection so that getInstance creates a controller bound to
        // this test's host. Otherwise it would reuse the one made for an earlier test, along with
        // that test's host and settings.
        Field instance = AdPopcornController.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopAdServer() {
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        AppTestSupport.await(condition);
    }

    /**
     * Searches depth-first in pre-order: the root is tested first, then each child subtree in
     * index order. The first match wins, and null means nothing matched.
     */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View text(Dialog dialog, String text) {
        // Matches the whole text exactly, so a label that only contains the text is not found.
        return find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    protected static View clicking(Dialog dialog, Class<?> listener) {
        return clicking(dialog.getWindow().getDecorView(), listener);
    }

    protected static View clicking(View root, Class<?> listener) {
        // shadowOf(v) exposes the listener set on each view, and isInstance also accepts
        // subclasses of the given class.
        return find(root, v -> listener.isInstance(shadowOf(v).getOnClickListener()));
    }

    /** The dialog of that kind shown last, once one shows. */
    protected static <T extends Dialog> T shown(Class<T> kind) {
        Object[] found = new Object[1];
        await(() -> {
            // The loop does not stop at a match, so the last showing dialog of the kind in the
            // shown list wins. A dismissed dialog is passed over.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (kind.isInstance(dialog) && dialog.isShowing()) found[0] = dialog;
            }
            return found[0] != null;
        });
        return kind.cast(found[0]);
    }

    /** The auth key of the campaign the controller fetched last. */
    protected static String fetchedAuthKey(AdPopcornController controller) {
        return controller.campaignParameter.getAuthKey();
    }

    /** The controller as a host gets it, for user "user-1", with its parameters ready. */
    protected AdPopcornController controller() {
        AdPopcornController controller = AdPopcornController.getInstance(host);
        // The user number is set before waiting for the settings to become ready.
        controller.setUsn("user-1");
        await(() -> controller.getSettings().isReady());
        return controller;
    }
}
