package com.galbemex.superandroid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
