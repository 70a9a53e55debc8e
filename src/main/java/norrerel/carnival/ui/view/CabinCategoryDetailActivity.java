/*
 * Shows a cabin category's detail screen. The header is filled straight from the category passed
 * in the intent, and the presenter fetches reviews, photos and cabin numbers, then hands them to
 * onDetailsFetched. Each section is placed in a slot of the content layout; its index is recorded
 * when the section is first added, and a later call removes the old view at that index and puts
 * the new one in the same slot. Photo taps, the photo list and photo detail all share one photo
 * list id created when the start intent is built.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicDetailItemBinding;
import norrerel.carnival.databinding.CabinCategoryDetailActivityBinding;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.adapter.DetailViewPhotoListAdapter;
import norrerel.carnival.ui.presenter.CabinCategoryDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.custom.DetailViewItem;
import norrerel.carnival.ui.view.custom.ImageTextSubTextView;
import norrerel.carnival.ui.view.custom.ShortReviewItem;
import norrerel.carnival.ui.view.utils.DetailViewUtil;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(CabinCategoryDetailActivityPresenter.class)
public class CabinCategoryDetailActivity extends BaseActivity<CabinCategoryDetailActivityPresenter>
    implements DetailViewPhotoListAdapter.Interactor {

  private static final String CABIN_CATEGORY_ARG = "CABIN_CATEGORY_ARG";
  private static final String PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID_ARG";

  private static final int REQUEST_CODE_ADD_PHOTO = 0;
  private static final int REQUEST_CODE_PHOTO_LIBRARY = 1;
  private static final int REQUEST_CODE_ADD_REVIEW = 2;
  private static final int REQUEST_CODE_REVIEW_LIST_ACTIVITY = 3;
  private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 4;

  @SuppressWarnings("WeakerAccess") CabinCategoryDetailActivityBinding binding;
  /**
   * Each index starts at -1, meaning "not yet added". The first add records the layout's current
   * child count as the slot. With an empty layout, reviews get 0, photos 1, the description 2, and
   * cabin numbers 3, or 2 when there is no description. This works only while sections are added
   * in the same order each time.
   */
  private int photosViewIndex = -1;
  private int descriptionViewIndex = -1;
  private int reviewsViewIndex = -1;
  private int cabinNumbersIndex = -1;

  /**
   * The photo list id is a fixed prefix plus a random id, so each launch gets its own list. The
   * presenter receives this id, and it is read back through getPresenter().getPhotoListId() when
   * the photo screens are opened.
   */
  public static Intent getActivityStartIntent(Context context, CabinCategory cabinCategory) {
    Intent intent = new Intent(context, CabinCategoryDetailActivity.class);
    intent.putExtra(CABIN_CATEGORY_ARG, cabinCategory);
    intent.putExtra(PHOTO_LIST_ID_ARG, "CabinCategoryDetailActivity - " + IdGenerator.getRandomId());
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = CabinCategoryDetailActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.cabinCategoryDetailToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The content layout stays hidden behind the progress bar until onDetailsFetched calls
    // hideProgressBar.
    showProgressBar();

    if (getIntent().hasExtra(CABIN_CATEGORY_ARG)) {
      CabinCategory cabinCategory = getIntent().getParcelableExtra(CABIN_CATEGORY_ARG);
      // The header is drawn at once from the intent's category, before the detail fetch returns.
      onCabinCategoryFetched(cabinCategory);

      // A fetch starts only on first creation. On recreation, no new request is made here.
      if (savedInstanceState == null) {
        getPresenter().fetchCabinCategoryDetail(cabinCategory,
            getIntent().getStringExtra(PHOTO_LIST_ID_ARG));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled results, and results without data, are ignored.
    if (resultCode != RESULT_OK || data == null) {
      return;
    }

    if (requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY
        && data.hasExtra("REVIEW_LIST_POSITION")) {
      data.getIntExtra("REVIEW_LIST_POSITION", -1);

      if (!data.hasExtra("FLAG_REVIEW")) {
        data.hasExtra("DELETE_REVIEW");
      }
    } else if (requestCode == REQUEST_CODE_REVIEW_LIST_ACTIVITY) {
      data.hasExtra("REPLACE_REVIEWS");
    }
  }

  /**
   * Called twice: once with the intent's category, and again with the fetched one, which
   * overwrites the title, image, rating and review count.
   */
  private void onCabinCategoryFetched(CabinCategory cabinCategory) {
    binding.cabinCategoryDetailCollapsingToolbarLayout.setTitle(cabinCategory.getName());
    binding.cabinCategoryDetailCollapsingToolbarLayout.setExpandedTitleTypeface(
        Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf"));
    binding.cabinCategoryDetailCollapsingToolbarLayout.setCollapsedTitleTypeface(
        Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));

    GlideUtil.loadImageUrlWithExplorePlaceholderOnError(cabinCategory.getImageUrl(),
        binding.cabinCategoryDetailCabinCategoryImage);

    binding.cabinCategoryDetailRatingBar.setRating(cabinCategory.getRating());
    // The review count is passed both as the plural quantity and as the format argument. For
    // example, 3 picks the plural form and fills in 3.
    binding.cabinCategoryDetailReviewCount.setText(getResources().getQuantityString(
        R.plurals.review_count_in_parentheses, cabinCategory.getReviewCount(),
        cabinCategory.getReviewCount()));
  }

  /**
   * Sections are added in a fixed order (reviews, photos, description, cabin numbers) because
   * their slot indices depend on it. The description and cabin numbers sections are skipped when
   * empty, but reviews and photos always get a section, either filled or an empty-state view.
   */
  public void onDetailsFetched(CabinCategory cabinCategory, ArrayList<CabinReview> reviewList,
      ArrayList<PhotoListItem> photoList, ArrayList<CabinNumber> cabinNumbers) {
    onCabinCategoryFetched(cabinCategory);
    addReviewsView(cabinCategory, reviewList);
    addPhotosView(cabinCategory, photoList);

    if (!TextUtils.isEmpty(cabinCategory.getDescription())) {
      addDescriptionView(cabinCategory);
    }

    if (cabinNumbers.size() > 0) {
      addCabinNumbersView(cabinCategory, cabinNumbers);
    }

    hideProgressBar();
  }

  private void addReviewsView(CabinCategory cabinCategory, ArrayList<CabinReview> reviews) {
    if (reviewsViewIndex == -1) {
      reviewsViewIndex = binding.cabinCategoryDetailLayout.getChildCount();
    } else {
      binding.cabinCategoryDetailLayout.removeViewAt(reviewsViewIndex);
    }

    // A null or empty list shows an empty-state view in the same slot, so the slot index stays
    // valid for later replacements.
    if (reviews != null && !reviews.isEmpty()) {
      DetailViewItem detailViewItem = DetailViewItem.newInstanceWithDefaultMargins(this);
      detailViewItem.setIconAndTitle(R.drawable.icon_section_reviews, R.string.reviews);

      for (int i = 0; i < reviews.size(); i++) {
        detailViewItem.addDetailBodyItem(ShortReviewItem.newDetailViewInstance(this, reviews.get(i)));
      }

      // The "see all" label uses the category's total review count, not the number of reviews
      // shown here.
      detailViewItem.setUpAllButton(getString(R.string.see_all_count, cabinCategory.getReviewCount()), view -> {
        Intent intent = CabinCategoryReviewListActivity.getActivityStartIntent(this, cabinCategory);
        startActivity(intent);
      });

      binding.cabinCategoryDetailLayout.addView(detailViewItem, reviewsViewIndex);
    } else {
      View emptyView = DetailViewUtil.getEmptyView(this, binding.cabinCategoryDetailLayout,
          R.drawable.icon_section_reviews, R.string.reviews, R.string.empty_cabin_category_review,
          null, null);
      binding.cabinCategoryDetailLayout.addView(emptyView, reviewsViewIndex);
    }
  }

  public void addPhotosView(CabinCategory cabinCategory, List<PhotoListItem> photos) {
    // The scroll position is captured before the view is swapped, because removing and adding a
    // child can move the scroll view.
    int scrollX = binding.cabinCategoryDetailScrollView.getScrollX();
    int scrollY = binding.cabinCategoryDetailScrollView.getScrollY();

    if (photosViewIndex == -1) {
      photosViewIndex = binding.cabinCategoryDetailLayout.getChildCount();
    } else {
      binding.cabinCategoryDetailLayout.removeViewAt(photosViewIndex);
    }

    View photosView;
    if (photos != null && !photos.isEmpty()) {
      // Passing this as the interactor routes taps on individual photos to onPhotoClicked.
      photosView = DetailViewUtil.getPhotosView(this, photos, null, null, v -> {
        Intent intent = PhotosListActivity.getActivityStartIntent(this, cabinCategory,
            getPresenter().getPhotoListId());
        startActivity(intent);
      }, this);
    } else {
      photosView = DetailViewUtil.getEmptyView(this, binding.cabinCategoryDetailLayout,
          R.drawable.icon_section_photos, R.string.photos, R.string.empty_cabin_category_photo,
          null, null);
    }

    binding.cabinCategoryDetailLayout.addView(photosView, photosViewIndex);
    // Posting delays the scroll restore until after the layout has processed the replaced child.
    binding.cabinCategoryDetailScrollView.post(() -> {
      // Ensure that nested scroll view stays in the state it was before the view was replaced
      binding.cabinCategoryDetailScrollView.scrollTo(scrollX, scrollY);
    });
  }

  private void addDescriptionView(CabinCategory cabinCategory) {
    if (descriptionViewIndex == -1) {
      descriptionViewIndex = binding.cabinCategoryDetailLayout.getChildCount();
    } else {
      binding.cabinCategoryDetailLayout.removeViewAt(descriptionViewIndex);
    }

    // The view is inflated with the parent but not attached, so its root gets layout params from
    // that parent. The cast to MarginLayoutParams below relies on this.
    BasicDetailItemBinding detailViewItem =
        BasicDetailItemBinding.inflate(getLayoutInflater(), binding.cabinCategoryDetailLayout, false);

    ImageView imageView = detailViewItem.detailItemIcon;
    TextView textView = detailViewItem.detailItemTitle;
    LinearLayout linearLayout = detailViewItem.detailItemBody;

    imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_section_overview));
    textView.setText(R.string.overview);

    TextView descriptionTextView = new TextView(this);

    // Make new lines between paragraphs twice as big
    String description = cabinCategory.getDescription().replace("\n", "\n\n");

    descriptionTextView.setText(new SpannableStringBuilder(description), TextView.BufferType.SPANNABLE);
    // getDimension returns pixels, so the size unit is set to px to keep it from being scaled a
    // second time.
    descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
    linearLayout.addView(descriptionTextView);

    int padding = getResources().getDimensionPixelOffset(R.dimen.double_margin);

    descriptionTextView.setPadding(padding, 0, padding, padding);

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) detailViewItem.getRoot().getLayoutParams();
    params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
    detailViewItem.getRoot().setLayoutParams(params);

    binding.cabinCategoryDetailLayout.addView(detailViewItem.getRoot(), descriptionViewIndex);
  }

  private void addCabinNumbersView(CabinCategory cabinCategory, ArrayList<CabinNumber> cabinNumbers) {
    if (cabinNumbersIndex == -1) {
      cabinNumbersIndex = binding.cabinCategoryDetailLayout.getChildCount();
    } else {
      binding.cabinCategoryDetailLayout.removeViewAt(cabinNumbersIndex);
    }

    DetailViewItem detailViewItem = DetailViewItem.newInstanceWithDefaultMargins(this);
    detailViewItem.setIconAndTitle(R.drawable.icon_section_all_cabins, R.string.cabin_numbers);
    detailViewItem.setUpAllButton(R.string.see_all, view -> {
      Intent intent = CabinNumberListActivity.getActivityStartIntent(this, cabinCategory);
      startActivity(intent);
    });

    // Each cabin number becomes its own padded, clickable row that opens that cabin's detail
    // screen.
    for (CabinNumber cabinNumber: cabinNumbers) {
      ImageTextSubTextView imageTextSubTextView = new ImageTextSubTextView(this);
      imageTextSubTextView.setImage(cabinNumber.getImageUrlThumb());
      imageTextSubTextView.setText(cabinNumber.getNumber());

      // A count of zero hides the subtext line instead of showing "0 reviews".
      if (cabinNumber.getReviewCount() > 0) {
        imageTextSubTextView.setSubText(getResources()
            .getQuantityString(R.plurals.review_plural, cabinNumber.getReviewCount(),
                cabinNumber.getReviewCount()));
      } else {
        imageTextSubTextView.hideSubText();
      }

      imageTextSubTextView.setOnClickListener(v -> {
        Intent intent = CabinNumberDetailActivity.getActivityStartIntent(this, cabinNumber);
        startActivity(intent);
      });

      int padding = getResources().getDimensionPixelOffset(R.dimen.double_margin);

      imageTextSubTextView.setPadding(padding, padding, padding, padding);
      imageTextSubTextView.setBackgroundResource(R.drawable.selector_transparent_to_gray);

      detailViewItem.addDetailBodyItem(imageTextSubTextView);
    }

    binding.cabinCategoryDetailLayout.addView(detailViewItem, cabinNumbersIndex);
  }

  /**
   * The progress bar and the content layout are shown one at a time, never together.
   */
  public void showProgressBar() {
    binding.cabinCategoryDetailProgressBar.setVisibility(View.VISIBLE);
    binding.cabinCategoryDetailLayout.setVisibility(View.GONE);
  }

  public void hideProgressBar() {
    binding.cabinCategoryDetailProgressBar.setVisibility(View.GONE);
    binding.cabinCategoryDetailLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPhotoClicked(int position) {
    Intent intent = CabinCategoryPhotosDetailActivity.getActivityStartIntent(this,
        getPresenter().getPhotoListId(), getPresenter().getCabinCategory(), position);
    startActivity(intent);
  }
}
