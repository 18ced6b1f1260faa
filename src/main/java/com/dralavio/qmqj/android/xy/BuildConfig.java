package com.dralavio.qmqj.android.xy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
