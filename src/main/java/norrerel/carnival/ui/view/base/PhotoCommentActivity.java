/*
 * Abstract base screen that lists the comments on one photo and has a text box for posting new
 * ones; subclasses supply analytics logging and extra result data. User actions (post, flag,
 * delete, subscribe) are forwarded to the presenter. Public methods such as setAdapter,
 * addComments, onCommentPosted and onNotificationPrefsChanged take results in and update the
 * PhotoCommentAdapter held by the RecyclerView. A new comment first appears as a temporary adapter
 * entry, addressed by position when it is later replaced or marked as failed. The scroll position
 * and the analytics flag survive recreation through the state saver, and finishing sets RESULT_OK
 * with the photo attached.
 */
package norrerel.carnival.ui.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PhotoCommentActivityBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.PhotoCommentAdapter;
import norrerel.carnival.ui.presenter.PhotoCommentActivityPresenter;
import norrerel.carnival.ui.view.PhotoLikesActivity;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

public abstract class PhotoCommentActivity<Presenter extends PhotoCommentActivityPresenter>
        extends BaseActivity<Presenter> implements TextWatcher {
    /**
     * Intent extra keys: the photo item whose comments are fetched, and whether to open the
     * keyboard on start.
     */
    protected final static String PHOTO_LIST_ITEM_ARG = "PHOTO_LIST_ITEM_ARG";
    protected final static String OPEN_KEYBOARD_ARG = "OPEN_KEYBOARD_ARG";
    public static final String PHOTO_RESULT_ARG = "PHOTO_RESULT_ARG";

    /**
     * Package-private because the state saver reads and writes it directly; it stops
     * logViewPhotoComments from running again after recreation.
     */
    boolean hasSubmittedAnalytics;
    /**
     * Layout-manager state captured in onSaveInstanceState, applied once by
     * restorePageIfNecessary, then cleared to null.
     */
    Parcelable savedLayoutManager;

    PhotoCommentActivityBinding binding;

    /**
     * Becomes true only when onCreateOptionsMenu actually inflated the menu, which needs a photo
     * item on the presenter.
     */
    private boolean optionsMenuSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate our UI from its XML layout description.
        binding = PhotoCommentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.comments);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.single_margin, true));
        binding.photoCommentEdittext.addTextChangedListener(this);
        // If the user has not accepted the UGC agreement, a dialog is shown first; accepting
        // records acceptance and then posts exactly as the direct path does, and declining posts
        // nothing.
        binding.photoCommentPostButton.setOnClickListener(view -> {
            if(!User.CurrentUser.hasAcceptedUgcAgreement()){
                View dialogView = getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);
                new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .setPositiveButton(R.string.ugc_accept, (dialog, which) -> {
                            User.CurrentUser.setUgcAccepted(this);
                            if (canPerformUserAction()) {
                                hideNoCommentsText();
                                PhotoCommentActivityPresenter presenter = getPresenter();
                                // The text is read before setText("") clears the box; the value
                                // addTempComment returns is passed to the presenter with that
                                // text.
                                String comment = binding.photoCommentEdittext.getText().toString();
                                binding.recyclerView.smoothScrollToPosition(0);
                                presenter.postComment(getAdapter().addTempComment(comment), comment);
                                binding.photoCommentEdittext.setText("");
                            }
                        })
                        .setNegativeButton(R.string.ugc_decline, (dialog, which) -> dialog.cancel())
                        .create()
                        .show();
            }
            else if (canPerformUserAction()) {
                hideNoCommentsText();
                PhotoCommentActivityPresenter presenter = getPresenter();
                String comment = binding.photoCommentEdittext.getText().toString();
                binding.recyclerView.smoothScrollToPosition(0);
                presenter.postComment(getAdapter().addTempComment(comment), comment);
                binding.photoCommentEdittext.setText("");
            }
        });

        // Fetches only on a fresh start; on recreation, onSaveInstanceState has already handed the
        // adapter's comments to the presenter.
        if (savedInstanceState == null && getIntent().hasExtra(PHOTO_LIST_ITEM_ARG)) {
            PhotoListItem photoListItem = getIntent().getParcelableExtra(PHOTO_LIST_ITEM_ARG);
            getPresenter().fetchComments(photoListItem);
        }

        if (getPresenter().getPhotoListItem() != null) {
            setupLikeCountView(getPresenter().getPhotoListItem());
        }

        if (getIntent().getBooleanExtra(OPEN_KEYBOARD_ARG, false)) {
            showKeyboard(binding.photoCommentEdittext);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built only when a photo item exists; flag and block entries are hidden, and
        // just one of the two notification toggles is shown, the one opposite to the current
        // subscription state.
        if (getPresenter().getPhotoListItem() != null) {
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.more_menu, menu);
            menu.findItem(R.id.flag).setVisible(false);
            menu.findItem(R.id.flag_and_block_user).setVisible(false);
            menu.findItem(R.id.block_user).setVisible(false);
            if (getPresenter().getPhotoListItem().hasSubscribed()) {
                menu.findItem(R.id.turn_notifications_off).setVisible(true);
                menu.findItem(R.id.turn_notifications_on).setVisible(false);
            } else {
                menu.findItem(R.id.turn_notifications_off).setVisible(false);
                menu.findItem(R.id.turn_notifications_on).setVisible(true);
            }
            optionsMenuSet = true;
        }
        // Returns true even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.turn_notifications_off:
                // The local subscribed flag is changed before the presenter call;
                // onNotificationPrefsChanged later invalidates the menu so the other toggle
                // appears. Both cases consume the click even when canPerformUserAction refuses.
                if (canPerformUserAction()) {
                    getPresenter().getPhotoListItem().setSubscribed(false);
                    getPresenter().deleteSubscription();
                }
                return true;
            case R.id.turn_notifications_on:
                if (canPerformUserAction()) {
                    getPresenter().getPhotoListItem().setSubscribed(true);
                    getPresenter().addSubscription();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract void addResultExtras(Intent resultIntent);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the scroll state into the field the state saver persists, and gives the
        // presenter the current comment list for reuse after recreation.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();

        getPresenter().savePhotoComments(getAdapter().getComments());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Unsent text triggers a discard prompt; Cancel keeps the screen open, while Discard or an
        // empty box goes through finishWithResult.
        if (!TextUtils.isEmpty(binding.photoCommentEdittext.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.reply)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.reply).toLowerCase()))
                    .setNegativeButton(R.string.cancel,(dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialog, which) -> finishWithResult())
                    .show();
        } else {
            finishWithResult();
        }
    }

    public abstract void logViewPhotoComments();

    public abstract void logAddPhotoComment(ChatComment comment);

    // region presenter
    @Override
    public Presenter getPresenter() {
        return super.getPresenter();
    }
    // endregion

    private void finishWithResult() {
        // The photo is attached under PHOTO_RESULT_ARG only when a photo item exists; subclass
        // extras are then added and the result is always RESULT_OK.
        Intent resultData = new Intent();
        if (getPresenter().getPhotoListItem() != null) {
            resultData.putExtra(PHOTO_RESULT_ARG, getPresenter().getPhotoListItem().getPhoto());
        }
        addResultExtras(resultData);
        setResult(RESULT_OK, resultData);

        // Calls super.finish rather than finish, which would show the discard check again.
        super.finish();
    }

    /**
     * The temporary entry at this position is swapped for the comment returned by the server after
     * it is logged.
     */
    public void onCommentPosted(int position, ChatComment comment) {
        logAddPhotoComment(comment);
        getAdapter().replaceTempComment(position, comment);
    }

    public void onPostCommentError(int position) {
        getAdapter().onPostCommentError(position);
    }

    public void restoreComment(int position, ChatComment comment) {
        getAdapter().addComment(position, comment);
    }

    public void replaceComment(int position, ChatComment comment) {
        getAdapter().replaceComment(position, comment);
    }

    public void addComments(List<ChatComment> comments) {
        // Logs the view at most once per activity state, and only once a photo item is known.
        if (!hasSubmittedAnalytics && getPresenter().getPhotoListItem() != null) {
            logViewPhotoComments();
            hasSubmittedAnalytics = true;
        }
        hideProgressBar();
        getAdapter().addComments(comments);

        // Scroll state is restored after the comments are added, so the layout manager has items
        // to position.
        restorePageIfNecessary();

        if (getAdapter().getComments().isEmpty()) {
            showNoCommentsText();
        } else {
            hideNoCommentsText();
        }
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    /**
     * Returns false for a null adapter or an item count of exactly one, and true otherwise. For
     * example, 0 items gives true, 1 gives false and 5 gives true.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().getItemCount() != 1;
    }

    public void showProgressBar() {
        if (!isAdapterPopulated()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public void showNoCommentsText() {
        // The empty-state text is shown only when isAdapterPopulated is false, and the spinner is
        // hidden with it.
        if(!isAdapterPopulated()) {
            binding.noCommentsText.setVisibility(View.VISIBLE);
            hideProgressBar();
        }
    }

    public void hideNoCommentsText() {
        binding.noCommentsText.setVisibility(View.GONE);
    }

    private PhotoCommentAdapter getAdapter() {
        return (PhotoCommentAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * Each call installs a new adapter. An empty list shows the no-comments text only when saved
     * scroll state is pending; otherwise it hides that text and leaves the progress bar as it is.
     */
    public void setAdapter(List<ChatComment> comments) {
        if (!comments.isEmpty()) {
            hideProgressBar();
            hideNoCommentsText();
        } else if(savedLayoutManager != null){
            showNoCommentsText();
        } else {
            hideNoCommentsText();
        }

        binding.recyclerView.setAdapter(new PhotoCommentAdapter(this, comments));
        restorePageIfNecessary();
    }

    public void setupLikeCountView(PhotoListItem photoListItem) {
        // With zero likes the view is hidden and gets no click listener. Otherwise the current
        // user's own like is subtracted: 3 likes including the user shows the with-current-user
        // plural for 2, a single like by the user shows the zero string, and 3 likes without the
        // user shows the plain plural for 3.
        if (photoListItem.getPhoto().getLikesCount() == 0) {
            binding.photoLikeCount.setVisibility(View.GONE);
        } else {
            int likeCount = photoListItem.getPhoto().getLikesCount();
            if (photoListItem.hasLiked()) {
                --likeCount;
                if (likeCount == 0) {
                    binding.photoLikeCount.setText(R.string.photo_like_count_with_curr_user_zero);
                } else {
                    binding.photoLikeCount.setText(getResources().getQuantityString(R.plurals.photo_like_count_with_curr_user, likeCount, likeCount));
                }
            } else {
                binding.photoLikeCount.setText(getResources().getQuantityString(R.plurals.photo_like_count, likeCount, likeCount));
            }
            binding.photoLikeCount.setOnClickListener(view ->
                    startActivity(PhotoLikesActivity.getActivityStartIntent(this, photoListItem.getPhoto().getId())));
        }
    }

    protected void hideLikeCountView() {
        binding.photoLikeCount.setVisibility(View.GONE);
    }

    public boolean isLikeCountViewVisible() {
        return binding.photoLikeCount.getVisibility() == View.VISIBLE;
    }

    public boolean isOptionsMenuSet() {
        return optionsMenuSet;
    }

    // region TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty, so typing "   " leaves the post button disabled.
        binding.photoCommentPostButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
    // endregion

    // region flags
    public void showFlagCommentConfirmDialog(int position) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.comment)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) -> {
                    // The comment is removed from the adapter before the presenter call; the
                    // removed comment and its position are passed on, matching the position form
                    // restoreComment takes.
                    ChatComment chatComment = getAdapter().remove(position);
                    getPresenter().flagComment(position, chatComment);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
        );
    }
    // endregion

    // region delete
    public void showDeleteCommentConfirmDialog(int position) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.comment)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // Same order as flagging: the entry is removed locally first, then handed to
                    // the presenter with its position.
                    ChatComment chatComment = getAdapter().remove(position);
                    getPresenter().deleteComment(position, chatComment);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create());
    }
    // endregion

    // region toggle notifications
    public void onNotificationPrefsChanged(String photoUserDisplayName, boolean added) {
        // Rebuilds the menu so the visible toggle matches the flag set in onOptionsItemSelected;
        // the display name is wrapped in the users_photo_lowercase string before it goes into the
        // snackbar text.
        invalidateOptionsMenu();
        photoUserDisplayName = getString(R.string.users_photo_lowercase, photoUserDisplayName);
        String notificationMessage = added ? getString(R.string.snackbar_added_subscription, photoUserDisplayName)
                : getString(R.string.snackbar_deleted_subscription, photoUserDisplayName);
        Snackbar.make(binding.coordinatorLayout, notificationMessage, Snackbar.LENGTH_LONG).show();
    }
    // endregion
}
