/*
 * Shows a swipe-refreshable newsfeed list and routes user actions on its items to a presenter.
 * onCreateView builds the RecyclerView and refresh handler. The presenter then switches between
 * the list, empty-state and no-cruise views and pushes items into an adapter that
 * showNewsfeedListView creates on first use. Taps on items open detail screens, some started for a
 * result; onActivityResult maps each request code's extras back to presenter updates by list
 * index. Flag, block and delete dialogs call back through the listener methods, which pass the
 * item index and, for photos, the photo index to the presenter.
 */
package norrerel.carnival.features.newsfeed.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.databinding.NewsfeedListFragmentBinding;
import norrerel.carnival.features.newsfeed.adapter.NewsfeedListAdapter;
import norrerel.carnival.features.newsfeed.adapter.NewsfeedListItemDecoration;
import norrerel.carnival.features.newsfeed.dialogs.NewsfeedBlockUserDialogFragment;
import norrerel.carnival.features.newsfeed.dialogs.NewsfeedDeleteItemDialogFragment;
import norrerel.carnival.features.newsfeed.dialogs.NewsfeedFlagAndBlockItemDialogFragment;
import norrerel.carnival.features.newsfeed.dialogs.NewsfeedFlagItemDialogFragment;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.AddCruiseActivity;
import norrerel.carnival.ui.view.ChatReplyActivity;
import norrerel.carnival.ui.view.CruiseCountdownActivity;
import norrerel.carnival.ui.view.CruiseDetailActivity;
import norrerel.carnival.ui.view.FullReviewActivity;
import norrerel.carnival.ui.view.NewsfeedPhotoCommentActivity;
import norrerel.carnival.ui.view.NewsfeedPhotoDetailActivity;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.RFADExcursionDetailActivity;
import norrerel.carnival.ui.view.ReviewReplyActivity;
import norrerel.carnival.ui.view.ShipDetailActivity;
import norrerel.carnival.ui.view.ShoreExExcursionDetailActivity;
import norrerel.carnival.ui.view.ShoreFoxExcursionDetailActivity;
import norrerel.carnival.ui.view.VenueDetailActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.PreCachingLayoutManager;

/**
 * Subclasses supply the presenter type. The fragment serves as the adapter's interactor and as the
 * listener for all four dialog kinds, so confirmations arrive here keyed by newsfeed item index.
 */
