/*
 * Stand-in for the ad sizes of Google's mobile ads (see AdView): only the banner MainActivity asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
