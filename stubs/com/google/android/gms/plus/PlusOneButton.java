package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Plain stand-in for the Google +1 button of Google Play services, a sign-in service that is not
 * served. It shows as a plain button and reaches no network.
 */
public class PlusOneButton extends Button {

    /**
     * This is a Button here, where the library's PlusOneButton is a FrameLayout.
     */
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no +1 state to load here, so the URL and request code are not used.
     */
    public void initialize(String url, int requestCode) {
    }
}
