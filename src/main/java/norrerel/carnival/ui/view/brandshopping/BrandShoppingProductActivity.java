/*
 * Shows one brand product: name, subtitles, description and a swipeable pager of its images.
 * getActivityStartIntent packs the product as a Parcelable extra, which onCreate reads back. Each
 * pager page loads its image from the network URL when a network is available, and otherwise from
 * the brand cache file. A page indicator bound to the pager is hidden when there is at most one
 * image.
 */
package norrerel.carnival.ui.view.brandshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

import norrerel.carnival.databinding.LayoutProductActivityBinding;
import norrerel.carnival.databinding.ProductPagerItemBinding;
import norrerel.carnival.model.BrandProduct;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.glide.GlideUtil;

public class BrandShoppingProductActivity extends BaseActivityNoPresenter {

	public static final String PRODUCT_ARG = "PRODUCT_ARG";

	LayoutProductActivityBinding binding;
	private BrandProduct product;

	public static Intent getActivityStartIntent(Context context, BrandProduct brandProduct) {
		Intent intent = new Intent(context, BrandShoppingProductActivity.class);
		intent.putExtra(PRODUCT_ARG, brandProduct);

		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = LayoutProductActivityBinding.inflate(getLayoutInflater());
		final View view = binding.getRoot();
		setContentView(view);

        setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		product = getIntent().getParcelableExtra(PRODUCT_ARG);
		// The toolbar title repeats the product name.
		setTitle(product.getName());
		binding.productName.setText(product.getName());
		binding.subtitle1.setText(product.getSubtitle1());
		binding.subtitle2.setText(product.getSubtitle2());
		binding.description.setText(product.getDescription());

		binding.productImagePager.setAdapter(new PagerAdapter() {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Inflated with no parent and added to the container by hand below. The returned
				// root view is also the page's key object, which isViewFromObject matches by
				// identity.
				ProductPagerItemBinding binding = ProductPagerItemBinding.inflate(LayoutInflater.from(BrandShoppingProductActivity.this), null, false);
				ImageView photo = binding.photo;

				// Connectivity is checked each time a page is built, so pages created while
				// offline use the cached file.
				if (DeviceUtil.isNetworkAvailable(view.getContext())) {
					GlideUtil.loadImageUrl(product.getImages().get(position).getImageUrl(), photo);
				}
				else {
					GlideUtil.loadImageUri(new File(Brand.getBrandsCacheDir(), Brand.getBrandCacheFileName(product.getImages().get(position))).getAbsolutePath(), photo);
				}

				container.addView(binding.getRoot());
				return binding.getRoot();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the root returned by instantiateItem, so this cast needs the page
				// layout's root to be a LinearLayout.
				container.removeView((LinearLayout) object);
			}

			@Override
			public int getCount() {
				// One page per image; a product with no images gives an empty pager.
				return product.getImages().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});

		// One image hides the indicator and three show it. Either way it is still bound to the
		// pager on the next line.
		if (product.getImages().size() <= 1) binding.pagerIndicator.setVisibility(View.GONE);
		binding.pagerIndicator.setViewPager(binding.productImagePager);
	}
}
