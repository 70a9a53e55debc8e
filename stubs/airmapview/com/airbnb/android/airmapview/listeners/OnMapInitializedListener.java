/*
 * Stand-in for AirMapView's OnMapInitializedListener (com.airbnb.android:airmapview, not served here): told once the
 * stand-in AirMapView is ready for markers and camera moves.
 */
package com.airbnb.android.airmapview.listeners;

public interface OnMapInitializedListener {
    void onMapInitialized();
}
