package com.mivebex.btvnews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
