/*
 * Static builders for the sections of a detail screen: an empty-state card, a photo strip, a
 * review list with add and see-all buttons, and simple name-value rows. Each builder inflates a
 * layout or creates a DetailViewItem, fills it from the passed data and resource ids, wires the
 * given click listeners and returns the root view for the caller to add to its own container.
 * Dimensions come from the application context's resources, while layouts and most strings come
 * from the passed context or parent. The photo strip pairs a horizontal RecyclerView with the
 * nested decoration class that spaces its items.
 */
package norrerel.carnival.ui.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicDetailItemBinding;
import norrerel.carnival.databinding.BasicDetailItemEmptyBinding;
import norrerel.carnival.databinding.BasicNameValueItemBinding;
import norrerel.carnival.databinding.DetailItemButtonsBinding;
import norrerel.carnival.databinding.ReviewItemShortBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.adapter.DetailViewPhotoListAdapter;
import norrerel.carnival.ui.view.FullReviewActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.ReviewReplyActivity;
import norrerel.carnival.ui.view.custom.DetailViewItem;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class DetailViewUtil {
    /**
     * Builds the empty-state card for a section. buttonText and buttonClickListener must both be
     * non-null for the button to show; if either is null the button is removed from the layout
     * with GONE.
     */
    public static View getEmptyView(Context context, ViewGroup parent, @DrawableRes int iconResId, @StringRes int titleResId, @StringRes int bodyResId, @StringRes Integer buttonText, View.OnClickListener buttonClickListener) {
        BasicDetailItemEmptyBinding binding = BasicDetailItemEmptyBinding.inflate(LayoutInflater.from(context), parent, false);

        ImageView sectionIcon = binding.detailItemIcon;
        TextView title = binding.detailItemTitle;
        TextView body = binding.detailItemBody;
        Button addButton = binding.detailItemButton;

        sectionIcon.setImageDrawable(ContextCompat.getDrawable(NorreRelApp.getAppContext(), iconResId));
        title.setText(titleResId);
        body.setText(bodyResId);
        if (buttonText != null && buttonClickListener != null) {
            addButton.setText(buttonText);
            addButton.setOnClickListener(buttonClickListener);
        } else {
            addButton.setVisibility(View.GONE);
        }

        // Inflating against parent gives the root layout params from that parent, and the cast
        // expects them to carry margins. A quadruple_margin bottom margin separates this card from
        // whatever follows.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        params.setMargins(0, 0, 0, NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
        binding.getRoot().setLayoutParams(params);
        return binding.getRoot();
    }

    /**
     * The add button appears only with a non-null addClickListener. A non-null totalPhotoSize is
     * shown in the see-all label.
     */
    public static View getPhotosView(Context context, List<PhotoListItem> photos, Integer totalPhotoSize, View.OnClickListener addClickListener, View.OnClickListener allClickListener, DetailViewPhotoListAdapter.Interactor galleryListener) {
        DetailViewItem detailView = DetailViewItem.newInstanceWithDefaultMargins(context);
        detailView.setIconAndTitle(R.drawable.icon_section_photos, R.string.photos);
        RecyclerView recyclerView = new RecyclerView(context);
        // WRAP_CONTENT height lets the strip take the height of its photo items.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        DetailViewPhotoItemListItemDecoration decoration = new DetailViewPhotoItemListItemDecoration();
        recyclerView.addItemDecoration(decoration);
        // Nested scrolling is switched off, so the strip does not take part in nested scrolling
        // with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(DetailViewPhotoListAdapter.newPhotoListItemsAdapter(photos, galleryListener));
        detailView.addDetailBodyItem(recyclerView);

        if (addClickListener != null) {
            detailView.setUpAddButton(R.string.add_photo, addClickListener);
        } else {
            detailView.hideAddButton();
        }

        if (totalPhotoSize != null) {
            // The see-all button is set up in both branches with allClickListener as given; only
            // its label differs.
            detailView.setUpAllButton(context.getString(R.string.see_all_count, totalPhotoSize), allClickListener);
        } else {
            detailView.setUpAllButton(context.getString(R.string.see_all), allClickListener);
        }

        return detailView;
    }

    /**
     * Spaces the photo strip: double_margin at the outer ends and above and below, half_margin on
     * each side between items, so two neighbours are separated by two half margins.
     */
    public static class DetailViewPhotoItemListItemDecoration extends RecyclerView.ItemDecoration {

        public DetailViewPhotoItemListItemDecoration() {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Both sizes are read from resources again each time an item's offsets are requested.
            int padding = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.double_margin);
            int halfPadding = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.half_margin);

            int lastItem = parent.getAdapter().getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);
            // A one-item list matches position 0 first, so its right side gets only half_margin.
            // Padding is written onto the child rather than into outRect.
            if (position == 0) {
                view.setPadding(padding, padding, halfPadding, padding);
            } else if (position == lastItem) {
                view.setPadding(halfPadding, padding, padding, padding);
            } else {
                view.setPadding(halfPadding, padding, halfPadding, padding);
            }
        }
    }

    /**
     * Builds the reviews section: one short row per review, then a row with add and see-all
     * buttons. context must be an Activity because row taps start activities for a result under
     * requestCode. An empty list yields only the header and the button row. totalReviews appears
     * only in the see-all label and is not checked against reviews.size().
     */
    public static View getReviewsView(Activity context, ViewGroup parent, List<? extends Review> reviews, int totalReviews, View.OnClickListener addClickListener, View.OnClickListener allClickListener, int requestCode) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        BasicDetailItemBinding binding = BasicDetailItemBinding.bind(inflater.inflate(R.layout.basic_detail_item, parent, false));

        ImageView sectionIcon = binding.detailItemIcon;
        TextView title = binding.detailItemTitle;
        LinearLayout body = binding.detailItemBody;

        sectionIcon.setImageDrawable(ContextCompat.getDrawable(NorreRelApp.getAppContext(), R.drawable.icon_section_reviews));
        title.setText(parent.getContext().getString(R.string.reviews));

        for (int i = 0; i < reviews.size(); i++) {
            // The loop index changes each pass, so it is copied into a final local for the click
            // lambda; it is the index within reviews and is passed to the started activity.
            final int position = i;
            final Review review = reviews.get(i);

            ReviewItemShortBinding reviewBinding = ReviewItemShortBinding.bind(inflater.inflate(R.layout.review_item_short, body, false));

            TextView reviewContent = reviewBinding.comment;
            TextView username = reviewBinding.userLayout.username;
            ImageView userPhoto = reviewBinding.userLayout.userPhoto;
            TextView sinceSubmittedTime = reviewBinding.userLayout.sinceSubmittedTime;
            RatingBar ratingBar = reviewBinding.ratingBar;
            // The creation time is read as seconds since the epoch and handed to
            // ThreeTenUtils.getDateDifferenceText as a date-time in the device's default time
            // zone.
            Instant instant = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());

            // Each row's button bar is hidden and long texts are cut to six lines with an
            // ellipsis, keeping the section compact.
            reviewBinding.buttonBar.setVisibility(View.GONE);
            reviewContent.setText(review.getText());
            reviewContent.setMaxLines(6);
            reviewContent.setEllipsize(TextUtils.TruncateAt.END);
            username.setText(review.getUser().getUsername());
            GlideUtil.loadUserPhoto(review.getUser().getUserPhotoURL(),  userPhoto);
            sinceSubmittedTime.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));
            ratingBar.setRating(review.getRating());
            // Tapping the name or the photo opens that reviewer's profile; one listener serves
            // both views.
            View.OnClickListener onClickListener = v -> {
                Intent intent = ProfileActivity.getActivityStartIntent(context, review.getUser());
                context.startActivity(intent);
            };
            username.setOnClickListener(onClickListener);
            userPhoto.setOnClickListener(onClickListener);

            reviewBinding.getRoot().setOnClickListener(v -> {
                // Reviews whose source objectType matches the ship source open the full review
                // screen, and any other source opens the reply screen. Both receive the review,
                // its index and false, and their results come back to the activity under
                // requestCode.
                if (review.getSource().objectType.equals(ReviewService.Source.SHIP.objectType)) {
                    context.startActivityForResult(FullReviewActivity.getActivityStartIntent(context, review, position, false), requestCode);
                } else {
                    context.startActivityForResult(ReviewReplyActivity.getActivityStartIntent(context, review, position, false), requestCode);
                }
            });

            int padding = NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.double_margin);
            // Rows get double_margin at the sides and bottom but no top padding, so consecutive
            // rows are separated by one double_margin.
            reviewBinding.getRoot().setPadding(padding, 0, padding, padding);
            body.addView(reviewBinding.getRoot());
        }

        DetailItemButtonsBinding buttonsBinding = DetailItemButtonsBinding.bind(inflater.inflate(R.layout.detail_item_buttons, body, false));

        Button addButton = buttonsBinding.detailItemAddButton;
        TextView seeAllButton = buttonsBinding.detailItemAllButton;

        // Unlike the photo section, the add button is always shown, with addClickListener as
        // given.
        addButton.setText(R.string.add_review);
        seeAllButton.setText(parent.getContext().getResources().getString(R.string.see_all_count, totalReviews));

        addButton.setOnClickListener(addClickListener);
        seeAllButton.setOnClickListener(allClickListener);

        int padding = NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.double_margin);
        // The button row is padded on the left, top and bottom only.
        buttonsBinding.getRoot().setPadding(padding, padding, 0, padding);

        body.addView(buttonsBinding.getRoot());

        // Inflating against body gave the row LinearLayout params, which carry margins. A
        // quadruple_margin bottom margin sets the gap below the whole section, and setLayoutParams
        // applies the change.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonsBinding.getRoot().getLayoutParams();
        params.setMargins(0, 0, 0, NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
        buttonsBinding.getRoot().setLayoutParams(params);

        return binding.getRoot();
    }

    /**
     * Name-value rows for a detail body. The label comes either from a string resource or as ready
     * text, and each row gets double_margin padding on all four sides.
     */
    public static class DetailBodyItem {
        public static View getNameValueItemView(ViewGroup parent, @StringRes int titleResId, String value) {
            BasicNameValueItemBinding binding = BasicNameValueItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            TextView name = binding.nameValueItemName;
            TextView valueTextView = binding.nameValueItemValue;

            name.setText(titleResId);
            valueTextView.setText(value);

            int paddingDefault = NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.double_margin);
            binding.getRoot().setPadding(paddingDefault, paddingDefault, paddingDefault, paddingDefault);
            return binding.getRoot();
        }

        public static View getNameValueItemView(ViewGroup parent, String title, String value) {
            BasicNameValueItemBinding binding = BasicNameValueItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            TextView name = binding.nameValueItemName;
            TextView valueTextView = binding.nameValueItemValue;
            name.setText(title);
            valueTextView.setText(value);
            int paddingDefault = NorreRelApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.double_margin);
            binding.getRoot().setPadding(paddingDefault, paddingDefault, paddingDefault, paddingDefault);
            return binding.getRoot();
        }
    }
}
