/*
 * Holds a full review item and exposes its child views two ways: through the generated binding and
 * through public fields that the constructor copies from it. Each field is the same view object as
 * the binding's, so a change made through either route reaches one view. The class only wires up
 * references and sets no content, and the copies can run in any order.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.ReviewItemFullBinding;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public class FullReviewViewHolder extends RecyclerView.ViewHolder {
    public ReviewItemFullBinding binding;

    public LinearLayout photoLayout;
    public TextView photoCount;
    public HorizontalScrollView photoScrollview;
    public ProgressBar loadingProgressBar;
    public LinearLayout loadingLayout;
    public TextView sourceText;
    public TextView viewAllComments;
    public TextView commentCount;
    /**
     * Typed as the custom CheckableImageView, so the layout's likeButton must be that view or a
     * subclass of it for the assignment to compile.
     */
    public CheckableImageView likeButton;
    public TextView likeCount;
    public TextView replyCount;
    public ImageButton deleteButton;
    public ImageButton shareButton;
    public ImageButton replyButton;
    public ImageButton moreButton;
    public LinearLayout commentsLayout;
    public Button addCommentButton;
    public TextView portsOfCallHeader;
    public LinearLayout portsOfCallLayout;
    public RelativeLayout buttonBar;
    public LinearLayout attributeReviewsLayout;
    public TextView shipTip;
    /**
     * flagButton is typed as a plain ImageView, not as an ImageButton like the other action
     * buttons.
     */
    public ImageView flagButton;
    public LinearLayout shipTipLayout;
    public TextView reviewSummaryComment;
    public TextView reviewSummaryTitle;
    public ImageView userPhoto;
    public TextView reviewed;
    public LinearLayout traveledAsLayout;
    public TextView traveledAs;
    public LinearLayout cabinNumberLayout;
    public TextView cabinNumber;
    public LinearLayout sailDateLayout;
    public TextView sailDate;
    public TextView userRank;
    public TextView username;
    public TextView reviewTitle;
    /**
     * Declared as a TextView but filled from binding.verifiedImage, so the view under that id must
     * be a TextView or a subclass of it.
     */
    public TextView verifiedFlag;
    public RatingBar ratingBar;
    public TextView ratingText;
    public TextView shipName;
    public TextView shipExperiencesTextView;
    public ImageView shipImage;
    public LinearLayout reviewLayout;

    public FullReviewViewHolder(View view) {
        super(view);
        // ViewBinding.bind finds every required id in this view once; if a required view is
        // missing, it throws instead of returning.
        binding = ReviewItemFullBinding.bind(view);
        // No lookups happen after this point; each assignment only copies a reference the binding
        // already holds.
        photoLayout = binding.photoLayout;
        photoCount = binding.photoCount;
        photoScrollview = binding.photoScrollview;
        // Field names here do not always match the binding: this one comes from
        // loadingLayoutProgressBar, and portsOfCallHeader, shipTip and verifiedFlag are renamed in
        // the same way.
        loadingProgressBar = binding.loadingLayoutProgressBar;
        addCommentButton = binding.addCommentButton;
        portsOfCallHeader = binding.portsOfCallHeaderText;
        buttonBar = binding.buttonBar;
        viewAllComments = binding.viewAllComments;
        commentCount = binding.commentCount;
        likeButton = binding.likeButton;
        flagButton = binding.flagButton;
        cabinNumberLayout = binding.cabinNumberLayout;
        traveledAsLayout = binding.traveledAsLayout;
        loadingLayout = binding.loadingLayout;
        commentsLayout = binding.commentsLayout;
        portsOfCallLayout = binding.portsOfCallLayout;
        attributeReviewsLayout = binding.attributeReviewsLayout;
        shipTip = binding.shipTipText;
        shipTipLayout = binding.shipTipLayout;
        reviewSummaryComment = binding.reviewSummaryComment;
        reviewSummaryTitle = binding.reviewSummaryTitle;
        userPhoto = binding.userPhoto;
        reviewed = binding.reviewed;
        traveledAs = binding.traveledAs;
        cabinNumber = binding.cabinNumber;
        sailDateLayout = binding.sailDateLayout;
        sailDate = binding.sailDate;
        userRank = binding.userRank;
        username = binding.username;
        reviewTitle = binding.reviewTitle;
        verifiedFlag = binding.verifiedImage;
        ratingBar = binding.ratingBar;
        ratingText = binding.ratingText;
        shipName = binding.shipName;
        shipImage = binding.shipImage;
        reviewLayout = binding.reviewLayout;
    }
}
