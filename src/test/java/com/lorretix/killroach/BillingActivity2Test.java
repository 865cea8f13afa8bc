/*
 * Robolectric tests of the credits shop activity: each test builds it, points KillTheRoach.pref at
 * the activity's own shared preferences, taps a buy button and checks what the purchase left
 * behind. A purchase with no payment must store nothing and show no dialog. After
 * IabHelper.letNextPurchaseThrough() the 500 purchase stores 500 credits and shows a dialog tagged
 * "500". Loading the user twice still yields 500 scores, so stored credits are added only once.
 */
package com.lorretix.killroach;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.lorretix.killroach.billing.IabHelper;
import com.lorretix.killroach.game.KillTheRoach;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingActivity2Test {
    private BillingActivity2 activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its buttons exist before
        // any tap.
        activity = Robolectric.buildActivity(BillingActivity2.class).setup().get();
        // what KillTheRoach.create() takes from the Android backend
        KillTheRoach.pref = new AndroidPreferences(activity.getSharedPreferences(KillTheRoach.PREF_NAME, Context.MODE_PRIVATE));
        // Runs work that was posted during setup, so it cannot run in the middle of a test's first
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The click must disable the button at once; the purchase result only arrives once the main
     * looper runs, so callers check afterwards that the button is enabled again.
     */
    private Button tap(int id) {
        Button button = activity.findViewById(id);
        button.performClick();
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void anUnpaidPurchaseStoresNoCredits() {
        // Without letNextPurchaseThrough() the purchase is not paid: the credits key is never
        // written and no fragment is tagged with the amount.
        assertTrue(tap(R.id.btn_buy_200).isEnabled());
        assertFalse(KillTheRoach.pref.contains(KillTheRoach.PREF_CREDITS));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("200"));
    }

    @Test
    public void aPaidPurchaseStoresCreditsThatTheNextLoadAddsOnce() {
        IabHelper.letNextPurchaseThrough();
        assertTrue(tap(R.id.btn_buy_500).isEnabled());
        assertEquals(500, KillTheRoach.pref.getInteger(KillTheRoach.PREF_CREDITS));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("500");
        assertTrue(dialog.getDialog().isShowing());

        // A game built with a null request handler is enough for loadUser(), which reads the
        // static pref set in start().
        KillTheRoach game = new KillTheRoach(null);
        game.loadUser();
        game.loadUser();
        assertEquals(500, KillTheRoach.currentUser.getScores());
    }
}
