/*
 * Shows one shop's detail screen. The header is filled at once from the Shop in the start intent.
 * The presenter then delivers full data to onDetailsFetched or onDetailsFetchedOffline, which add
 * deal, photos, overview and location sections to shopDetailLayout. Each section records the child
 * index it took the first time it was added. A repeat callback removes the view at that index and
 * inserts the new one there, instead of appending a second copy. Click handlers log through
 * ShopAnalytics, using the presenter's port and shop and the Source extra, before starting another
 * screen.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;

import java.io.File;
import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ShopAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.databinding.ShopDetailLayoutBinding;
import norrerel.carnival.databinding.ShopOverviewLayoutBinding;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.ui.adapter.DetailViewPhotoListAdapter;
import norrerel.carnival.ui.presenter.ShopDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.custom.DetailViewItem;
import norrerel.carnival.ui.view.custom.DetailViewLocationItem;
import norrerel.carnival.ui.view.custom.DetailViewOfflineMapItem;
import norrerel.carnival.ui.view.custom.ImageTextSubTextView;
import norrerel.carnival.ui.view.utils.DetailViewUtil;
import norrerel.carnival.utils.ShopTypeEnum;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * getPresenter() returns an instance of the presenter class named here; it runs the detail fetch
 * and supplies the port and shop used in every analytics call.
 */
@RequiresPresenter(ShopDetailActivityPresenter.class)
public class ShopDetailActivity extends BaseActivity<ShopDetailActivityPresenter> {

    /**
     * Extra keys shared by getActivityStartIntent, onCreate and getSource; a key renamed in one
     * place but not the others makes the read return null.
     */
    private static final String PORT_ARG = "PORT_ARG";
    private static final String SHOP_ARG = "SHOP_ARG";
    private static final String SOURCE_ARG = "SOURCE_ARG";

    ShopDetailLayoutBinding binding;

    /**
     * Child index in shopDetailLayout where each section was first inserted, or -1 before it
     * exists. For example, if the layout holds 2 children when the first deal arrives,
     * dealViewIndex becomes 2 and any later deal replaces child 2. The photo and location indices
     * are each shared by an online method and an offline method, so either kind of view can
     * replace the other in place.
     */
    private int dealViewIndex = -1;
    private int photosViewIndex = -1;
    private int overviewViewIndex = -1;
    private int locationViewIndex = -1;

