/*
 * Declares an interface with four overloaded a methods, which take callbacks, a zzp object or
 * writer arguments, plus a void d and two boolean-returning methods.
 */
package com.google.android.gms.common.api;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public interface Api$zzb {
    public void a(GoogleApiClient$zza callbacks);
    public void a(com.google.android.gms.common.internal.zzp accessor);
    /**
     * The Set is raw, so the compiler does not check its element type.
     */
    public void a(com.google.android.gms.common.internal.zzp accessor, Set scopes);
    public void a(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
    public void d();
    public boolean i();
    public boolean j();
}
