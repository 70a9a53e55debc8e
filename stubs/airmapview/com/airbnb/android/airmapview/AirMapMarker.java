/*
 * Stand-in for AirMapMarker (com.airbnb.android:airmapview, not served here): a map marker built by its Builder,
 * carrying an id, a position, a title, a snippet, an icon resource and any object the caller attaches. Shown by the
 * stand-in AirMapView.
 */
package com.airbnb.android.airmapview;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class AirMapMarker<T> {

    private final long id;
    private final T object;
    private final LatLng latLng;
    private final String title;
    private final String snippet;
    private final int iconId;

    private AirMapMarker(Builder<T> builder) {
        id = builder.id;
        object = builder.object;
        latLng = builder.latLng;
        title = builder.title;
        snippet = builder.snippet;
        iconId = builder.iconId;
    }

    public long getId() {
        return id;
    }

    public T object() {
        return object;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * The Google Maps marker drawn for this one. The stand-in AirMapView renders no Google map, so there is none.
     */
    public Marker getMarker() {
        return null;
    }

    public static class Builder<T> {
        private long id;
        private T object;
        private LatLng latLng;
        private String title;
        private String snippet;
        private int iconId;

        public Builder<T> id(long id) {
            this.id = id;
            return this;
        }

        public Builder<T> object(T object) {
            this.object = object;
            return this;
        }

        public Builder<T> position(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder<T> title(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> snippet(String snippet) {
            this.snippet = snippet;
            return this;
        }

        public Builder<T> iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public AirMapMarker<T> build() {
            return new AirMapMarker<>(this);
        }
    }
}
