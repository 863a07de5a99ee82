package com.revmob;

import android.app.Activity;
import android.widget.Toast;

/**
 * Plain stand-in for the RevMob ad SDK, an ad service that is not served. No ad network is
 * reached here: it opens no ad and says so.
 */
public class RevMob {

    public static RevMob start(Activity activity) {
        return new RevMob();
    }

    public void openAdLink(Activity activity) {
        Toast.makeText(activity, "No ad network here: no ad opened", Toast.LENGTH_SHORT).show();
    }
}
