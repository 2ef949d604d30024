package com.sun.appoutdoors;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
