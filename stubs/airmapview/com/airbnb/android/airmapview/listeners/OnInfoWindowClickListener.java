/*
 * Stand-in for AirMapView's OnInfoWindowClickListener (com.airbnb.android:airmapview, not served here): told when the
 * info window (title and snippet) of a marker of the stand-in AirMapView is tapped.
 */
package com.airbnb.android.airmapview.listeners;

import com.airbnb.android.airmapview.AirMapMarker;

public interface OnInfoWindowClickListener {
    void onInfoWindowClick(AirMapMarker<?> airMarker);
}
