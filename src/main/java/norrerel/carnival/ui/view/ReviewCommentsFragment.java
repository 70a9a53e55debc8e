/*
 * Lists the comments of one review and lets the user add one; the fragment must be hosted by
 * FullReviewActivity, which supplies the review. onCreateView titles the activity with the comment
 * count, fills the list from the activity's review and wires the add button. Adding a comment
 * first requires the user-generated-content agreement. The binding exists only between
 * onCreateView and onDestroyView, so getAdapter and setAdapter work only while the view is alive.
 */
package norrerel.carnival.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ViewAllCommentsLayoutBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ReviewCommentsAdapter;
import norrerel.carnival.ui.presenter.FullReviewActivityPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.AddReviewCommentDialogFragment;

public class ReviewCommentsFragment extends BaseFragment<FullReviewActivityPresenter> {

    public static final String TAG = "ReviewCommentsFragment";

    ViewAllCommentsLayoutBinding binding;
    private DialogFragment dialogFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewAllCommentsLayoutBinding.inflate(inflater, container, false);

        // The cast throws ClassCastException under any other host activity.
        FullReviewActivity fullReviewActivity = (FullReviewActivity) requireActivity();

        // The chat size is both the plural quantity and the format argument, so 3 chats pick the
        // plural form showing 3.
        if (fullReviewActivity.getReview() != null) {
            requireActivity().setTitle(
                    fullReviewActivity.getResources().getQuantityString(
                            R.plurals.num_comments_title,
                            fullReviewActivity.getReview().getComments().getChat().size(),
                            fullReviewActivity.getReview().getComments().getChat().size()
                    )
            );
        }
        else {
            // no review was found, just give the activity a generic title
            requireActivity().setTitle(R.string.comments);
        }

        // The adapter is built even when getReview returns null; only the title falls back to a
        // generic one.
        ReviewCommentsAdapter adapter = new ReviewCommentsAdapter(fullReviewActivity, fullReviewActivity.getReview());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        // The review is already held by the activity, so the progress bar is hidden straight away.
        binding.progressBar.setVisibility(View.GONE);

        binding.fabAdd.setOnClickListener(v -> showAddCommentDialog());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
        this.binding = null;
    }

    void showAddCommentDialog() {
        // On a first comment, the user must accept the agreement dialog: accept records it and
        // opens the add dialog, decline only closes the dialog. Once the agreement is accepted,
        // the dialog is skipped.
        if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
            // A null parent is passed because AlertDialog attaches the view itself; the lint
            // warning is suppressed for that reason.
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);
            new AlertDialog.Builder(getContext())
                    .setView(v)
                    .setPositiveButton(R.string.ugc_accept, (dialog, which) -> {
                        User.CurrentUser.setUgcAccepted(requireActivity());

                        // canPerformUserAction is checked again after acceptance, so recording the
                        // agreement does not by itself open the add dialog.
                        if (canPerformUserAction()) {
                            showDialogFragment(AddReviewCommentDialogFragment.newInstance(), "ADD_REVIEW_COMMENT_DIALOG_TAG");
                        }
                    })
                    .setNegativeButton(R.string.ugc_decline, (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
        }
        else if (canPerformUserAction()) {
            showDialogFragment(AddReviewCommentDialogFragment.newInstance(), "ADD_REVIEW_COMMENT_DIALOG_TAG");
        }
    }

    public ReviewCommentsAdapter getAdapter() {
        return (ReviewCommentsAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * Replaces the adapter with a new one built from the activity's current review, so the list
     * shows its latest comments.
     */
    public void setAdapter(FullReviewActivity fullReviewActivity) {
        binding.recyclerView.setAdapter(new ReviewCommentsAdapter(fullReviewActivity, fullReviewActivity.getReview()));
    }
}
