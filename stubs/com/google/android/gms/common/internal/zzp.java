package com.google.android.gms.common.internal;

/** Stand-in for a Play Services internal type, only so that Api$zzb compiles. */
public interface zzp {
}