    /**
     * Port and shop are stored as Parcelable extras, and source as a Serializable extra read back
     * by getSource.
     */
    public static Intent getActivityStartIntent(Context context, Port port, Shop shop, Source source) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(PORT_ARG, port);
        intent.putExtra(SHOP_ARG, shop);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShopDetailLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.shopDetailToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The content layout stays hidden until hideProgressBar runs at the end of one of the
        // detail callbacks.
        showProgressBar();
        if (getIntent().hasExtra(SHOP_ARG)) {
            Shop shop = getIntent().getParcelableExtra(SHOP_ARG);
            // Fills the title, image, type and premium tag from the intent's shop right away, so
            // the header is visible while the full details load.
            onShopFetched(shop);
            // A detail fetch is requested only on a fresh start; when the activity is recreated
            // with saved state, no new fetch is started here.
            if (savedInstanceState == null) {
                getPresenter().fetchShopDetail(getIntent().getParcelableExtra(PORT_ARG), shop);
            }
        }
        binding.shopTypeName.setFocusable(true);
        binding.shopTypeName.setFocusableInTouchMode(true);
    }

    /**
     * The progress bar and the content layout are always toggled together, so only one of them is
     * visible at a time.
     */
    public void showProgressBar() {
        binding.shopDetailProgressBar.setVisibility(View.VISIBLE);
        binding.shopDetailLayout.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        binding.shopDetailProgressBar.setVisibility(View.GONE);
        binding.shopDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreate and again from each detail callback, so fresher shop data overwrites the
     * header. Both typefaces are loaded from assets on every call.
     */
    private void onShopFetched(Shop shop) {
        binding.shopDetailCollapsingToolbarLayout.setTitle(shop.getName());
        binding.shopDetailCollapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf"));
        binding.shopDetailCollapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));
        GlideUtil.loadShopImage(shop, binding.shopDetailShopImage);
        binding.shopTypeName.setText(shop.getTypeName());
        // The tag is set in both branches, so a later shop that is not premium hides a tag shown
        // for an earlier one.
        if (shop.isPremium()) {
            binding.norreRelApprovedTag.setVisibility(View.VISIBLE);
        } else {
            binding.norreRelApprovedTag.setVisibility(View.GONE);
        }
    }

    /**
     * Online path. Each section is added only when its data is present. The order of the calls
     * below fixes the child index each section takes on first insertion.
     */
    public void onDetailsFetched(Shop shop) {
        onShopFetched(shop);

        // A null list and an empty list both skip the deal section.
        if (shop.getShopDeals() != null && !shop.getShopDeals().isEmpty()) {
            addDealView(shop.getShopDeals().get(0)); //Only display one deal
        }

        if (shop.getPhotoUrls() != null && !shop.getPhotoUrls().isEmpty()) {
            addPhotosDetailView(shop);
        }

        if (shop.hasOverviewInfo()) {
            addOverviewDetailView(shop);
        }

        if (shop.hasLocation()) {
            addLocationDetailView(shop);
        }

        hideProgressBar();
    }

    /**
     * Offline path. deal may be null, but photoFiles is dereferenced without a check and must not
     * be null. The overview section is always added here, whereas the online path adds it only
     * when hasOverviewInfo() is true.
     */
    public void onDetailsFetchedOffline(Shop shop, ShopDeal deal, ArrayList<File> photoFiles, boolean hasMap) {
        onShopFetched(shop);

        if (deal != null) {
            addDealView(deal);
        }

        if (!photoFiles.isEmpty()) {
            addOfflinePhotosDetailView(shop, photoFiles);
        }

        addOverviewDetailView(shop);

        if (hasMap) {
            addOfflineLocationDetailView(shop);
        }

        hideProgressBar();
    }

    private void addDealView(ShopDeal deal) {
        // If header wasn't added, append to end, else replace the old header
        if (dealViewIndex == -1) {
            // Reading the child count before addView makes the new view the last child; with 3
            // children it goes in at index 3.
            dealViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            // Removing first means the addView below at the same index puts the replacement
            // exactly where the old view was.
            binding.shopDetailLayout.removeViewAt(dealViewIndex);
        }

        ImageTextSubTextView dealView = new ImageTextSubTextView(this);
        dealView.setImage(R.drawable.icon_tag);
        dealView.setText(deal.getTitle());
        dealView.setSubText(R.string.ship_mate_deal);
        // The lambda captures this deal, so a replaced view's successor opens its own deal rather
        // than the first one.
        dealView.setOnClickListener(v -> {
            ShopAnalytics.logDealClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            startActivity(ShopDealDetailActivity.getActivityStartIntent(this, deal));
        });
        int padding = getResources().getDimensionPixelOffset(R.dimen.double_margin);
        dealView.setPadding(padding, padding, padding, padding);
        dealView.setBackgroundResource(R.drawable.selector_card_bg_to_gray);
        binding.shopDetailLayout.addView(dealView, dealViewIndex);
        // The cast depends on the container giving added children MarginLayoutParams; it must
        // happen after addView, which assigns the params. The result is no side margins,
        // double_margin above and quadruple_margin below.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dealView.getLayoutParams();
        params.setMargins(
                0,
                getResources().getDimensionPixelOffset(R.dimen.double_margin),
                0,
                getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
        dealView.setLayoutParams(params);
    }

    private void addOverviewDetailView(Shop shop) {
        // If header wasn't added, append to end, else replace the old header
        if (overviewViewIndex == -1) {
            overviewViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            binding.shopDetailLayout.removeViewAt(overviewViewIndex);
        }

        DetailViewItem detailViewItem = DetailViewItem.newInstanceWithDefaultMargins(this);
        detailViewItem.setIconAndTitle(R.drawable.icon_section_overview, R.string.overview);

        // Passing the container lets the inflated root get matching layout params, and false keeps
        // it unattached, because it goes into detailViewItem's body instead.
        ShopOverviewLayoutBinding shopOverviewBinding = ShopOverviewLayoutBinding.inflate(LayoutInflater.from(this),  binding.shopDetailLayout, false);
        TextView description = shopOverviewBinding.description;
        LinearLayout phoneNumberContainer = shopOverviewBinding.phoneNumberContainer;
        TextView phoneNumber = shopOverviewBinding.phoneNumber;
        LinearLayout websiteContainer = shopOverviewBinding.websiteContainer;
        TextView website = shopOverviewBinding.website;

        // TextUtils.isEmpty treats null and "" alike. For phone and website, the whole container
        // is hidden, not just the text view.
        if (!TextUtils.isEmpty(shop.getDescription())) {
            description.setText(shop.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shop.getPhoneNumber())) {
            phoneNumber.setText(shop.getPhoneNumber());
            phoneNumber.setOnClickListener(v -> {
                ShopAnalytics.logPhoneNumberClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without
                // placing the call.
                intent.setData(Uri.parse("tel:" + shop.getPhoneNumber()));
                startActivity(intent);
            });
        } else {
            phoneNumberContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shop.getUrl())) {
            website.setText(shop.getUrl());
            website.setOnClickListener(v -> {
                ShopAnalytics.logWebsiteClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored URL is parsed as is; no scheme is added, so a value without one may
                // not resolve to a browser.
                intent.setData(Uri.parse(shop.getUrl()));
                startActivity(intent);
            });
        } else {
            websiteContainer.setVisibility(View.GONE);
        }

        int rightLeftPadding = getResources().getDimensionPixelOffset(R.dimen.double_margin);
        int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.triple_margin);
        // No top padding, double_margin on left and right, and triple_margin at the bottom.
        shopOverviewBinding.getRoot().setPadding(rightLeftPadding, 0, rightLeftPadding, bottomPadding);

        detailViewItem.addDetailBodyItem(shopOverviewBinding.getRoot());
        binding.shopDetailLayout.addView(detailViewItem, overviewViewIndex);
    }

    private void addLocationDetailView(Shop shop) {
        // If header wasn't added, append to end, else replace the old header
        if (locationViewIndex == -1) {
            locationViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            binding.shopDetailLayout.removeViewAt(locationViewIndex);
        }

        DetailViewLocationItem detailViewLocationItem = new DetailViewLocationItem(this);
        // The marker can only be added once the map exists, so placing it is deferred to this
        // listener; the map is centered on the shop at zoom level 16.
        detailViewLocationItem.setOnDetailViewMapInitializedListener((AirMapView mapView) -> {
            AirMapMarker marker = new AirMapMarker.Builder()
                    .position(shop.getLatLng())
                    .iconId(ShopTypeEnum.getMapMarkerResource(shop.getTypeName()))
                    .build();
            mapView.addMarker(marker);
            mapView.animateCenterZoom(marker.getLatLng(), 16);
        });
        detailViewLocationItem.setAddress(shop.getAddress());
        detailViewLocationItem.setOnMapClickedListener(v -> {
            ShopAnalytics.logMapViewClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            startActivity(ShopLocationMapActivity.getActivityStartIntent(this, shop));
        });
        detailViewLocationItem.setOnAddressClickListener(v -> {
            ShopAnalytics.logAddressClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            openGoogleMaps(shop);
        });
        // The map is initialized with the activity's fragment manager only when the item is
        // attached to the window. The listener's own onAttachedToWindow runs first.
        detailViewLocationItem.setonAttachedToWindowListener(new DetailViewLocationItem.OnAttachedToWindowListener() {
            @Override
            public void onAttachedToWindow(DetailViewLocationItem detailViewLocationItem) {
                super.onAttachedToWindow(detailViewLocationItem);
                detailViewLocationItem.initializeAirMapView(getSupportFragmentManager());
            }
        });
        binding.shopDetailLayout.addView(detailViewLocationItem, locationViewIndex);
    }

    /**
     * Builds the photos section from remote URLs as a horizontal list inside a DetailViewItem,
     * with its buttons hidden.
     */
    private void addPhotosDetailView(Shop shop) {
        // If header wasn't added, append to end, else replace the old header
        if (photosViewIndex == -1) {
            photosViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            binding.shopDetailLayout.removeViewAt(photosViewIndex);
        }

        DetailViewItem detailViewItem = new DetailViewItem(this);
        detailViewItem.setIconAndTitle(R.drawable.icon_section_photos, R.string.photos);
        detailViewItem.hideButtonsView();

        RecyclerView photosRecyclerView = new RecyclerView(this);
        photosRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photosRecyclerView.addItemDecoration(new DetailViewUtil.DetailViewPhotoItemListItemDecoration());
        // Stops this horizontal list from taking part in the enclosing view's nested scrolling.
        photosRecyclerView.setNestedScrollingEnabled(false);
        photosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tapped position and the full URL list go to PhotoPagerActivity, so the pager opens
        // on the photo that was tapped.
        photosRecyclerView.setAdapter(DetailViewPhotoListAdapter.newPhotoUrlsAdapter(shop.getPhotoUrls(), position -> {
            ShopAnalytics.logPhotoClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            startActivity(PhotoPagerActivity.getPhotoUrlsActivityStartIntent(this, shop.getPhotoUrls(), shop.getName(), position));
        }));
        detailViewItem.addDetailBodyItem(photosRecyclerView);
        detailViewItem.setonAttachedToWindowListener(new DetailViewItem.OnAttachedToWindowListener());
        binding.shopDetailLayout.addView(detailViewItem, photosViewIndex);
    }

    /**
     * Same layout as addPhotosDetailView, but the adapter and pager use local files. It shares
     * photosViewIndex with that method, so whichever runs later replaces the other.
     */
    private void addOfflinePhotosDetailView(Shop shop, ArrayList<File> photoFiles) {
        // If header wasn't added, append to end, else replace the old header
        if (photosViewIndex == -1) {
            photosViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            binding.shopDetailLayout.removeViewAt(photosViewIndex);
        }

        DetailViewItem detailViewItem = new DetailViewItem(this);
        detailViewItem.setIconAndTitle(R.drawable.icon_section_photos, R.string.photos);
        detailViewItem.hideButtonsView();

        RecyclerView photosRecyclerView = new RecyclerView(this);
        photosRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photosRecyclerView.addItemDecoration(new DetailViewUtil.DetailViewPhotoItemListItemDecoration());
        photosRecyclerView.setNestedScrollingEnabled(false);
        photosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photosRecyclerView.setAdapter(DetailViewPhotoListAdapter.newPhotoFilesAdapter(photoFiles, position -> {
            ShopAnalytics.logPhotoClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            startActivity(PhotoPagerActivity.getPhotoFilesActivityStartIntent(this, photoFiles, shop.getName(), position));
        }));
        detailViewItem.addDetailBodyItem(photosRecyclerView);
        detailViewItem.setonAttachedToWindowListener(new DetailViewItem.OnAttachedToWindowListener());
        binding.shopDetailLayout.addView(detailViewItem, photosViewIndex);
    }

    /**
     * Offline replacement for the live map section. It uses DetailViewOfflineMapItem and
     * ShopOfflineMapActivity, and shares locationViewIndex with addLocationDetailView.
     */
    private void addOfflineLocationDetailView(Shop shop) {
        // If header wasn't added, append to end, else replace the old header
        if (locationViewIndex == -1) {
            locationViewIndex = binding.shopDetailLayout.getChildCount();
        } else {
            binding.shopDetailLayout.removeViewAt(locationViewIndex);
        }

        DetailViewOfflineMapItem detailViewOfflineMapItem = new DetailViewOfflineMapItem(this);
        detailViewOfflineMapItem.setViews(shop);
        detailViewOfflineMapItem.setOnMapClickListener(v -> {
            ShopAnalytics.logMapViewClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            startActivity(ShopOfflineMapActivity.getActivityStartIntent(this, shop));
        });
        detailViewOfflineMapItem.setOnAddressClickListener(v -> {
            ShopAnalytics.logAddressClicked(this, getPresenter().getPort(), getPresenter().getShop(), getSource());
            openGoogleMaps(shop);
        });
        detailViewOfflineMapItem.setonAttachedToWindowListener(new DetailViewItem.OnAttachedToWindowListener());
        binding.shopDetailLayout.addView(detailViewOfflineMapItem, locationViewIndex);
    }

    /**
     * Read from the intent on every call; returns null when the activity was started without a
     * source extra.
     */
    private Source getSource() {
        return (Source) getIntent().getSerializableExtra(SOURCE_ARG);
    }

    /**
     * Opens a Google Maps search for the shop's coordinates. appendQueryParameter percent-encodes
     * the value, so latitude 48.1 and longitude 11.5 become query=48.1%2C11.5.
     */
    private void openGoogleMaps(Shop shop) {
        Uri.Builder builder = Uri.parse("https://www.google.com/maps/search/?api=1").buildUpon();
        builder.appendQueryParameter("query", shop.getLatLng().latitude + "," + shop.getLatLng().longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, builder.build());
        startActivity(mapIntent);
    }

}
