package net.renvato.android.streaming;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
