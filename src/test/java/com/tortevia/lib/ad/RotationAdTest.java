/*
 * Builds a screen with two frames and a button group in a RelativeLayout, then checks the
 * Comic_RotationAd classes along with RotationAd2 and RotationAd4. It counts the Adlib and AdMixer
 * banners each class puts in the frame and follows how its timer, pause and resume change the
 * front banner. It also covers how full-screen ads open, close and go away on destroy, and how
 * Comic_RotationAd4's static banner passes from one screen to the next. Switches reach the main
 * looper from timer threads, so tests step the looper 100 ms at a time and poll. Every test
 * destroys each ad it makes, since some state lives in static fields.
 */
package com.tortevia.lib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.admixer.AdView;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.tortevia.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The banner classes as a screen builds them: frames in a RelativeLayout, type 1 (top bar button). */
@RunWith(RobolectricTestRunner.class)
public class RotationAdTest {
    Activity activity;
    FrameLayout frame, frame2, header;
    /**
     * header and goldInfo are passed to each constructor but never attached to the root; only
     * frame, frame2 and button are.
     */
    LinearLayout button, goldInfo;

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        frame = new FrameLayout(activity);
        frame2 = new FrameLayout(activity);
        button = new LinearLayout(activity);
        header = new FrameLayout(activity);
        goldInfo = new LinearLayout(activity);
        root.addView(frame);
        root.addView(frame2);
        root.addView(button);
        activity.setContentView(root);
    }

    private static void idle() {
        // idleFor moves the looper clock on by 100 ms and runs every message due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the banner timer's first tick, posted from its own thread, has shown. */
    private static void idleUntil(BooleanSupplier shown) {
        // Bounded by 5 s of wall time, so if the state never comes the loop ends and the caller's
        // next assertion fails instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        do {
            idle();
        } while (!shown.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The banner drawn on top of the frame. */
    private View front() {
        // In a FrameLayout the last child is drawn over the others.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void eachClassPutsItsBannersInTheFrameAndDestroyEmptiesIt() {
        // ADLIB_CNT 12 and ADMIXER_CNT 1 in ad.properties; the Adlib-only classes hold 8 or 1.
        int[] adlibs = { 12, 12, 1, 12, 1, 8, 1, 8 };
        // Both arrays are indexed as in build(i): 0 Comic_RotationAd2, 1 Ad3, 2 Ad4, 3 Ad5, 4 Ad7,
        // 5 Adlib, 6 AdlibOnly, 7 AdmixerOnly. For example, Comic_RotationAd4 expects 1 Adlib
        // banner and no AdMixer view, and Comic_RotationAd7 expects one of each.
        int[] admixers = { 1, 1, 0, 1, 1, 0, 0, 0 };
        for (int i = 0; i < adlibs.length; i++) {
            Comic_RotationAd ad = build(i);
            int adlib = 0, admixer = 0;
            for (int c = 0; c < frame.getChildCount(); c++) {
                if (frame.getChildAt(c) instanceof AdlibAdViewContainer) adlib++;
                if (frame.getChildAt(c) instanceof AdView) admixer++;
            }
            // The class name is the assertion message, so a failure names the class that gave the
            // wrong count.
            assertEquals(ad.getClass().getSimpleName(), adlibs[i], adlib);
            assertEquals(ad.getClass().getSimpleName(), admixers[i], admixer);
            ad.destroy();
            // Every class shares one frame, so each must empty it on destroy, or the next class's
            // counts would include these banners.
            assertEquals(0, frame.getChildCount());
        }
    }

    private Comic_RotationAd build(int i) {
        switch (i) {
            case 0: return new Comic_RotationAd2(activity, frame, frame2, button, 1, header, goldInfo);
            case 1: return new Comic_RotationAd3(activity, frame, frame2, button, 1, header, goldInfo);
            case 2: return new Comic_RotationAd4(activity, frame, frame2, button, 1, header, goldInfo);
            case 3: return new Comic_RotationAd5(activity, frame, frame2, button, 1, header, goldInfo);
            case 4: return new Comic_RotationAd7(activity, frame, frame2, button, 1, header, goldInfo);
            case 5: return new Comic_RotationAdlib(activity, frame, frame2, button, 1, header, goldInfo);
            case 6: return new Comic_RotationAdlibOnly(activity, frame, frame2, button, 1, header, goldInfo);
            default: return new Comic_RotationAdmixerOnly(activity, frame, frame2, button, 1, header, goldInfo);
        }
    }

    @Test
    public void bannerSwitchesOnItsTimer() {
        // Comic_RotationAd7 switches every 5 s; its first switch comes at once.
        Comic_RotationAd7 ad = new Comic_RotationAd7(activity, frame, frame2, button, 1, header, goldInfo);
        long start = System.currentTimeMillis();
        while (ad.curAdIndex != Comic_RotationAd7.ADMIXER) idle();
        assertTrue(front() instanceof AdView);
        // Worked: with a 5 s period and the first switch at the start, the switch back to Adlib is
        // due near 5 s. The loop allows up to 8 s, and the check below requires at least 4 s.
        while (ad.curAdIndex != Comic_RotationAd7.ADLIB) {
            idle();
            assertTrue(System.currentTimeMillis() - start < 8000);
        }
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertTrue(front() instanceof AdlibAdViewContainer);
        // The AdMixer view is hidden, not removed, when Adlib comes to the front.
        assertEquals(View.INVISIBLE, ad.adView_admixer.getVisibility());
        ad.destroy();
    }

    @Test
    public void resumeSwitchesTheBannerAsEachClassRotates() {
        // Two networks: each switch alternates them.
        Comic_RotationAd2 two = new Comic_RotationAd2(activity, frame, frame2, button, 1, header, goldInfo);
        idleUntil(() -> two.curAdIndex == Comic_RotationAd2.ADMIXER);
        assertTrue(front() instanceof AdView);
        // Each resume makes one switch. After the timer's switch to AdMixer, the first resume
        // brings adlibList.get(1) to the front, and the next resume returns to AdMixer.
        two.pause();
        two.resume();
        assertSame(two.adlibList.get(1), front());
        two.resume();
        assertTrue(front() instanceof AdView);
        two.destroy();

        // Eight Adlib banners in a round: 1, 2, ... 7, 0.
        Comic_RotationAdlib round = new Comic_RotationAdlib(activity, frame, frame2, button, 1, header, goldInfo);
        // The timer's first switch brings banner 1 forward, and resume then moves on to banner 2.
        idleUntil(() -> front() == round.adlibList.get(1));
        assertSame(round.adlibList.get(1), front());
        round.resume();
        assertSame(round.adlibList.get(2), front());
        round.destroy();

        // One Adlib banner and no timer: it stays in front.
        Comic_RotationAdlibOnly only = new Comic_RotationAdlibOnly(activity, frame, frame2, button, 1, header, goldInfo);
        idle();
        // With a single banner no timer is created, and resume keeps the same banner in front with
        // the frame visible.
        assertNull(only.timer);
        only.resume();
        assertSame(only.adlib, front());
        assertEquals(View.VISIBLE, frame.getVisibility());
        only.destroy();
    }

    @Test
    public void comicRotationAd5PauseDropsItsAdlibBannersAndResumeMakesNewOnes() {
        Comic_RotationAd5 ad = new Comic_RotationAd5(activity, frame, frame2, button, 1, header, goldInfo);
        idleUntil(() -> front() == ad.adlibList.get(1));
        // This constructor leaves the first switch to Adlib.
        AdlibAdViewContainer shown = ad.adlibList.get(1);
        assertSame(shown, front());
        ad.pause();
        // Pause drops the whole list and its banners. The first resume shows AdMixer, and the
        // second builds twelve new Adlib banners.
        assertNull(ad.adlibList);
        ad.resume();
        assertTrue(front() instanceof AdView);
        ad.resume();
        assertEquals(12, ad.adlibList.size());
        assertTrue(!ad.adlibList.contains(shown));
        // The dropped banners left the frame: twelve Adlib and one AdMixer, as at the start.
        assertEquals(13, frame.getChildCount());
        ad.destroy();
    }

    @Test
    public void fullAdsCloseThemselvesKeepTheBannerPlacedAndGoWithTheScreen() {
        Comic_RotationAd5 five = new Comic_RotationAd5(activity, frame, frame2, button, 1, header, goldInfo);
        // Each call opens its own dialog, so the latest dialog is taken right after each call, and
        // two full ads are showing at once.
        five.openinterstitial();
        Dialog first = ShadowDialog.getLatestDialog();
        five.openinterstitial();
        Dialog second = ShadowDialog.getLatestDialog();
        // A rotation while a full ad shows keeps the banner at the top.
        five.toggleAd();
        // getRules() holds RelativeLayout.TRUE, which is -1, for a rule that is set, so the frame
        // still aligns to its parent's top.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) frame.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        // Closing one full ad leaves the other showing; destroy then dismisses the one still open.
        first.findViewById(R.id.fullad_close).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        five.destroy();
        assertFalse(second.isShowing());

        // A screen of another type keeps its banner showing when the full ad closes.
        FrameLayout own = new FrameLayout(activity);
        // This one uses type 0 and a frame of its own; after the close and one looper step, that
        // frame must be visible.
        Comic_RotationAd7 seven = new Comic_RotationAd7(activity, own, frame2, button, 0, header, goldInfo);
        seven.openinterstitial();
        ShadowDialog.getLatestDialog().findViewById(R.id.fullad_close).performClick();
        idle();
        assertEquals(View.VISIBLE, own.getVisibility());
        seven.destroy();

        // No image button group: closing the full ad still works.
        Comic_RotationAdmixerOnly noButton = new Comic_RotationAdmixerOnly(activity, frame, frame2, null, 1, header, goldInfo);
        noButton.openinterstitial();
        Dialog full = ShadowDialog.getLatestDialog();
        full.findViewById(R.id.fullad_close).performClick();
        assertFalse(full.isShowing());
        noButton.destroy();
    }

    @Test
    public void comicRotationAd4SharesItsAdlibBannerWithTheNextScreenAndTheLastReleasesIt() {
        Comic_RotationAd4 first = new Comic_RotationAd4(activity, frame, frame2, button, 1, header, goldInfo);
        FrameLayout next = new FrameLayout(activity);
        Comic_RotationAd4 second = new Comic_RotationAd4(activity, next, frame2, button, 1, header, goldInfo);
        // Comic_RotationAd4.adlib is static. Building the second instance moves that one banner
        // into the next frame, destroying the first leaves it there, and destroying the last sets
        // it to null.
        assertSame(Comic_RotationAd4.adlib, next.getChildAt(0));
        first.destroy();
        assertSame(Comic_RotationAd4.adlib, next.getChildAt(0));
        second.destroy();
        assertNull(Comic_RotationAd4.adlib);
    }

    @Test
    public void rotationAd2HoldsBothNetworksInItsOwnFrame() {
        RotationAd2 ad = new RotationAd2(activity);
        // RotationAd2 builds its own frame, reached through the static getmLayout(), and the test
        // attaches that frame to the screen's frame.
        frame.addView(RotationAd2.getmLayout());
        idleUntil(() -> ad.curAdIndex == RotationAd2.ADLIB);
        FrameLayout own = RotationAd2.getmLayout();
        // Once Adlib is current, the frame holds two children: the hidden AdMixer view and the
        // Adlib banner at index 1, with the banner pinned to the bottom.
        assertEquals(2, own.getChildCount());
        assertSame(ad.adlib, own.getChildAt(1));
        assertEquals(View.INVISIBLE, ad.adView_admixer.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.adlib.getLayoutParams()).gravity);
        // A tap, down then up, switches once.
        long t = SystemClock.uptimeMillis();
        // Both events carry the same time and point, and one down-up pair must give exactly one
        // switch, which puts AdMixer at index 1.
        own.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        own.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertSame(ad.adView_admixer, own.getChildAt(1));
        // Destroyed, the frame is emptied and let go, and a late toggle makes nothing.
        ad.destroy();
        assertEquals(0, own.getChildCount());
        assertNull(RotationAd2.getmLayout());
        // After destroy, getmLayout() returns null, and a toggle called later adds no child to the
        // old frame.
        ad.toggleAd();
        assertEquals(0, own.getChildCount());

        // Given a frame, RotationAd4 shows its ads in it.
        RotationAd4 four = new RotationAd4(activity, frame2);
        // RotationAd4's static mLayout is added as the given frame's first child.
        assertSame(RotationAd4.mLayout, frame2.getChildAt(0));
        four.destroy();
    }
}