public abstract class NewsfeedListFragment<Presenter extends NewsfeedListFragmentPresenter> extends BaseFragment<Presenter>
        implements NewsfeedListAdapter.ViewInteractor, NewsfeedFlagItemDialogFragment.Listener,
        NewsfeedBlockUserDialogFragment.Listener, NewsfeedFlagAndBlockItemDialogFragment.Listener,
        NewsfeedDeleteItemDialogFragment.Listener {

    //  Saved and restored by NewsfeedListFragment$$StateSaver.
    Parcelable savedLayoutManager;

    /**
     * Codes 1 to 5 tell onActivityResult which screen a result came from, so each value must stay
     * distinct; code 1 is protected so subclasses can start the chat reply screen with the same
     * code.
     */
    protected static final int REQUEST_CODE_CHAT_REPLY_ACTIVITY = 1;
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 2;
    private static final int REQUEST_CODE_PHOTO_COMMENT_ACTIVITY = 3;
    private static final int REQUEST_CODE_PHOTO_DETAIL_ACTIVITY = 4;
    private static final int REQUEST_CODE_FULL_REVIEW_ACTIVITY = 5;

    /**
     * Assigned in onCreateView; every view method below dereferences it, so none may run before
     * the view is created.
     */
    private NewsfeedListFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewsfeedListFragmentBinding.inflate(inflater);

        binding.recyclerView.setLayoutManager(new PreCachingLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new NewsfeedListItemDecoration());

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Kept in a field so that onUserBlocked can start the same presenter refresh in code,
        // without the user pulling the list.
        swipeListener = () -> getPresenter().refreshNewsfeed();
        binding.swipeRefreshLayout.setOnRefreshListener(swipeListener);

        // A plain start rather than one for a result, so nothing from the cruise-line picker comes
        // back through onActivityResult.
        binding.noCruiseViewInclude.noCruiseViewAddCruise.setOnClickListener(view -> {
            startActivity(AddCruiseActivity.getPickCruiseLineIntent(getContext()));
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index;

        super.onActivityResult(requestCode, resultCode, data);

        //  Verify activity was a success.
        if(resultCode != Activity.RESULT_OK || data == null) { return; }

        // A branch runs only when both the request code and its position extra are present;
        // otherwise the result is ignored. Inside a branch the first matching action extra wins,
        // so a chat result carrying both REPLACE_CHAT_COMMENT and FLAG_CHAT_COMMENT is only
        // replaced.
        if(requestCode == REQUEST_CODE_CHAT_REPLY_ACTIVITY && data.hasExtra("CHAT_LIST_POSITION")) {
            index = data.getIntExtra("CHAT_LIST_POSITION", -1);

            if(data.hasExtra("REPLACE_CHAT_COMMENT")) {
                getPresenter().onActivityResultReplaceChatComment(index, (ChatComment) data.getParcelableExtra("REPLACE_CHAT_COMMENT"));
            } else if(data.hasExtra("FLAG_CHAT_COMMENT")) {
                getPresenter().onActivityResultFlagItem(index);
            } else if(data.hasExtra("DELETE_CHAT_COMMENT")) {
                getPresenter().onActivityResultDeleteItem(index);
            }
        } else if(requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY && data.hasExtra("REVIEW_LIST_POSITION")) {
            index = data.getIntExtra("REVIEW_LIST_POSITION", -1);
            if(data.hasExtra("REPLACE_REVIEW")) {
                getPresenter().onActivityResultReplaceReview(index, (Review) data.getParcelableExtra("REPLACE_REVIEW"));
            } else if(data.hasExtra("FLAG_REVIEW")) {
                getPresenter().onActivityResultFlagItem(index);
            } else if(data.hasExtra("DELETE_REVIEW")) {

            }
        } else if(requestCode == REQUEST_CODE_FULL_REVIEW_ACTIVITY && data.hasExtra("REVIEW_LIST_POSITION")) {
            index = data.getIntExtra("REVIEW_LIST_POSITION", -1);
            // The like update and the added-comment update are independent, so one result can
            // apply both. FLAG_REVIEW is checked only when COMMENTS_ADDED is absent.
            if(data.hasExtra("REVIEW_LIKED")) {
                getPresenter().updateLike(index, data.getBooleanExtra("REVIEW_LIKED", false));
            }

            if(data.hasExtra("COMMENTS_ADDED")) {
                // The review's reply count is raised once per added comment: COMMENTS_ADDED=3
                // calls addReplyCount three times. Any exception, such as a ClassCastException
                // when the item's type object is not a Review, is caught, and the remaining
                // increments are skipped.
                try {
                    NewsfeedItem item = getPresenter().getNewsfeedItem(index);
                    int commentCount = data.getIntExtra("COMMENTS_ADDED", 0);
                    for (int i = 0; i < commentCount; i++)
                        ((Review) item.getTypeObject()).addReplyCount();
                } catch (Exception e) {

                }
            } else if(data.hasExtra("FLAG_REVIEW")) {
                getPresenter().onActivityResultFlagItem(index);
            }
        } else if(requestCode == REQUEST_CODE_PHOTO_COMMENT_ACTIVITY && data.hasExtra("NEWSFEED_ITEMS_INDEX") && data.hasExtra("PHOTO_LIST_INDEX")) {
            int newsfeedItemIndex = data.getIntExtra("NEWSFEED_ITEMS_INDEX", -1);
            int photoListIndex = data.getIntExtra("PHOTO_LIST_INDEX", -1);

            // Both indices must be present for this branch. The photo comes from PHOTO_RESULT_ARG,
            // which is not checked, so the presenter gets null when that extra is missing.
            getPresenter().onActivityResultReplacePhoto(newsfeedItemIndex, photoListIndex, (Photo) data.getParcelableExtra("PHOTO_RESULT_ARG"));
        } else if(requestCode == REQUEST_CODE_PHOTO_DETAIL_ACTIVITY && data.hasExtra("NEWSFEED_ITEMS_INDEX")) {
            int newsFeedItemIndex = data.getIntExtra("NEWSFEED_ITEMS_INDEX", -1);
            boolean lastPhotoDeleted = data.getBooleanExtra("LAST_PHOTO_DELETED_ARG", false);
            // When the last photo was deleted, the whole newsfeed item is removed. Otherwise the
            // photo list is replaced only if PHOTO_LIST_ITEMS was returned, so a result with
            // neither extra changes nothing.
            if(lastPhotoDeleted) {
                getPresenter().onActivityResultDeletePhotoItem(newsFeedItemIndex);
            } else {
                if(data.hasExtra("PHOTO_LIST_ITEMS")) {
                    getPresenter().onActivityResultReplacePhotoListItems(newsFeedItemIndex, data.getParcelableArrayListExtra("PHOTO_LIST_ITEMS"));
                }
            }
        }
    }

    public void showProgressBar() {
        // The swipe layout's own spinner serves as the loading indicator, so a load started in
        // code looks the same as a pull to refresh.
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    public void setNewAdapter() {
        // Each call replaces the current adapter, dropping its items; the new adapter receives
        // this fragment as interactor and the presenter.
        binding.recyclerView.setAdapter(new NewsfeedListAdapter(this, getPresenter()));
    }

    public void setAdapterItems(User user, Cruise chosenCruise, ArrayList<NewsfeedItem> newsfeedItems) {
        // Needs an adapter to exist: getAdapter returns null until setNewAdapter or
        // showNewsfeedListView has run, and this call would then throw NullPointerException.
        getAdapter().set(user, chosenCruise, newsfeedItems);
    }

    private NewsfeedListAdapter getAdapter() {
        // The cast holds because setNewAdapter is the only place here that sets an adapter.
        return (NewsfeedListAdapter) binding.recyclerView.getAdapter();
    }

    public boolean isAdapterPopulated() {
        // Returns false while no adapter exists yet; otherwise it reports the adapter's own
        // populated state.
        return getAdapter() != null ? getAdapter().isPopulated() : false;
    }

    /**
     * Unlike showEmptyStateView, this leaves the refresh spinner's state unchanged.
     */
    public void showNoCruiseView() {
        //  Hide the empty state view, swipe refresh layout, then show the no cruise parent view.
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.noCruiseParentView.setVisibility(View.VISIBLE);
    }

    public void showEmptyStateView(int iconDrawable, String title, String description) {
        //  Hide the no cruise parent view, swipe refresh layout, then show the empty state view.
        binding.noCruiseParentView.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);

        // An empty state ends any load, so the spinner is stopped along with the layout that hosts
        // it being hidden.
        hideProgressBar();
        binding.emptyStateView.emptyStateIcon.setImageResource(iconDrawable);
        binding.emptyStateView.emptyStateTitle.setText(title);
        binding.emptyStateView.emptyStateDescription.setText(description);
    }

    /**
     * The adapter is created only when missing, so its items survive switching to another state
     * and back.
     */
    public void showNewsfeedListView() {
        //  Hide the empty state and no cruise parent views, then show the newsfeed list adapter.
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
        binding.noCruiseParentView.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);

        //  If the newsfeed adapter is currently null, create a new one.
        if(getAdapter() == null) { setNewAdapter(); }
    }

    /**
     * These pass-throughs address items by the same newsfeed positions the presenter uses; the
     * photo variant also selects one photo within that item.
     */
    public void replace(int newsfeedItemIndex, int photoListItemIndex, PhotoListItem photoListItem) {
        getAdapter().replace(newsfeedItemIndex, photoListItemIndex, photoListItem);
    }

    public void replace(int index, NewsfeedItem item) {
        getAdapter().replace(index, item);
    }

    public void remove(int index) {
        getAdapter().remove(index);
    }

    public void restore(int index, NewsfeedItem item) {
        getAdapter().restore(index, item);
    }

    public void updateLoadingFooter() {
        getAdapter().updateLoadingFooter();
    }

    public void openUrl(String url) {
        Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Opens the URL in whichever app handles ACTION_VIEW for it; the intent passed on is a
        // copy with the same action and data.
        startActivity(new Intent(intent));
    }

    public void startShoreFoxExcursionDetailActivity(ShoreFoxExcursionEntity excursionEntity, Port port) {
        // The three excursion starters differ only in entity type and target screen, and each
        // passes the port along with the entity.
        startActivity(ShoreFoxExcursionDetailActivity.getActivityStartIntent(getContext(), excursionEntity, port));
    }

    public void startShoreExExcursionDetailActivity(ShoreExExcursionEntity excursionEntity, Port port) {
        startActivity(ShoreExExcursionDetailActivity.getActivityStartIntent(getContext(), excursionEntity, port));
    }

    public void startRFADExcursionDetailActivity(RFADExcursionEntity excursionEntity, Port port) {
        startActivity(RFADExcursionDetailActivity.getActivityStartIntent(getContext(), excursionEntity, port));
    }

    @Override
    public void startVenueDetailActivity(long venueId, String venueName) {
        startActivity(VenueDetailActivity.getActivityStartIntent(getContext(), venueId, venueName));
    }

    @Override
    public void startShipDetailActivity(@NonNull String shipSlug, @NonNull String shipName) {
        // Source.Newsfeed marks the ship screen, and the port screen below, as opened from the
        // newsfeed.
        startActivity(ShipDetailActivity.getActivityStartIntent(getContext(), shipSlug, shipName, Source.Newsfeed));
    }

    @Override
    public void startPortDetailActivity(@NonNull String portSlug, @NonNull String portName) {
        startActivity(PortDetailActivity.getActivityStartIntent(getContext(), portSlug, portName, Source.Newsfeed));
    }

    @Override
    public void startCruiseDetailActivity(Cruise cruise) {
        startActivity(CruiseDetailActivity.getActivityStartIntent(getContext(), cruise));
    }

    @Override
    public void startPhotoDetailActivity(int newsfeedItemIndex, int photoListItemIndex) {
        // The detail screen gets the item's full photo list plus the tapped position, and reports
        // deletions or a changed list back under request code 4.
        ArrayList<PhotoListItem> photoListItems = getPresenter().getPhotoListItems(newsfeedItemIndex);

        startActivityForResult(NewsfeedPhotoDetailActivity.getActivityStartIntent(getContext(), newsfeedItemIndex, photoListItemIndex, photoListItems),
            REQUEST_CODE_PHOTO_DETAIL_ACTIVITY);
    }

    @Override
    public void startProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(getContext(), user));
    }

    @Override
    public boolean ifUserLoggedIn() { return canPerformUserAction(); }

    @Override
    public void startCountdownActivity(Cruise cruise) { startActivity(CruiseCountdownActivity.getActivityStartIntent(getContext(), cruise)); }

    @Override
    public void startPhotoCommentActivity(int index, int photoListItemIndex) {
        // Only the single photo list item goes to the comment screen, with both indices, so the
        // returned photo can be put back in the same place.
        PhotoListItem item = getPresenter().getPhotoListItem(index, photoListItemIndex);

        startActivityForResult(NewsfeedPhotoCommentActivity.getActivityStartIntent(getContext(), item, index, photoListItemIndex),
            REQUEST_CODE_PHOTO_COMMENT_ACTIVITY);
    }

    @Override
    public void startReviewReplyActivity(int index, boolean isReplying) {
        // The item at index must hold a Review as its type object, or the cast throws
        // ClassCastException; the full-review starter below relies on the same rule.
        Review review = (Review) getPresenter().getNewsfeedItem(index).getTypeObject();

        startActivityForResult(ReviewReplyActivity.getActivityStartIntent(getContext(), review, index, isReplying),
            REQUEST_CODE_REVIEW_REPLY_ACTIVITY);
    }

    @Override
    public void startFullReviewActivity(int index, boolean isReplying) {
        Review review = (Review) getPresenter().getNewsfeedItem(index).getTypeObject();
        // Results come back under request code 5, where like state and added comment counts are
        // applied.
        startActivityForResult(FullReviewActivity.getActivityStartIntent(getContext(), review, index, isReplying),
                REQUEST_CODE_FULL_REVIEW_ACTIVITY);
    }

    @Override
    public void startChatReplyActivity(ChatService.Source source, int position, boolean isReplying) {
        // The item's type object must be a ChatComment, and its source object must match the
        // source: ROLLCALL expects a Cruise, SHIP a CruiseShip and PORT a Port.
        NewsfeedItem item = getPresenter().getNewsfeedItem(position);
        ChatComment comment = (ChatComment) item.getTypeObject();

        // If source is none of the three handled cases, the chat reply screen is started with id
        // -1 and a null name.
        long id = -1;
        String name = null;
        switch (source) {
            case ROLLCALL:
                Cruise cruise = (Cruise) item.getSourceObject();
                id = cruise.getId();
                name = cruise.getName();
                break;
            case SHIP:
                CruiseShip ship = (CruiseShip) item.getSourceObject();
                id = ship.getId();
                name = ship.getName();
                break;
            case PORT:
                Port port = (Port) item.getSourceObject();
                id = port.getId();
                name = port.getName();
                break;
        }

        startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), source, id, name, comment, position, isReplying),
                REQUEST_CODE_CHAT_REPLY_ACTIVITY);
    }

    @Override
    public void showDeletePhotoDialog(int newsfeedItemsIndex, int photoListIndex) {
        // Photo dialogs are created with the "PHOTO" type and two indices, while the review and
        // chat dialogs below use "REVIEW" or "CHAT_COMMENT" and one index; one dialog class serves
        // every item type, told apart only by that string.
        showDialogFragment(NewsfeedDeleteItemDialogFragment.newInstance("PHOTO", newsfeedItemsIndex, photoListIndex),
            "NewsfeedDeleteItemDialogFragment");
    }

    @Override
    public void showFlagPhotoDialog(int newsfeedItemsIndex, int photoListIndex) {
        showDialogFragment(NewsfeedFlagItemDialogFragment.newInstance("PHOTO", newsfeedItemsIndex, photoListIndex),
            "NewsfeedFlagItemDialogFragment");
    }

    @Override
    public void showBlockUserDialog(int newsfeedItemsIndex, int photoListIndex) {
        showDialogFragment(NewsfeedBlockUserDialogFragment.newInstance("PHOTO", newsfeedItemsIndex, photoListIndex),
            "NewsfeedBlockUserDialogFragment");
    }

    @Override
    public void showFlagAndBlockPhotoDialog(int newsfeedItemsIndex, int photoListIndex) {
        showDialogFragment(NewsfeedFlagAndBlockItemDialogFragment.newInstance("PHOTO", newsfeedItemsIndex, photoListIndex),
                "NewsfeedFlagAndBlockItemDialogFragment");
    }

    @Override
    public void showDeleteReviewConfirmDialog(int index) {
        showDialogFragment(NewsfeedDeleteItemDialogFragment.newInstance("REVIEW", index),
                "NewsfeedDeleteItemDialogFragment");
    }

    @Override
    public void showFlagReviewConfirmDialog(int index) {
        showDialogFragment(NewsfeedFlagItemDialogFragment.newInstance("REVIEW", index), "NewsfeedFlagItemDialogFragment");
    }

    @Override
    public void showDeleteChatConfirmDialog(int index) {
        showDialogFragment(NewsfeedDeleteItemDialogFragment.newInstance("CHAT_COMMENT", index), "NewsfeedDeleteItemDialogFragment");
    }

    @Override
    public void showFlagChatConfirmDialog(int index) {
        showDialogFragment(NewsfeedFlagItemDialogFragment.newInstance("CHAT_COMMENT", index), "NewsfeedFlagItemDialogFragment");
    }

    @Override
    public void showBlockUserConfirmDialog(int index) {
        showDialogFragment(NewsfeedBlockUserDialogFragment.newInstance("CHAT_COMMENT", index), "NewsfeedBlockUserDialogFragment");
    }

    @Override
    public void showFlagAndBlockChatConfirmDialog(int index) {
        showDialogFragment(NewsfeedFlagAndBlockItemDialogFragment.newInstance("CHAT_COMMENT", index), "NewsfeedFlagAndBlockItemDialogFragment");
    }

    /**
     * One-index callbacks come from review and chat dialogs, and two-index callbacks from photo
     * dialogs; each passes its indices to the matching presenter method.
     */
    @Override
    public void flag(int newsfeedItemsIndex) {
        getPresenter().flagItem(newsfeedItemsIndex);
    }

    @Override
    public void flag(int newsfeedItemsIndex, int photoListIndex) {
        getPresenter().flagItem(newsfeedItemsIndex, photoListIndex);
    }

    @Override
    public void flagAndBlock(int newsfeedItemsIndex) {
        getPresenter().flagAndBlock(newsfeedItemsIndex);
    }

    @Override
    public void flagAndBlock(int newsfeedItemsIndex, int photoListIndex) {
        getPresenter().flagAndBlock(newsfeedItemsIndex, photoListIndex);
    }

    @Override
    public void blockUser(int newsfeedItemsIndex) {
        getPresenter().blockUser(newsfeedItemsIndex);
    }

    @Override
    public void blockUser(int newsfeedItemsIndex, int photoListIndex) {
        getPresenter().blockUser(newsfeedItemsIndex, photoListIndex);
    }

    @Override
    public void delete(int newsfeedItemsIndex) {
        getPresenter().deleteItem(newsfeedItemsIndex);
    }

    @Override
    public void delete(int newsfeedItemsIndex, int photoListIndex) {
        getPresenter().deleteItem(newsfeedItemsIndex, photoListIndex);
    }

    /**
     * After the app-wide notice, the feed reloads through the same listener used for pull to
     * refresh, so it depends on onCreateView having set swipeListener.
     */
    public void onUserBlocked() {
        NorreRelApp.onUserBlocked();

        swipeListener.onRefresh();
    }

    /**
     * Null until onCreateView assigns it.
     */
    SwipeRefreshLayout.OnRefreshListener swipeListener;
}
