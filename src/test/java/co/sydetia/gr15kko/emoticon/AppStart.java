/*
 * Launches the app in Robolectric as the launcher would and prints the screen it settles on. start
 * resolves the package's launch intent, builds that activity through its full lifecycle, then
 * waits through AppTestSupport.await for the next activity it starts, builds that one too and
 * passes it to print. print walks the window's view tree depth first and writes one line per
 * visible TextView that has a resource id, and one per ImageView with an id and a click listener.
 * A view that is not VISIBLE is skipped together with its whole subtree.
 */
package co.sydetia.gr15kko.emoticon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the server stand-in and the app from the launcher activity
 * the manifest names, follows it to the screen it settles on and prints that screen's texts.
 * Not part of the test run (its name is not a test name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Robolectric.buildActivity(activityClass(launch), launch).setup();

        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it at the
        // moment it polls; the one-element array lets the lambda assign it.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        print(Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get());
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), screen);
    }

    private static void print(View view, Activity screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up: a view without an id reports View.NO_ID (-1), and
        // getResourceEntryName would throw for it.
        String id = view.getId() > 0 ? screen.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && id != null) {
            TextView t = (TextView) view;
            // An empty field prints its hint in brackets instead, so empty inputs still show what
            // they are for.
            System.out.println("  " + id + ": " + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        } else if (view instanceof ImageView && id != null && view.hasOnClickListeners()) {
            System.out.println("  " + id + " (button)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), screen);
        }
    }
}
