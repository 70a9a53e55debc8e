/*
 * Shows a map centred on one port, with a single marker titled with the port name at the port's
 * position. The port comes from the fragment arguments, and placing the marker and moving the
 * camera wait for the map's initialization callback. currentCenter, currentZoom, hasMarkers and
 * shouldAnimateZoom are package-visible so the state saver can store and restore them.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.android.airmapview.AirMapMarker;
import com.google.android.gms.maps.model.LatLng;

import norrerel.carnival.R;
import norrerel.carnival.databinding.MapLayoutBinding;
import norrerel.carnival.model.database.Port;

public class ShopsMapFragment extends Fragment {
    public static final int INITIAL_ZOOM = 10;
    private static final String PORT_ARG = "PORT_ARG";
    private static final String SHOP_TYPE_ARG = "SHOP_TYPE_ARG";
    MapLayoutBinding binding;
    LatLng currentCenter;
    int currentZoom;
    boolean hasMarkers;
    boolean shouldAnimateZoom;
    private boolean centerWasSet;

    public static ShopsMapFragment newInstance(Port port) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PORT_ARG, port);
        ShopsMapFragment fragment = new ShopsMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the port-only factory, but it also stores a shop type under SHOP_TYPE_ARG.
     */
    public static ShopsMapFragment newInstance(Port port, String shopType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PORT_ARG, port);
        bundle.putString(SHOP_TYPE_ARG, shopType);
        ShopsMapFragment fragment = new ShopsMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapLayoutBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // instances should come from newInstance.
        Port port = requireArguments().getParcelable(PORT_ARG);
        requireActivity().setTitle(port.getName());
        // The map is hosted as a child fragment, so it is given the child fragment manager before
        // any callback is registered.
        binding.mapView.initialize(getChildFragmentManager());
        // The marker and the camera move are only applied once the map reports it is ready.
        binding.mapView.setOnMapInitializedListener(() -> {
            AirMapMarker marker = new AirMapMarker.Builder<>()
                    .title(port.getName())
                    .position(port.getLatLng())
                    .iconId(R.drawable.icon_my_location_marker_v3)
                    .build();
            binding.mapView.addMarker(marker);
            binding.mapView.animateCenter(port.getLatLng());
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not hold the destroyed view hierarchy.
        binding = null;
    }
}
