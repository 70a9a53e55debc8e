/*
 * Shows a single shop on a full-screen map. The Shop from the intent sets the title and becomes a
 * marker with the shop's name and a type-specific icon. The marker is placed and zoomed to level
 * 16, either at once or when the map finishes initializing. When NorreRelApp.isAmazonDevice() is
 * true, the map view is hidden and never initialized.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.MapLayoutBinding;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.view.base.MapActivity;
import norrerel.carnival.utils.ShopTypeEnum;

public class ShopLocationMapActivity extends MapActivity {

    private static final String SHOP_ARG = "SHOP_ARG";

    MapLayoutBinding binding;

    public static Intent getActivityStartIntent(Context context, Shop shop) {
        Intent intent = new Intent(context, ShopLocationMapActivity.class);
        intent.putExtra(SHOP_ARG, shop);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (NorreRelApp.isAmazonDevice()) {
            binding.mapView.setVisibility(View.GONE);
        } else {
            binding.mapView.initialize(getSupportFragmentManager());
        }

        Shop shop = getIntent().getParcelableExtra(SHOP_ARG);
        setTitle(shop.getName());

        AirMapMarker marker = new AirMapMarker.Builder()
                .title(shop.getName())
                .position(shop.getLatLng())
                .iconId(ShopTypeEnum.getMapMarkerResource(shop.getTypeName()))
                .build();

        // The map may not be ready right after initialize, so the marker is either added now or
        // deferred to the initialized listener on the same view that getMapView returns.
        if (binding.mapView.isInitialized()) {
            addMarkerAndZoom(marker, 16);
        } else {
            getMapView().setOnMapInitializedListener(() -> {
                addMarkerAndZoom(marker, 16);
            });
        }
    }

    @Override
    public AirMapView getMapView() {
        return binding.mapView;
    }
}
