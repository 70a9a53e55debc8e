/*
 * Full-screen dialog for typing a review comment and handing it back to its host. A factory method
 * packs a comment-type int, any prefilled text and a not-applicable flag into the arguments.
 * onCreate unpacks them, onAttach finds the host callback, and onCreateDialog builds the view from
 * them. A text watcher keeps the save button visible only while the field holds text. Saving
 * returns the text with the same int it was given, confirming a discard returns an empty string,
 * and onDetach drops the callback.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.WriteReviewCommentDialogBinding;

public class WriteReviewAddCommentDialogFragment extends DialogFragment implements TextWatcher {

    public final static String TAG = WriteReviewAddCommentDialogFragment.class.getSimpleName();
    /**
     * Argument key for the int that serves both as the title string resource and as the type
     * passed back through updateComment.
     */
    public static final String REVIEW_COMMENT_TYPE_KEY = "REVIEW_COMMENT_TYPE_KEY";
    public static final String EXISTING_TEXT_TYPE_KEY = "EXISTING_TEXT_TYPE_KEY";
    public static final String NOT_APPLICABLE_KEY = "NOT_APPLICABLE_KEY";

    /**
     * Implemented by the parent fragment or the activity. It receives the final text, or an empty
     * string after a discard, together with the int given to newInstance.
     */
    public interface WriteReviewAddCommentCallback {
        void updateComment(String comment, int reviewCommentType);
    }

    private int titleResId;
    private String existingText;
    private boolean notApplicable;

    private WriteReviewAddCommentCallback callback;

    private TextView saveButton;
    private EditText commentText;

    /**
     * Use this overload when the title should be replaced by the not-applicable header; the flag
     * changes only the title, not what is reported back.
     */
    public static WriteReviewAddCommentDialogFragment newInstance(int reviewCommentType, String existingText, boolean notApplicable) {
        Bundle args = new Bundle();
        args.putInt(REVIEW_COMMENT_TYPE_KEY, reviewCommentType);
        args.putString(EXISTING_TEXT_TYPE_KEY, existingText);
        args.putBoolean(NOT_APPLICABLE_KEY, notApplicable);
        WriteReviewAddCommentDialogFragment fragment = new WriteReviewAddCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the not-applicable key unset, so onCreate falls back to false and the title comes
     * from reviewCommentType.
     */
    public static WriteReviewAddCommentDialogFragment newInstance(int reviewCommentType, String existingText) {
        Bundle args = new Bundle();
        args.putInt(REVIEW_COMMENT_TYPE_KEY, reviewCommentType);
        args.putString(EXISTING_TEXT_TYPE_KEY, existingText);
        WriteReviewAddCommentDialogFragment fragment = new WriteReviewAddCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so when both it and the activity implement the
        // callback, the fragment receives the results. Any other host fails here, before the
        // dialog is built.
        if (getParentFragment() != null && getParentFragment() instanceof WriteReviewAddCommentCallback) {
            this.callback = (WriteReviewAddCommentCallback) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof WriteReviewAddCommentCallback) {
            this.callback = (WriteReviewAddCommentCallback) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement " + WriteReviewAddCommentCallback.class.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart, which shows the dialog, so this full-screen size applies
            // to the window that is actually shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are -1 with no type, empty text and false; the two-argument factory relies on
        // the last one.
        this.titleResId = getArguments().getInt(REVIEW_COMMENT_TYPE_KEY, -1);
        this.existingText = getArguments().getString(EXISTING_TEXT_TYPE_KEY, "");
        this.notApplicable = getArguments().getBoolean(NOT_APPLICABLE_KEY, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        WriteReviewCommentDialogBinding binding = WriteReviewCommentDialogBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(binding.getRoot());
        this.saveButton = binding.saveComment;
        ImageView cancelButton = binding.cancel;
        this.commentText = binding.commentText;
        TextView commentTitle = binding.commentTitle;

        cancelButton.setOnClickListener(v -> onCancelClicked());
        saveButton.setOnClickListener(v -> onSaveButtonClick());

        // Text Change Listener for showing/hiding the Save Button
        commentText.addTextChangedListener(this);

        if (notApplicable) {
            commentTitle.setText(R.string.not_applicable_header);
        } else {
            commentTitle.setText(titleResId);
        }

        // The watcher was registered before this setText, so the prefilled text passes through
        // afterTextChanged and the save button starts visible only when there is existing text.
        commentText.setText(existingText);
        // Puts the cursor after any prefilled text so typing continues it.
        commentText.setSelection(commentText.getText().length());
        commentText.requestFocus();

        AlertDialog dialog = builder.create();
        // Asks for the keyboard to open with the dialog, since the field already has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    private void showDiscardDialog() {
        if (commentText.getText().length() > 0) {
            // The confirmation reuses the shared discard strings with the comment label inserted,
            // lowercased in the message.
            new AlertDialog.Builder(requireActivity())
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.chat_comment)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.chat_comment).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialog, which) -> {
                        // Discarding reports an empty string for this comment type before closing
                        // the whole dialog; the negative button closes only the confirmation and
                        // keeps the typed text.
                        callback.updateComment("", titleResId);
                        dismiss();
                    })
                    .show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // text appears or is cleared.
        if (TextUtils.isEmpty(s.toString())) {
            saveButton.setVisibility(View.INVISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelClicked() {
        // An empty field closes at once without reporting anything; typed text goes through the
        // discard confirmation first.
        if (commentText.getText().length() > 0) {
            showDiscardDialog();
        } else {
            dismiss();
        }
    }

    private void onSaveButtonClick() {
        // Empty text is not reported, and the dialog closes either way. The save button is hidden
        // while the field is empty, so this is normally reached with text.
        if (!TextUtils.isEmpty(commentText.getText().toString())) {
            callback.updateComment(commentText.getText().toString(), titleResId);
        }
        dismiss();
    }
}
