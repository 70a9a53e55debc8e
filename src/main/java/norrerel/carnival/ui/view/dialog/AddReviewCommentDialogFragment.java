/*
 * Full-screen dialog for typing a comment and posting it to a host callback. onAttach finds the
 * callback on the parent fragment first, otherwise on the activity, and throws ClassCastException
 * if neither implements it. onCreateDialog builds the view and registers this fragment as the
 * comment field's TextWatcher, which shows the save control only while the field has text. Save
 * posts non-empty text and closes. Cancel closes at once when the field is empty and otherwise
 * asks for confirmation through a second dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddReviewCommentDialogBinding;

public class AddReviewCommentDialogFragment extends DialogFragment implements TextWatcher {

    public static final String TAG = "ADD_REVIEW_COMMENT_DIALOG_TAG";

    /**
     * saveButton and commentText are bound in onCreateDialog; the click and text handlers depend
     * on that having run.
     */
    private TextView saveButton;
    private EditText commentText;
    /**
     * Null while detached; set in onAttach.
     */
    private AddReviewCommentCallback callback;

    public interface AddReviewCommentCallback {
        void postComment(String comment);
    }

    public static AddReviewCommentDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddReviewCommentDialogFragment fragment = new AddReviewCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null && (getParentFragment() instanceof AddReviewCommentCallback)) {
            callback = (AddReviewCommentCallback) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof AddReviewCommentCallback) {
            callback = (AddReviewCommentCallback) requireActivity();
        } else {
            throw new ClassCastException(context
                    + " or the parent fragment must implement "
                    + AddReviewCommentCallback.class.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        //Hack to make the dialog full screen
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AddReviewCommentDialogBinding dialogBinding = AddReviewCommentDialogBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(dialogBinding.getRoot());
        saveButton = dialogBinding.saveComment;
        ImageView cancelButton = dialogBinding.cancel;
        commentText = dialogBinding.commentText;

        cancelButton.setOnClickListener(view -> onCancelClicked());

        saveButton.setOnClickListener((View view) -> onSaveButtonClick());

        // From here on, each edit updates the save control's visibility through afterTextChanged.
        commentText.addTextChangedListener(this);

        if (commentText != null) {
            // After a 200 ms delay, the soft keyboard is asked to hide for the comment field's
            // window.
            commentText.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) commentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
            }, 200);
        }
        return builder.create();
    }

    /**
     * Shows a confirmation only when there is text. Confirming dismisses this fragment, while the
     * confirmation's cancel button closes only the confirmation. Title and message are format
     * strings filled with the chat_comment label, lower-cased in the message.
     */
    private void showDiscardDialog() {
        if (commentText.getText().length() > 0) {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.chat_comment)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.chat_comment).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialog, whichButton) -> dismiss())
                    .show();
        }
    }

    private void onCancelClicked() {
        // An empty field closes at once; any text, even only spaces, goes through the discard
        // confirmation.
        if (!TextUtils.isEmpty(commentText.getText().toString())) {
            showDiscardDialog();
        } else {
            dismiss();
        }
    }

    private void onSaveButtonClick() {
        // Empty input does nothing here, matching the hidden save control.
        if (!TextUtils.isEmpty(commentText.getText().toString())) {
            callback.postComment(commentText.getText().toString());
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE, so the control keeps its space in the layout.
        if (TextUtils.isEmpty(s.toString())) {
            saveButton.setVisibility(View.INVISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

}
