/*
 * Writes the map camera state of ShipTrackingMapActivity (center, zoom level and whether the next
 * camera move should animate) into a Bundle after the base class state, and reads it back in the
 * same order. The keys in restore must match those in save, or the fields come back as the
 * helper's defaults.
 */
package norrerel.carnival.ui.view

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.google.android.gms.maps.model.LatLng
import norrerel.carnival.ui.view.base.`BaseActivity$$StateSaver`
import java.util.HashMap

open class `ShipTrackingMapActivity$$StateSaver`<T : ShipTrackingMapActivity> : `BaseActivity$$StateSaver`<T>() {

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        HELPER.putParcelable(state, "currentCenter", target.currentCenter)
        HELPER.putInt(state, "currentZoom", target.currentZoom)
        HELPER.putBoolean(state, "shouldAnimateZoom", target.shouldAnimateZoom)
    }

    override fun restore(target: T, state: Bundle) {
        super.restore(target, state)
        target.currentCenter = HELPER.getParcelable<LatLng>(state, "currentCenter")
        target.currentZoom = HELPER.getInt(state, "currentZoom")
        target.shouldAnimateZoom = HELPER.getBoolean(state, "shouldAnimateZoom")
    }
    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * The helper is built with an empty bundler map, so every value here goes through the
         * plain put/get calls and no custom Bundler is involved.
         */
        private val HELPER = InjectionHelper("norrerel.carnival.ui.view.ShipTrackingMapActivity\$\$StateSaver", BUNDLERS)
    }
}
