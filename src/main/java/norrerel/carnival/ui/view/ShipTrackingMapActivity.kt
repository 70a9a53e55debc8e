/*
 * Shows ship locations as markers on a map, with a search dropdown for picking which ships to
 * track and a button for the user's own location. The presenter owns the checked ships and the
 * saved user-location marker, and this activity asks it for them before drawing. Marker lists
 * arrive through showShipLocationMarkers; if the map is not ready yet they are held in an init
 * listener. Each call first hides the progress dialog opened in onCreate and then redraws all
 * markers. The camera is placed only once per activity instance. Its center and zoom survive
 * recreation through the state saver.
 */
package norrerel.carnival.ui.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.airbnb.android.airmapview.AirMapMarker
import com.airbnb.android.airmapview.AirMapView
import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener
import com.airbnb.android.airmapview.listeners.OnMapMarkerClickListener
import com.google.android.gms.maps.model.LatLng
import nucleus.factory.RequiresPresenter
import norrerel.carnival.R
import norrerel.carnival.analytics.Source
import norrerel.carnival.cruiselinesdk.model.data.ShipLocationEntity
import norrerel.carnival.databinding.MapSearchActivityBinding
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.adapter.FilterShipLocationAdapter
import norrerel.carnival.ui.presenter.ShipTrackingMapActivityPresenter
import norrerel.carnival.ui.view.base.MapActivity
import norrerel.carnival.ui.view.dialog.ProgressDialogFragment
import timber.log.Timber

