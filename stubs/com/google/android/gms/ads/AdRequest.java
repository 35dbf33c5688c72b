package com.google.android.gms.ads;

/** Stand-in for Play Services' AdRequest; its Builder's a() and build() both build one. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
