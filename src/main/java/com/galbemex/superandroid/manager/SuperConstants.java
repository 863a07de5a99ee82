/*
 * Lazily created singleton shared across the app. It holds the current activity and the settings
 * preferences, builds two-state button backgrounds and runs the remove-ads purchase. setActivity
 * has to come first, because purchaseRemoveAd and every caller of getActivity use the stored
 * activity.
 */
package com.galbemex.superandroid.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.velvavo.creatorlib.manager.UtilityManager;

/**
 * App-wide state: the running activity, the settings preferences, button backgrounds and the
 * remove-ads purchase. MainActivity hands itself over before any fragment is created.
 */
public class SuperConstants {
    /**
     * Product id sent to billing for the remove-ads purchase.
     */
    private static final String REMOVE_AD_SKU = "remove_ads";

    private static SuperConstants instance;
    private Activity activity;
    /**
     * Set by SettingsFragment from the preference file named by R.string.preference_file_key.
     */
    public SharedPreferences settingsSharedPref;

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static SuperConstants getInstance() {
        if (instance == null)
            instance = new SuperConstants();
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A button background: the normal colour, the pressed colour while it is held down, both
     * with a stroke of the given colour and width in pixels. A square of 1 gives a rectangle,
     * anything else an oval.
     */
    public Drawable getDrawableShape(int normalColor, int pressedColor, int strokeColor,
            int strokeWidth, int square) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first entry whose
        // states match. The empty state set matches everything, so if it came first the pressed
        // look would never show.
        states.addState(new int[] { android.R.attr.state_pressed },
                getShape(pressedColor, strokeColor, strokeWidth, square));
        states.addState(new int[] {}, getShape(normalColor, strokeColor, strokeWidth, square));
        return states;
    }

    private GradientDrawable getShape(int color, int strokeColor, int strokeWidth, int square) {
        GradientDrawable shape = new GradientDrawable();
        // Example: square 1 gives RECTANGLE, while 0, 2 or -1 all give OVAL.
        shape.setShape(square == 1 ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        shape.setColor(color);
        // The width is in raw pixels, so 3 draws a 3-pixel outline whatever the screen density.
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    /**
     * Buys the remove-ads item through Google Play billing and tells the user the answer.
     */
    public void purchaseRemoveAd() {
        // null means the purchase completed; otherwise it is the reason it did not.
        String error = InAppBilling.purchase(activity, REMOVE_AD_SKU);
        // Both answers appear as long toasts on the stored activity.
        if (error == null)
            Toast.makeText(activity, "Ads removed. Thank you!", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity, "Purchase failed: " + error, Toast.LENGTH_LONG).show();
    }

    /**
     * Called when the settings screen is built and after a setting is saved.
     */
    public void onSettingChanged() {
        // Only writes a debug log line through UtilityManager.
        UtilityManager.debugLog("Settings changed");
    }
}