@RequiresPresenter(ShipTrackingMapActivityPresenter::class)
class ShipTrackingMapActivity : MapActivity<ShipTrackingMapActivityPresenter>(),
    ProgressDialogFragment.OnCancelListener, FilterShipLocationAdapter.Interactor, OnInfoWindowClickListener, OnMapMarkerClickListener {

    var binding: MapSearchActivityBinding? = null

    /**
     * These three fields are public and JvmField so the generated state saver can read and assign
     * them directly.
     */
    @JvmField
    var currentCenter: LatLng? = null
    @JvmField
    var currentZoom = 0
    @JvmField
    var shouldAnimateZoom = false
    /**
     * Not saved: it starts false in every onCreate, so the camera is set again once after the
     * activity is recreated.
     */
    private var centerWasSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MapSearchActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Runs during the first onCreate(). Sets default map settings
        if (currentCenter == null) {
            currentCenter = LatLng(39.8282, -98.5795)
            currentZoom = 2
            shouldAnimateZoom = true
        }
        centerWasSet = false

        binding!!.mapView.initialize(supportFragmentManager)
        binding!!.mapView.setOnInfoWindowClickListener(this)
        binding!!.mapView.setOnMarkerClickListener(this)

        binding!!.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Close the dropdown when the keyboard's done action is pressed
                binding!!.searchView.dismissDropDown()
                true
            } else {
                false
            }
        }

        // Whenever the dropdown closes, the typed text is cleared and the hint shows the
        // tracked-ship count, or the plain search hint when no ships are checked.
        binding!!.searchView.setOnDismissDropDownListener {
            Timber.d("onDropDownDismissed")
            binding!!.searchView.setText("")
            if (hasCheckedMarkers()) {
                binding!!.searchView.setHint(resources.getQuantityString(R.plurals.ships_tracked_plural, presenter!!.getCheckedShipsCount(), presenter!!.getCheckedShipsCount()))
            } else {
                binding!!.searchView.setHint(R.string.search_ship_or_line)
            }
        }

        binding!!.backButton.setOnClickListener { onBackPressed() }
        binding!!.userLocationButton.setOnClickListener { askForLocationPermission() }

        // This dialog stays up until addMarkers hides it; cancelling it ends the activity through
        // onProgressDialogCanceled.
        showProgressDialogFragment(getString(R.string.fetching_ship_locations))

        if (!User.CurrentUser.hasShownShipTrackingDisclaimer()) {
            showShipTrackingDisclaimer()
        }
        askForLocationPermission()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Takes the live camera before calling super so the saved fields match what the user sees,
        // not the values set in onCreate.
        currentCenter = mapView.center
        currentZoom = mapView.zoom
        super.onSaveInstanceState(outState)
    }

    override fun getMapView(): AirMapView {
        return binding!!.mapView
    }

    override fun getContext(): Context {
        return this
    }

    override fun isChecked(checkableObject: Any): Boolean {
        return presenter!!.isChecked(checkableObject)
    }

    override fun onChecked(checkableObject: Any, isChecked: Boolean) {
        // Only checking a marker moves the camera, to zoom level 8; unchecking or checking other
        // objects leaves it alone.
        if (checkableObject is AirMapMarker<*> && isChecked) {
            zoom(checkableObject, 8)
        }
        presenter!!.onChecked(checkableObject, isChecked)
        binding!!.searchView.dismissDropDown()
    }

    override fun clearCheckedMarkers() {
        presenter!!.clearAllCheckedMarkers()
        binding!!.searchView.dismissDropDown()
    }

    override fun hasCheckedMarkers(): Boolean {
        return presenter!!.getCheckedShipsCount() > 0
    }

    override fun onInfoWindowClick(airMarker: AirMapMarker<*>) {
        // The marker's payload is read as a ShipLocationEntity; its slug and name open the detail
        // screen, along with the Source extra this activity was started with.
        val entity = airMarker.`object`() as ShipLocationEntity
        startActivity(ShipDetailActivity.getActivityStartIntent(this, entity.shipSlug, entity.shipName, intent.getSerializableExtra(SOURCE_ARG) as Source?))
    }

    override fun showUserLocation(location: Location): AirMapMarker<*> {
        val airMarker = super.showUserLocation(location)
        zoom(airMarker, 8)
        // The presenter keeps the marker so addMarkers can draw it again after it clears the map.
        presenter!!.saveUserLocationMarker(airMarker)
        return airMarker
    }

    override fun onMapMarkerClick(airMarker: AirMapMarker<*>) {
        // Clicking a marker whose info window is open closes that info window
        if (null != airMarker.marker && airMarker.marker.isInfoWindowShown) {
            airMarker.marker.hideInfoWindow()
        }
    }

    fun setSearchAdapter(checkableMarkers: ArrayList<Any>) {
        binding!!.searchView.setAdapter(FilterShipLocationAdapter(this, checkableMarkers))
    }

    fun showShipLocationMarkers(shipLocationMarkers: Collection<AirMapMarker<ShipLocationEntity>>) {
        // Both branches do the same work: center once, then draw. The else branch only waits for
        // map initialization first. The animated move happens only while shouldAnimateZoom is
        // true, which is a first launch. After that, or after a restore, the camera jumps with no
        // animation.
        if (binding!!.mapView.isInitialized) {
            if (!centerWasSet) {
                if (shouldAnimateZoom) {
                    mapView.animateCenterZoom(currentCenter, currentZoom)
                    centerWasSet = true
                    shouldAnimateZoom = false
                } else {
                    mapView.setCenterZoom(currentCenter, currentZoom)
                    centerWasSet = true
                }
            }
            addMarkers(shipLocationMarkers)
        } else {
            binding!!.mapView.setOnMapInitializedListener {
                if (!centerWasSet) {
                    if (shouldAnimateZoom) {
                        mapView.animateCenterZoom(currentCenter, currentZoom)
                        centerWasSet = true
                        shouldAnimateZoom = false
                    } else {
                        mapView.setCenterZoom(currentCenter, currentZoom)
                        centerWasSet = true
                    }
                }
                addMarkers(shipLocationMarkers)
            }
        }
    }

    private fun addMarkers(shipLocationMarkers: Collection<AirMapMarker<ShipLocationEntity>>) {
        hideDialog()
        // Each call replaces the whole marker set, and this clear also removes the user location
        // marker, which is why it is drawn again below.
        binding!!.mapView.clearMarkers()
        for (marker: AirMapMarker<ShipLocationEntity> in shipLocationMarkers) {
            addMarker(marker)
        }

        if (presenter!!.getUserLocationMarker() != null) {
            // Redrawing through showUserLocation also zooms to the user's location at level 8 and
            // stores the new marker in the presenter again.
            showUserLocation(presenter!!.getUserLocationMarker())
        }
    }

    fun showShipTrackingDisclaimer() {
        val disclaimer = AlertDialog.Builder(context).setMessage(getString(R.string.ship_tracking_disclaimer))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                User.CurrentUser.setShipTrackingDisclaimerShown(this)
                dialog.dismiss()
            }.create()
        disclaimer.show()
    }

    override fun onProgressDialogCanceled() {
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun askForLocationPermission() {
        // With coarse access granted, the location is shown at once; fine access is then asked for
        // if missing, or the location is shown a second time if fine access is also granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            displayUserLocation()
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 987)
            } else {
                displayUserLocation()
            }
        } else {
            // Coarse and fine requests share request code 987; the result callback below only
            // passes it on to super.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 987)
        }
    }

    companion object {
        private const val SOURCE_ARG = "SOURCE_ARG"

        @JvmStatic
        fun getActivityStartIntent(fromContext: Context?, source: Source?): Intent {
            val intent = Intent(fromContext, ShipTrackingMapActivity::class.java)
            intent.putExtra(SOURCE_ARG, source)
            return intent
        }
    }
}
