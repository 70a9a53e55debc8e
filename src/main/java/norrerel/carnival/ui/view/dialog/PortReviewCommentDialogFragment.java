/*
 * Shows a full-screen dialog where the user writes or edits the comment of a port review, then
 * hands the saved text to whichever parent fragment or host activity implements the nested
 * callback. newInstance packs the review id, port name, existing comment, rating and a view id
 * into the arguments. onCreate reads them back into fields, and onCreateDialog uses them to
 * prefill the text box and choose the title. The fragment watches its own text box to show or hide
 * the save button, and cancel asks before throwing away typed text. The callback is found in
 * onAttach and cleared in onDetach, so results can only be reported while the fragment is
 * attached.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.WriteReviewCommentDialogBinding;

/**
 * Registers itself as the comment box's text watcher, so only afterTextChanged does any work and
 * it drives the save button's visibility.
 */
public class PortReviewCommentDialogFragment extends DialogFragment implements TextWatcher {

    public static final String TAG = PortReviewCommentDialogFragment.class.getSimpleName();
    public static final String PORT_REVIEW_ID_KEY = "PORT_REVIEW_ID_KEY";
    public static final String TEXT_VIEW_ID_KEY = "TEXT_VIEW_ID_KEY";
    public static final String PORT_NAME_KEY = "PORT_NAME_KEY";
    public static final String EXISTING_COMMENT_KEY = "EXISTING_COMMENT_KEY";
    public static final String RATING_KEY = "RATING_KEY";


    /**
     * Set in onAttach and cleared in onDetach; onSaveButtonClick calls it without a null check, so
     * saving relies on the fragment still being attached.
     */
    private WriteReviewAddCommentCallback callback;
    private String existingComment;
    private EditText commentText;
    private TextView saveButton;
    private long portReviewId;
    private String portName;
    /**
     * Read from the arguments with -1 as the fallback; only values above zero select the port
     * review title.
     */
    private int rating;

    /**
     * Values travel in the argument Bundle rather than in constructor fields, so they survive when
     * the framework recreates the fragment through its no-argument constructor.
     */
    public static PortReviewCommentDialogFragment newInstance(long port_review_id, int textViewId,
                                                              String port_name, String comment, int rating) {
        Bundle args = new Bundle();
        args.putLong(PORT_REVIEW_ID_KEY, port_review_id);
        args.putInt(TEXT_VIEW_ID_KEY, textViewId);
        args.putInt(RATING_KEY, rating);
        args.putString(PORT_NAME_KEY, port_name);
        args.putString(EXISTING_COMMENT_KEY, comment);

        PortReviewCommentDialogFragment fragment = new PortReviewCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins over the host activity; if neither implements the callback,
        // attaching throws ClassCastException, so this dialog must be shown from such a host.
        if (getParentFragment() != null && getParentFragment() instanceof WriteReviewAddCommentCallback) {
            callback = (WriteReviewAddCommentCallback) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof WriteReviewAddCommentCallback) {
            callback = (WriteReviewAddCommentCallback) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement "
                    + WriteReviewAddCommentCallback.class.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full width and height; this is done in onStart
            // because the window exists only once the dialog has been created.
            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        portReviewId = getArguments().getLong(PORT_REVIEW_ID_KEY, -1);
        getArguments().getInt(TEXT_VIEW_ID_KEY, -1);
        // Missing keys fall back to an empty name and comment and to -1 for the id and rating;
        // getArguments() is expected to be non-null because newInstance always sets it.
        portName = getArguments().getString(PORT_NAME_KEY, "");
        existingComment = getArguments().getString(EXISTING_COMMENT_KEY, "");
        rating = getArguments().getInt(RATING_KEY, -1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        WriteReviewCommentDialogBinding dialogBinding =
                WriteReviewCommentDialogBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setView(dialogBinding.getRoot());

        saveButton = dialogBinding.saveComment;
        ImageView cancelButton = dialogBinding.cancel;
        commentText = dialogBinding.commentText;
        TextView commentTitle = dialogBinding.commentTitle;

        commentText.setText(existingComment);
        // Puts the cursor after the prefilled text, e.g. an existing 12-character comment gives
        // selection 12, so typing appends instead of inserting at the start.
        commentText.setSelection(commentText.getText().length());

        cancelButton.setOnClickListener(view -> onCancelClicked());
        saveButton.setOnClickListener(view -> onSaveButtonClick());
        // The watcher is added after setText, so the prefilled comment does not trigger
        // afterTextChanged and the save button keeps the layout's initial visibility until the
        // first edit.
        commentText.addTextChangedListener(this);

        // A positive rating shows the port review header; a rating of zero or the -1 fallback
        // shows the not-applicable header.
        if (rating > 0) {
            commentTitle.setText(R.string.port_review_header);
        } else {
            commentTitle.setText(R.string.not_applicable_header);
        }

        commentText.requestFocus();

        // Soft input mode is set on the created dialog's window so the keyboard appears together
        // with the focused comment box.
        AlertDialog returnDialog = dialog.create();
        //noinspection ConstantConditions
        returnDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return returnDialog;
    }

    /**
     * Cancel on the confirmation closes only the confirmation; Discard dismisses this whole
     * fragment and drops the text without calling the callback.
     */
    private void showDiscardDialog() {
        // If review comment has text, ask before discarding it
        if (commentText.getText().length() > 0) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.port_review)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message),
                            getString(R.string.port_review).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                    .setPositiveButton(R.string.discard, (dialogInterface, i) -> dismiss())
                    .show();
        }
    }

    /**
     * An empty box closes straight away; any text sends the decision to the discard confirmation.
     */
    private void onCancelClicked() {
        if (commentText.getText().length() > 0) {
            showDiscardDialog();
        } else {
            dismiss();
        }
    }

    /**
     * Empty text closes without calling the callback; otherwise the text goes to the callback with
     * the port name and review id before dismissing.
     */
    private void onSaveButtonClick() {
        if (!TextUtils.isEmpty(commentText.getText().toString())) {
            callback.updateComment(commentText.getText().toString(), portName, portReviewId);
        }
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * INVISIBLE keeps the save button's space in the layout, so the surrounding views do not shift
     * when it is hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Hide save button if comment is empty
        if (TextUtils.isEmpty(s.toString())) {
            saveButton.setVisibility(View.INVISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the parent fragment or host activity; receives a non-empty comment together
     * with the port name and review id it belongs to.
     */
    public interface WriteReviewAddCommentCallback {
        void updateComment(String comment, String portName, long portReviewId);
    }
}
