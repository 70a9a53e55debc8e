/*
 * Renders one cruise review inside a RecyclerView that always holds a single item. The review
 * comes from one of three sources: a fetched FullReviewResponse, a lightweight Review shown in a
 * preview, or a WriteCruiseReview draft. onBindViewHolder picks a bind path by which source field
 * is set. The full and draft paths fill the same holder through shared helpers for embarkation,
 * ship attributes, ports, photos and comments. The draft path first stores a synthetic
 * FullReviewResponse in the review field so those helpers can read it. User actions go to the
 * Interactor, and addNewComment and removeReply edit the chat list and then rebind the whole item.
 */
package norrerel.carnival.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.TextStyle;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.Comments;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.FullReview;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.PortReview;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.ReviewShipAttribute;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.ShipAttributeReview;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.VenueReview;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPics;
import norrerel.carnival.cruiselinesdk.model.response.ShipAttributeResponse;
import norrerel.carnival.databinding.CommentItemLayoutBinding;
import norrerel.carnival.databinding.FullReviewAttributeItemBinding;
import norrerel.carnival.databinding.VenueReviewItemBinding;
import norrerel.carnival.databinding.ViewAllPhotosItemBinding;
import norrerel.carnival.databinding.WriteReviewSubmitPhotoLayoutBinding;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.FullReviewViewHolder;
import norrerel.carnival.ui.view.AllPhotosDetailActivity;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.TimeAgo;
import norrerel.carnival.utils.glide.GlideUtil;

