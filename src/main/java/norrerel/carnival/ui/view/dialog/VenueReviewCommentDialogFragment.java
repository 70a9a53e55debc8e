/*
 * Full-screen dialog for writing a venue review, with a rating bar and a comment field. A
 * character counter shows how many characters are still needed until the comment reaches 10, then
 * turns into a check mark. onCreate copies the arguments from newInstance into fields,
 * onCreateDialog builds the view and fills in the existing text and rating, and onStart stretches
 * the window to the full screen. Saving requires a rating of at least 1 and a comment of at least
 * 10 characters. Only then is the callback's addReview called with the values and the dialog
 * dismissed. The callback comes from the parent fragment or the activity, chosen in onAttach.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.WriteReviewCommentDialogBinding;

public class VenueReviewCommentDialogFragment extends DialogFragment implements TextWatcher, RatingBar.OnRatingBarChangeListener {
    public static final String TAG = "VenueReviewCommentDialogFragment";

    public final static String VENUE_NAME_KEY = "VENUE_NAME_KEY";
    public final static String VENUE_IMAGE_URL_KEY = "VENUE_IMAGE_URL_KEY";
    public final static String VENUE_ID_KEY = "VENUE_ID_KEY";
    public final static String VENUE_TYPE_REQUEST_CODE = "VENUE_TYPE_REQUEST_CODE";
    public final static String EXISTING_TEXT_KEY = "EXISTING_TEXT_KEY";
    public final static String RATING_KEY = "RATING_KEY";

    /**
     * Resolved in onAttach and cleared in onDetach. It is called only by onSaveButtonClick, after
     * both checks pass.
     */
    private WriteVenueReviewCallback callback;
    private String venueName;
    private String venueImageUrl;
    private long venueId;
    /**
     * Taken from the arguments with -1 when the key is missing. It is handed back unchanged in
     * addReview.
     */
    private int requestCode;
    private TextView noRatingText;
    private TextView saveButton;
    TextView characterCount; // package-private
    ImageView greenCheckMark;
    /**
     * This is only the initial rating shown on the bar. The value that gets saved is read from
     * ratingBar at save time.
     */
    private int rating;

    private RatingBar ratingBar;
    private EditText commentText;
    private String existingText;

    /**
     * Every value travels in the arguments bundle and is copied into fields in onCreate, so a
     * recreated fragment starts with the same venue, text and rating.
     */
    public static VenueReviewCommentDialogFragment newInstance(String venueName,
                                                               String venueImageUrl,
                                                               long venueId,
                                                               int venueTypeRequestCode,
                                                               String existingText,
                                                               int rating) {
        Bundle args = new Bundle();
        args.putInt(VENUE_TYPE_REQUEST_CODE, venueTypeRequestCode);
        args.putLong(VENUE_ID_KEY, venueId);
        args.putInt(RATING_KEY, rating);
        args.putString(VENUE_NAME_KEY, venueName);
        args.putString(VENUE_IMAGE_URL_KEY, venueImageUrl);
        args.putString(EXISTING_TEXT_KEY, existingText);

        VenueReviewCommentDialogFragment fragment = new VenueReviewCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // There are 2 options - using a parent fragment or an activity -
        if ( getParentFragment() != null && getParentFragment() instanceof WriteVenueReviewCallback ) {
            callback = (WriteVenueReviewCallback) getParentFragment();
        } else {
            if ( !(context instanceof Activity) ) {
                throw new ClassCastException(context
                        + " or the parent fragment must implement "
                        + WriteVenueReviewCallback.class.getName());
            } else {
                if ( requireActivity() instanceof WriteVenueReviewCallback) {
                    callback = (WriteVenueReviewCallback) requireActivity();
                } else {
                    throw new ClassCastException(context
                            + " or the parent fragment must implement "
                            + WriteVenueReviewCallback.class.getName());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if ( dialog != null ) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to -1 for the request code and 0 for the id and rating. A rating
        // of 0 means the user must pick one before saving.
        requestCode = getArguments().getInt(VENUE_TYPE_REQUEST_CODE, -1);
        existingText = getArguments().getString(EXISTING_TEXT_KEY);
        venueId = getArguments().getLong(VENUE_ID_KEY);
        venueName = getArguments().getString(VENUE_NAME_KEY);
        venueImageUrl = getArguments().getString(VENUE_IMAGE_URL_KEY);
        rating = getArguments().getInt(RATING_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        WriteReviewCommentDialogBinding binding = WriteReviewCommentDialogBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.write_review_comment_dialog, null));
        builder.setView(binding.getRoot());

        ratingBar = binding.ratingBar;
        binding.ratingBarLayout.setVisibility(View.VISIBLE);
        ratingBar.setOnRatingBarChangeListener(this);

        saveButton = binding.saveComment;
        ImageView cancel = binding.cancel;
        commentText = binding.commentText;
        TextView commentTitle = binding.commentTitle;
        TextView dialogTitle = binding.dialogTitle;
        RelativeLayout countLayout = binding.countLayout;
        greenCheckMark = binding.greenCheck;
        noRatingText = binding.noRatingWarningText;
        characterCount = binding.characterCount;
        countLayout.setVisibility(View.VISIBLE);
        commentText.setHint(R.string.venue_review_hint);

        dialogTitle.setText(R.string.write_venue_review);
        cancel.setOnClickListener((view) -> showDiscardDialog());

        saveButton.setOnClickListener((v) -> {
            onSaveButtonClick();
        });

        // The watcher is registered before setText below, so filling in the existing text triggers
        // afterTextChanged and sets the counter at once. For example, existing text "Nice" shows
        // 6, and null text (set as empty) shows 10.
        commentText.addTextChangedListener(this);

        commentTitle.setText(getString(R.string.review) + " " + venueName);

        commentText.setText(existingText);
        // Places the cursor after any existing text so typing continues at the end.
        commentText.setSelection(commentText.getText().length());

        ratingBar.setRating(rating);
        commentText.requestFocus();
        Dialog dialog = builder.create();
        // Keeps the keyboard open when the dialog appears, matching the focus request on the
        // comment field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    private void showDiscardDialog() {
        // The confirmation appears only when the comment has text. With an empty comment the
        // cancel icon closes the dialog at once, even if a rating was chosen.
        if ( commentText.getText().length() > 0 ) {
            // Discard calls this fragment's dismiss and closes the whole review dialog. Cancel
            // closes only the confirmation.
            new AlertDialog.Builder(requireActivity())
                    .setTitle(String.format(getString(R.string.discard_dialog_title),
                            getString(R.string.venue_review)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message),
                            getString(R.string.venue_review).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialogInterface, i2) -> dismiss()).show();
        } else {
            dismiss();
        }
    }

    private void onSaveButtonClick() {
        // A bar below 1 star blocks saving and shows the warning. The rating check comes before
        // the length check, so a missing rating is reported first.
        if ( ratingBar.getRating() < 1.0f ) {
            // Show warning to user, cannot allow them to post a comment with 0 rating.
            noRatingText.setVisibility(View.VISIBLE);
        } else if ( commentText.getText().toString().length() < 10 ) {
            // This hides any earlier rating warning. For a comment that is too short, the counter
            // shakes instead; for example, 7 characters shows 3 and shakes.
            noRatingText.setVisibility(View.GONE);
            // The shake is posted to the current thread's looper, so it starts on a later pass of
            // the message loop rather than inside the click handler.
            new Handler().post(() -> {
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error_shake);
                characterCount.startAnimation(shake);
            });
        } else {
            // The (int) cast truncates a fractional rating, so 3.5 stars is saved as 3. Length is
            // counted in Java chars, the same unit afterTextChanged uses.
            callback.addReview(commentText.getText().toString(), venueName, venueImageUrl, venueId, requestCode, (int) ratingBar.getRating());
            dismiss();
        }
    }

    /**
     * Implemented by the parent fragment or the activity that receives the finished review.
     */
    public interface WriteVenueReviewCallback {
        void addReview(String comment, String venueName, String venueImageUrl, long venueId, int venueTypeRequestCode, int rating);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Show the check mark once the minimum length is reached, otherwise the remaining count.
        if ( s.length() >= 10 ) {
            greenCheckMark.setVisibility(View.VISIBLE);
            characterCount.setVisibility(View.GONE);
        } else {
            characterCount.setVisibility(View.VISIBLE);
            characterCount.setText(String.valueOf(10 - s.length()));
            greenCheckMark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }

}
