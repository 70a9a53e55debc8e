/*
 * Location section with an icon, a title, a map and an address block. The map is an AirMapView
 * that is set up only when initializeAirMapView is given a FragmentManager. A separate mapClicker
 * view receives taps on the map, and a callback hands the ready map to the caller. On Amazon
 * devices the map area is hidden and only the address part remains. Body items and the attach
 * listener work as in DetailViewItem.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.airbnb.android.airmapview.AirMapView;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.DetailItemLocationBinding;

public class DetailViewLocationItem extends FrameLayout {

    ImageView detailIcon;
    TextView detailTitle;
    LinearLayout detailBody;
    FrameLayout mapLayout;
    AirMapView airMapView;
    View mapClicker;
    LinearLayout addressContainer;
    TextView addressTitle;
    TextView address;
    private OnAttachedToWindowListener onAttachedToWindowListener;

    public DetailViewLocationItem(@NonNull Context context) {
        super(context);
        initializeViews(context);
    }

    public DetailViewLocationItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public DetailViewLocationItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public DetailViewLocationItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (onAttachedToWindowListener != null) {
            onAttachedToWindowListener.onAttachedToWindow(this);
        }
    }

    /**
     * Every constructor calls this with the context alone; the attribute set is not read.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        DetailItemLocationBinding binding = DetailItemLocationBinding.bind(inflater.inflate(R.layout.detail_item_location, this));
        detailIcon = binding.icon;
        detailTitle = binding.title;
        detailBody = binding.body;
        airMapView = binding.mapView;
        mapClicker = binding.mapClicker;
        mapLayout = binding.mapLayout;
        addressContainer = binding.addressContainer;
        addressTitle = binding.addressTitle;
        address = binding.address;

        // The whole map area is hidden when NorreRelApp.isAmazonDevice() is true. The address part
        // stays.
        if(NorreRelApp.isAmazonDevice()){
            mapLayout.setVisibility(GONE);
        }
    }

    public void setIconAndTitle(@DrawableRes int iconResId, @StringRes int titleResId) {
        detailIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResId));
        detailTitle.setText(titleResId);
    }

    /**
     * Changes only the title and leaves whatever icon is already set.
     */
    public void setTitle(@StringRes int titleResId) {
        detailTitle.setText(titleResId);
    }

    /**
     * Wraps the caller's listener so it receives the map view itself when AirMapView reports that
     * its map is initialized.
     */
    public void setOnDetailViewMapInitializedListener(OnDetailViewMapInitializedListener listener) {
        airMapView.setOnMapInitializedListener(() -> listener.onMapInitialized(airMapView));
    }

    /**
     * The listener is set on mapClicker, not on AirMapView itself.
     */
    public void setOnMapClickedListener(OnClickListener listener) {
        mapClicker.setOnClickListener(listener);
    }

    /**
     * Null or empty text hides both the address title and the address; any other text shows both.
     * The container and its click listener stay in place either way.
     */
    public void setAddress(String address) {
        if(TextUtils.isEmpty(address)){
            addressTitle.setVisibility(GONE);
            this.address.setVisibility(GONE);
        }else {
            addressTitle.setVisibility(VISIBLE);
            this.address.setVisibility(VISIBLE);
            this.address.setText(address);
        }
    }

    public void setOnAddressClickListener(OnClickListener listener){
        addressContainer.setOnClickListener(listener);
    }

    /**
     * Inserts before the body's last child. With 2 children the index is 1, so the new view
     * becomes second and the old last child stays last; an empty body gives -1, which appends.
     */
    public void addDetailBodyItem(View view) {
        int index = detailBody.getChildCount() - 1;
        detailBody.addView(view, index);
    }

    public LinearLayout getDetailBody() {
        return detailBody;
    }

    /**
     * Runs each time the view is attached; null turns it off.
     */
    public void setonAttachedToWindowListener(OnAttachedToWindowListener onAttachedToWindowListener) {
        this.onAttachedToWindowListener = onAttachedToWindowListener;
    }

    public void initializeAirMapView(FragmentManager fragmentManager) {
        airMapView.initialize(fragmentManager);
    }

    public interface OnDetailViewMapInitializedListener {
        void onMapInitialized(AirMapView airMapView);
    }

    public static class OnAttachedToWindowListener {
        public void onAttachedToWindow(DetailViewLocationItem view) {
            // Needs margin-capable layout params from the parent, or the cast throws; it sets only
            // a bottom margin and clears the other three.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, view.getContext().getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
            view.setLayoutParams(params);
        }
    }
}
