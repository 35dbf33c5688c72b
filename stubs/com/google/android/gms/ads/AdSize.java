package com.google.android.gms.ads;

/** Stand-in for Play Services' AdSize: a = the standard banner, g = the full-width banner. */
public final class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
