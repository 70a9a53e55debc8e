/*
 * Stand-in for AirMapView (com.airbnb.android:airmapview, not served here). A FrameLayout that keeps its markers and
 * its camera (centre and zoom) and draws no map tiles. Each marker is a child ImageView with the marker's icon,
 * placed by Web Mercator projection around the centre; tapping it tells the OnMapMarkerClickListener, centres the
 * camera on it and opens its info window (title and snippet) when it has a title, as a Google map does; tapping the
 * info window tells the OnInfoWindowClickListener; tapping the map elsewhere closes the info window.
 */
package com.airbnb.android.airmapview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.airbnb.android.airmapview.listeners.OnMapMarkerClickListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class AirMapView extends FrameLayout {

    /** Width of the whole world at zoom 0, in dp, as with Web Mercator map tiles. */
    private static final int WORLD_SIZE_DP = 256;

    private final Map<AirMapMarker<?>, View> markerViews = new LinkedHashMap<>();
    private final TextView infoWindow;
    private AirMapMarker<?> infoWindowMarker;
    private LatLng center = new LatLng(0, 0);
    private int zoom;
    private boolean initialized;
    private OnMapInitializedListener onMapInitializedListener;
    private OnMapMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public AirMapView(Context context) {
        this(context, null);
    }

    public AirMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        infoWindow = new TextView(context);
        infoWindow.setBackgroundColor(Color.WHITE);
        infoWindow.setTextColor(Color.BLACK);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        infoWindow.setPadding(padding, padding, padding, padding);
        infoWindow.setVisibility(GONE);
        infoWindow.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null && infoWindowMarker != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
        });
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> hideInfoWindow());
    }

    /**
     * The real view hosts a Google map fragment through the fragment manager. This one has no map to load: it is
     * ready once it is attached to a window, and then tells its OnMapInitializedListener.
     */
    public void initialize(FragmentManager fragmentManager) {
        post(() -> {
            if (initialized) {
                return;
            }
            initialized = true;
            if (onMapInitializedListener != null) {
                onMapInitializedListener.onMapInitialized();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setOnMapInitializedListener(OnMapInitializedListener listener) {
        onMapInitializedListener = listener;
    }

    public void setOnMarkerClickListener(OnMapMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }

    public void setCenterZoom(LatLng latLng, int zoom) {
        center = latLng;
        this.zoom = zoom;
        requestLayout();
    }

    /** Moves at once: there are no tiles to animate. */
    public void animateCenterZoom(LatLng latLng, int zoom) {
        setCenterZoom(latLng, zoom);
    }

    public void animateCenter(LatLng latLng) {
        setCenterZoom(latLng, zoom);
    }

    public void addMarker(AirMapMarker<?> marker) {
        if (markerViews.containsKey(marker)) {
            return;
        }
        ImageView view = new ImageView(getContext());
        if (marker.getIconId() != 0) {
            view.setImageResource(marker.getIconId());
        }
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(v -> onMarkerTapped(marker));
        markerViews.put(marker, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeMarker(AirMapMarker<?> marker) {
        View view = markerViews.remove(marker);
        if (view != null) {
            removeView(view);
        }
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    public void clearMarkers() {
        for (View view : markerViews.values()) {
            removeView(view);
        }
        markerViews.clear();
        hideInfoWindow();
    }

    private void onMarkerTapped(AirMapMarker<?> marker) {
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMapMarkerClick(marker);
        }
        if (markerViews.containsKey(marker)) {
            center = marker.getLatLng();
            if (marker.getTitle() != null) {
                infoWindowMarker = marker;
                infoWindow.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                infoWindow.setVisibility(VISIBLE);
                infoWindow.bringToFront();
            }
            requestLayout();
        }
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindow.setVisibility(GONE);
    }

    /** Puts each marker's icon with its bottom centre on the marker's projected position, its info window above. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double worldSize = WORLD_SIZE_DP * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double originX = projectX(center, worldSize) - (right - left) / 2.0;
        double originY = projectY(center, worldSize) - (bottom - top) / 2.0;
        for (Map.Entry<AirMapMarker<?>, View> entry : markerViews.entrySet()) {
            LatLng position = entry.getKey().getLatLng();
            if (position == null) {
                continue;
            }
            View view = entry.getValue();
            int x = (int) Math.round(projectX(position, worldSize) - originX);
            int y = (int) Math.round(projectY(position, worldSize) - originY);
            int iconTop = y - view.getMeasuredHeight();
            view.layout(x - view.getMeasuredWidth() / 2, iconTop, x - view.getMeasuredWidth() / 2 + view.getMeasuredWidth(), y);
            if (entry.getKey() == infoWindowMarker) {
                int width = infoWindow.getMeasuredWidth();
                infoWindow.layout(x - width / 2, iconTop - infoWindow.getMeasuredHeight(), x - width / 2 + width, iconTop);
            }
        }
    }

    private static double projectX(LatLng latLng, double worldSize) {
        return (latLng.longitude + 180) / 360 * worldSize;
    }

    private static double projectY(LatLng latLng, double worldSize) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
