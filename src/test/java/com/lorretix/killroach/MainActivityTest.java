/*
 * Robolectric tests of the main activity. The activity can be built because a
 * ShadowAndroidGraphics shadow is used and libGDX's Android backend is instrumented. The tests
 * check the layout of the game view and three ad views, and that showAds codes hide and show each
 * ad view. They also check that BUY_MONEY starts BillingActivity2. Each request takes effect only
 * once the main looper runs.
 */
package com.lorretix.killroach;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
    /**
     * JUnit creates a new test object for each test, so each test gets its own newly set up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startsWithTheGameViewAndThreeAdViews() {
        // The content view's first child is the root layout: the game view first, then the three
        // ad views in this order.
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        assertEquals(4, root.getChildCount());
        assertSame(activity.adView, root.getChildAt(1));
        assertSame(activity.adViewRect, root.getChildAt(2));
        assertSame(activity.adViewRectCenter, root.getChildAt(3));
    }

    @Test
    public void showAdsHidesAndShowsEachAdView() {
        View[] views = {activity.adView, activity.adViewRect, activity.adViewRectCenter};
        for (int i = 0; i < 3; i++) {
            // Codes come in pairs per view: HIDE_TOP + 2i hides view i and SHOW_TOP + 2i shows it.
            // For example, i = 1 uses HIDE_TOP + 2 for adViewRect.
            activity.showAds(IActivityRequestHandler.HIDE_TOP + 2 * i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, views[i].getVisibility());
            activity.showAds(IActivityRequestHandler.SHOW_TOP + 2 * i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, views[i].getVisibility());
        }
    }

    @Test
    public void buyMoneyStartsTheCreditsShop() {
        activity.showAds(IActivityRequestHandler.BUY_MONEY);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent recorded for the next activity start must name BillingActivity2.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity2.class.getName(), started.getComponent().getClassName());
    }
}
