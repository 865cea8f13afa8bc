/*
 * Stand-in for an ad request of Google's mobile ads (see AdView): no ads are served, so it carries
 * nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
