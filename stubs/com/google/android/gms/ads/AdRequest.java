package com.google.android.gms.ads;

/** Stand-in for Play Services' AdRequest. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
