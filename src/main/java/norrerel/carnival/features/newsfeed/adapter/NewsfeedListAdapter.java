/*
 * Feeds a RecyclerView with a mixed newsfeed: an optional filter row and an optional countdown row
 * at the top, then one row per NewsfeedItem, then a loading footer that is always the last row.
 * The row kind for each item comes from its type string. onCreateViewHolder attaches every click
 * handler once per holder, and onBindViewHolder fills in the data for the row's current position.
 * Because the header rows shift every item row, adapter positions and list indexes are converted
 * with getNewsfeedItemsIndex and getAdapterPos. The callbacks hand list indexes to the two
 * interactors, which handle dialogs, navigation, sharing, likes and paging. set must run before
 * item rows appear, and the public mutation methods take list indexes, not adapter positions.
 */
package norrerel.carnival.features.newsfeed.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.features.universal.viewholder.ViewPagerViewHolder;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.Question;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.viewholder.CommentViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedAdViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedCountdownViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedFilterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NewsfeedQuestionAnswerViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;
import norrerel.carnival.ui.view.custom.SMClickableSpan;
import norrerel.carnival.utils.LikeUtil;

/**
 * Handlers look up their row when they fire, through getAdapterPosition, so one holder can be
 * recycled across many items without being rewired. The venue and port review more buttons are the
 * only listeners attached again on each bind.
 */
