/*
 * Empty Activity subclass that adds nothing to what Activity itself provides.
 */
package com.lorretix.killroach;

import android.app.Activity;

public class BillingActivity extends Activity {
}
