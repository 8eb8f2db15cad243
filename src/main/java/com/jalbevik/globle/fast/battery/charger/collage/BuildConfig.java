package com.jalbevik.globle.fast.battery.charger.collage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
