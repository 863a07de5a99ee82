package com.android.vending.billing;

import android.app.Activity;

/**
 * Plain stand-in for Google Play in-app billing, which is not served. There is no store behind
 * it, so a purchase does not complete unless a test has set it to paid.
 */
public class InAppBilling {
    private static boolean paid = false;

    /**
     * For tests only: no setting, start or default of the app calls it.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns null when the item is bought, otherwise the reason it is not.
     */
    public static String purchase(Activity activity, String sku) {
        return paid ? null : "no store is reachable, " + sku + " was not bought";
    }
}
