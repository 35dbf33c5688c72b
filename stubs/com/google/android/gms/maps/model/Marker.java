package com.google.android.gms.maps.model;

/** Stand-in for Play Services' Marker, the handle addMarker returns. */
public final class Marker {
}
