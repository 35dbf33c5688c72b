package com.google.android.gms.ads;

/** Stand-in for Play Services' AdSize: the standard banner and the full-width one. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
