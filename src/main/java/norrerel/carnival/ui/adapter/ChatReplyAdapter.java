/*
 * Displays one chat comment and its replies in a RecyclerView, keeping the parent in a field and
 * the replies in a list whose index is the adapter position minus two. Row 0 binds the parent, row
 * 1 is the load-previous control and every row from 2 on binds replies.get(position - 2), so each
 * mutator converts positions with that offset before notifying. Click handlers update the local
 * comment first, rebind its row, then hand the work to the activity's presenter. Paging goes out
 * through the presenter's requestNextPage and comes back through addReplies. A new reply appears
 * as a temporary entry with id -1 that onPostReplyError can turn into -2, after which its retry
 * button removes it and posts its text again.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.utils.ViewHolders;
import norrerel.carnival.ui.adapter.viewholder.CommentViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadPreviousViewHolder;
import norrerel.carnival.ui.view.ChatReplyActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Shows the parent comment at position 0, the "load previous" row at position 1 and the replies after it.
 */
public class ChatReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type constants double as positions: 0 is also the parent's row and 1 the
     * load-previous row's position, which is why notifyItemChanged is called with them.
     */
    private static final int PARENT_COMMENT_VIEW_TYPE = 0;
    private static final int REPLY_COMMENT_VIEW_TYPE = 1;

    private final ChatReplyActivity chatReplyActivity;
    private final ArrayList<ChatComment> replies;
    /**
     * Not final because replaceCommentAtPosition(0, ...) swaps it; the parent row's click
     * listeners read this field at click time, so they act on the replacement.
     */
    private ChatComment parentComment;

    /**
     * Sentinel ids stored in a reply's own id: -1 while the reply is being posted, -2 after
     * posting failed; onBindViewHolder picks the reply's look from them.
     */
    private static final long TEMP_COMMENT_ID = -1;
    private static final long POST_ERROR_COMMENT_ID = -2;

    public ChatReplyAdapter(ChatReplyActivity chatReplyActivity, ChatComment parentComment){

        this.chatReplyActivity = chatReplyActivity;
        replies = new ArrayList<>();
        this.parentComment = parentComment;
    }

    /**
     * Doubles as the view type of the load-previous row and as the count of rows before the first
     * reply, so replies index = position - 2 and getItemCount = size + 2.
     */
    private static final int LOAD_PREVIOUS_VIEW_TYPE_ID = 2;

    /**
     * Prepends older replies so they appear right below the "load previous" row.
     */
    public void addReplies(List<ChatComment> newReplies){

        // first reply position (after the parent and the load previous row)
        int initLoadPriviousItemPosition = LOAD_PREVIOUS_VIEW_TYPE_ID;

        // Prepending shifts existing replies down: with 2 replies at positions 2-3, adding 3 older
        // ones puts them at positions 2-4 and moves the old ones to 5-6, which matches the range
        // notified next.
        replies.addAll(0, newReplies);

        // The inserted block always starts at position 2; an empty list announces zero items.
        notifyItemRangeInserted(initLoadPriviousItemPosition, newReplies.size());

        // the load previous row (position 1) changes its loading state
        notifyItemChanged(REPLY_COMMENT_VIEW_TYPE);
    }

    /**
     * position is an adapter position, so it must lie between 2 and getItemCount() for the index
     * position - 2 to be valid.
     */
    public void addReply(int position, ChatComment newReply){

        // replies list index = adapter position - 2
        replies.add(position - LOAD_PREVIOUS_VIEW_TYPE_ID, newReply);

        // add one to parent's reply count
        parentComment.addReplyCount();

        // indicate item has been inserted at position
        notifyItemInserted(position);

        // indicate parent has changed
        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);
    }

    public ChatComment removeReply(int position){

        // A position below 2 or past the last reply makes ArrayList.remove throw
        // IndexOutOfBoundsException. The parent's reply count and row are updated to match, and
        // the removed reply is returned so the retry button can repost its text.
        ChatComment reply = replies.remove(position - LOAD_PREVIOUS_VIEW_TYPE_ID);
        parentComment.subtractReplyCount();
        notifyItemRemoved(position);
        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);
        return reply;
    }

    /**
     * Callers pass 0 for the parent or a reply position of 2 or more; position 0 replaces the
     * field itself, so every listener on the parent row then works with the new object.
     */
    public void replaceCommentAtPosition(int position, ChatComment newComment){

        // position 0 is the parent
        if(position == PARENT_COMMENT_VIEW_TYPE){
            parentComment = newComment;
        } else {
            replies.set(position - LOAD_PREVIOUS_VIEW_TYPE_ID, newComment);
        }

        // notify change
        notifyItemChanged(position);
    }

    /**
     * Posts the reply once its temp reply is in place, so the answer always finds it there
     */
    public void addTempReply(String commentText){

        // Create temp reply
        User.CurrentUser.get()
                .map(new Func1<User, ChatComment>() {
                    // The user lookup and this mapping run on the io scheduler; the list change in
                    // the subscriber runs on the main thread, where RecyclerView notifications
                    // have to happen.
                    @Override
                    public ChatComment call(User user) {
                        // The temp reply takes id -1, the current user as author, the current time
                        // in epoch seconds and the typed text, so onBindViewHolder shows it dimmed
                        // with the posting label.
                        return new ChatComment.Builder()
                                .id(TEMP_COMMENT_ID)
                                .user(user)
                                .createdDateEpochSeconds(Instant.now().getEpochSecond())
                                .text(commentText)
                                .build();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChatComment>() {
                    @Override
                    public void call(ChatComment comment) {

                        // Appending makes the temp reply the last row, after any older pages that
                        // were prepended.
                        replies.add(comment);
                        parentComment.addReplyCount();

                        // Computed after the add: with 4 replies the list grows to 5, getItemCount
                        // is 7 and the new row is position 6, which is index 4 + 2.
                        int position = getItemCount() - 1;
                        notifyItemInserted(position);
                        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);

                        // The presenter receives the same ChatComment instance that now sits in
                        // the list, together with the raw text.
                        chatReplyActivity.getPresenter().postReply(comment, commentText);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });
        // If loading the current user fails, nothing is inserted or posted.
    }

    /**
     * position is an adapter position; only the reply's id changes, to -2, and rebinding then
     * shows the failed label and the retry button while disabling like and delete.
     */
    public void onPostReplyError(int position){

        // mark the reply as failed to post
        replies.get(position - LOAD_PREVIOUS_VIEW_TYPE_ID).setId(POST_ERROR_COMMENT_ID);

        // rebind to show the failed state
        notifyItemChanged(position);
    }

    /**
     * Builds one of three holder kinds from the view type and wires its listeners once here rather
     * than in onBindViewHolder; reply listeners therefore look up their row through
     * getAdapterPosition at click time instead of capturing a position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // parent (i.e. basically the chatcomment view)
        if(viewType == PARENT_COMMENT_VIEW_TYPE){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View chatCommentItemView = layoutInflater.inflate(R.layout.chat_comment_item, parent, false);
            final CommentViewHolder holder = new CommentViewHolder(chatCommentItemView);

            // Parent listeners need no position lookup: position 0 always maps to the parent type,
            // and they read the parentComment field when clicked.
            View.OnClickListener userInfoIntentOnClickListener = new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // profile activity intent
                    chatReplyActivity.startActivity(ProfileActivity.getActivityStartIntent(
                            chatReplyActivity, parentComment.getUser()
                    ));
                }
            };

            // set the binding for clicking
            holder.userBinding.username.setOnClickListener(userInfoIntentOnClickListener);
            holder.userBinding.userPhoto.setOnClickListener(userInfoIntentOnClickListener);

            // like button on checked change
            holder.chatBinding.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // Only a permitted user action changes the like; otherwise the else branch flips
                // the button back so its checked state keeps matching parentComment.
                if(chatReplyActivity.canPerformUserAction()){
                    if(isChecked){ // like button is tapped

                        // update local data first
                        parentComment.like();
                        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);

                        // Position 0 is passed along with the comment, the same way reply rows
                        // pass their adapter position.
                        chatReplyActivity.getPresenter().likeComment(PARENT_COMMENT_VIEW_TYPE, parentComment);
                    } else {

                        parentComment.unlike();
                        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);

                        chatReplyActivity.getPresenter().unlikeComment(PARENT_COMMENT_VIEW_TYPE, parentComment);
                    }
                } else {

                    // user action not allowed: undo the check change
                    buttonView.setChecked(!isChecked);
                }
            });

            // reply button
            holder.chatBinding.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatReplyActivity.startReply();
                }
            });

            // more button
            holder.chatBinding.moreButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view) {

                    if(chatReplyActivity.canPerformUserAction()){
                        // The menu is rebuilt on each tap, so the visible items reflect the
                        // parent's current subscription and author.
                        PopupMenu popup = new PopupMenu(chatReplyActivity, view);
                        popup.inflate(R.menu.more_menu);

                        // Exactly one of the two notification items is shown, the one that
                        // switches away from the current subscription state.
                        if(parentComment.hasSubscribed()){
                            popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(true);
                            popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                            popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(true);
                        }

                        // Flag and block options are hidden when the parent was written by the
                        // current user.
                        if (parentComment.getUser().getId() == User.CurrentUser.getUserId()) {
                            popup.getMenu().findItem(R.id.flag).setVisible(false);
                            popup.getMenu().findItem(R.id.block_user).setVisible(false);
                            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.flag).setVisible(true);
                            popup.getMenu().findItem(R.id.block_user).setVisible(true);
                            popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.turn_notifications_off:
                                        // Subscription changes follow the like pattern: flip the
                                        // local flag, rebind row 0, then ask the presenter.
                                        parentComment.setHasSubscribed(false);
                                        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);
                                        chatReplyActivity.getPresenter().deleteSubscription(PARENT_COMMENT_VIEW_TYPE, parentComment);
                                        return true;
                                    case R.id.turn_notifications_on:
                                        parentComment.setHasSubscribed(true);
                                        notifyItemChanged(PARENT_COMMENT_VIEW_TYPE);
                                        chatReplyActivity.getPresenter().addSubscription(PARENT_COMMENT_VIEW_TYPE, parentComment);
                                        return true;
                                    case R.id.flag:
                                        chatReplyActivity.showFlagChatConfirmDialog();
                                        return true;
                                    case R.id.block_user:
                                        // Block and flag-and-block check canPerformUserAction
                                        // again when the item is picked, not only when the menu
                                        // was opened.
                                        if(chatReplyActivity.canPerformUserAction()){
                                            chatReplyActivity.showBlockConfirmDialog();
                                        }
                                        return true;
                                    case R.id.flag_and_block_user:
                                        if(chatReplyActivity.canPerformUserAction()){
                                            chatReplyActivity.showFlagAndBlockConfirmDialog();
                                        }
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

                        // show menu
                        popup.show();
                    }
                }
            });

            // delete button
            holder.chatBinding.deleteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    if(chatReplyActivity.canPerformUserAction()){
                        // show dialog (delete comment = delete chat)
                        chatReplyActivity.showDeleteChatConfirmDialog();
                    }
                }
            });

            return holder;
        }

        // replies
        if(viewType == REPLY_COMMENT_VIEW_TYPE){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View chatCommentItemView = layoutInflater.inflate(R.layout.chat_comment_reply_item, parent, false);
            final ViewHolders.ReplyViewHolder holder = new ViewHolders.ReplyViewHolder(chatCommentItemView);

            View.OnClickListener userInfoIntentOnClickListener = new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives NO_POSITION while the holder's row is being removed
                    // or not yet laid out; the click is then ignored instead of indexing the list
                    // with -1 - 2.
                    int replyPosition = holder.getAdapterPosition();
                    if(replyPosition != RecyclerView.NO_POSITION){
                        // profile activity intent
                        chatReplyActivity.startActivity(ProfileActivity.getActivityStartIntent(
                                // replies index = adapter position - 2
                                chatReplyActivity, replies.get(replyPosition - LOAD_PREVIOUS_VIEW_TYPE_ID).getUser()
                        ));
                    }
                }
            };
            holder.binding.username.setOnClickListener(userInfoIntentOnClickListener);
            holder.binding.userPhoto.setOnClickListener(userInfoIntentOnClickListener);

            holder.binding.replyLike.setOnCheckedChangeListener((buttonView, isChecked) -> {

                int adapterPosition = holder.getAdapterPosition();
                // A stale position or a disallowed action both revert the toggle, keeping the
                // button in step with reply.hasLiked().
                if(adapterPosition != RecyclerView.NO_POSITION && chatReplyActivity.canPerformUserAction()){
                    if(isChecked){ // like button is tapped

                        // update local data first
                        ChatComment reply = replies.get(adapterPosition - LOAD_PREVIOUS_VIEW_TYPE_ID);
                        reply.like();
                        notifyItemChanged(adapterPosition);

                        chatReplyActivity.getPresenter().likeComment(adapterPosition, reply);
                    } else {

                        ChatComment reply = replies.get(adapterPosition - LOAD_PREVIOUS_VIEW_TYPE_ID);
                        reply.unlike();
                        notifyItemChanged(adapterPosition);

                        chatReplyActivity.getPresenter().unlikeComment(adapterPosition, reply);
                    }
                } else {

                    // undo the check change
                    buttonView.setChecked(!isChecked);
                }
            });

            holder.binding.replyFlag.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION && chatReplyActivity.canPerformUserAction()){
                        // Flag and delete only open dialogs; the activity receives the adapter
                        // position to act on.
                        chatReplyActivity.showFlagReplyConfirmDialog(adapterPosition);
                    }
                }
            });

            holder.binding.replyDelete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    int adapterPosition = holder.getAdapterPosition();
                    if(adapterPosition != RecyclerView.NO_POSITION && chatReplyActivity.canPerformUserAction()){
                        chatReplyActivity.showDeleteReplyConfirmDialog(adapterPosition);
                    }
                }
            });

            holder.binding.errorButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    int adapterPosition = holder.getAdapterPosition();
                    // Retry flow for a reply with id -2: it is removed at once, then re-added at
                    // the end as a new temp reply once the user lookup finishes, so a retried
                    // reply moves to the bottom.
                    if(adapterPosition != RecyclerView.NO_POSITION && chatReplyActivity.canPerformUserAction()){
                        // delete the reply
                        ChatComment reply = removeReply(adapterPosition);

                        // put up a temp one and post it
                        addTempReply(reply.getText());

                        // addTempReply has not inserted yet, so the slot now holds the next reply
                        // or nothing; with 3 replies, retrying position 3 leaves count 4 and
                        // rebinds the reply that moved up from 4 to 3.
                        if(adapterPosition < getItemCount()){
                            notifyItemChanged(adapterPosition);
                        }
                    }
                }
            });

            return holder;
        }

        // load previous view type
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View chatCommentItemView = layoutInflater.inflate(R.layout.basic_recycler_view_load_previous_item, parent, false);
        final LoadPreviousViewHolder holder = new LoadPreviousViewHolder(chatCommentItemView);

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The tap does nothing unless the presenter can load more; rebinding row 1 right
                // after requestNextPage lets onBindViewHolder show the progress bar if the
                // presenter then reports isLoading.
                if(chatReplyActivity.getPresenter().canLoadMore()){

                    chatReplyActivity.getPresenter().requestNextPage();

                    // only change position 1 (i.e. the position of the load previous view)
                    notifyItemChanged(REPLY_COMMENT_VIEW_TYPE);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // if the view is a comment view
        if(getItemViewType(position) == PARENT_COMMENT_VIEW_TYPE){

            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            // CommentViewHolder does the parent's binding itself; only its listeners are set in
            // this adapter.
            commentViewHolder.bind(parentComment);
        }
        // comment reply
        else if (getItemViewType(position) == REPLY_COMMENT_VIEW_TYPE){

            // Reply rows set every view in each branch, because a recycled holder keeps whatever
            // state a previous reply left on it.
            ChatComment reply = replies.get(position - LOAD_PREVIOUS_VIEW_TYPE_ID);
            User replyUser = reply.getUser();
            Instant createdDate = Instant.ofEpochSecond(reply.getCreatedDateEpochSeconds());

            ViewHolders.ReplyViewHolder binder = (ViewHolders.ReplyViewHolder)holder;

            binder.binding.username.setText(replyUser.getUsername());
            GlideUtil.loadUserPhoto(replyUser.getUserPhotoURL(), binder.binding.userPhoto);

            binder.binding.replyText.setText(reply.getText());

            // use visibility
            if(reply.getLikeCount() == 0){
                binder.binding.replyLikeCount.setVisibility(View.GONE);
            } else {
                binder.binding.replyLikeCount.setText(String.format("%d", reply.getLikeCount()));
                binder.binding.replyLikeCount.setVisibility(View.VISIBLE);
            }

            // update the like button
            binder.binding.replyLike.setCheckedSilently(reply.hasLiked());

            // only delete your own comment reply
            if(reply.getUser().getId().equals(User.CurrentUser.getUserId())){
                binder.binding.replyDelete.setVisibility(View.VISIBLE);
                binder.binding.replyFlag.setVisibility(View.GONE);
            } else {
                binder.binding.replyDelete.setVisibility(View.GONE);
                binder.binding.replyFlag.setVisibility(View.VISIBLE);
            }

            // The id sentinels choose one of three states: -1 posting, -2 failed with the retry
            // button, anything else a normal reply with its relative time.
            if(reply.getId() == TEMP_COMMENT_ID){ // comment is posting
                binder.binding.replyText.setTextColor(ContextCompat.getColor(chatReplyActivity, R.color.gray_text));
                binder.binding.replyTime.setText(R.string.posting_comment);

                // disable all these controls
                binder.binding.replyLike.setEnabled(false);
                // Disabled controls are also drawn at half alpha; the normal branch resets both
                // enabled state and alpha, since a recycled holder may still carry them.
                binder.binding.replyLike.setAlpha(0.5f);
                binder.binding.replyDelete.setEnabled(false);
                binder.binding.replyDelete.setAlpha(0.5f);

                // No error
                binder.binding.errorButton.setVisibility(View.GONE);
            } else if (reply.getId() == POST_ERROR_COMMENT_ID){ // comment could not be posted

                // show error
                binder.binding.replyText.setTextColor(ContextCompat.getColor(chatReplyActivity, R.color.gray_text));
                binder.binding.replyTime.setText(R.string.failed_to_post);

                // disable all these controls
                binder.binding.replyLike.setEnabled(false);
                binder.binding.replyLike.setAlpha(0.5f);
                binder.binding.replyDelete.setEnabled(false);
                binder.binding.replyDelete.setAlpha(0.5f);

                binder.binding.errorButton.setVisibility(View.VISIBLE);
            } else {
                // normal comment
                binder.binding.replyText.setTextColor(ContextCompat.getColor(chatReplyActivity, R.color.default_text));
                // The epoch-second creation time is placed in the device's default zone before
                // being formatted as a difference text.
                binder.binding.replyTime.setText(ThreeTenUtils.getDateDifferenceText(createdDate.atZone(ZoneId.systemDefault())));

                // enable all these controls
                binder.binding.replyLike.setEnabled(true);
                binder.binding.replyLike.setAlpha(1f);
                binder.binding.replyDelete.setEnabled(true);
                binder.binding.replyDelete.setAlpha(1f);

                // No error
                binder.binding.errorButton.setVisibility(View.GONE);
            }

        }
        else if (getItemViewType(position) == LOAD_PREVIOUS_VIEW_TYPE_ID){

            LoadPreviousViewHolder loadPreviousViewHolder = (LoadPreviousViewHolder) holder;
            // Loading wins over canLoadMore: a request in flight shows the progress bar, an
            // available next page shows the prompt, and with neither the content is hidden though
            // the row itself stays counted in getItemCount.
            if(chatReplyActivity.getPresenter().canLoadMore() || chatReplyActivity.getPresenter().isLoading()){
                if(chatReplyActivity.getPresenter().isLoading()){
                    loadPreviousViewHolder.showProgressBar();
                } else {
                    // if can load more
                    loadPreviousViewHolder.showLoadPreviousText();
                }
            } else {
                loadPreviousViewHolder.hideAll();
            }
        }
    }

    @Override
    public int getItemCount() {
        // replies plus the parent and the load previous row
        return replies.size() + LOAD_PREVIOUS_VIEW_TYPE_ID;
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the notify calls in this
     * adapter.
     */
    public ArrayList<ChatComment> getReplies() {
        return replies;
    }

    public ChatComment getParentComment() {
        return parentComment;
    }

    /**
     * Exposes 2, the number of rows before the first reply, for converting between adapter
     * positions and reply indices.
     */
    public static int getLoadPreviousViewTypeId() {
        return LOAD_PREVIOUS_VIEW_TYPE_ID;
    }

    /**
     * View types do not equal positions past 0: position 1 yields type 2 and every position from 2
     * up yields type 1.
     */
    @Override
    public int getItemViewType(int position) {

        // if it's a parent (position = 0)
        if(position == PARENT_COMMENT_VIEW_TYPE){
            return PARENT_COMMENT_VIEW_TYPE;
        } else{
            // position 1 is the load previous row, everything after it is a reply
            if(position == REPLY_COMMENT_VIEW_TYPE){
                return LOAD_PREVIOUS_VIEW_TYPE_ID;
            }
            return REPLY_COMMENT_VIEW_TYPE;
        }
    }
}
