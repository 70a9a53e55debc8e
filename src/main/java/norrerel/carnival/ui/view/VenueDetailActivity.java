/*
 * Shows a venue's detail screen: a collapsing header with name, image, rating and review count,
 * followed by description, reviews and photos sections. The screen opens from either a full Venue
 * or just an id and name. On first creation it asks the presenter for details, and the presenter
 * reports back through onDetailsFetched or onDetailsFetchedIfOffline. Sub-screens for adding
 * photos and reviews, replying to reviews and listing reviews all report through onActivityResult,
 * which sends each result to the presenter or rebuilds a section. Each section keeps a fixed child
 * index in binding.layout, so rebuilding it replaces it in place.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.VenueAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicDetailItemBinding;
import norrerel.carnival.databinding.VenueDetailActivityBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.ui.adapter.DetailViewPhotoListAdapter;
import norrerel.carnival.ui.presenter.VenueDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.custom.DetailViewItem;
import norrerel.carnival.ui.view.custom.ShortReviewItem;
import norrerel.carnival.ui.view.utils.DetailViewUtil;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(VenueDetailActivityPresenter.class)
public class VenueDetailActivity extends BaseActivity<VenueDetailActivityPresenter>
        implements DetailViewPhotoListAdapter.Interactor {

    private static final String VENUE_ARG = "VENUE_ARG";
    private static final String PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID_ARG";
    private static final String VENUE_ID_ARG = "VENUE_ID_ARG";
    private static final String VENUE_NAME_ARG = "VENUE_NAME_ARG";
    /**
     * Request codes let onActivityResult tell which sub-screen returned; each value must stay
     * distinct.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 0;
    private static final int REQUEST_CODE_PHOTO_LIBRARY = 1;
    private static final int REQUEST_CODE_ADD_REVIEW = 2;
    private static final int REQUEST_CODE_REVIEW_LIST_ACTIVITY = 3;
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 4;

    VenueDetailActivityBinding binding;

    /**
     * Stored in the saved state so the venue view is logged at most once per screen, even across
     * recreation.
     */
    @State
    boolean hasSubmittedAnalytics;

    /**
     * Child positions of each section inside binding.layout, where -1 means the section is not yet
     * added. The first add takes the current child count, so sections sit in the order first
     * added. For example, a description added at count 2 gets index 2, then reviews 3 and photos
     * 4. Later calls remove and re-add at that same index.
     */
    private int reviewsViewIndex = -1;
    private int photosViewIndex = -1;
    private int descriptionViewIndex = -1;

    /**
     * The photo list id pairs a fixed prefix with a random id, giving this screen instance its own
     * photo list key, which it shares with the photo screens it opens.
     */
    public static Intent getActivityStartIntent(Context context, Venue venue) {
        Intent intent = new Intent(context, VenueDetailActivity.class);
        intent.putExtra(VENUE_ARG, venue);
        intent.putExtra(PHOTO_LIST_ID_ARG, "VenueDetailActivity - " + IdGenerator.getRandomId());
        return intent;
    }

    /**
     * For callers that hold only the id and name; onCreate shows the name as the title while
     * details load.
     */
    public static Intent getActivityStartIntent(Context context, long venueId,
                                                String venueName) {
        Intent intent = new Intent(context, VenueDetailActivity.class);
        intent.putExtra(VENUE_ID_ARG, venueId);
        intent.putExtra(VENUE_NAME_ARG, venueName);
        intent.putExtra(PHOTO_LIST_ID_ARG, "VenueDetailActivity - " + IdGenerator.getRandomId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VenueDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The progress bar stays up until one of the onDetailsFetched callbacks hides it. If
        // neither kind of extra is present, nothing is fetched and it stays visible.
        showProgressBar();

        if (getIntent().hasExtra(VENUE_ARG)) {
            Venue venue = getIntent().getParcelableExtra(VENUE_ARG);
            // A passed Venue fills the header at once, before the full details arrive.
            onVenueFetched(venue);

            // The fetch runs only on first creation; after recreation this method issues no new
            // request.
            if (savedInstanceState == null) {
                getPresenter().fetchVenueDetail(venue.getId(),
                        getIntent().getStringExtra(PHOTO_LIST_ID_ARG));
            }
        } else if (getIntent().hasExtra(VENUE_ID_ARG) && getIntent().hasExtra(VENUE_NAME_ARG)) {
            binding.collapsingToolbarLayout.setTitle(getIntent().getStringExtra(VENUE_NAME_ARG));

            if (savedInstanceState == null) {
                // The -1 default is never used here, because hasExtra has already confirmed the
                // id.
                getPresenter().fetchVenueDetail(getIntent().getLongExtra(VENUE_ID_ARG, -1),
                        getIntent().getStringExtra(PHOTO_LIST_ID_ARG));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO_LIBRARY) {
                // Picking an image only yields its URI, which is then chained into
                // AddPhotoActivity; that screen's own result arrives as REQUEST_CODE_ADD_PHOTO.
                startActivityForResult(AddPhotoActivity.getAddVenuePhotoIntent(this, data.getData(),
                        getPresenter().getVenueId(), getPresenter().getPhotoListId()),
                        REQUEST_CODE_ADD_PHOTO);
            } else if (requestCode == REQUEST_CODE_ADD_PHOTO) {
                getPresenter().updatePhotosViewFromDatabase();
            } else if (requestCode == REQUEST_CODE_ADD_REVIEW) {
                if (data.hasExtra("ADD_REVIEW")) {
                    getPresenter().onReviewAdded((VenueReview) data.getParcelableExtra("ADD_REVIEW"));
                }
            } else if (requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY) {
                if (data.hasExtra("REVIEW_LIST_POSITION")) {
                    int listPos = data.getIntExtra("REVIEW_LIST_POSITION", -1);

                    // FLAG_REVIEW is checked before DELETE_REVIEW, so flagging wins if both extras
                    // are present.
                    if (data.hasExtra("FLAG_REVIEW")) {
                        getPresenter().flagReview(listPos);
                    } else if (data.hasExtra("DELETE_REVIEW")) {
                        getPresenter().deleteReview(listPos);
                    }
                }
            } else if (requestCode == REQUEST_CODE_REVIEW_LIST_ACTIVITY) {
                if (data.hasExtra("REPLACE_REVIEWS")) {
                    ArrayList<VenueReview> reviews = data.getParcelableArrayListExtra("REPLACE_REVIEWS");
                    getPresenter().setReviews(reviews);
                    // The reviews section is rebuilt in place at its saved index with the returned
                    // list.
                    addReviewsView(getPresenter().getVenue(), reviews);
                }
            }
        }
    }

    /**
     * Can run twice for one screen, once from onCreate and again from onDetailsFetched; the
     * analytics guard keeps the log to one entry, and the listeners are simply replaced.
     */
    private void onVenueFetched(Venue venue) {
        if (!hasSubmittedAnalytics) {
            VenueAnalytics.logViewVenueDetail(this, venue);
            hasSubmittedAnalytics = true;
        }

        binding.collapsingToolbarLayout.setTitle(venue.getName());
        setTitle(Html.fromHtml("<font color=\"#38526B\">" + venue.getName() + "</font>"));
        binding.collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf"));
        binding.collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));

        GlideUtil.loadVenueImage(venue, binding.venueImage);

        binding.ratingBar.setRating(venue.getRating());
        // The plural form is picked from the integer count, so a count of 1 selects the singular
        // string and 3 the plural.
        binding.reviewCount.setText(getResources().getQuantityString(R.plurals.review_count_in_parentheses,
                venue.getReviewCount().intValue(), venue.getReviewCount()));

        binding.addReviewButton.setOnClickListener(view -> startAddReviewActivity());
        binding.addPhotoButton.setOnClickListener(view -> addPhoto());
        binding.deckMapsButton.setOnClickListener(view -> startActivity(DeckMapActivity.getActivityStartIntent(
                VenueDetailActivity.this, venue.getName(), venue.getDecks())));
    }

    /**
     * Description comes first, only when non-empty, then reviews and photos. Reviews and photos
     * are always added, showing an empty placeholder when they have no items, and this order fixes
     * the section indices on the first call.
     */
    public void onDetailsFetched(Venue venue, ArrayList<VenueReview> reviews,
            ArrayList<PhotoListItem> photos) {
        onVenueFetched(venue);

        if (venue.getDescription() != null && !venue.getDescription().isEmpty()) {
            addDescriptionView(venue);
        }

        addReviewsView(venue, reviews);
        addPhotosView(venue, photos);

        hideProgressBar();
    }

    /**
     * Offline mode hides both add buttons and builds no photos section. Unlike onDetailsFetched,
     * it does not call onVenueFetched, so the header shows only what onCreate set.
     */
    public void onDetailsFetchedIfOffline(Venue venue, ArrayList<VenueReview> reviews) {
        binding.addReviewButton.setVisibility(View.GONE);
        binding.addPhotoButton.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(venue.getDescription())) {
            addDescriptionView(venue);
        }

        if (reviews != null && !reviews.isEmpty()) {
            addReviewsView(venue, reviews);
        }

        hideProgressBar();
    }

    /**
     * Replaces the reviews section, or inserts it on first use, with either a list of review rows
     * or an empty placeholder that offers to add one.
     */
    public void addReviewsView(Venue venue, List<VenueReview> reviews) {
        if (reviewsViewIndex == -1) {
            reviewsViewIndex = binding.layout.getChildCount();
        } else {
            binding.layout.removeViewAt(reviewsViewIndex);
        }

        if (reviews != null && !reviews.isEmpty()) {
            DetailViewItem reviewsView = DetailViewItem.newInstanceWithDefaultMargins(this);
            reviewsView.setIconAndTitle(R.drawable.icon_section_reviews, R.string.reviews);

            for (int i = 0; i < reviews.size(); i++) {
                Review review = reviews.get(i);
                ShortReviewItem reviewItem = ShortReviewItem.newDetailViewInstance(this, review);
                // The loop index is copied to a local variable because the lambda needs an
                // effectively final value. The position goes to ReviewReplyActivity and comes back
                // as REVIEW_LIST_POSITION for flag or delete.
                int position = i;
                reviewItem.setOnClickListener(view ->
                        startActivityForResult(ReviewReplyActivity.getActivityStartIntent(
                                        VenueDetailActivity.this, review, position, false),
                                REQUEST_CODE_REVIEW_REPLY_ACTIVITY));
                reviewsView.addDetailBodyItem(reviewItem);
            }

            reviewsView.setUpAddButton(R.string.add_review, view -> startAddReviewActivity());
            reviewsView.setUpAllButton(getString(R.string.read_all), view -> startActivityForResult(
                    ReviewListActivity.getActivityStartIntent(VenueDetailActivity.this,
                            ReviewService.Source.VENUE, venue.getSlug(), venue.getId().longValue(), venue.getName()),
                    REQUEST_CODE_REVIEW_LIST_ACTIVITY));

            binding.layout.addView(reviewsView, reviewsViewIndex);
        } else {
            binding.layout.addView(DetailViewUtil.getEmptyView(this, binding.layout,
                    R.drawable.icon_section_reviews,
                    R.string.reviews, R.string.empty_venue_review, Integer.valueOf(R.string.add_review), view -> startAddReviewActivity()),
                    reviewsViewIndex);
        }
    }

    /**
     * Builds the photos section the same way as the reviews section: a photo strip with add and
     * see-all actions, or an empty placeholder.
     */
    public void addPhotosView(Venue venue, List<PhotoListItem> photos) {
        // Save scroll position to reset after adding off-screen views.
        final int scrollX = binding.scrollView.getScrollX();
        final int scrollY = binding.scrollView.getScrollY();

        if (photosViewIndex == -1) {
            photosViewIndex = binding.layout.getChildCount();
        } else {
            binding.layout.removeViewAt(photosViewIndex);
        }

        if (photos != null && !photos.isEmpty()) {
            binding.layout.addView(DetailViewUtil.getPhotosView(this, photos, venue.getPhotoCount(),
                    view -> addPhoto(),
                    view -> startActivity(PhotosListActivity.getActivityStartIntent(
                            VenueDetailActivity.this, venue, getPresenter().getPhotoListId())),
                    this), photosViewIndex);
        } else {
            binding.layout.addView(DetailViewUtil.getEmptyView(this, binding.layout,
                    R.drawable.icon_section_photos, R.string.photos, R.string.empty_venue_photo,
                    Integer.valueOf(R.string.add_photo), view -> addPhoto()), photosViewIndex);
        }
        // Posting the scroll runs it after the layout pass that the view swap triggers, so the
        // restored offsets apply to the new content.
        binding.scrollView.post(() -> binding.scrollView.scrollTo(scrollX, scrollY));
    }

    /**
     * Builds the overview section from the basic detail layout, adding a padded TextView holding
     * the venue description.
     */
    private void addDescriptionView(Venue venue) {
        if (descriptionViewIndex == -1) {
            descriptionViewIndex = binding.layout.getChildCount();
        } else {
            binding.layout.removeViewAt(descriptionViewIndex);
        }

        // Inflating with the parent but without attaching gives the root layout params of the
        // parent's type, which the MarginLayoutParams cast below depends on.
        BasicDetailItemBinding basicDetailItemBinding = BasicDetailItemBinding.inflate(
                getLayoutInflater(), binding.layout, false);

        ImageView iconImage = basicDetailItemBinding.detailItemIcon;
        TextView titleTextView = basicDetailItemBinding.detailItemTitle;
        LinearLayout bodyLayout = basicDetailItemBinding.detailItemBody;

        iconImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_section_overview));
        titleTextView.setText(R.string.overview);

        TextView description = new TextView(this);
        description.setText(new SpannableStringBuilder(venue.getDescription()),
                TextView.BufferType.SPANNABLE);
        // The dimension is already in pixels, so the text size is set in pixel units to avoid
        // scaling it twice.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
        bodyLayout.addView(description);

        final int sidePadding = getResources().getDimensionPixelOffset(R.dimen.double_margin);
        description.setPadding(sidePadding, 0, sidePadding, sidePadding);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) basicDetailItemBinding.getRoot().getLayoutParams();
        layoutParams.setMargins(0, 0, 0,
                getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
        basicDetailItemBinding.getRoot().setLayoutParams(layoutParams);

        binding.layout.addView(basicDetailItemBinding.getRoot(), descriptionViewIndex);
    }

    /**
     * Swaps the whole section container for the spinner; hideProgressBar reverses it.
     */
    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.layout.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
        binding.layout.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on the presenter already holding the venue, because its slug and id are read here.
     */
    private void startAddReviewActivity() {
        Venue venue = getPresenter().getVenue();
        startActivityForResult(AddVenueReviewActivity.getActivityStartIntent(this,
                venue.getSlug(), venue.getId().longValue()), REQUEST_CODE_ADD_REVIEW);
    }

    private void addPhoto() {
        // Opens a chooser over the gallery image picker; the result comes back as
        // REQUEST_CODE_PHOTO_LIBRARY.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)),
                REQUEST_CODE_PHOTO_LIBRARY);
    }

    @Override
    public void onPhotoClicked(int position) {
        // Passes the same photo list id this screen uses, so the detail pager opens the same list
        // at the tapped position.
        startActivity(VenuePhotosDetailActivity.getActivityStartIntent(this, getPresenter().getPhotoListId(),
                getPresenter().getVenueId(), getPresenter().getVenue().getSlug(), position));
    }
}
