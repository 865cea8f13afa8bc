/*
 * Stand-in for a purchase made through Google Play's in-app billing (see IabHelper): the product
 * bought and the payload the app sent with it.
 */
package com.lorretix.killroach.billing;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
