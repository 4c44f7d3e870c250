/*
 * Robolectric tests for MainActivity, each run against a freshly set-up activity. They tap the
 * count view, the reset and about buttons and the back key, then read back the view text, text
 * colours, the shadow vibrator's last duration, toasts and started intents. Shown interstitial ads
 * appear as toasts whose text names the ad unit, so counting toasts counts ads.
 */
package com.bradavik.coddingerstudio.tasbih;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * RED, GREEN and BLUE are the dzikr text colours; BLUE is also the normal count colour and the
     * idle button background.
     */
    private static final int RED = Color.rgb(165, 19, 26), GREEN = Color.rgb(8, 81, 14), BLUE = Color.rgb(16, 18, 163);
    /**
     * JUnit makes a new instance per test method, so no count, reset tally or back-press time
     * carries between tests.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) view(R.id.tasbih).performClick();
    }

    /**
     * The vibration check reads the duration of the most recent vibrate call, so it tells which
     * kind of tap came last.
     */
    private void assertCount(String count, int countColour, long vibration, int dzikr, int dzikrColour) {
        assertEquals(count, view(R.id.tasbih).getText().toString());
        assertEquals(countColour, view(R.id.tasbih).getCurrentTextColor());
        assertEquals(vibration, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(activity.getString(dzikr), view(R.id.text_arab).getText().toString());
        assertEquals(dzikrColour, view(R.id.text_arab).getCurrentTextColor());
    }

    @Test
    public void launcherStartsMainActivityInPortrait() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(view(R.id.reset));
        assertNotNull(view(R.id.about));
    }

    @Test
    public void countMarksEachRoundAndWrapsAfter99() {
        // A round ends on multiples of 33: tap 32 is blue with 20 ms, tap 33 is Color.RED with 600
        // ms, and tap 34 moves to tahmid in GREEN.
        tap(32);
        assertCount("32", BLUE, 20, R.string.text_dzikr_tasbih, RED);
        tap(1);
        assertCount("33", Color.RED, 600, R.string.text_dzikr_tasbih, RED);
        tap(1);
        assertCount("34", BLUE, 20, R.string.text_dzikr_tahmid, GREEN);
        tap(33);
        assertCount("67", BLUE, 20, R.string.text_dzikr_takbir, BLUE);
        // No ad has shown by 67, so the ad at 99 is the first.
        assertEquals(0, ShadowToast.shownToastCount());
        tap(32);
        assertCount("99", Color.RED, 600, R.string.text_dzikr_takbir, BLUE);
        assertEquals("Ad ca-app-pub-0000000000000000/0000000000", ShadowToast.getTextOfLatestToast());
        // The hundredth tap wraps the count to "0" while the takbir text stays.
        tap(1);
        assertCount("0", BLUE, 20, R.string.text_dzikr_takbir, BLUE);
    }

    @Test
    public void everyThirdResetShowsOneAd() {
        // After 40 taps, two resets bring the count to "0" and tasbih, and a direct
        // displayInterstitial shows no ad.
        tap(40);
        view(R.id.reset).performClick();
        view(R.id.reset).performClick();
        assertCount("0", BLUE, 20, R.string.text_dzikr_tasbih, BLUE);
        activity.displayInterstitial();
        assertEquals(0, ShadowToast.shownToastCount());
        // The third reset makes the next displayInterstitial show one ad.
        view(R.id.reset).performClick();
        activity.displayInterstitial();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pressColoursKeepTheClick() {
        tap(5);
        for (int id : new int[] {R.id.reset, R.id.about}) {
            // The obtain arguments are downTime, eventTime, action, x, y and metaState; the touch
            // lands inside the view at (1, 1).
            view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(RED, ((ColorDrawable) view(id).getBackground()).getColor());
            view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(BLUE, ((ColorDrawable) view(id).getBackground()).getColor());
        }
        // Posted clicks from the touch-up run only when the main looper idles, so the count is
        // reset and about is started only after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", view(R.id.tasbih).getText().toString());
        assertEquals(about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensWithTheDzikrExplained() {
        view(R.id.about).performClick();
        about opened = Robolectric.buildActivity(about.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The about layout's first child of the content view holds the explanation text.
        assertEquals(opened.getString(R.string.text_about), ((TextView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void backTwiceWithin2000msExits() throws InterruptedException {
        activity.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // Waiting just past 2000 ms makes the next press count as a new first press, so only the
        // third press, within the window, finishes the activity.
        Thread.sleep(2001);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
