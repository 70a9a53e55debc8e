/*
 * Shows one review and its replies in a list, with a text box for posting new replies. The screen
 * starts either from a full Review with the caller's list position, or from a review type and id.
 * Only a fresh start asks the presenter to fetch. The presenter answers through setAdapter,
 * addReplies, onReplyPosted and the other public callbacks. Adapter events are forwarded to the
 * presenter. Results go back to the caller through setResult, using the REPLACE_REVIEW,
 * FLAG_REVIEW, DELETE_REVIEW and REVIEW_LIST_POSITION extras. On recreation, the scroll state and
 * analytics flag come back through the state saver, and the list data comes back through the
 * presenter's saveData.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.databinding.ReplyActivityBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ReviewReplyAdapter;
import norrerel.carnival.ui.presenter.ReviewReplyActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.LoadPreviousListTypeItemDecoration;

@RequiresPresenter(ReviewReplyActivityPresenter.class)
public class ReviewReplyActivity extends BaseActivity<ReviewReplyActivityPresenter> implements TextWatcher, ReviewReplyAdapter.Interactor {
  /**
   * These are the intent extra keys for the two start modes. Much of the code branches on whether
   * REVIEW_ARG is present.
   */
  private static final String REVIEW_ARG = "REVIEW_ARG";
  private static final String REVIEW_TYPE_ARG = "REVIEW_TYPE_ARG";
  private static final String REVIEW_ID_ARG = "REVIEW_ID_ARG";
  private static final String PARENT_LIST_POSITION_ARG = "PARENT_LIST_POSITION_ARG";
  private static final String OPEN_KEYBOARD_ARG = "OPEN_KEYBOARD_ARG";
  /**
   * These are the public extra keys that the calling screen reads from the result Intent.
   */
  public static final String REPLACE_REVIEW = "REPLACE_REVIEW";
  public static final String FLAG_REVIEW = "FLAG_REVIEW";
  public static final String DELETE_REVIEW = "DELETE_REVIEW";
  public static final String REVIEW_LIST_POSITION = "REVIEW_LIST_POSITION";
  ReplyActivityBinding binding;
  /**
   * Holds the scroll state captured in onSaveInstanceState. It is applied once the adapter exists
   * and then cleared, so a later adapter swap does not jump back to it.
   */
  Parcelable savedLayoutManager;
  /**
   * Kept across recreation by the state saver, so logViewReview runs once per screen and not again
   * after a rotation.
   */
  boolean hasSubmittedAnalytics;
  /**
   * One reference is shared by the four flag and delete dialogs. Each one dismisses any dialog
   * still showing before opening its own, so at most one of them is visible at a time.
   */
  private AlertDialog flagDeleteDialog;

  /**
   * Used when the caller already holds the Review. parentPosition is sent back as
   * REVIEW_LIST_POSITION so the caller can update that row. openKeyboard focuses the reply box on
   * create.
   */
  public static Intent getActivityStartIntent(Context context, Review review, int parentPosition, boolean openKeyboard) {
    Intent intent = new Intent(context, ReviewReplyActivity.class);
    intent.putExtra(REVIEW_ARG, review);
    intent.putExtra(PARENT_LIST_POSITION_ARG, parentPosition);
    intent.putExtra(OPEN_KEYBOARD_ARG, openKeyboard);
    return intent;
  }

  /**
   * Used when only the review type and id are known. With no parent position, REVIEW_LIST_POSITION
   * comes back as -1. Flag and delete then go through the presenter instead of finishing at once.
   */
  public static Intent getActivityStartIntent(Context context, String reviewType, long id) {
    Intent intent = new Intent(context, ReviewReplyActivity.class);
    intent.putExtra(REVIEW_TYPE_ARG, reviewType);
    intent.putExtra(REVIEW_ID_ARG, id);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ReplyActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new LoadPreviousListTypeItemDecoration(R.dimen.double_margin, ReviewReplyAdapter.getLoadPreviousViewTypeId()));

    // The fetch runs only on a fresh start. After recreation, the data handed to the presenter's
    // saveData is used instead of a new request.
    if (savedInstanceState == null) {
      if (getIntent().hasExtra(REVIEW_ARG)) {
        getPresenter().fetchReplies((Review) getIntent().getParcelableExtra(REVIEW_ARG));
      } else if (getIntent().hasExtra(REVIEW_TYPE_ARG) && getIntent().hasExtra(REVIEW_ID_ARG)) {
        getPresenter().fetchReplies(getIntent().getStringExtra(REVIEW_TYPE_ARG), getIntent().getLongExtra(REVIEW_ID_ARG, -1));
      }
    }

    if (getPresenter().getReview() != null) {
      // The title names the reviewer only when the presenter already holds a review. Otherwise it
      // falls back to the generic title.
      setTitle(getString(R.string.users_review, getPresenter().getReview().getUser().getUsername()));
    } else {
      setTitle(getString(R.string.user_review));
    }

    binding.replyEdittext.addTextChangedListener(this);
    binding.replyPostButton.setOnClickListener(view -> postReply());

    if (getIntent().getBooleanExtra(OPEN_KEYBOARD_ARG, false)) {
      startReply();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The scroll state is captured before the super call, so savedLayoutManager is current when
    // the base class saves instance state.
    savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();

    // The adapter is null if no data has arrived yet. In that case nothing is passed to the
    // presenter.
    if (getAdapter() != null) {
      getPresenter().saveData(getAdapter().getReview(), getAdapter().getReplies());
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public void finish() {
    // Any non-empty draft, even whitespace only, asks before discarding. Only the Discard button
    // leads to finishWithResult.
    if (!TextUtils.isEmpty(binding.replyEdittext.getText().toString())) {
      new AlertDialog.Builder(this)
          .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.reply)))
          .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.reply).toLowerCase()))
          .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
          .setPositiveButton(R.string.discard, (dialog, which) -> finishWithResult())
          .show();
    } else {
      finishWithResult();
    }
  }

  /**
   * The result is always RESULT_OK. REPLACE_REVIEW is added only once an adapter exists, so the
   * caller can swap in the updated review. This method calls super.finish directly to skip the
   * discard check in finish.
   */
  private void finishWithResult() {
    Intent data = new Intent();
    if (getAdapter() != null) {
      data.putExtra(REPLACE_REVIEW, getAdapter().getReview());
    }
    data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
    setResult(RESULT_OK, data);

    super.finish();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The button is enabled only when the trimmed text is non-empty. For example, "  " leaves it
    // disabled, while " hi" enables it.
    binding.replyPostButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
  }

  public void setAdapter(Review review, ArrayList<ChatComment> replies) {
    // Log view only when the screen is viewed the first time, regardless of screen rotation.
    if (!hasSubmittedAnalytics) {
      ReviewAnalytics.logViewReview(this, review);
      hasSubmittedAnalytics = true;
    }

    // Each call installs a new adapter, replacing any earlier one. The saved scroll state is then
    // applied on top of the fresh rows.
    binding.recyclerView.setAdapter(new ReviewReplyAdapter(this, review));
    getAdapter().addReplies(replies);
    restorePageIfNecessary();

    hideProgressBar();
  }

  public void addReplies(Review review, ArrayList<ChatComment> replies) {
    // This expects setAdapter to have run already, because getAdapter() is used without a null
    // check.
    getAdapter().replaceReview(review);
    getAdapter().addReplies(replies);
  }

  void postReply() {
    // canPerformUserAction comes from the base class. When it returns false, the draft stays
    // untouched.
    if (canPerformUserAction()) {
      hideKeyboard();
      String text = binding.replyEdittext.getText().toString();
      // The reply shows at once as a temporary row, which is then posted. The presenter keeps that
      // row and finds its index again for onReplyPosted and onPostReplyError.
      getAdapter().addTempReply(text);
      // The last row is the temporary reply that was just added. Clearing the text afterwards
      // fires afterTextChanged, which disables the post button.
      binding.recyclerView.smoothScrollToPosition(getAdapter().getItemCount() - 1);
      binding.replyEdittext.setText("");
    }
  }

  /**
   * index is the temporary row's current position. The temporary row is swapped for the comment
   * from the server.
   */
  public void onReplyPosted(int index, ChatComment comment, Review review) {
    ReviewAnalytics.logReviewReply(this, review, comment);

    getAdapter().replaceReview(review);
    // Updating the review first keeps its data in step with the reply list.
    getAdapter().replaceReplyAtPosition(index, comment);
  }

  public void onPostReplyError(int index) {
    getAdapter().onPostReplyError(index);
  }

  public void restoreReply(int index, ChatComment comment) {
    // Puts a removed reply back at its old index. This lets a failed flag or delete from the reply
    // dialogs be undone.
    getAdapter().addReply(index, comment);
  }

  public void replaceReply(int index, ChatComment comment) {
    getAdapter().replaceReplyAtPosition(index, comment);
  }

  private void restorePageIfNecessary() {
    // The state is applied once and then cleared, so page loads after the first do not reset the
    // scroll.
    if (savedLayoutManager != null) {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
      savedLayoutManager = null;
    }
  }

  public void replaceReview(Review review) {
    getAdapter().replaceReview(review);
  }

  @Override
  public Activity requireActivity() {
    return this;
  }

  public boolean isAdapterPopulated() {
    // A populated adapter has more than one row. A single row does not count.
    return getAdapter() != null && getAdapter().getItemCount() > 1;
  }

  public int getReplyCountInAdapter() {
    if (getAdapter() == null) {
      return 0;
    }

    return getAdapter().getReplies().size();
  }


  public void showProgressBar() {
    // The spinner stays hidden once rows are showing, so loading more pages does not cover the
    // list.
    if (!isAdapterPopulated()) {
      binding.progressBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  public ReviewReplyAdapter getAdapter() {
    // Returns null until setAdapter has run.
    return (ReviewReplyAdapter) binding.recyclerView.getAdapter();
  }

  @Override
  public void showBlockUserConfirmDialog() {
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.block_user_confirm_title))
        .setMessage(getString(R.string.block_user_confirm_message))
        .setPositiveButton(R.string.block, (dialogInterface, i) -> getPresenter().blockUser(getPresenter().getReview().getUser()))
        .setNegativeButton(R.string.no, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void showFlagAndBlockConfirmDialog() {
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.flag_and_block_confirm_title))
        .setMessage(getString(R.string.flag_and_block_confirm_message))
        .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
          // Don't need to open a ProgressDialogFragment if we are closing the screen.
          if (getIntent().hasExtra(REVIEW_ARG)) {
            Intent data = new Intent();
            data.putExtra(FLAG_REVIEW, true);
            data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
            setResult(RESULT_OK, data);
            super.finish();
          } else {
            showProgressDialogFragment(getString(R.string.flagging_review));
            getPresenter().flagReview();
          }

          // The block request is sent in both branches, including after super.finish in
          // review-object mode.
          getPresenter().blockUser(getPresenter().getReview().getUser());
        })
        .setNegativeButton(R.string.no, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void showFlagReviewConfirmDialog() {
    if (flagDeleteDialog != null &&
        flagDeleteDialog.isShowing()) {
      flagDeleteDialog.dismiss();
    }
    flagDeleteDialog = new AlertDialog.Builder(this)
        .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.review)))
        .setMessage(getString(R.string.flag_confirm_dialog_message))
        .setPositiveButton(R.string.flag, (dialogInterface, i) -> {
          // In review-object mode, the caller gets FLAG_REVIEW plus the list position and the
          // screen closes. Otherwise the presenter flags the review and onReviewFlagged closes the
          // screen.
          if (getIntent().hasExtra(REVIEW_ARG)) {
            Intent data = new Intent();
            data.putExtra(FLAG_REVIEW, true);
            data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
            setResult(RESULT_OK, data);
            super.finish();
          } else {
            showProgressDialogFragment(getString(R.string.flagging_review));
            getPresenter().flagReview();
          }
        })
        .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void showDeleteReviewConfirmDialog() {
    if (flagDeleteDialog != null &&
        flagDeleteDialog.isShowing()) {
      flagDeleteDialog.dismiss();
    }
    flagDeleteDialog = new AlertDialog.Builder(this)
        .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.review)))
        .setMessage(getString(R.string.delete_confirm_dialog_message))
        .setPositiveButton(R.string.delete, (dialogInterface, i) -> {
          // This matches the flag dialog, but uses DELETE_REVIEW and the presenter's deleteReview,
          // with onReviewDeleted finishing the screen.
          if (getIntent().hasExtra(REVIEW_ARG)) {
            Intent data = new Intent();
            data.putExtra(DELETE_REVIEW, true);
            data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
            setResult(RESULT_OK, data);
            super.finish();
          } else {
            showProgressDialogFragment(getString(R.string.deleting_review));
            getPresenter().deleteReview();
          }
        })
        .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void showFlagReplyConfirmDialog(int index) {
    if (flagDeleteDialog != null &&
        flagDeleteDialog.isShowing()) {
      flagDeleteDialog.dismiss();
    }
    flagDeleteDialog = new AlertDialog.Builder(this)
        .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.reply)))
        .setMessage(getString(R.string.flag_confirm_dialog_message))
        .setPositiveButton(R.string.flag,
            (dialogInterface, i1) -> getPresenter().flagReply(index, getAdapter().removeReply(index)))
        .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void showDeleteReplyConfirmDialog(int index) {
    if (flagDeleteDialog != null &&
        flagDeleteDialog.isShowing()) {
      flagDeleteDialog.dismiss();
    }
    flagDeleteDialog = new AlertDialog.Builder(this)
        .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.reply)))
        .setMessage(getString(R.string.delete_confirm_dialog_message))
        .setPositiveButton(R.string.delete,
            (dialogInterface, i1) -> getPresenter().deleteReply(index, getAdapter().removeReply(index)))
        .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
        .show();
  }

  @Override
  public void startProfileActivity(User user) {
    startActivity(ProfileActivity.getActivityStartIntent(this, user));
  }

  @Override
  public void likeReview(Review review) {
    getPresenter().likeReview(review);
  }

  @Override
  public void unlikeReview(Review review) {
    getPresenter().unlikeReview(review);
  }

  @Override
  public void startReply() {
    // showKeyboard comes from the base class and focuses the reply box.
    showKeyboard(binding.replyEdittext);
  }

  @Override
  public void likeReply(int index, ChatComment comment) {
    getPresenter().likeReply(index, comment);
  }

  @Override
  public void unlikeReply(int index, ChatComment comment) {
    getPresenter().unlikeReply(index, comment);
  }

  @Override
  public void postReply(ChatComment reply, String comment) {
    getPresenter().postReply(reply, comment);
  }

  @Override
  public boolean canLoadMore() {
    return getPresenter().canLoadMore();
  }

  @Override
  public boolean isLoading() {
    return getPresenter().isLoading();
  }

  @Override
  public void requestNextPage() {
    getPresenter().requestNextPage();
  }

  @Override
  public void addSubscription(Review review) {
    getPresenter().addSubscription(review);
  }

  @Override
  public void deleteSubscription(Review review) {
    getPresenter().deleteSubscription(review);
  }

  public void onNotificationPrefsChanged(String userName, boolean newSubscriptionState) {
    String formattedUsername = getString(R.string.users_review_lowercase, userName);
    // The snackbar text depends on the new state. true gives the "added" message and false gives
    // the "deleted" one, each with the formatted username.
    String successMessage = newSubscriptionState == true ?
        getString(R.string.snackbar_added_subscription, formattedUsername) :
        getString(R.string.snackbar_deleted_subscription, formattedUsername);
    Snackbar.make(binding.coordinatorLayout, successMessage, Snackbar.LENGTH_LONG).show();
  }

  public void onReviewFlagged() {
    // The progress dialog from the flag dialog is dismissed first. This result carries no
    // REVIEW_LIST_POSITION, because this path runs in type/id mode.
    hideDialog();

    Intent data = new Intent();
    data.putExtra(FLAG_REVIEW, true);
    setResult(RESULT_OK, data);

    super.finish();
  }

  public void onReviewDeleted() {
    hideDialog();

    Intent data = new Intent();
    data.putExtra(DELETE_REVIEW, true);
    setResult(RESULT_OK, data);

    super.finish();
  }

  /**
   * After the app-wide block handling, replies are fetched again from the intent extras, using the
   * same branching as onCreate.
   */
  public void onUserBlocked() {
    NorreRelApp.onUserBlocked();

    if (getIntent().hasExtra(REVIEW_ARG)) {
      getPresenter().fetchReplies((Review) getIntent().getParcelableExtra(REVIEW_ARG));
    } else if (getIntent().hasExtra(REVIEW_TYPE_ARG) && getIntent().hasExtra(REVIEW_ID_ARG)) {
      getPresenter().fetchReplies(getIntent().getStringExtra(REVIEW_TYPE_ARG), getIntent().getLongExtra(REVIEW_ID_ARG, -1));
    }
  }
}
