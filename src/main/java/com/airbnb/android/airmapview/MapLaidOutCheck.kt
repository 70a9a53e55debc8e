/*
 * Runs a callback once the map view has finished layout, either at once or from a one-shot
 * layout-change listener.
 */
package com.airbnb.android.airmapview

import android.view.View
import androidx.core.view.ViewCompat

fun AirMapView.doWhenMapIsLaidOut(runnable: Runnable) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        runnable.run()
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Unregistering before running stops later layout passes from running the callback
                // again.
                view.removeOnLayoutChangeListener(this)
                runnable.run()
            }
        })
    }
}
