/*
 * Location section that shows a shop's location as a static map image. It reuses DetailViewItem
 * and fills its body with a 270 dp tall image and a clickable address block. The content is built
 * while the parent constructor runs. setViews then loads the shop's zoomed map image and address,
 * and separate listeners handle taps on the image and on the address block.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.glide.GlideUtil;

public class DetailViewOfflineMapItem extends DetailViewItem {

    private ImageView mapImageView;
    private LinearLayout addressContainer;
    private TextView addressTextView;

    public DetailViewOfflineMapItem(@NonNull Context context) {
        super(context);
    }

    public DetailViewOfflineMapItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailViewOfflineMapItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailViewOfflineMapItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs inside DetailViewItem's constructor, before this class's constructors continue. The
     * three fields have no initializers, so the values set here survive; giving them one would
     * reset them afterwards.
     */
    @Override
    protected void initializeViews(Context context) {
        super.initializeViews(context);

        hideButtonsView();
        setIconAndTitle(R.drawable.icon_section_ship_tracking, R.string.location);

        mapImageView = new ImageView(getContext());
        // Full width, and 270 dp converted to pixels for the screen density.
        LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(270));
        mapImageView.setLayoutParams(mapParams);
        // Inserted ahead of the body's last child. The address block added below goes in at the
        // next slot, so it ends up under the map and both stay above the old last child.
        addDetailBodyItem(mapImageView);

        addressContainer = new LinearLayout(context);
        addressContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addressContainer.setOrientation(LinearLayout.VERTICAL);
        addressContainer.setBackgroundResource(R.drawable.selector_transparent_to_gray);

        TextView addressTitle = new TextView(getContext());
        LinearLayout.LayoutParams addressTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title gets no bottom margin and the address text below gets no top margin, so the
        // two read as one block.
        addressTitleParams.setMargins(DimenUtil.dimenToPx(R.dimen.double_margin), DimenUtil.dimenToPx(R.dimen.double_margin), DimenUtil.dimenToPx(R.dimen.double_margin), 0);
        addressTitle.setLayoutParams(addressTitleParams);
        addressTitle.setText(R.string.address);
        addressTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_text));
        addressContainer.addView(addressTitle);

        addressTextView = new TextView(getContext());
        LinearLayout.LayoutParams addressTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressTextParams.setMargins(DimenUtil.dimenToPx(R.dimen.double_margin), 0, DimenUtil.dimenToPx(R.dimen.double_margin), DimenUtil.dimenToPx(R.dimen.double_margin));
        addressTextView.setLayoutParams(addressTextParams);
        addressTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        addressContainer.addView(addressTextView);

        addDetailBodyItem(addressContainer);
    }

    /**
     * Fills the views built in initializeViews; shop must not be null, since both lines read from
     * it.
     */
    public void setViews(Shop shop) {
        GlideUtil.loadShopMapZoomedImage(shop, mapImageView);
        addressTextView.setText(shop.getAddress());
    }


    public void setOnMapClickListener(OnClickListener listener) {
        mapImageView.setOnClickListener(listener);
    }

    public void setOnAddressClickListener(OnClickListener listener) {
        addressContainer.setOnClickListener(listener);
    }
}
