package com.google.android.gms.common.api;

/** Stand-in for a Play Services internal type, only so that Api$zzb compiles. */
public interface GoogleApiClient$zza {
}
