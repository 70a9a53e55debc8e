/*
 * Stand-in for PhotoView's OnViewTapListener (com.github.chrisbanes:PhotoView 2.x, not served here): told of a tap on
 * the view with the tap's position in it.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