public class FullReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the Review constructor. bindTempReview casts it to ShipReview, so any other
     * Review subtype fails there and the failure reaches showErrorDialog.
     */
    private Review tempReview;
    /**
     * Set only by the WriteCruiseReview constructor. When non-null it takes precedence over review
     * in onBindViewHolder.
     */
    private WriteCruiseReview writeCruiseReview;
    /**
     * Set by the FullReviewResponse constructor, or replaced on every draft bind by the synthetic
     * response that bindWriteCruiseReview builds. The attribute, venue, port and comment helpers
     * all read from this field.
     */
    private FullReviewResponse review;
    private final Interactor interactor;
    private final Context context;
    private ShipAttributeResponse shipAttributes;

    /**
     * Embarkation is not a key of shipAttributeMap. bindEmbarkationView draws it as its own row,
     * ahead of the other attribute rows.
     */
    private static final int EMBARKATION_ATTRIBUTE_ID = 10;

    /**
     * Keys are ship attribute ids and insertion order is display order. This map is filled by the
     * FullReviewResponse and WriteCruiseReview constructors.
     */
    private LinkedHashMap<Integer, String> shipAttributeMap;
    /**
     * These three limits cap how many comments, venue reviews per attribute and photo thumbnails
     * are inflated inline. Longer lists get a "view all" control instead.
     */
    private static final int MAX_COMMENTS = 3;
    private static final int MAX_VENUE_REVIEWS = 3;
    private static final int MAX_PHOTOS_PREVIEW_COUNT = 3;

    /**
     * The adapter hands navigation, dialogs, like and unlike, flagging and replies to this
     * callback. It also asks the callback whether the device is online and which activity to use
     * as the dialog context.
     */
    public interface Interactor {
        void likeComment(ChatComment chatComment);

        void unlikeComment(ChatComment chatComment);

        void likeReview(long reviewId);

        void unlikeReview(long reviewId);

        void verifiedFlagClicked();

        void showFlagReviewConfirmDialog();

        void showFlagReplyConfirmDialog(long replyId);

        void showErrorDialog(Exception e);

        boolean isOnline();

        void startProfileActivity(User user);

        void startNewActivity(Intent intent);

        void viewAllCommentsClicked();

        void viewAllVenueReviewsClicked(List<VenueReview> reviews);

        void viewVenueReview(VenueReview review);

        void viewAllPhotosClicked(String photoListId);

        boolean canPerformUserAction();

        void startReply();

        void postReply(String message);

        Activity getParentActivity();
    }

    /**
     * Full-review mode. The attribute map is built here because bindShipAttributes iterates it.
     */
    public FullReviewAdapter(Interactor interactor, FullReviewResponse r, Context context) {
        this.interactor = interactor;
        this.review = r;
        this.context = context;

        shipAttributeMap = newShipAttributeMap();
    }

    /**
     * Preview mode. No attribute map is built, and bindTempReview never reads one.
     */
    public FullReviewAdapter(Interactor interactor, Review r, Context context) {
        this.interactor = interactor;
        this.tempReview = r;
        this.context = context;
    }

    /**
     * Draft mode. review stays null until the first bind creates the synthetic response.
     */
    public FullReviewAdapter(Interactor interactor, WriteCruiseReview writeCruiseReview, Context context) {
        this.interactor = interactor;
        this.writeCruiseReview = writeCruiseReview;
        this.context = context;
        shipAttributeMap = newShipAttributeMap();
    }

    /**
     * Builds a fresh map per adapter. Insertion order fixes row order, so Food and Dining is drawn
     * first and Disembarkation last. Id 10 is left out because embarkation has its own row.
     */
    private static LinkedHashMap<Integer, String> newShipAttributeMap() {
        LinkedHashMap<Integer, String> shipAttributeMap = new LinkedHashMap<>();
        shipAttributeMap.put(2, "Food and Dining");
        shipAttributeMap.put(7, "Onboard Activities");
        shipAttributeMap.put(5, "Entertainment");
        shipAttributeMap.put(6, "Children's Programs");
        shipAttributeMap.put(4, "Service and Staff");
        shipAttributeMap.put(1, "Ship Quality");
        shipAttributeMap.put(3, "Cabin / Stateroom");
        shipAttributeMap.put(11, "Disembarkation");
        return shipAttributeMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_full,
            parent, false);

        final FullReviewViewHolder vh = new FullReviewViewHolder(v);

        // The profile listener is chosen once, when the holder is created, based on whether review
        // is set at that moment. In draft mode both review and tempReview are null then, so the
        // null-review branch does nothing on tap.
        View.OnClickListener onClickProfileListener;
        if (review == null) {
            onClickProfileListener = view -> {
                if (tempReview != null) {
                    interactor.startProfileActivity(tempReview.getUser());
                }
            };
        } else {
            // The user is resolved on each tap, so it comes from whatever response review holds at
            // that time.
            onClickProfileListener = view -> interactor.startProfileActivity(User.newInstance(
                review.getFullReview().getUser()));
        }
        vh.username.setOnClickListener(onClickProfileListener);
        vh.userPhoto.setOnClickListener(onClickProfileListener);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a FullReviewViewHolder.
        FullReviewViewHolder vh = (FullReviewViewHolder)holder;
        LayoutInflater layoutInflater = LayoutInflater.from(vh.attributeReviewsLayout.getContext());
        // Every bind path appends rows with addView. Clearing both containers here stops a rebind
        // after notifyDataSetChanged from duplicating attribute and port rows.
        vh.attributeReviewsLayout.removeAllViews();
        vh.portsOfCallLayout.removeAllViews();

        // writeCruiseReview must be tested first. bindWriteCruiseReview stores a synthetic
        // response in review, so on later binds review is also non-null and a draft would
        // otherwise take the full path.
        try {
            if (writeCruiseReview != null) {
                bindWriteCruiseReview(layoutInflater, vh);
            } else if (review != null) {
                bindFullReview(layoutInflater, vh);
            } else {
                bindTempReview(layoutInflater, vh);
            }
        } catch (Exception e) {
            interactor.showErrorDialog(e);
        }
    }

    /**
     * Fills the holder from the fetched response in this order: header, dates, optional cabin and
     * traveler rows, photos, attribute rows, ship tip, ports, comments and like state.
     */
    private void bindFullReview(LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        FullReview r = review.getFullReview();

        // Shows the content layout and hides the progress bar, the reverse of bindTempReview.
        vh.loadingLayout.setVisibility(View.VISIBLE);
        vh.loadingProgressBar.setVisibility(View.GONE);

        vh.shipName.setText(review.getShip().getName());

        if (!TextUtils.isEmpty(review.getShip().getLargeImageURL())) {
            GlideUtil.loadImageUrl(review.getShip().getLargeImageURL(), vh.shipImage);
        }

        vh.reviewTitle.setText(r.getTitle());

        vh.verifiedFlag.setVisibility(r.getVerified() ? View.VISIBLE : View.INVISIBLE);
        vh.verifiedFlag.setOnClickListener(v -> interactor.verifiedFlagClicked());

        // The same Double drives both the bar and the text. The text is its plain string form,
        // e.g. 4.5 shows as "4.5".
        vh.ratingBar.setRating(r.getRatingReal().floatValue());
        vh.ratingText.setText(String.valueOf(r.getRatingReal()));

        vh.username.setText(r.getUser().getDisplayName());
        vh.userRank.setText(r.getUser().getRank());

        String imgUrl = review.getFullReview().getUser().getUserPhotoURL();
        GlideUtil.loadUserPhoto(imgUrl, vh.userPhoto);

        // Both dates are zoned ISO strings read with ZonedDateTime.parse. They are formatted as
        // the full US-English month name, the unpadded day, a comma and the year. A malformed
        // string throws, and binding ends in the catch of onBindViewHolder.
        ZonedDateTime zonedDateTime = ZonedDateTime.parse(r.getSaildate());
        String date = zonedDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.US)
            + " " + zonedDateTime.getDayOfMonth()
            + ", " + zonedDateTime.getYear();
        zonedDateTime = ZonedDateTime.parse(r.getCreated());
        String reviewWriteDate = zonedDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.US)
            + " " + zonedDateTime.getDayOfMonth()
            + ", " + zonedDateTime.getYear();
        vh.sailDate.setText(date);

        // An empty or null cabin hides the whole row rather than showing a blank value. The
        // traveler-type row below follows the same rule.
        if (!TextUtils.isEmpty(r.getCabin())) {
            vh.cabinNumber.setText(r.getCabin());
        } else {
            vh.cabinNumberLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(r.getTravelerType())) {
            vh.traveledAs.setVisibility(View.VISIBLE);
            vh.traveledAs.setText(r.getTravelerType());
        } else {
            vh.traveledAsLayout.setVisibility(View.GONE);
        }

        vh.reviewed.setText(reviewWriteDate);
        vh.reviewSummaryComment.setText(r.getCommentPlain());

        // bindPhotos reads the pictures through getFullReviewResponse, which returns this same
        // review field.
        bindPhotos(r, layoutInflater, vh);

        // Passing null selects the embarkation row built from the response and turns on
        // venue-review lookups.
        bindShipAttributes(layoutInflater, vh, null);

        // Only a null tip object hides the tip section.
        if (review.getTipShip() == null) {
            vh.shipTipLayout.setVisibility(View.GONE);
        } else {
            vh.shipTipLayout.setVisibility(View.VISIBLE);
            vh.shipTip.setText(review.getTipShip().getTipText());
        }

        bindPortReviews(layoutInflater, vh);
        bindComments(layoutInflater, vh);

        // Flagging only opens the confirm dialog through the interactor.
        vh.flagButton.setOnClickListener(v -> interactor.showFlagReviewConfirmDialog());

        // Like Review
        vh.likeButton.setOnClickListener(view -> {
            // An unchecked button sends unlike and a checked button sends like. For a logged-out
            // user, the call is still made, and the state is then set to its opposite with
            // setCheckedSilently.
            if (!vh.likeButton.isChecked()) {
                interactor.unlikeReview(review.getFullReview().getId());
            } else {
                interactor.likeReview(review.getFullReview().getId());
            }

            if (!User.CurrentUser.isLoggedIn())
                vh.likeButton.setCheckedSilently(!vh.likeButton.isChecked());
        });

        // The button is checked when this review's id appears in the user's liked ids. This loop
        // only ever sets it checked, never unchecked.
        for (long id : review.getMyLikes()) {
            if (r.getId() == id) {
                vh.likeButton.setCheckedSilently(true);
            }
        }

        // getQuantityString uses the count both to pick the plural form and as the format
        // argument. Empty-text comments are included in the count.
        vh.commentCount.setText(context.getResources().getQuantityString(R.plurals.comment_plural,
            review.getComments().getChat().size(), review.getComments().getChat().size()));
        vh.viewAllComments.setText(context.getString(R.string.view_all_comments,
            review.getComments().getChat().size()));

        // "View all" appears only above MAX_COMMENTS, e.g. 4 comments show it and 3 do not.
        if (review.getComments().getChat().size() > MAX_COMMENTS) {
            View.OnClickListener viewAllCommentsListener = view -> interactor.viewAllCommentsClicked();
            vh.viewAllComments.setOnClickListener(viewAllCommentsListener);
            vh.viewAllComments.setVisibility(View.VISIBLE);
        } else {
            vh.viewAllComments.setVisibility(View.GONE);
        }
    }

    /**
     * Previews the user's draft in the same layout. It builds a synthetic response so the shared
     * helpers can read attribute ratings and an empty chat list from review.
     */
    private void bindWriteCruiseReview(LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        // Uses the same visibility as the full path: content shown, progress bar hidden.
        vh.loadingLayout.setVisibility(View.VISIBLE);
        vh.loadingProgressBar.setVisibility(View.GONE);

        vh.shipName.setText(writeCruiseReview.getCruise().getShipName());

        if (!TextUtils.isEmpty(writeCruiseReview.getCruise().getCruiseShip().getLargeImageURL())) {
            GlideUtil.loadImageUrl(writeCruiseReview.getCruise().getCruiseShip().getLargeImageURL(), vh.shipImage);
        }

        vh.reviewTitle.setText(writeCruiseReview.getTitle());

        vh.verifiedFlag.setOnClickListener(v -> interactor.verifiedFlagClicked());

        // The bar takes a float, hence the cast. The text shows the draft's raw value.
        vh.ratingBar.setRating((float)writeCruiseReview.getOverallRating());
        vh.ratingText.setText(String.valueOf(writeCruiseReview.getOverallRating()));

        // The departure date is already a ZonedDateTime, so nothing is parsed here, unlike the
        // full path.
        ZonedDateTime sailDateZoned = writeCruiseReview.getCruise().getDepartureDate();
        String date = sailDateZoned.getMonth().getDisplayName(TextStyle.FULL, Locale.US)
            + " " + sailDateZoned.getDayOfMonth()
            + ", " + sailDateZoned.getYear();
        vh.sailDate.setText(date);

        if (!TextUtils.isEmpty(writeCruiseReview.getCabinNumber())) {
            vh.cabinNumber.setText(writeCruiseReview.getCabinNumber());
        } else {
            vh.cabinNumberLayout.setVisibility(View.GONE);
        }

        vh.reviewSummaryComment.setText(writeCruiseReview.getReviewSummary());

        // A new response replaces review on every draft bind. bindShipAttributes and the comment
        // counts below therefore see the draft's current ratings and no comments.
        review = new FullReviewResponse();
        // A draft has no comments yet.
        review.comments = new Comments();
        review.comments.setChat(new ArrayList<>());

        // The int cast drops any fractional part of each draft rating, e.g. 4.5 becomes 4. The ids
        // passed here match all eight keys of shipAttributeMap, so every attribute gets a row
        // candidate.
        ShipAttributeReview foodAndDining = new ShipAttributeReview(2, (int)writeCruiseReview.getFoodDrinkRating(), writeCruiseReview.getFoodDrinkComment());
        ShipAttributeReview onboardActivities = new ShipAttributeReview(7, (int)writeCruiseReview.getOnboardActivitiesRating(), writeCruiseReview.getOnboardActivitiesComment());
        ShipAttributeReview entertainment = new ShipAttributeReview(5, (int)writeCruiseReview.getEntertainmentRating(), writeCruiseReview.getEntertainmentComment());
        ShipAttributeReview childrenPrograms = new ShipAttributeReview(6, (int)writeCruiseReview.getChildrensProgramsRating(), writeCruiseReview.getChildrensProgramsComment());
        ShipAttributeReview serviceAndStaff = new ShipAttributeReview(4, (int)writeCruiseReview.getServiceStaffRating(), writeCruiseReview.getServiceStaffComment());
        ShipAttributeReview shipDesignCleanliness = new ShipAttributeReview(1, (int)writeCruiseReview.getShipDesignCleanlinessRating(), writeCruiseReview.getShipDesignCleanlinessComment());
        ShipAttributeReview cabinAttribute = new ShipAttributeReview(3, (int)writeCruiseReview.getCabinRating(), writeCruiseReview.getCabinRatingComment());
        ShipAttributeReview disembarkation = new ShipAttributeReview(11, (int)writeCruiseReview.getDisembarkationRating(), writeCruiseReview.getDisembarkationComment());
        List<ShipAttributeReview> list = new ArrayList<>();
        list.add(foodAndDining);
        list.add(onboardActivities);
        list.add(entertainment);
        list.add(childrenPrograms);
        list.add(serviceAndStaff);
        list.add(shipDesignCleanliness);
        list.add(cabinAttribute);
        list.add(disembarkation);

        ReviewShipAttribute reviewShipAttribute = new ReviewShipAttribute(list);
        review.setReviewShipAttribute(reviewShipAttribute);

        // Passing the draft selects the draft embarkation row and skips venue lookups, because the
        // synthetic response has no venue section.
        bindShipAttributes(layoutInflater, vh, writeCruiseReview);

        // Only null hides the tip. An empty string still shows the tip row with no text.
        if (writeCruiseReview.getShipTip() == null) {
            vh.shipTipLayout.setVisibility(View.GONE);
        } else {
            vh.shipTipLayout.setVisibility(View.VISIBLE);
            vh.shipTip.setText(writeCruiseReview.getShipTip());
        }

        // The draft overloads are chosen by the argument type: local photo files and the draft's
        // own port reviews.
        bindPhotos(writeCruiseReview, layoutInflater, vh);
        bindPortReviews(layoutInflater, vh, writeCruiseReview);

        // Like Review
        vh.likeButton.setOnClickListener(v -> {
            if (!vh.likeButton.isChecked()) {
                // Uses the draft's submitted id, and reverts the state for logged-out users just
                // as the full path does.
                interactor.unlikeReview(writeCruiseReview.getSubmittedId());
            } else {
                interactor.likeReview(writeCruiseReview.getSubmittedId());
            }

            if (!User.CurrentUser.isLoggedIn())
                vh.likeButton.setCheckedSilently(!vh.likeButton.isChecked());
        });

        // The count is always zero here because the chat list was just created empty, so "view
        // all" ends up hidden.
        vh.commentCount.setText(context.getResources().getQuantityString(R.plurals.comment_plural,
            review.getComments().getChat().size(), review.getComments().getChat().size()));
        vh.viewAllComments.setText(context.getString(R.string.view_all_comments,
            review.getComments().getChat().size()));

        if (review.getComments().getChat().size() > MAX_COMMENTS) {
            View.OnClickListener viewAllCommentsListener = view -> interactor.viewAllCommentsClicked();
            vh.viewAllComments.setOnClickListener(viewAllCommentsListener);
            vh.viewAllComments.setVisibility(View.VISIBLE);
        } else {
            vh.viewAllComments.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a lightweight preview from a ShipReview while the full response is not bound. It wires
     * its own add-comment, flag and like actions.
     */
    private void bindTempReview(LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        ShipReview r = (ShipReview)tempReview;

        // This is the opposite of the full paths: the content layout is hidden and the progress
        // bar shown. The bar is hidden again at the end only when the interactor reports no
        // connection.
        vh.loadingLayout.setVisibility(View.GONE);
        vh.loadingProgressBar.setVisibility(View.VISIBLE);

        vh.shipName.setText(r.getSourceName());

        if (!TextUtils.isEmpty(r.getShipImageUrl())) {
            GlideUtil.loadImageUrl(r.getShipImageUrl(), vh.shipImage);
        }

        vh.reviewTitle.setText(r.getReviewTitle());

        vh.verifiedFlag.setVisibility(r.getVerifiedReview() ? View.VISIBLE : View.INVISIBLE);
        // floatRating is a string. When present it is parsed for the bar; otherwise the integer
        // rating is used.
        if (r.getFloatRating() != null) {
            vh.ratingBar.setRating(Float.valueOf(r.getFloatRating()));
        } else {
            vh.ratingBar.setRating(r.getRating());
        }

        // Pads a one-character rating, e.g. "4" becomes "4.0" while "4.5" is kept. When
        // floatRating is null, the text view is given null and shows nothing.
        String ratingString = r.getFloatRating();
        if (r.getFloatRating() != null && r.getFloatRating().length() == 1) {
            ratingString = ratingString + ".0";
        }
        vh.ratingText.setText(ratingString);
        vh.username.setText(r.getUser().getUsername());
        vh.userRank.setText(r.getUserRank());

        String imgUrl = r.getUser().getUserPhotoURL();
        GlideUtil.loadUserPhoto(imgUrl, vh.userPhoto);

        // A user who has not accepted the UGC agreement gets a dialog on the parent activity
        // before a reply starts. Accepting records the acceptance through context and then starts
        // the reply; declining only cancels the dialog.
        View.OnClickListener onClickAddCommentListener = view -> {
            if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
                View v = layoutInflater.inflate(R.layout.ugc_confirm_dialog, null);

                new AlertDialog.Builder(interactor.getParentActivity())
                    .setView(v)
                    .setPositiveButton(R.string.ugc_accept, (dialogInterface, i) -> {
                        User.CurrentUser.setUgcAccepted(context);
                        interactor.startReply();
                    })
                    .setNegativeButton(R.string.ugc_decline, (dialogInterface, i) -> dialogInterface.cancel())
                    .create()
                    .show();
            } else {
                interactor.startReply();
            }
        };
        vh.addCommentButton.setOnClickListener(onClickAddCommentListener);
        vh.flagButton.setOnClickListener(v -> interactor.showFlagReviewConfirmDialog());
        // Uses the preview's id. For logged-out users the state is inverted back, as on the other
        // paths.
        vh.likeButton.setOnClickListener(v -> {
            if (!vh.likeButton.isChecked()) {
                interactor.unlikeReview(tempReview.getId());
            } else {
                interactor.likeReview(tempReview.getId());
            }

            if (!User.CurrentUser.isLoggedIn())
                vh.likeButton.setCheckedSilently(!vh.likeButton.isChecked());
        });

        // A missing or unparsable sail date hides the sail-date row instead of aborting the whole
        // bind, unlike the full path.
        try {
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(r.getSailDate());
            String date = zonedDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.US)
                + " " + zonedDateTime.getDayOfMonth()
                + ", " + zonedDateTime.getYear();
            vh.sailDate.setText(date);
        } catch (Exception e) {
            vh.sailDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(r.getCabinNumber())) {
            vh.cabinNumber.setVisibility(View.VISIBLE);
            vh.cabinNumber.setText(r.getCabinNumber());
        } else {
            vh.cabinNumberLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(r.getTravelerType())) {
            vh.traveledAs.setVisibility(View.VISIBLE);
            vh.traveledAs.setText(r.getTravelerType());
        } else {
            vh.traveledAsLayout.setVisibility(View.GONE);
        }

        // The created date comes from epoch seconds through ThreeTenUtils and uses the same month,
        // day and year format as the sail date.
        ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(r.getCreatedDateEpochSeconds());
        String date = zonedDateTime.getMonth().getDisplayName(TextStyle.FULL, Locale.US)
            + " " + zonedDateTime.getDayOfMonth()
            + ", " + zonedDateTime.getYear();
        vh.reviewed.setText(date);
        vh.reviewSummaryComment.setText(r.getText());

        if (!interactor.isOnline())
            vh.loadingProgressBar.setVisibility(View.GONE);
    }


    /**
     * Scans the response's venue reviews and returns true on the first one whose feature belongs
     * to the given attribute id. Only full-review binds call this.
     */
    private boolean hasVenueReview(long shipAttributeId) {
        for (VenueReview review : review.getReviewVenue().getReviews()) {
            if (review.getShipFeature().getShipAttribute().getId() == shipAttributeId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans the attribute reviews by attribute id. For a draft's synthetic response, every key of
     * shipAttributeMap matches.
     */
    private boolean hasAttributeReview(long shipAttributeId) {

        for (ShipAttributeReview shipAttributeReview : review.getReviewShipAttribute().getReviews()) {

            if (shipAttributeReview.getShipAttributeId() == shipAttributeId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds the embarkation row, then one row per map entry, in map order, that has an attribute
     * review, venue reviews or both. Entries with neither are skipped. Each row is a fresh
     * FullReviewAttributeItemBinding appended to attributeReviewsLayout.
     */
    private void bindShipAttributes(LayoutInflater layoutInflater, final FullReviewViewHolder vh, final WriteCruiseReview writeCruiseReview) {

        if (writeCruiseReview != null) {
            bindEmbarkationView(layoutInflater, vh, writeCruiseReview);
        } else {
            bindEmbarkationView(layoutInflater, vh);
        }

        // The "ship experiences" header is made visible only on the first binding that is added.
        boolean addShipAttributeText = true;
        for (int shipAttributeId : shipAttributeMap.keySet()) {

            // A draft's response has no venue reviews.
            boolean hasVenueReview = writeCruiseReview == null && hasVenueReview(shipAttributeId);
            boolean hasAttributeReview = hasAttributeReview(shipAttributeId);

            FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(layoutInflater, vh.attributeReviewsLayout, false);

            TextView title = binding.title;
            TextView comment = binding.comment;
            RatingBar ratingBar = binding.ratingBar;
            TextView viewAllVenueReviews = binding.viewAllVenueReviews;
            Button addVenueReviewButton = binding.addVenueReviewButton;
            LinearLayout venueReviewList = binding.venueReviewList;

            // The add-venue button is hidden on every row this method builds.
            addVenueReviewButton.setVisibility(View.GONE);

            if (!hasVenueReview && !hasAttributeReview) {
                continue;
            }

            // The header is made visible on the first row actually added. That row keeps the
            // header even if its own title is hidden further down.
            if (addShipAttributeText) {
                binding.shipExperiencesTextview.setVisibility(View.VISIBLE);
                addShipAttributeText = false;
            }

            title.setText(shipAttributeMap.get(shipAttributeId));

            boolean hasContent = true;

            if (hasAttributeReview) {

                ShipAttributeReview shipAttributeReview = null;
                for (ShipAttributeReview review : review.getReviewShipAttribute().getReviews()) {
                    // Objects.equals compares the two ids by value after boxing.
                    if (Objects.equals(review.getShipAttributeId(), shipAttributeId)) {
                        shipAttributeReview = review;
                        break;
                    }
                }
                if (shipAttributeReview != null) {
                    // A rating of 0 or less hides the bar, e.g. a draft attribute left unrated at
                    // 0 shows no bar.
                    boolean isTop = shipAttributeReview.getRating() > 0;
                    if (isTop) {
                        ratingBar.setRating(shipAttributeReview.getRating());
                    } else {
                        ratingBar.setVisibility(View.GONE);
                    }
                    // A null, empty or whitespace-only comment is hidden, and the row then has
                    // content only if it is rated. So rating 0 with comment "  " hides the title,
                    // bar and comment, and any venue reviews are all that remain in the row.
                    if (!TextUtils.isEmpty(shipAttributeReview.getComment()) && !TextUtils.isEmpty(shipAttributeReview.getComment().trim())) {
                        comment.setText(shipAttributeReview.getComment().trim());
                    } else {
                        comment.setVisibility(View.GONE);
                        hasContent = isTop;
                    }

                    if (!hasContent) {
                        title.setVisibility(View.GONE);
                    }
                }
            }

            if (hasVenueReview) {

                // A venue-only row hides the attribute comment and rating but keeps the title.
                if (!hasAttributeReview) {
                    comment.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                }

                // Collects this attribute's venue reviews in response order. The full list goes to
                // the "view all" callback, e.g. 5 venues show 3 items plus "view all", and 2
                // venues show just 2.
                List<VenueReview> venueReviews = new ArrayList<>();

                for (VenueReview review : review.getReviewVenue().getReviews()) {
                    if (review.getShipFeature().getShipAttribute().getId() == shipAttributeId) {
                        venueReviews.add(review);
                    }
                }

                View.OnClickListener viewAllOnClickListener = view -> interactor.viewAllVenueReviewsClicked(venueReviews);
                viewAllVenueReviews.setOnClickListener(viewAllOnClickListener);
                viewAllVenueReviews.setVisibility(venueReviews.size() > MAX_VENUE_REVIEWS ? View.VISIBLE : View.GONE);

                for (int i = 0; (i < venueReviews.size() && i < MAX_VENUE_REVIEWS); i++) {

                    VenueReview venueReview = venueReviews.get(i);

                    // venueBinding is the row's own binding. The venue section and count text are
                    // set on the same row on each pass, always with the same total.
                    FullReviewAttributeItemBinding venueBinding = binding;
                    venueBinding.venueLayout.setVisibility(View.VISIBLE);

                    venueBinding.venueReviewCount.setText(context.getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                            venueReviews.size(), venueReviews.size()));

                    VenueReviewItemBinding venueReviewItemBinding =
                            VenueReviewItemBinding.inflate(layoutInflater, venueReviewList, false);

                    TextView venueName = venueReviewItemBinding.venueName;
                    ImageView venueImage = venueReviewItemBinding.venueImage;

                    venueName.setText(venueReview.getVenueName());
                    GlideUtil.loadImageUrl(venueReview.getShipFeature().getPic(), venueImage);

                    // Each inflated venue item opens its own review through the interactor.
                    venueReviewItemBinding.getRoot().setOnClickListener(view -> interactor.viewVenueReview(venueReview));

                    venueReviewList.addView(venueReviewItemBinding.getRoot());
                }
            } else {
                // Rows without venue reviews hide the empty venue list container.
                venueReviewList.setVisibility(View.GONE);
            }

            vh.attributeReviewsLayout.addView(binding.getRoot());
        }
    }

    /**
     * Adds at most one row, for the first attribute review whose attribute id equals
     * EMBARKATION_ATTRIBUTE_ID, titled with that attribute's name. Nothing is added when no review
     * matches.
     */
    private void bindEmbarkationView(LayoutInflater layoutInflater, FullReviewViewHolder vh) {
        FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(layoutInflater, vh.attributeReviewsLayout, false);

        for (ShipAttributeReview shipAttributeReview : review.getReviewShipAttribute().getReviews()) {
            if (shipAttributeReview.getShipAttribute().getId() != EMBARKATION_ATTRIBUTE_ID)
                continue;
            TextView title = binding.title;
            TextView comment = binding.comment;
            RatingBar ratingBar = binding.ratingBar;
            //Embark
            title.setText(shipAttributeReview.getShipAttribute().getName());
            if (shipAttributeReview.getComment().isEmpty()) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setText(shipAttributeReview.getComment());
            }
            ratingBar.setRating(shipAttributeReview.getRating());
            vh.attributeReviewsLayout.addView(binding.getRoot());
            break;
        }
    }

    /**
     * The draft variant always adds the embarkation row, even when it is unrated. Its title comes
     * from a string resource rather than the response.
     */
    private void bindEmbarkationView(LayoutInflater layoutInflater, FullReviewViewHolder vh, WriteCruiseReview writeCruiseReview) {
        FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(layoutInflater, vh.attributeReviewsLayout, false);
        TextView title = binding.title;
        TextView comment = binding.comment;
        RatingBar ratingBar = binding.ratingBar;
        //Embark
        title.setText(R.string.embarkation);
        if (TextUtils.isEmpty(writeCruiseReview.getEmbarkationComment())) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setText(writeCruiseReview.getEmbarkationComment());
        }
        ratingBar.setRating(writeCruiseReview.getEmbarkationRating());
        vh.attributeReviewsLayout.addView(binding.getRoot());
    }

    /**
     * Adds one row per draft port review, in list order. An empty list hides the Ports of Call
     * header and adds nothing.
     */
    private void bindPortReviews(LayoutInflater inflater, FullReviewViewHolder vh, WriteCruiseReview writeCruiseReview) {
        final List<WritePortReview> portReviews = writeCruiseReview.getPortReviews();
        if (portReviews.isEmpty()) {
            vh.portsOfCallHeader.setVisibility(View.GONE);
            return;
        }
        for (WritePortReview portReview : portReviews) {
            FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(inflater, vh.portsOfCallLayout, false);
            TextView title = binding.title;
            TextView comment = binding.comment;
            TextView didNotVisitPortTextview = binding.didNotVisitPortTextview;
            RatingBar ratingBar = binding.ratingBar;
            title.setText(portReview.getName());
            comment.setText(portReview.getComment());
            // A rating below 1 means the port was not visited: the bar is replaced by the
            // did-not-visit text. E.g. 0 shows the text, and 3 sets the bar to 3.
            if (portReview.getRating() < 1) {
                ratingBar.setVisibility(View.GONE);
                didNotVisitPortTextview.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setRating(portReview.getRating());
            }
            vh.portsOfCallLayout.addView(binding.getRoot());
        }
    }

    /**
     * Uses the same row layout as the draft variant, with the response's port name and plain-text
     * comment. With an empty list the header is hidden and the loop adds nothing.
     */
    private void bindPortReviews(LayoutInflater inflater, FullReviewViewHolder vh) {
        if (review.getReviewPort().getPortReviews().isEmpty()) {
            vh.portsOfCallHeader.setVisibility(View.GONE);
        }
        for (PortReview portReview : review.getReviewPort().getPortReviews()) {
            FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(inflater, vh.portsOfCallLayout, false);
            TextView title = binding.title;
            TextView comment = binding.comment;
            TextView didNotVisitPortTextview = binding.didNotVisitPortTextview;
            RatingBar ratingBar = binding.ratingBar;
            title.setText(portReview.getPortName());
            comment.setText(portReview.getCommentPlain());
            if (portReview.getRating() < 1) {
                ratingBar.setVisibility(View.GONE);
                didNotVisitPortTextview.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setRating(portReview.getRating());
            }
            vh.portsOfCallLayout.addView(binding.getRoot());
        }
    }

    /**
     * Sorts the chat list by id, highest first, and inflates up to MAX_COMMENTS rows for comments
     * with non-empty text. Each row gets profile, like and flag actions. The sort mutates the
     * response's own list, so the order persists for removeReply and later binds.
     */
    private void bindComments(LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        // Sort comments with newest post on top
        Collections.sort(review.getComments().getChat(), (chatComment1, chatComment2)
                -> Long.compare(chatComment2.getId(), chatComment1.getId()));

        if (review.getComments().getChat().size() > MAX_COMMENTS) {
            vh.viewAllComments.setVisibility(View.VISIBLE);

            View.OnClickListener viewAllCommentsListener = view -> interactor.viewAllCommentsClicked();
            vh.viewAllComments.setOnClickListener(viewAllCommentsListener);
        }

        // Shows the same UGC agreement gate as the preview path before a reply starts.
        View.OnClickListener onClickAddCommentListener = v -> {
            if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
                View view = layoutInflater.inflate(R.layout.ugc_confirm_dialog, null);

                new AlertDialog.Builder(interactor.getParentActivity())
                        .setView(view)
                        .setPositiveButton(R.string.ugc_accept, (dialogInterface, i) -> {
                            User.CurrentUser.setUgcAccepted(context);
                            interactor.startReply();
                        })
                        .setNegativeButton(R.string.ugc_decline, (dialogInterface, i) -> dialogInterface.cancel())
                        .create()
                        .show();
            } else {
                interactor.startReply();
            }
        };
        vh.addCommentButton.setOnClickListener(onClickAddCommentListener);

        // Clears rows left from a previous bind before new ones are added.
        vh.commentsLayout.removeAllViewsInLayout();

        // count advances only for rows actually added, so empty-text comments use no slot. E.g.
        // ids 9, 8, 7, 6 with 8 empty show 9, 7 and 6.
        int count = 0;
        for (ChatCommentEntity comment : review.getComments().getChat()) {

            if (TextUtils.isEmpty(comment.getText()))
                continue;

            if (count == MAX_COMMENTS)
                break;
            count++;

            CommentItemLayoutBinding binding = CommentItemLayoutBinding.inflate(layoutInflater, vh.commentsLayout, false);

            TextView commentUsername = binding.commentUsername;
            TextView commentUserRank = binding.commentUserRank;
            ImageView commentUserPhoto = binding.commentUserPhoto;
            TextView commentAge = binding.commentAge;
            TextView commentText = binding.commentText;
            CheckableImageView likeCommentButton = binding.likeCommentButton;
            ImageButton flagCommentButton = binding.flagCommentButton;

            binding.userLayout.setOnClickListener(v -> interactor.startProfileActivity(User.newInstance(comment.getUser())));

            // Did the current user like this comment?
            for (long id : review.getComments().getMyLikes()) {
                if (comment.getId() == id)
                    likeCommentButton.setCheckedSilently(true);
            }

            // The listener receives the new checked state. For a logged-out user the call is still
            // sent, and the button is then set to the opposite of that state.
            CheckableImageView.OnCheckedChangeListener onCheckLikeCommentListener = (v, isChecked) -> {
                if (isChecked) {
                    interactor.likeComment(ChatComment.newInstance(comment));
                } else {
                    interactor.unlikeComment(ChatComment.newInstance(comment));
                }

                if (!User.CurrentUser.isLoggedIn())
                    v.setCheckedSilently(!isChecked);
            };

            // The flag dialog is keyed by this comment's id.
            View.OnClickListener onClickFlagCommentListener = v -> interactor.showFlagReplyConfirmDialog(comment.getId());

            commentUsername.setText(comment.getUser().getDisplayName());
            // The rank is set only when non-empty; otherwise the view keeps its inflated default.
            if (!TextUtils.isEmpty(comment.getUser().getRank())) {
                commentUserRank.setText(comment.getUser().getRank());
            }

            GlideUtil.loadUserPhoto(comment.getUser().getUserPhotoURL(), commentUserPhoto);

            ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(comment.getCreatedDate());

            // This holds the milliseconds elapsed since the comment was created.
            long elapsedMillis = Calendar.getInstance().getTimeInMillis() - zonedDateTime.toInstant().toEpochMilli();
            // Elapsed time is measured against the device clock and passed to TimeAgo with level 1
            // to produce the relative age text.
            commentAge.setText(TimeAgo.toRelativeWithLevel(elapsedMillis, 1));
            commentText.setText(comment.getText());

            likeCommentButton.setOnCheckedChangeListener(onCheckLikeCommentListener);
            flagCommentButton.setOnClickListener(onClickFlagCommentListener);

            vh.commentsLayout.addView(binding.getRoot());
        }
    }

    /**
     * Removes every chat entry with the given id through the iterator and returns the last removed
     * one as a ChatComment. When something was removed it rebinds; when no entry matched it
     * returns null. review must be non-null before this is called.
     */
    public ChatComment removeReply(long id) {

        Iterator<ChatCommentEntity> it = review.getComments().getChat().iterator();
        ChatComment removedComment = null;
        while(it.hasNext()) {
            ChatCommentEntity chatComment = it.next();
            if (chatComment.getId() == id) {
                it.remove();
                removedComment = ChatComment.newInstance(chatComment);
            }
        }

        if (tempReview != null) {
            tempReview.setReplyCount(tempReview.getReplyCount() - 1);
        }

        if(removedComment != null) {
            review.getComments().getChat().remove(removedComment);
            notifyDataSetChanged();
            return removedComment;
        }

        return null;
    }

    /**
     * Bumps the preview's reply count and appends the comment to the response's chat list, then
     * rebinds. bindComments re-sorts by id, so the new entry's position depends on its id, not on
     * the order it was appended.
     */
    public void addNewComment(ChatCommentEntity comment) {
        if (tempReview != null) {
            tempReview.setReplyCount(tempReview.getReplyCount() + 1);
        }
        if (review != null) {
            review.getComments().getChat().add(comment);
        }

        notifyDataSetChanged();
    }

    /**
     * Builds the photo strip for a fetched review: it caches every picture as a PhotoListItem,
     * shows up to MAX_PHOTOS_PREVIEW_COUNT thumbnails, and adds a "view all" tile when there are
     * more.
     */
    private void bindPhotos(FullReview review, LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        // Returns early when the response has no review pictures at all. Otherwise this review's
        // pictures are looked up under its id as a string.
        if (getFullReviewResponse().getPics().getReviewPics().isEmpty())
            return;

        String id = "FullReviewActivity";

        List<PhotoEntity> photoEntityList = new ArrayList<>();
        List<Long> likedList = new ArrayList<>();
        List<Long> subscribedList = new ArrayList<>();

        for (ReviewPics.Pic pic : getFullReviewResponse().getPics().getReviewPics().get(String.valueOf(review.getId()))) {
            // Each photo gets the ship and the review's author attached before it is cached.
            pic.getPic().setCruiseShipEntity(getFullReviewResponse().ship);
            pic.getPic().setUserEntity(review.getUser());
            photoEntityList.add(pic.getPic());

            // hasLiked and hasSubscribed are nullable Booleans, and null counts as false.
            if (pic.getPic().hasLiked() != null && pic.getPic().hasLiked()) {
                likedList.add(pic.getPic().getId());
            }

            if (pic.getPic().hasSubscribed() != null && pic.getPic().hasSubscribed()) {
                subscribedList.add(pic.getPic().getId());
            }
        }

        // The random suffix gives each bind a new photo-list id. Every cached item carries it, and
        // the "view all" tile passes it to viewAllPhotosClicked.
        id = id + " - " + IdGenerator.getRandomId();
        List<PhotoListItem> photoListItems = PhotoListItem.newPhotoListItemList(photoEntityList, likedList, subscribedList, id);

        // Cache failures are ignored. The thumbnails are still built from photoListItems.
        try {
            DatabaseUtils.cacheItems(photoListItems);
        } catch (Exception ignored) {}

        // Sort photos by newest first
        Collections.sort(photoListItems, (left, right) -> Long.compare(right.getCreatedDateEpochSeconds(), left.getCreatedDateEpochSeconds()));

        String finalId = id;

        if (photoListItems == null || photoListItems.isEmpty()) {
            return;
        }

        vh.photoCount.setText(context.getResources().getQuantityString(R.plurals.photo_plural,
                photoListItems.size(), photoListItems.size()));
        vh.photoCount.setVisibility(View.VISIBLE);
        vh.photoScrollview.setVisibility(View.VISIBLE);
        vh.photoLayout.removeAllViews();

        // The loop stops at the preview limit or at the list size, whichever comes first, e.g. 2
        // photos give 2 thumbnails.
        for (int i = 0; (i < MAX_PHOTOS_PREVIEW_COUNT && i != photoListItems.size()); i++) {
            PhotoListItem photoListItem = photoListItems.get(i);

            WriteReviewSubmitPhotoLayoutBinding photoLayoutBinding = WriteReviewSubmitPhotoLayoutBinding.inflate(layoutInflater);

            ImageView imageview = photoLayoutBinding.imageview;
            GlideUtil.loadImageUrl(photoListItem.getPhoto().getThumbnailUrl(), imageview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins set through LayoutParams are in pixels, not dp.
            layoutParams.setMargins(8, 8, 8, 8);
            photoLayoutBinding.getRoot().setLayoutParams(layoutParams);

            // The index is the thumbnail's position in the newest-first list. It is handed to
            // AllPhotosDetailActivity together with the photo list id.
            final int index = i;
            photoLayoutBinding.getRoot().setOnClickListener(view -> interactor.startNewActivity(
                    AllPhotosDetailActivity.getActivityStartIntent(context, photoListItem.getPhotoListId(), index)));

            vh.photoLayout.addView(photoLayoutBinding.getRoot());
        }

        // Add view all view
        if (photoListItems.size() > MAX_PHOTOS_PREVIEW_COUNT) {
            // E.g. 5 photos give three thumbnails plus this tile labelled with 5.
            ViewAllPhotosItemBinding binding = ViewAllPhotosItemBinding.inflate(layoutInflater);
            binding.viewAllPhotosText.setText(context.getString(R.string.view_all_photos_layout, photoListItems.size()));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(8, 8, 8, 8);
            binding.getRoot().setLayoutParams(layoutParams);
            binding.getRoot().setOnClickListener(view -> interactor.viewAllPhotosClicked(finalId));

            vh.photoLayout.addView(binding.getRoot());
        }
    }

    /**
     * Builds the same preview strip for a draft. It loads local files by path with loadImageUri,
     * in the draft's existing order, with no caching and no "view all" tile.
     */
    private void bindPhotos(WriteCruiseReview review, LayoutInflater layoutInflater, FullReviewViewHolder vh) {

        if (review.getPhotoListItems() == null || review.getPhotoListItems().isEmpty())
            return;

        vh.photoCount.setText(context.getResources().getQuantityString(R.plurals.photo_plural,
            review.getPhotoListItems().size(), review.getPhotoListItems().size()));
        vh.photoCount.setVisibility(View.VISIBLE);
        vh.photoScrollview.setVisibility(View.VISIBLE);
        vh.photoLayout.removeAllViews();

        for (int i = 0; (i < MAX_PHOTOS_PREVIEW_COUNT && i != review.getPhotoListItems().size()); i++) {
            PhotoListItem photoListItem = review.getPhotoListItems().get(i);

            WriteReviewSubmitPhotoLayoutBinding photoLayoutBinding = WriteReviewSubmitPhotoLayoutBinding.inflate(layoutInflater);
            ImageView imageview = photoLayoutBinding.imageview;

            GlideUtil.loadImageUri(photoListItem.getPhoto().getPhotoFilePath(), imageview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            photoLayoutBinding.getRoot().setLayoutParams(layoutParams);

            final int index = i;
            photoLayoutBinding.getRoot().setOnClickListener(view -> interactor.startNewActivity(
                    AllPhotosDetailActivity.getActivityStartIntent(context, photoListItem.getPhotoListId(), index)));

            vh.photoLayout.addView(photoLayoutBinding.getRoot());
        }
    }

    /**
     * Returns review. In draft mode this is the synthetic response from the last bind, or null if
     * no draft bind has run yet.
     */
    public FullReviewResponse getFullReviewResponse() {
        return review;
    }

    @Override
    public int getItemCount() {
        // The whole review is one item, so notifyDataSetChanged rebinds all of it through
        // onBindViewHolder.
        return 1;
    }
}
