/*
 * Keeps one lazily created instance that starts the RevMob SDK for the activity stored in
 * SuperConstants and opens an ad link with it.
 */
package com.galbemex.superandroid.manager;

import android.app.Activity;

import com.revmob.RevMob;

/**
 * Opens ads through the RevMob SDK for the activity held by SuperConstants.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public void openRevmobLink() {
        // Reads whichever activity was last handed to SuperConstants, so MainActivity must already
        // have set it.
        Activity activity = SuperConstants.getInstance().getActivity();
        RevMob.start(activity).openAdLink(activity);
    }
}
