/*
 * Shows a brand's story: a header image taken from the brand's cached images, the story text, and
 * a video area. getActivityStartIntent packs the brand as a Parcelable extra, which onCreate reads
 * back. The video area is hidden when neither story video has an id. Tapping it opens a dialog
 * about needing a connection.
 */
package norrerel.carnival.ui.view.brandshopping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.io.File;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LayoutOurStoryActivityBinding;
import norrerel.carnival.model.BrandImage;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;
import norrerel.carnival.utils.glide.GlideUtil;

public class BrandShoppingOurStoryActivity extends BaseActivityNoPresenter {

	public static final String BRAND_ARG = "BRAND_ARG";

	LayoutOurStoryActivityBinding binding;
	Brand brand;

	public static Intent getActivityStartIntent(Context context, Brand brand) {
		Intent intent = new Intent(context, BrandShoppingOurStoryActivity.class);
		intent.putExtra(BRAND_ARG, brand);

		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = LayoutOurStoryActivityBinding.inflate(getLayoutInflater());
		final View view = binding.getRoot();
		setContentView(view);

        setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		brand = getIntent().getParcelableExtra(BRAND_ARG);
		// Get story image
		for (BrandImage image : brand.getImages()) {
			// Only the first image of type "brand_story" is loaded; the break stops the search
			// there. If there is no such image, the header keeps whatever the layout shows.
			if (image.getImageType().equals("brand_story")) {
				GlideUtil.loadBrandStoryImage(Uri.fromFile(new File(Brand.getBrandsCacheDir(), Brand.getBrandCacheFileName(image))), binding.headerImage);
				break;
			}
		}
		binding.headerImage.refreshDrawableState();
		binding.brandStoryText.setText(brand.getStory());

		// The area is hidden only when both video ids are empty. One non-empty id keeps it
		// visible.
		if (brand.getStory1Video().getVideoId().isEmpty() && brand.getStory2Video().getVideoId().isEmpty()) {
			binding.videoLayout.setVisibility(View.GONE);
		}

        binding.videoOverlayLayout.setOnClickListener(v -> onVideoClick());
	}

	void onVideoClick() {
        // Opens the no-connection dialog on every tap, whatever the actual network state.
        showNoConnectionDialog();
	}

    private void showNoConnectionDialog() {
        // The OK button only dismisses the dialog.
        showDialog(
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.no_connection_video_title))
                        .setMessage(getString(R.string.no_connection_video_message))
                        .setPositiveButton(R.string.ok, (dialog, i) -> dialog.dismiss())
                        .create()
        );
    }
}
