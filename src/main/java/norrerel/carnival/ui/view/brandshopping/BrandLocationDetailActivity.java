/*
 * Shows one land store location of a brand and turns its fields into actions: open the website,
 * write an email, start navigation to the address, and dial the phone. getActivityStartIntent
 * packs the location and brand as Parcelable extras. onCreate reads them back, wires the click
 * listeners, logs the visit, then fills the views. Each action starts an external activity and
 * then logs an analytics event tagged with the port name, the location name and an action label.
 */
package norrerel.carnival.ui.view.brandshopping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import norrerel.carnival.analytics.ShopAnalytics;
import norrerel.carnival.databinding.BrandLocationDetailActivityBinding;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.model.database.BrandLocation;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.glide.GlideUtil;

public class BrandLocationDetailActivity extends BaseActivityNoPresenter {

	public static final String LOCATION_ARG = "LOCATION_ARG";
	public static final String BRAND_ARG = "BRAND_ARG";

	BrandLocationDetailActivityBinding binding;

	private BrandLocation location;
	private Brand brand;

	/**
	 * Both objects are read back in onCreate with getParcelableExtra under these keys.
	 */
	public static Intent getActivityStartIntent(Context context, BrandLocation location, Brand brand) {
		Intent intent = new Intent(context, BrandLocationDetailActivity.class);
		intent.putExtra(LOCATION_ARG, location);
		intent.putExtra(BRAND_ARG, brand);

		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = BrandLocationDetailActivityBinding.inflate(getLayoutInflater());
		final View view = binding.getRoot();
		setContentView(view);

        setSupportActionBar(binding.toolbar);
		// The toolbar title is hidden; the location name is shown in locationName instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		location = getIntent().getParcelableExtra(LOCATION_ARG);
		brand = getIntent().getParcelableExtra(BRAND_ARG);

		binding.visitWebsiteButton.setOnClickListener(v -> websiteClick());
		binding.emailButton.setOnClickListener(v -> emailClick());
        binding.addressHeader.setOnClickListener(v -> addressClick());
        binding.addressText.setOnClickListener(v -> addressClick());
        binding.cityText.setOnClickListener(v -> addressClick());
        binding.mapImage.setOnClickListener(v -> addressClick());
        binding.phoneHeader.setOnClickListener(v -> phoneClick());
        binding.phoneText.setOnClickListener(v -> phoneClick());

		// Logged on every onCreate, including when the activity is recreated.
		ShopAnalytics.logLandLocationClick(this, brand, location.getPort().getName(), location.getName());
		setViews();
	}

	private void setViews() {
		binding.locationName.setText(location.getName());
		// The special text, email button and website button are each hidden when their string is
		// empty.
		binding.specialText.setVisibility(location.getSpecialText().isEmpty() ? View.GONE : View.VISIBLE);
		binding.specialText.setText(location.getSpecialText());
		binding.phoneText.setText(location.getPhone());
		binding.addressText.setText(location.getAddress());
		// Example: city Nassau, country Bahamas and postal code N1 give "Nassau, Bahamas N1".
		binding.cityText.setText(location.getCity() + ", " + location.getCountry() + " " + location.getPostalCode());
		binding.emailButton.setVisibility(location.getEmail().isEmpty() ? View.GONE : View.VISIBLE);
		binding.visitWebsiteButton.setVisibility(location.getWebsite().isEmpty() ? View.GONE : View.VISIBLE);

		// Images
		GlideUtil.loadBrandStoryImage(Uri.fromFile(new File(BrandLocation.getBrandsCacheDir(), BrandLocation.getFileName(location))), binding.mapImage);
		// The header uses the brand's shopping image. Both images load from local cache files
		// rather than the network.
		GlideUtil.loadBrandStoryImage(Uri.fromFile(new File(Brand.getBrandsCacheDir(), Brand.getBrandCacheFileName(brand.getShoppingImage()))), binding.headerImage);
	}

	void websiteClick() {
		String rawUrl = location.getWebsite();
		String webPage = rawUrl;
		if (!(rawUrl.startsWith("https://") || rawUrl.startsWith("http://"))) {
			webPage = "http://" + rawUrl;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(webPage));

		startActivity(intent);
        ShopAnalytics.logLocationAction(this, brand, location.getPort().getName(), location.getName(), "Land Web");
	}

	void emailClick() {
		// The email is opened with an empty subject and body.
		EmailUtil.sendEmail(this, location.getEmail(), "", "");

        ShopAnalytics.logLocationAction(this, brand, location.getPort().getName(), location.getName(), "Land Email");
	}

    void addressClick() {
        // The google.navigation scheme asks a maps app to navigate to the query. The query is
        // built from address, city and country joined by commas, without the postal code.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=" + location.getAddress() + ", " + location.getCity() + ", " + location.getCountry()));

        startActivity(intent);
        ShopAnalytics.logLocationAction(this, brand, location.getPort().getName(), location.getName(), "Land Address");
    }

    void phoneClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        intent.setData(Uri.parse("tel:" + location.getPhone()));
        startActivity(intent);

        ShopAnalytics.logLocationAction(this, brand, location.getPort().getName(), location.getName(), "Land Tel");
    }
}
