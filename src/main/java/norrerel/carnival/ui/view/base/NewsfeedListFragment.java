/*
 * A base newsfeed screen that shows a paged list in a RecyclerView inside a SwipeRefreshLayout,
 * with a "no cruise" view and an empty-state view swapped in its place. The presenter drives it
 * through public methods such as setAdapter, addNewsfeedItems, resetNewsfeedItems and the show*
 * methods. As the adapter's Interactor, it forwards likes, paging and filter choices to the
 * presenter, opens detail and reply activities, and shows flag, delete and block confirmations.
 * Results from child activities come back through onActivityResult, matched by request code and
 * list index. Scroll state is kept in savedLayoutManager across adapter swaps and recreation, and
 * the forceRefreshFeed flag defers a full reset until the next adapter install.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.databinding.NewsfeedListFragmentBinding;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedCruiseCountdownItem;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.NewsfeedListAdapter;
import norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.AddCruiseActivity;
import norrerel.carnival.ui.view.ChatReplyActivity;
import norrerel.carnival.ui.view.CruiseCountdownActivity;
import norrerel.carnival.ui.view.CruiseDetailActivity;
import norrerel.carnival.ui.view.FullReviewActivity;
import norrerel.carnival.ui.view.NewsfeedPhotoCommentActivity;
import norrerel.carnival.ui.view.NewsfeedPhotoDetailActivity;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.ReviewReplyActivity;
import norrerel.carnival.ui.view.ShipDetailActivity;
import norrerel.carnival.ui.view.VenueDetailActivity;
import norrerel.carnival.ui.view.dialog.NewsfeedFilterDialog;
import norrerel.carnival.ui.view.utils.NewsfeedListItemDecoration;
import norrerel.carnival.ui.view.utils.PreCachingLayoutManager;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.TwitterUtils;

public abstract class NewsfeedListFragment<Presenter extends NewsfeedListFragmentPresenter>
        extends BaseFragment<Presenter>
        implements NewsfeedListAdapter.Interactor {

    /**
     * Request codes tell onActivityResult which child activity answered. Code 5 (full review) has
     * no branch there, so those results only reach super.
     */
    protected static final int REQUEST_CODE_CHAT_REPLY_ACTIVITY = 1;
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 2;
    private static final int REQUEST_CODE_PHOTO_COMMENT_ACTIVITY = 3;
    private static final int REQUEST_CODE_PHOTO_DETAIL_ACTIVITY = 4;
    private static final int REQUEST_CODE_FULL_REVIEW_ACTIVITY = 5;

    /**
     * Non-null only between onCreateView and onDestroyView. Most methods here dereference it
     * without a check, so presenter callbacks must arrive while the view exists.
     */
    private NewsfeedListFragmentBinding binding;
    /**
     * Holds the most recent flag or delete confirmation so that opening another one first
     * dismisses it. Block dialogs are not stored here.
     */
    private AlertDialog flagDeleteDialog;
    /**
     * Package-private so the state saver can read and write it. It holds the layout manager's
     * saved state from savePageIfPossible and is set back to null after the first restore, so each
     * saved position is applied once.
     */
    Parcelable savedLayoutManager;
    /**
     * Set by forceRefreshFeed() and cleared only in resetNewsfeedItems. While it is true, every
     * setAdapter call requests another reset.
     */
    private boolean forceRefreshFeed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = NewsfeedListFragmentBinding.inflate(inflater, container, false);
        CoordinatorLayout v = binding.getRoot();

        // The layout manager must be in place before restorePageIfNecessary and scrollToTop run,
        // because both call it without a null check.
        binding.recyclerView.setLayoutManager(new PreCachingLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new NewsfeedListItemDecoration());

        // The no-cruise view starts hidden and is only made visible by showNoCruiseView.
        binding.noCruiseParentView.setVisibility(View.GONE);
        binding.noCruiseViewInclude.noCruiseViewTitle.setText(R.string.newsfeed_upcoming_cruise_title);
        binding.noCruiseViewInclude.noCruiseViewDescription.setText(R.string.newsfeed_upcoming_cruise_description);
        binding.noCruiseViewInclude.noCruiseViewAddCruise.setOnClickListener(view -> addCruise());

        // The spinner is shown only on a fresh creation. After recreation it is left to setAdapter
        // and requestNextPage to decide.
        if (savedInstanceState == null) {
            showProgressBar();
        }

        // Pull-to-refresh asks the presenter for a reset. The spinner keeps running until
        // resetNewsfeedItems or another hide call stops it.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getPresenter().requestReset());

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views. After this, getAdapter and the show/hide
        // methods would throw, which is why onSaveInstanceState checks binding first.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scroll position is captured into savedLayoutManager before super runs, so the field
        // is current by the time the fragment state is written.
        savePageIfPossible();

        // Save newsfeed items to presenter
        if (binding != null && getAdapter() != null) {
            // Hands the current items to the presenter. This is skipped when the view is gone or
            // no adapter has been installed yet.
            getPresenter().saveNewsfeedItems(getAdapter().getNewsfeedItems());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public Presenter getPresenter() {
        // Unchecked cast: it relies on the base fragment holding a presenter of this fragment's
        // Presenter type.
        return (Presenter) super.getPresenter();
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, and results without an Intent, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHAT_REPLY_ACTIVITY && data.hasExtra("CHAT_LIST_POSITION")) {
                // A comment/reply was returned from ChatReplyActivity

                int position = data.getIntExtra("CHAT_LIST_POSITION", -1);
                // Only one action is applied per result, checked in this order: replace, flag,
                // delete.
                if (data.hasExtra("REPLACE_CHAT_COMMENT")) {
                    // Update comment
                    ChatComment comment = data.getParcelableExtra("REPLACE_CHAT_COMMENT");
                    getPresenter().replaceChatComment(position, comment);

                } else if (data.hasExtra("FLAG_CHAT_COMMENT")) {
                    // This uses the single-argument flagComment. The dialog path uses the
                    // two-argument form with an item already removed from the adapter.
                    getPresenter().flagComment(position);

                } else if (data.hasExtra("DELETE_CHAT_COMMENT")) {
                    getPresenter().deleteComment(position);
                }

            } else if (requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY && data.hasExtra("REVIEW_LIST_POSITION")) {
                // A comment/reply was returned from ReviewReplyActivity

                int position = data.getIntExtra("REVIEW_LIST_POSITION", -1);
                if (data.hasExtra("REPLACE_REVIEW")) {
                    // Update review
                    Review review = data.getParcelableExtra("REPLACE_REVIEW");
                    getPresenter().replaceReview(position, review);

                } else if (data.hasExtra("FLAG_REVIEW")) {
                    getPresenter().flagReview(position);

                } else if (data.hasExtra("DELETE_REVIEW")) {
                    getPresenter().deleteReview(position);
                }

            } else if (requestCode == REQUEST_CODE_PHOTO_COMMENT_ACTIVITY &&
                    data.hasExtra("NEWSFEED_ITEMS_INDEX") &&
                    data.hasExtra("PHOTO_LIST_INDEX")) {
                // Photo comment/reply was returned from NewsfeedPhotoCommentActivity
                int newsfeedItemsIndex = data.getIntExtra("NEWSFEED_ITEMS_INDEX", -1);
                int photoListIndex = data.getIntExtra("PHOTO_LIST_INDEX", -1);
                // getParcelableExtra returns null when PHOTO_RESULT_ARG is absent, and that null
                // is passed to the presenter as is.
                Photo photo = data.getParcelableExtra("PHOTO_RESULT_ARG");
                getPresenter().replacePhoto(newsfeedItemsIndex, photoListIndex, photo);

            } else if (requestCode == REQUEST_CODE_PHOTO_DETAIL_ACTIVITY &&
                    data.hasExtra("NEWSFEED_ITEMS_INDEX")) {
                // Newsfeed item has been deleted (if it's the last one in the list), so we should remove it
                if (data.getBooleanExtra("LAST_PHOTO_DELETED_ARG", false)) {
                    // The -1 fallback is not reached here, because the branch already required
                    // NEWSFEED_ITEMS_INDEX to be present.
                    getPresenter().removeNewsfeedItem(data.getIntExtra("NEWSFEED_ITEMS_INDEX", -1));
                }
                // User was blocked, refresh the newsfeed
                if (data.getBooleanExtra("USER_BLOCKED_FLAG", false)) {
                    // Sets the flag and then acts on it at once: the spinner shows, the list
                    // scrolls to the top and a reset is requested. The flag stays true until
                    // resetNewsfeedItems clears it.
                    forceRefreshFeed();
                    forceRefreshFeedIfNecessary();

                } else {
                    // Photo(s) have been deleted/edited, so we replace the photos in the newsfeed item
                    if (data.hasExtra("PHOTO_LIST_ITEMS")) {
                        // Only runs when no user was blocked; after a block the whole feed is
                        // reset instead of patching one item.
                        getPresenter().replacePhotoListItems(data.getIntExtra("NEWSFEED_ITEMS_INDEX", -1),
                                data.getParcelableArrayListExtra("PHOTO_LIST_ITEMS"));
                    }
                }
            }
        }
    }

    public void addCruise() {
        // Opens the cruise-line picker without expecting a result.
        startActivity(AddCruiseActivity.getPickCruiseLineIntent(getContext()));
    }

    public void addNewsfeedItems(ArrayList<NewsfeedItem> newsfeedItems) {
        // Items are appended as a page. restorePageIfNecessary runs after the add so that the
        // saved position has items to land on.
        showNewsfeedListView();
        hideProgressBar();
        getAdapter().add(newsfeedItems);
        restorePageIfNecessary();
    }

    public void setCruiseCountdown(Cruise cruise) {
        // Makes the list visible and hands the cruise to the adapter for its countdown entry.
        showNewsfeedListView();
        getAdapter().setCruiseCountdown(cruise);
    }

    public void resetNewsfeedItems(ArrayList<NewsfeedItem> newsfeedItems) {
        hideProgressBar();
        // Replaces every item. Clearing the flag ends a forced-refresh cycle, so later setAdapter
        // calls stop requesting resets.
        getAdapter().reset(newsfeedItems);
        forceRefreshFeed = false;
    }

    private void savePageIfPossible() {
        // Does nothing while the view or the layout manager is missing. Otherwise it overwrites
        // any saved state not yet restored.
        if (binding != null && binding.recyclerView != null &&
                binding.recyclerView.getLayoutManager() != null) {
            savedLayoutManager = binding.recyclerView.getLayoutManager()
                    .onSaveInstanceState();
        }
    }

    private void restorePageIfNecessary() {
        // Requires binding and a layout manager. Clearing the field afterward keeps later pages
        // from jumping back to the old position.
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager()
                    .onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    private NewsfeedListAdapter getAdapter() {
        // Null until setAdapter or showNoCruiseView installs an adapter. Callers such as
        // isAdapterPopulated and setFilterName check for this.
        return (NewsfeedListAdapter) binding.recyclerView.getAdapter();
    }

    public void setAdapter(ArrayList<NewsfeedItem> newsfeedItems) {
        // The scroll position of the adapter being replaced is saved first, then reapplied once
        // the new adapter is installed.
        savePageIfPossible();

        // Hide progress bar if there are items to show
        if (newsfeedItems.size() > 0) {
            hideProgressBar();
        }

        binding.recyclerView.setAdapter(new NewsfeedListAdapter(this, newsfeedItems));
        restorePageIfNecessary();
        // A pending forced refresh fires here, after the new adapter is in place.
        forceRefreshFeedIfNecessary();
    }

    public boolean isAdapterPopulated() {
        // False before any adapter exists, so requestNextPage shows the spinner for the first
        // page.
        return getAdapter() != null && getAdapter().isPopulated();
    }

    public void showProgressBar() {
        // The spinner is the swipe-refresh indicator. showFilterDialog reads the same state to
        // block filtering during a load.
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public void showNoCruiseView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        hideProgressBar();
        binding.noCruiseParentView.setVisibility(View.VISIBLE);
        // Installs an empty adapter, so later getAdapter calls have an adapter to act on even in
        // this state.
        binding.recyclerView.setAdapter(new NewsfeedListAdapter(this, new ArrayList<>()));
    }

    /**
     * icon is a drawable resource id passed to setImageResource.
     */
    public void showEmptyStateView(int icon, String title, String description) {
        binding.noCruiseParentView.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
        hideProgressBar();
        binding.emptyStateView.emptyStateIcon.setImageResource(icon);
        binding.emptyStateView.emptyStateTitle.setText(title);
        binding.emptyStateView.emptyStateDescription.setText(description);
    }

    /**
     * The list becomes visible by hiding the two alternative views and showing the refresh layout.
     */
    public void showNewsfeedListView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
        binding.noCruiseParentView.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The reset is requested before NorreRelApp.onUserBlocked, so the blocked user's content is
     * refetched.
     */
    public void onUserBlocked() {
        // Update the newsfeed list
        getPresenter().requestReset();
        NorreRelApp.onUserBlocked();
    }

    public void restoreNewsfeedItem(int index, NewsfeedItem item) {
        // Inserts the item at index, shifting later items down by one.
        getAdapter().add(index, item);
    }

    public void replaceNewsfeedItem(int index, NewsfeedItem item) {
        getAdapter().replace(index, item);
    }

    public void replaceNewsfeedPhotoListItem(int newsfeedItemIndex, int photoListIndex, PhotoListItem photoListItem) {
        // Replaces one photo entry inside the newsfeed item at newsfeedItemIndex.
        getAdapter().replace(newsfeedItemIndex, photoListIndex, photoListItem);
    }

    /**
     * Subclasses log an ad; openAdUrl calls this before opening the link.
     */
    public abstract void logNewsfeedAd(NewsfeedAdItem item);

    @Override
    public void startChatReplyActivity(ChatService.Source source, long sourceId, String name,
                                       ChatComment comment, int position, boolean showInputText) {
        // The position goes to the child activity, and onActivityResult reads CHAT_LIST_POSITION
        // back to find the item to update.
        startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), source, sourceId, name, comment, position, showInputText),
                REQUEST_CODE_CHAT_REPLY_ACTIVITY);
    }

    @Override
    public void startReviewReplyActivity(int position, Review review, boolean showInputText) {
        startActivityForResult(ReviewReplyActivity.getActivityStartIntent(getContext(), review, position, showInputText),
                REQUEST_CODE_REVIEW_REPLY_ACTIVITY);
    }

    @Override
    public void startFullReviewActivity(int position, Review review, boolean showInputText) {
        // Uses request code 5, which onActivityResult does not match, so any result from this
        // activity changes nothing here.
        startActivityForResult(FullReviewActivity.getActivityStartIntent(getContext(), review, position, showInputText),
                REQUEST_CODE_FULL_REVIEW_ACTIVITY);
    }

    @Override
    public void startPhotoCommentActivity(int newsfeedItemsIndex, int photoListIndex, PhotoListItem photoListItem) {
        startActivityForResult(NewsfeedPhotoCommentActivity.getActivityStartIntent(getContext(), photoListItem, newsfeedItemsIndex, photoListIndex),
                REQUEST_CODE_PHOTO_COMMENT_ACTIVITY);
    }

    @Override
    public void startPhotoDetailActivity(int newsfeedItemsIndex, int photoListIndex) {
        // Assumes the item at this index holds PhotoListItems in an ArrayList; any other item
        // would fail the cast with a ClassCastException.
        ArrayList<PhotoListItem> photoListItems = (ArrayList<PhotoListItem>) getAdapter().getNewsfeedItem(newsfeedItemsIndex).getTypeObjects();
        startActivityForResult(NewsfeedPhotoDetailActivity.getActivityStartIntent(getContext(), newsfeedItemsIndex, photoListIndex, photoListItems),
                REQUEST_CODE_PHOTO_DETAIL_ACTIVITY);
    }

    @Override
    public void startShipDetailActivity(String captainsPageId, String shipName) {
        // Source.Newsfeed tags where the ship screen was opened from.
        startActivity(ShipDetailActivity.getActivityStartIntent(getContext(), captainsPageId, shipName, Source.Newsfeed));
    }

    /**
     * Overload taking a primitive long. The Interactor override below takes a boxed Long.
     */
    public void startVenueDetailActivity(long id, String name) {
        startActivity(VenueDetailActivity.getActivityStartIntent(getContext(), id, name));
    }

    @Override
    public void startPortDetailActivity(String portId, String portName) {
        startActivity(PortDetailActivity.getActivityStartIntent(getContext(), portId, portName, Source.Newsfeed));
    }

    @Override
    public void startCruiseDetailActivity(Cruise cruise) {
        startActivity(CruiseDetailActivity.getActivityStartIntent(getContext(), cruise));
    }

    @Override
    public void showFlagChatConfirmDialog(int position) {
        // Dismissing the old dialog before the reference is replaced keeps an earlier dialog from
        // staying on screen untracked.
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.chat_comment)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) ->
                        getPresenter().flagComment(position, getAdapter().remove(position)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showDeleteChatConfirmDialog(int position) {
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.chat_comment)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) ->
                        getPresenter().deleteComment(position, getAdapter().remove(position)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showBlockUserConfirmDialog(int position) {
        // Neither block dialog is stored in flagDeleteDialog or dismisses an earlier one. The item
        // is only read, not removed, before being sent to the presenter.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.block_user_confirm_title))
                .setMessage(getString(R.string.block_user_confirm_message))
                .setPositiveButton(R.string.block, (dialog, which) ->
                        getPresenter().blockUser(position, getAdapter().getNewsfeedItem(position)))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showFlagAndBlockConfirmDialog(int position) {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.flag_and_block_confirm_title))
                .setMessage(getString(R.string.flag_and_block_confirm_message))
                .setPositiveButton(R.string.yes, (dialog, which) ->
                        getPresenter().flagAndBlockUser(position, getAdapter().getNewsfeedItem(position)))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showFlagReviewConfirmDialog(int position) {
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.review)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) ->
                        getPresenter().flagReview(position, getAdapter().remove(position)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();

    }

    @Override
    public void showDeleteReviewComfirmDialog(int position) {
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.review)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) ->
                        getPresenter().deleteReview(position, getAdapter().remove(position)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showFlagPhotoConfirmDialog(int newsfeedItemsIndex, int photoListIndex) {
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.photo)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) -> {
                    NewsfeedItem newsfeedItem = getAdapter().getNewsfeedItem(newsfeedItemsIndex);
                    // The photo is taken out of the item's own typeObjects list. For example, with
                    // 1 photo the list becomes empty and the whole item is removed; with 3 photos,
                    // 2 remain and the item is redrawn.
                    PhotoListItem photoListItem = (PhotoListItem) newsfeedItem.getTypeObjects().remove(photoListIndex);
                    if (newsfeedItem.getTypeObjects().size() == 0) {
                        // No photos left, so remove the whole newsfeed item
                        getAdapter().remove(newsfeedItemsIndex);
                        getAdapter().notifyItemRemoved(newsfeedItemsIndex);
                    } else {
                        getAdapter().notifyItemChanged(newsfeedItemsIndex);
                    }
                    // The presenter gets both indices even when the newsfeed item has already been
                    // removed from the adapter.
                    getPresenter().flagPhoto(newsfeedItemsIndex, photoListIndex, photoListItem, newsfeedItem);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showDeletePhotoConfirmDialog(int newsfeedItemsIndex, int photoListIndex) {
        if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
            flagDeleteDialog.dismiss();
        }
        flagDeleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.photo)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    NewsfeedItem newsfeedItem = getAdapter().getNewsfeedItem(newsfeedItemsIndex);
                    // Same steps as flagging: removing the last photo removes the whole newsfeed
                    // item, otherwise that item is redrawn.
                    PhotoListItem photoListItem = (PhotoListItem) newsfeedItem.getTypeObjects().remove(photoListIndex);
                    if (newsfeedItem.getTypeObjects().size() == 0) {
                        // No photos left, so remove the whole newsfeed item
                        getAdapter().remove(newsfeedItemsIndex);
                        getAdapter().notifyItemRemoved(newsfeedItemsIndex);
                    } else {
                        getAdapter().notifyItemChanged(newsfeedItemsIndex);
                    }
                    getPresenter().deletePhoto(newsfeedItemsIndex, photoListIndex, photoListItem, newsfeedItem);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void requestNextPage() {
        // The spinner is shown only when the list is still empty; later pages load without it.
        if (!isAdapterPopulated()) {
            showProgressBar();
        }
        getPresenter().requestNextPage();
    }

    public void scrollToTop() {
        // scrollToPosition jumps to the first item without animating.
        binding.recyclerView.getLayoutManager().scrollToPosition(0);
    }

    public void forceRefreshFeed() {
        // Only sets the flag. Nothing refreshes until forceRefreshFeedIfNecessary runs from
        // setAdapter or from a user-block result.
        forceRefreshFeed = true;
    }

    private void forceRefreshFeedIfNecessary() {
        if (forceRefreshFeed) {
            showProgressBar();
            scrollToTop();
            // This repeats on every setAdapter until resetNewsfeedItems clears the flag.
            getPresenter().requestReset();
        }
    }

    @Override
    public void startProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(getContext(), user));
    }

    @Override
    public void likeComment(int position, NewsfeedItem newsfeedItem) {
        // Likes and unlikes go straight to the presenter along with the item's position.
        getPresenter().likeComment(position, newsfeedItem);
    }

    @Override
    public void unlikeComment(int position, NewsfeedItem newsfeedItem) {
        getPresenter().unlikeComment(position, newsfeedItem);
    }

    @Override
    public void likeReview(int position, NewsfeedItem newsfeedItem) {
        getPresenter().likeReview(position, newsfeedItem);
    }

    @Override
    public void unlikeReview(int position, NewsfeedItem newsfeedItem) {
        getPresenter().unlikeReview(position, newsfeedItem);
    }

    @Override
    public void shareViaFacebook(Review review) {
        // requireActivity throws IllegalStateException if the fragment is detached; the email
        // share uses getContext instead.
        FacebookUtils.shareReview(requireActivity(), review);
    }

    @Override
    public void shareViaEmail(Review review) {
        EmailUtil.shareReview(getContext(), review);
    }

    @Override
    public void shareViaTwitter(Review review) {
        // Twitter gets only the review title and content URL, not the whole review.
        TwitterUtils.shareReview(requireActivity(), review.getReviewTitle(), review.getContentUrl());
    }

    @Override
    public void shareViaOtherApps(Review review) {
        ShareUtils.shareReview(requireActivity(), review);
    }

    @Override
    public void openAdUrl(NewsfeedAdItem newsfeedAdItem) {
        logNewsfeedAd(newsfeedAdItem);

        // Open ad link in browser
        String url = newsfeedAdItem.getContentUrl(
                NorreRelApp.getDeviceId_2(),
                User.CurrentUser.getUsername());
        // The item builds the ad URL from a device id and the current username. ACTION_VIEW hands
        // it to whichever app handles the URI.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(new Intent(webIntent));
    }

    @Override
    public void shareViaFacebook(NewsfeedAdItem newsfeedAdItem) {
        FacebookUtils.shareAd(requireActivity(), newsfeedAdItem);
    }

    @Override
    public void shareViaTwitter(NewsfeedAdItem newsfeedAdItem) {
        // Unlike the other ad shares, this passes the fragment itself rather than its activity.
        TwitterUtils.shareAd(this, newsfeedAdItem);
    }

    @Override
    public void shareViaEmail(NewsfeedAdItem newsfeedAdItem) {
        EmailUtil.shareAd(requireActivity(), newsfeedAdItem);
    }

    @Override
    public void startCountdownActivity(NewsfeedCruiseCountdownItem item) {
        // The countdown screen receives only the cruise held by the item.
        startActivity(CruiseCountdownActivity.getActivityStartIntent(getContext(), item.getCruise()));
    }

    @Override
    public void startVenueDetailActivity(Long venueId, String venueName) {
        startActivity(VenueDetailActivity.getActivityStartIntent(getContext(), venueId, venueName));
    }

    @Override
    public boolean canLoadMore() {
        // The adapter asks through the Interactor whether more pages exist; the presenter decides.
        return getPresenter().canLoadMore();
    }

    @Override
    public void likePhoto(int newsfeedItemsIndex, int photoListIndex, PhotoListItem photoListItem) {
        getPresenter().likePhoto(newsfeedItemsIndex, photoListIndex, photoListItem);
    }

    @Override
    public void unlikePhoto(int newsfeedItemsIndex, int photoListIndex, PhotoListItem photoListItem) {
        getPresenter().unlikePhoto(newsfeedItemsIndex, photoListIndex, photoListItem);
    }

    @Override
    public void shareViaFacebook(PhotoListItem photoListItem) {
        FacebookUtils.sharePhoto(requireActivity(), photoListItem);
    }

    @Override
    public void shareViaEmail(PhotoListItem photoListItem) {
        EmailUtil.sharePhoto(getContext(), photoListItem);
    }

    @Override
    public void shareViaOtherApps(PhotoListItem photoListItem) {
        ShareUtils.sharePhoto(requireActivity(), photoListItem);
    }

    @Override
    public boolean isFilterable() {
        // Whether the list offers filtering is decided by the presenter.
        return getPresenter().isFilterable();
    }

    @Override
    public void fetchFilterName() {
        // The presenter looks up the current user and later calls setFilterName.
        getPresenter().fetchCurrentUserAndSetFilterName();
    }

    @Override
    public void showFilterDialog() {
        // The filter dialog is not opened while a refresh is showing, so a new filter cannot start
        // during a load. The chosen filter goes to the presenter.
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            NewsfeedFilterDialog.newInstance(getContext(),
                    filter -> getPresenter().setFilter(filter))
                    .show();
        }
    }

    public void setFilterName(String name) {
        // The name can arrive before any adapter is installed; in that case it is dropped.
        if (getAdapter() != null) {
            getAdapter().setFilterName(name);
        }
    }
}