public class NewsfeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The footer id 0 is also the type that onCreateViewHolder builds for any unmatched value,
     * through its final else branch.
     */
    public static final int LOADING_FOOTER_VIEW_TYPE = 0;
    public static final int FILTER_VIEW_TYPE = 1;
    /**
     * The filter and countdown ids are produced only by position checks in getItemViewType, never
     * from an item's type string.
     */
    public static final int COUNTDOWN_VIEW_TYPE = 2;
    public static final int AD_VIEW_TYPE = 3;

    /**
     * Review rows; the ship, venue and port variants share one layout but differ in links,
     * truncation and which screen a tap opens.
     */
    public static final int SHIP_REVIEW_VIEW_TYPE = 4;
    public static final int VENUE_REVIEW_VIEW_TYPE = 5;
    public static final int PORT_REVIEW_VIEW_TYPE = 6;

    /**
     * Chat comment rows, all built on chat_comment_item, differ in what the source link opens and
     * which ChatService.Source is passed on reply.
     */
    public static final int SHIP_COMMENT_VIEW_TYPE = 7;
    public static final int PORT_COMMENT_VIEW_TYPE = 8;
    public static final int ROLL_CALL_COMMENT_VIEW_TYPE = 9;

    /**
     * One row holding a paged set of photos; the page the user selected is remembered per item id
     * in viewPageStates.
     */
    public static final int PHOTOS_VIEW_TYPE = 10;

    /**
     * Question-and-answer rows share one layout; the ship and port variants differ only in which
     * bind method the holder receives.
     */
    public static final int SHIP_QA_VIEW_TYPE = 11;
    public static final int PORT_QA_VIEW_TYPE = 12;

    /**
     * Receives UI actions such as dialogs and screen launches; its getContext also anchors every
     * PopupMenu built in this adapter.
     */
    private final NewsfeedListAdapter.ViewInteractor viewInteractor;
    /**
     * Receives data actions such as likes, shares, ad opening and paging, and decides the loading
     * footer's state.
     */
    private final NewsfeedListAdapter.PresenterInteractor presenterInteractor;

    /**
     * When non-null, a filter row occupies adapter position 0 and every later row shifts down by
     * one.
     */
    @Nullable
    private User currentUser;

    /**
     * When non-null, a countdown row follows the filter row, or takes position 0 when there is no
     * user, and item rows shift down one more place.
     */
    @Nullable
    private Cruise upcomingCruise;

    /**
     * Holds only the feed items; header rows and the footer are not stored here, so an index into
     * this list differs from its adapter position by 0, 1 or 2.
     */
    private final ArrayList<NewsfeedItem> newsfeedItems;

    /* Selected photo page per newsfeed item id */
    private final LongSparseArray<Integer> viewPageStates;

    /**
     * Starts with no user, no cruise and no items, so getItemCount is 1 and the only row is the
     * loading footer until set is called.
     */
    public NewsfeedListAdapter(NewsfeedListAdapter.ViewInteractor viewInteractor, NewsfeedListAdapter.PresenterInteractor presenterInteractor) {
        this.viewInteractor = viewInteractor;
        this.presenterInteractor = presenterInteractor;
        newsfeedItems = new ArrayList<>();
        viewPageStates = new LongSparseArray<>();
    }

    /**
     * Replaces the user, cruise and items, then refreshes every row. All three fields are updated
     * before notifyDataSetChanged, because the RecyclerView rereads counts and types after that
     * call. A null upcomingCruise drops the countdown row.
     */
    public void set(@NonNull User currentUser, Cruise upcomingCruise, ArrayList<NewsfeedItem> newsfeed) {
        setCurrentUser(currentUser);
        setUpcomingCruise(upcomingCruise);
        set(newsfeed);
        // A full refresh is used because the header rows can appear or vanish, which changes every
        // position.
        notifyDataSetChanged();
    }

    private void setCurrentUser(@NonNull User currentUser) {
        this.currentUser = currentUser;
    }

    private void setUpcomingCruise(Cruise upcomingCruise) {
        this.upcomingCruise = upcomingCruise;
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter without another set call.
     */
    private void set(ArrayList<NewsfeedItem> items) {
        newsfeedItems.clear();
        newsfeedItems.addAll(items);
    }

    /**
     * Takes an adapter position. For a header or footer position the derived index is negative or
     * equals the list size, and ArrayList.get throws IndexOutOfBoundsException.
     */
    private NewsfeedItem getNewsfeedItem(int position) {
        return newsfeedItems.get(getNewsfeedItemsIndex(position));
    }

    /**
     * Subtracts one for each header row present. Example: with both a user and a cruise, adapter
     * position 5 maps to list index 3; with only a user it maps to 4.
     */
    private int getNewsfeedItemsIndex(int adapterPos) {
        int index = adapterPos;
        if (currentUser != null) {
            index--;
        }
        if (upcomingCruise != null) {
            index--;
        }
        return index;
    }

    /**
     * Inverse of getNewsfeedItemsIndex, adding one for each header row. Example: list index 0
     * becomes adapter position 2 when both headers are shown, which is the first item row.
     */
    private int getAdapterPos(int index) {
        int adapterPos = index;
        if (currentUser != null) {
            adapterPos++;
        }
        if (upcomingCruise != null) {
            adapterPos++;
        }
        return adapterPos;
    }

    /**
     * Swaps one photo inside a photo item's type objects and redraws the whole row. index is a
     * list index and subindex is a position among that item's photos. The raw cast needs
     * getTypeObjects to be an ArrayList at run time, or a ClassCastException follows.
     */
    public void replace(int index, int subindex, PhotoListItem listItem) {
        ((ArrayList) newsfeedItems.get(index).getTypeObjects()).set(subindex, listItem);

        notifyItemChanged(getAdapterPos(index));
    }

    /**
     * index is a list index; the adapter position is derived from it so that the correct row is
     * redrawn.
     */
    public void replace(int index, NewsfeedItem item) {
        newsfeedItems.set(index, item);

        notifyItemChanged(getAdapterPos(index));
    }

    /**
     * Removes by list index, then reports the removal at the matching adapter position. The offset
     * depends only on the header fields, so computing it after the removal still gives the removed
     * row's position.
     */
    public void remove(int index) {
        newsfeedItems.remove(index);

        notifyItemRemoved(getAdapterPos(index));
    }

    /**
     * Inserts at a list index and shifts later items down. index may equal the list size, which
     * appends. The insertion is announced at the matching adapter position so that the rows below
     * animate down.
     */
    public void restore(int index, NewsfeedItem item) {
        newsfeedItems.add(index, item);

        notifyItemInserted(getAdapterPos(index));
    }

    /**
     * The footer is always the last row, so redrawing getItemCount() - 1 makes onBindViewHolder
     * re-evaluate whether it shows retry, progress or nothing.
     */
    public void updateLoadingFooter() {
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Builds a holder for the given type and attaches its handlers once. Each handler rereads
     * holder.getAdapterPosition() when it fires and returns early on INVALID_POSITION, which is -1
     * like RecyclerView.NO_POSITION and occurs while the row is being removed. The position is
     * converted to a list index before it leaves the adapter, except for openAd, which gets the
     * item itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == FILTER_VIEW_TYPE) {
            NewsfeedFilterViewHolder holder = NewsfeedFilterViewHolder.newInstance(parent);
            // The whole filter row opens the filter dialog; the row's content is bound from
            // currentUser in onBindViewHolder.
            holder.itemView.setOnClickListener(view -> viewInteractor.showFilterDialog());
            return holder;
        }
        else if (viewType == COUNTDOWN_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_cruise_countdown_item, parent, false);
            final NewsfeedCountdownViewHolder holder = new NewsfeedCountdownViewHolder(view);
            holder.binding.shareButton.setOnClickListener(v -> {
                // The position check only guards against a detached holder; the countdown itself
                // comes from the field.
                if (holder.getAdapterPosition() != ListView.INVALID_POSITION) {
                    // Reads upcomingCruise at click time, so a cruise replaced by a later set call
                    // is the one passed.
                    viewInteractor.startCountdownActivity(upcomingCruise);
                }
            });
            return holder;
        }
        else if (viewType == AD_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_ad_item, parent, false);
            final NewsfeedAdViewHolder holder = new NewsfeedAdViewHolder(view);

            // The ad button passes the whole NewsfeedItem looked up by adapter position, while the
            // three share buttons below pass only its list index.
            holder.binding.adButton.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                NewsfeedItem newsfeedItem = getNewsfeedItem(adapterPosition);
                presenterInteractor.openAd(newsfeedItem);
            });

            holder.binding.shareFacebook.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                // Ad rows expose direct share buttons, while review rows reach the same presenter
                // methods through a popup menu.
                presenterInteractor.shareViaFacebook(getNewsfeedItemsIndex(adapterPosition));
            });

            holder.binding.shareTwitter.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                presenterInteractor.shareViaTwitter(getNewsfeedItemsIndex(adapterPosition));
            });

            holder.binding.shareEmail.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                presenterInteractor.shareViaEmail(getNewsfeedItemsIndex(adapterPosition));
            });
            return holder;
        }
        else if (viewType == SHIP_REVIEW_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_short, parent, false);
            final ReviewViewHolder holder = new ReviewViewHolder(view);
            holder.commentText.setMaxLines(3);
            holder.commentText.setEllipsize(TextUtils.TruncateAt.END);
            holder.readFullReviewText.setVisibility(View.VISIBLE);

            // A single listener serves both the name and the photo; it reads the review from the
            // item's type object and opens the reviewer's profile.
            View.OnClickListener onUserClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                viewInteractor.startProfileActivity(review.getUser());
            };
            holder.username.setOnClickListener(onUserClickListener);
            holder.userPhoto.setOnClickListener(onUserClickListener);

            // The item's source object must be a CruiseShip for ship reviews or the cast fails;
            // the ship detail screen is opened by slug and name.
            holder.sourceText.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                CruiseShip ship = (CruiseShip) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startShipDetailActivity(ship.getSlug(), ship.getName());
            });

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
            }
            // Passes the list index and the new checked state to the presenter each time the user
            // toggles the button.
            holder.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            // The reply button and the row tap both open the full review screen; the reply button
            // passes true for isReplying and the row tap passes false.
            holder.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startFullReviewActivity(getNewsfeedItemsIndex(pos), true);
            });

            /* share */
            holder.shareButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                // The menu is anchored to the tapped share button. Each of the four share entries
                // forwards the list index captured when the button was tapped, and any other id
                // returns false, leaving the event unhandled.
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.share);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.share_facebook:
                            presenterInteractor.shareViaFacebook(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_twitter:
                            presenterInteractor.shareViaTwitter(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_email:
                            presenterInteractor.shareViaEmail(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_other:
                            presenterInteractor.shareViaOtherApps(getNewsfeedItemsIndex(pos));
                            return true;
                    }
                    return false;
                });
                popupMenu.show();

            });

            // Delete only opens a confirmation dialog, passing the row's list index.
            holder.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteReviewConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            holder.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                // A new PopupMenu is built on every tap, so visibility changes made below apply
                // only to that one menu.
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);

                // Compares usernames with User.CurrentUser, so both must have a non-null username.
                // When they match, the more button is removed from the layout; otherwise the flag
                // and block entries are made visible.
                final User reviewer = ((Review) getNewsfeedItem(pos).getTypeObject()).getUser();
                final boolean isAuthor = reviewer.getUsername().equals(User.CurrentUser.getUsername());
                if (isAuthor) {
                    holder.moreButton.setVisibility(View.GONE);
                }
                else {
                    popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
                }

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            // Flag-and-block and block go ahead only when canPerformUserAction
                            // allows. Flag goes straight to the review flag dialog. The two
                            // notification entries are consumed without any action.
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagReviewConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            // A tap on the row body opens the full review without reply mode.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startFullReviewActivity(getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }
        else if (viewType == VENUE_REVIEW_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_short, parent, false);
            final ReviewViewHolder holder = new ReviewViewHolder(view);

            View.OnClickListener onUserClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                viewInteractor.startProfileActivity(review.getUser());
            };
            holder.username.setOnClickListener(onUserClickListener);
            holder.userPhoto.setOnClickListener(onUserClickListener);

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
            }
            holder.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            // For venue reviews both the reply button and the row tap open
            // startReviewReplyActivity, with true only from the reply button.
            holder.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startReviewReplyActivity(getNewsfeedItemsIndex(pos), true);
            });

            holder.shareButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.share);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.share_facebook:
                            presenterInteractor.shareViaFacebook(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_twitter:
                            presenterInteractor.shareViaTwitter(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_email:
                            presenterInteractor.shareViaEmail(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_other:
                            presenterInteractor.shareViaOtherApps(getNewsfeedItemsIndex(pos));
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteReviewConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            // onBindViewHolder sets another listener on this button each time the row is bound,
            // replacing this one.
            holder.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                // The notification entries are hidden here; the flag and block entries keep their
                // visibility from the menu resource.
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagReviewConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startReviewReplyActivity(getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }
        else if (viewType == PORT_REVIEW_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_short, parent, false);
            final ReviewViewHolder holder = new ReviewViewHolder(view);

            View.OnClickListener onUserClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                viewInteractor.startProfileActivity(review.getUser());
            };
            holder.username.setOnClickListener(onUserClickListener);
            holder.userPhoto.setOnClickListener(onUserClickListener);

            holder.sourceText.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Port port = (Port) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startPortDetailActivity(port.getSlug(), port.getName());
            });

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                Review review = (Review) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
            }
            holder.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            holder.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startReviewReplyActivity(getNewsfeedItemsIndex(pos), true);
            });

            holder.shareButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.share);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.share_facebook:
                            presenterInteractor.shareViaFacebook(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_twitter:
                            presenterInteractor.shareViaTwitter(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_email:
                            presenterInteractor.shareViaEmail(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.share_other:
                            presenterInteractor.shareViaOtherApps(getNewsfeedItemsIndex(pos));
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteReviewConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            // As with venue reviews, onBindViewHolder replaces this listener each time the row is
            // bound.
            holder.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagReviewConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startReviewReplyActivity(getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }
        else if (viewType == SHIP_COMMENT_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_comment_item, parent, false);
            final CommentViewHolder holder = new CommentViewHolder(view);

            View.OnClickListener onUserClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                ChatComment comment = (ChatComment) getNewsfeedItem(adapterPosition).getTypeObject();
                viewInteractor.startProfileActivity(comment.getUser());
            };
            holder.userBinding.username.setOnClickListener(onUserClickListener);
            holder.userBinding.userPhoto.setOnClickListener(onUserClickListener);

            // The source object of a ship comment item must be a CruiseShip for this cast.
            holder.userBinding.sourceText.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                CruiseShip ship = (CruiseShip) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startShipDetailActivity(ship.getSlug(), ship.getName());
            });

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                ChatComment comment = (ChatComment) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(comment.getId()));
            }
            // Likes on comments go through the same updateLike call as reviews; the presenter
            // receives only the list index and the state.
            holder.chatBinding.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            holder.chatBinding.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                // The reply button passes true for isReplying and the row tap passes false, both
                // with the SHIP source.
                viewInteractor.startChatReplyActivity(ChatService.Source.SHIP, getNewsfeedItemsIndex(pos), true);
            });

            // Comment deletion uses the chat confirmation dialog, not the review one.
            holder.chatBinding.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteChatConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            holder.chatBinding.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);

                /* hide */
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);

                // For the comment's own author the more button is made invisible, so it keeps its
                // space in the layout. Other users get the flag and block entries, and flagging
                // here opens the chat flag dialog rather than the review one.
                final User commenter = ((ChatComment) getNewsfeedItem(pos).getTypeObject()).getUser();
                final boolean isAuthor = commenter.getUsername().equals(User.CurrentUser.getUsername());
                if (isAuthor) {
                    holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
                }
                else {
                    popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
                }

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            // As with reviews, flag-and-block and block both wait for
                            // canPerformUserAction; flag does not.
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startChatReplyActivity(ChatService.Source.SHIP, getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }

        else if (viewType == ROLL_CALL_COMMENT_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_comment_item, parent, false);
            final CommentViewHolder holder = new CommentViewHolder(view);

            View.OnClickListener onCruiseClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Cruise cruise = (Cruise) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startCruiseDetailActivity(cruise);
            };
            holder.userBinding.username.setOnClickListener(onCruiseClickListener);
            holder.userBinding.userPhoto.setOnClickListener(onCruiseClickListener);

            holder.userBinding.sourceText.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Cruise cruise = (Cruise) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startCruiseDetailActivity(cruise);
            });

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                ChatComment comment = (ChatComment) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(comment.getId()));
            }
            holder.chatBinding.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            // Replies to roll call comments carry ChatService.Source.ROLLCALL so the reply screen
            // knows which chat the comment belongs to.
            holder.chatBinding.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startChatReplyActivity(ChatService.Source.ROLLCALL, getNewsfeedItemsIndex(pos), true);
            });

            // Delete and more-menu handling are the same as for ship comments.
            holder.chatBinding.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteChatConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            holder.chatBinding.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);

                /* hide */
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);

                final User commenter = ((ChatComment) getNewsfeedItem(pos).getTypeObject()).getUser();
                final boolean isAuthor = commenter.getUsername().equals(User.CurrentUser.getUsername());
                if (isAuthor) {
                    holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
                }
                else {
                    popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
                }

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startChatReplyActivity(ChatService.Source.ROLLCALL, getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }
        else if (viewType == SHIP_QA_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_ship_qa_item, parent, false);
            final NewsfeedQuestionAnswerViewHolder holder = new NewsfeedQuestionAnswerViewHolder(view, viewInteractor.getContext());

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                Question question = (Question) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.bind(question);
                holder.binding.likeButton.setCheckedSilently(LikeUtil.isLiked(question.getId()));
            }
            // The like listener follows the same pattern as the other rows: it reads the position
            // at toggle time and sends the list index.
            holder.binding.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });
            return holder;
        }
        else if (viewType == PORT_QA_VIEW_TYPE) {
            // Uses the same layout as ship Q&A, and binding goes through bindPortViews instead of
            // bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_ship_qa_item, parent, false);
            final NewsfeedQuestionAnswerViewHolder holder = new NewsfeedQuestionAnswerViewHolder(view, viewInteractor.getContext());

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                Question question = (Question) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.bindPortViews(question);
                holder.binding.likeButton.setCheckedSilently(LikeUtil.isLiked(question.getId()));
            }
            holder.binding.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });
            return holder;
        }
        else if (viewType == PORT_COMMENT_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_comment_item, parent, false);
            final CommentViewHolder holder = new CommentViewHolder(view);

            View.OnClickListener onUserClickListener = v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                ChatComment comment = (ChatComment) getNewsfeedItem(adapterPosition).getTypeObject();
                viewInteractor.startProfileActivity(comment.getUser());
            };
            holder.userBinding.username.setOnClickListener(onUserClickListener);
            holder.userBinding.userPhoto.setOnClickListener(onUserClickListener);

            holder.userBinding.sourceText.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                Port source = (Port) getNewsfeedItem(adapterPosition).getSourceObject();
                viewInteractor.startPortDetailActivity(source.getSlug(), source.getName());
            });

            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != ListView.INVALID_POSITION) {
                ChatComment comment = (ChatComment) getNewsfeedItem(adapterPosition).getTypeObject();
                holder.chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(comment.getId()));
            }
            holder.chatBinding.likeButton.setOnCheckedChangeListener((button, isChecked) -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                presenterInteractor.updateLike(getNewsfeedItemsIndex(pos), isChecked);
            });

            // The reply button passes true for isReplying; the row tap below passes false, both
            // with the PORT source.
            holder.chatBinding.replyButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startChatReplyActivity(ChatService.Source.PORT, getNewsfeedItemsIndex(pos), true);
            });

            holder.chatBinding.deleteButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.showDeleteChatConfirmDialog(getNewsfeedItemsIndex(pos));
            });

            holder.chatBinding.moreButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                /* hide */
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);

                final User commenter = ((ChatComment) getNewsfeedItem(pos).getTypeObject()).getUser();
                final boolean isAuthor = commenter.getUsername().equals(User.CurrentUser.getUsername());
                if (isAuthor) {
                    holder.chatBinding.moreButton.setVisibility(View.INVISIBLE);
                }
                else {
                    popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
                }

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

            // The row tap opens the port chat reply screen without reply mode.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                viewInteractor.startChatReplyActivity(ChatService.Source.PORT, getNewsfeedItemsIndex(pos), false);
            });
            return holder;
        }
        else if (viewType == PHOTOS_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item, parent, false);
            final ViewPagerViewHolder viewPagerViewHolder = new ViewPagerViewHolder(view);

            /* Set the OnPageChangeListener for the ViewPager */
            viewPagerViewHolder.getViewpager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Only page selection matters here; scroll progress and scroll state are ignored.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int selectedPosition) {
                    /* Save the values when a page has been selected */
                    int adapterPosition = viewPagerViewHolder.getAdapterPosition();
                    /* Get the position of the active page */
                    int selectedViewPagerPosition = viewPagerViewHolder.getViewpager().getCurrentItem();
                    // Reads the pager's current item rather than the callback argument, and skips
                    // the save when the holder has no adapter position.
                    if (adapterPosition != ListView.INVALID_POSITION) {
                        // Keyed by item id rather than position, so the saved page stays with the
                        // item after insertions or removals shift rows.
                        long id = getNewsfeedItem(adapterPosition).getId();
                        viewPageStates.put(id, selectedViewPagerPosition);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            return viewPagerViewHolder;
        }
        else {
            /* type == LOADING */
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            // The retry button asks the presenter for the next page directly; whether the footer
            // shows retry, progress or nothing is decided in onBindViewHolder.
            final LoadingFooterViewHolder holder = new LoadingFooterViewHolder(view);
            holder.binding.retryButton.setOnClickListener(v -> presenterInteractor.fetchNextPage());
            return holder;
        }
    }

    /**
     * Fills the holder according to the position's type, calling getItemViewType again in each
     * branch test. After the type-specific work, every bind, header and footer included, checks
     * whether the next page should be prefetched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == FILTER_VIEW_TYPE) {
            NewsfeedFilterViewHolder filterViewHolder = (NewsfeedFilterViewHolder) holder;
            // currentUser is non-null here, because getItemViewType returns the filter type only
            // when currentUser is set.
            filterViewHolder.bind(currentUser.shouldFilterOldNewsfeedPosts());
        }
        else if (getItemViewType(position) == COUNTDOWN_VIEW_TYPE)     {
            NewsfeedCountdownViewHolder countdownViewHolder = (NewsfeedCountdownViewHolder) holder;
            // The countdown row exists only when upcomingCruise is non-null, so the holder always
            // receives a cruise.
            countdownViewHolder.bind(upcomingCruise);
        }
        else if (getItemViewType(position) == SHIP_COMMENT_VIEW_TYPE) {
            // Ship comment rows need the comment as the type object and a CruiseShip as the source
            // object; the port and roll call branches below differ only in the source cast.
            ChatComment comment = (ChatComment) getNewsfeedItem(position).getTypeObject();
            CruiseShip ship = (CruiseShip) getNewsfeedItem(position).getSourceObject();

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bind(comment, ship);
        }
        else if (getItemViewType(position) == PORT_COMMENT_VIEW_TYPE) {
            ChatComment comment = (ChatComment) getNewsfeedItem(position).getTypeObject();
            Port source = (Port) getNewsfeedItem(position).getSourceObject();

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bind(comment, source);
        }
        else if (getItemViewType(position) == ROLL_CALL_COMMENT_VIEW_TYPE) {
            ChatComment comment = (ChatComment) getNewsfeedItem(position).getTypeObject();
            Cruise source = (Cruise) getNewsfeedItem(position).getSourceObject();

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bind(comment, source);
        }
        else if (getItemViewType(position) == SHIP_REVIEW_VIEW_TYPE) {
            // Ship reviews bind the review alone; their ship link was wired at creation from the
            // source object.
            Review review = (Review) getNewsfeedItem(position).getTypeObject();
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            reviewViewHolder.bind(review, true);
        }
        else if (getItemViewType(position) == VENUE_REVIEW_VIEW_TYPE) {
            // Venue reviews carry three objects: the venue as source, the ship as secondary source
            // and the review as type object. The two names are handed over with clickable spans
            // that open the venue and ship detail screens.
            NewsfeedItem newsfeedItem = getNewsfeedItem(position);
            final Venue venue = (Venue) newsfeedItem.getSourceObject();
            final CruiseShip ship = (CruiseShip) newsfeedItem.getSecondarySourceObject();
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            reviewViewHolder.bindVenueReview(
                    venue.getName(),
                    new SMClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // The span captures this bind's venue, so a recycled holder gets fresh
                            // spans on each bind.
                            viewInteractor.startVenueDetailActivity(venue.getId(), venue.getName());
                        }
                    },
                    ship.getName(), new SMClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            viewInteractor.startShipDetailActivity(ship.getSlug(), ship.getName());
                        }
                    },
                    (Review) newsfeedItem.getTypeObject()
            );
            // Replaces the more-button listener from onCreateViewHolder on each bind; this version
            // hides the notification entries and always shows the flag and block entries. The
            // adapterPosition used by the menu is read when the button is tapped, not at bind
            // time.
            reviewViewHolder.moreButton.setOnClickListener(v -> {
                int adapterPosition = reviewViewHolder.getAdapterPosition();
                if (adapterPosition == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(adapterPosition));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagReviewConfirmDialog(getNewsfeedItemsIndex(adapterPosition));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(adapterPosition));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });

        }
        else if (getItemViewType(position) == PORT_REVIEW_VIEW_TYPE) {
            // Port reviews bind the same way as ship reviews, then replace the more-button
            // listener in the same way as venue reviews.
            Review review = (Review) getNewsfeedItem(position).getTypeObject();
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            reviewViewHolder.bind(review, true);
            reviewViewHolder.moreButton.setOnClickListener(v -> {
                int pos = reviewViewHolder.getAdapterPosition();
                if (pos == ListView.INVALID_POSITION) return;
                PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.flag_and_block_user:
                            // Here both flag-and-block and block check canPerformUserAction before
                            // opening their dialogs.
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showFlagAndBlockChatConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                        case R.id.turn_notifications_on:
                            return true;
                        case R.id.turn_notifications_off:
                            return true;
                        case R.id.flag:
                            viewInteractor.showFlagReviewConfirmDialog(getNewsfeedItemsIndex(pos));
                            return true;
                        case R.id.block_user:
                            if (viewInteractor.canPerformUserAction()) {
                                viewInteractor.showBlockUserConfirmDialog(getNewsfeedItemsIndex(pos));
                            }
                            return true;
                    }
                    return false;
                });
                popupMenu.show();
            });
        }
        else if (getItemViewType(position) == AD_VIEW_TYPE) {
            // The ad's own data is the type object; the click handlers read the whole NewsfeedItem
            // again when tapped.
            NewsfeedAdItem adItem = (NewsfeedAdItem) getNewsfeedItem(position).getTypeObject();
            NewsfeedAdViewHolder adViewHolder = (NewsfeedAdViewHolder) holder;
            adViewHolder.bind(adItem);
        }
        else if (getItemViewType(position) == SHIP_QA_VIEW_TYPE) {
            Question question = (Question) getNewsfeedItem(position).getTypeObject();
            NewsfeedQuestionAnswerViewHolder questionAnswerViewHolder = (NewsfeedQuestionAnswerViewHolder) holder;
            questionAnswerViewHolder.bind(question);
        }
        else if (getItemViewType(position) == PORT_QA_VIEW_TYPE) {
            Question question = (Question) getNewsfeedItem(position).getTypeObject();
            NewsfeedQuestionAnswerViewHolder questionAnswerViewHolder = (NewsfeedQuestionAnswerViewHolder) holder;
            questionAnswerViewHolder.bindPortViews(question);
        }
        else if (getItemViewType(position) == PHOTOS_VIEW_TYPE) {
            // The unchecked cast expects a photo item's type objects to be PhotoListItem entries
            // in an ArrayList. The list index is passed to the holder so that its callbacks can
            // address this item, for example through replace.
            ArrayList<PhotoListItem> photoListItems = (ArrayList<PhotoListItem>) getNewsfeedItem(position).getTypeObjects();
            ViewPagerViewHolder viewPagerViewHolder = (ViewPagerViewHolder) holder;

            viewPagerViewHolder.bind(photoListItems, getNewsfeedItemsIndex(position), viewInteractor, presenterInteractor);

            // Integer.MIN_VALUE means no page was saved. When a page was saved, it is restored
            // without animation, so the row reopens on the page the user last selected.
            long newsfeedItemId = getNewsfeedItem(position).getId();
            int viewPageState = viewPageStates.get(newsfeedItemId, Integer.MIN_VALUE);
            /* If the viewPageState has been populated */
            if (viewPageState != Integer.MIN_VALUE) {
                viewPagerViewHolder.getViewpager().setCurrentItem(viewPageState, false);
            }
        }
        else if (getItemViewType(position) == LOADING_FOOTER_VIEW_TYPE) {
            // The error view takes priority over the progress bar. The progress bar needs both
            // more pages and some content; otherwise the footer is hidden. Example: a failed fetch
            // shows the retry view even while canLoadMore is true.
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
            if (presenterInteractor.shouldShowTryAgainButton()) {
                loadingFooterViewHolder.showErrorView();
            }
            else if (presenterInteractor.canLoadMore() && isPopulated()) {
                loadingFooterViewHolder.showProgressBar();
            }
            else {
                loadingFooterViewHolder.hide();
            }
        }

        /* Fetch the next page five items before the end */
        final int fetchPosition = getItemCount() - 5;
        if (presenterInteractor.canLoadMore() && holder.getAdapterPosition() == fetchPosition) {
            presenterInteractor.fetchNextPage();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with both a user and a cruise give 13 rows: filter at 0, countdown at
        // 1, items at 2 to 11 and the footer at 12.
        int count = newsfeedItems.size() + 1; // +1 for loading footer

        if (currentUser != null) {
            count++;
        }
        if (upcomingCruise != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // The header checks run before the footer check. With no items and both headers, rows 0
        // and 1 are headers and row 2 is the footer.
        if (position == 0 && currentUser != null) {
            return FILTER_VIEW_TYPE;
        }
        // The countdown row comes directly after the filter row, or first when there is none.
        if (position == (currentUser != null ? 1 : 0) && upcomingCruise != null) return COUNTDOWN_VIEW_TYPE;
        if (position == (getItemCount() - 1))                       return LOADING_FOOTER_VIEW_TYPE;

        // Any position that reaches this line is an item row, so the converted list index is
        // within range.
        return getNewsfeedItemViewType(getNewsfeedItemsIndex(position));
    }

    /**
     * Takes a list index, not an adapter position. An unknown type string yields -1, which builds
     * a loading footer holder and matches no bind branch. A null type string makes the String
     * switch throw NullPointerException.
     */
    private int getNewsfeedItemViewType(int position) {

        switch (newsfeedItems.get(position).getType()) {
            case "review_ship":
                return SHIP_REVIEW_VIEW_TYPE;
            case "review_venue":
                return VENUE_REVIEW_VIEW_TYPE;
            case "review_port":
                return PORT_REVIEW_VIEW_TYPE;
            case "ship_comment":
                return SHIP_COMMENT_VIEW_TYPE;
            case "port_comment":
                return PORT_COMMENT_VIEW_TYPE;
            case "rollcall_comment":
                return ROLL_CALL_COMMENT_VIEW_TYPE;
            case "pic":
                return PHOTOS_VIEW_TYPE;
            case "ad":
                return AD_VIEW_TYPE;
            case "ship_qa":
                return SHIP_QA_VIEW_TYPE;
            case "port_qa":
                return PORT_QA_VIEW_TYPE;
        }
        return -1;
    }

    /**
     * True once any header or item is present; the loading footer uses it so that the progress bar
     * stays hidden on a feed that has never been set.
     */
    public boolean isPopulated() {
        return currentUser != null || upcomingCruise != null || !newsfeedItems.isEmpty();
    }

    /**
     * Callbacks that the adapter needs from the hosting screen. Methods called here but not
     * declared in this interface, such as getContext, canPerformUserAction, startProfileActivity,
     * startShipDetailActivity and startPortDetailActivity, are inherited through
     * NewsfeedPhotosViewPagerAdapter.ViewInteractor. Every int index argument is a list index into
     * the adapter's items.
     */
    public interface ViewInteractor extends NewsfeedPhotosViewPagerAdapter.ViewInteractor {
        void startFullReviewActivity(int index, boolean isReplying);
        void startChatReplyActivity(ChatService.Source chatSource, int index, boolean isReplying);
        void showFilterDialog();
        void startCountdownActivity(@Nullable Cruise cruise);
        void showDeleteReviewConfirmDialog(int index);
        void showFlagReviewConfirmDialog(int index);
        void showFlagAndBlockChatConfirmDialog(int index);
        void showFlagChatConfirmDialog(int index);
        void showDeleteChatConfirmDialog(int index);
        void showBlockUserConfirmDialog(int index);
        void startCruiseDetailActivity(Cruise cruiseToOpen);
        void startReviewReplyActivity(int index, boolean isReplying);
        void startVenueDetailActivity(long venueId, String venueName);
        boolean ifUserLoggedIn();
    }

    /**
     * Data-side callbacks. Each int parameter receives a list index produced by
     * getNewsfeedItemsIndex, even where it is named pos. fetchNextPage is called both from the
     * footer's retry button and from the prefetch check in onBindViewHolder.
     */
    public interface PresenterInteractor extends NewsfeedPhotosViewPagerAdapter.PresenterInteractor {
        void fetchNextPage();
        boolean shouldShowTryAgainButton();
        boolean canLoadMore();
        void updateLike(int pos, boolean isChecked);
        void shareViaFacebook(int pos);
        void shareViaTwitter(int pos);
        void shareViaEmail(int pos);
        void shareViaOtherApps(int pos);
        void openAd(NewsfeedItem newsfeedItem);
    }

}
