/*
 * Stand-in for the purchases that Google Play's in-app billing reports as owned (see IabHelper):
 * the stand-in's inventory holds none.
 */
package com.lorretix.killroach.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
