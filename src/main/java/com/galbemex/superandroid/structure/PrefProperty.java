/*
 * setView must be called before getView, which returns the view that setView built.
 */
package com.galbemex.superandroid.structure;

import android.view.View;

/**
 * One row of the settings list: it builds its own view once and handles taps on it.
 */
public interface PrefProperty {
    View getView();

    void setView();

    void HandleItemClick();
}
