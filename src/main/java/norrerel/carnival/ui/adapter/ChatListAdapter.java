/*
 * Backs a paged chat list with a trailing loading-footer row after the comments. Click and toggle
 * listeners are attached once per holder in onCreateViewHolder. They read the holder's current
 * position on each event and either update the comment in place or hand off to the fragment and
 * its presenter. Binding also drives paging by asking the presenter for the next page as the user
 * nears the end. Mutation methods keep the list and the RecyclerView notifications in step.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.CommentViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.view.ChatListFragment;
import norrerel.carnival.ui.view.ProfileActivity;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The footer type is given to the last position only. Every other position is a comment.
	 */
	private static final int COMMENT_VIEW_TYPE = 0;
	private static final int LOADING_FOOTER_VIEW_TYPE = 1;
	private final ChatListFragment chatListFragment;
	/**
	 * Not final because resetComments swaps in a whole new list.
	 */
	private ArrayList<ChatComment> chatComments;

	public ChatListAdapter(ChatListFragment fragment, ArrayList<ChatComment> chatComments) {
		this.chatListFragment = fragment;
		this.chatComments = chatComments;
	}

	/**
	 * Appends a loaded page and refreshes the whole list, so the footer is rebound and can hide
	 * its progress bar once no more pages remain.
	 */
	public void addComments(List<ChatComment> data) {
		chatComments.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the backing list by reference. Later changes to the passed list are seen by the
	 * adapter without any notification.
	 */
	public void resetComments(ArrayList<ChatComment> comments) {
		this.chatComments = comments;
		notifyDataSetChanged();
	}

	/**
	 * Comment indices equal adapter positions because the footer comes after every comment. That
	 * lets remove, add and replace notify with the same index.
	 */
	public ChatComment removeComment(int position) {
		ChatComment comment = chatComments.remove(position);
		notifyItemRemoved(position);
		return comment;
	}

	public void addComment(int position, ChatComment comment) {
		chatComments.add(position, comment);
		notifyItemInserted(position);
	}

	public void replace(int position, ChatComment chatComment) {
		chatComments.set(position, chatComment);
		notifyItemChanged(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Listeners are attached here once, not on every bind. Each one reads
		// holder.getAdapterPosition() when it fires, so it acts on the comment the recycled holder
		// currently shows.
		if (viewType == COMMENT_VIEW_TYPE) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.chat_comment_item, parent, false);
			CommentViewHolder holder = new CommentViewHolder(view);

			// Return a listener for opening the profile activity
			View.OnClickListener profileClicked = v1 -> {
				// NO_POSITION means the holder is being removed or relaid out, so the click is
				// ignored.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					chatListFragment.getContext().startActivity(
							ProfileActivity.getActivityStartIntent(
									chatListFragment.getContext(),
									chatComments.get(position).getUser()));
				}
			};
			// Add the listener to the 2 views
			holder.userBinding.username.setOnClickListener(profileClicked);
			holder.userBinding.userPhoto.setOnClickListener(profileClicked);

			// Updates the comment locally and redraws the row first, then asks the presenter to
			// send the change with the same position and comment.
			holder.chatBinding.likeButton.setOnCheckedChangeListener((button, b) -> {
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION && chatListFragment.canPerformUserAction()) {
					if (b) {
						ChatComment comment = chatComments.get(position);
						comment.like();
						notifyItemChanged(position);
						chatListFragment.getPresenter().likeComment(position, comment);
					} else {
						ChatComment comment = chatComments.get(position);
						comment.unlike();
						notifyItemChanged(position);
						chatListFragment.getPresenter().unlikeComment(position, comment);
					}
				} else {
					// If the action is not allowed, the toggle is flipped back so the button shows
					// the state it had before the tap.
					button.setChecked(!b);
				}
			});

			holder.chatBinding.replyButton.setOnClickListener(v1 -> {
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					chatListFragment.startChatReplyActivity(position, chatComments.get(position), true);
				}
			});

			holder.chatBinding.moreButton.setOnClickListener(v1 -> {
				int position = holder.getAdapterPosition();
				// The menu is rebuilt on each tap, so its items always match the comment's current
				// subscription and author.
				if (position != RecyclerView.NO_POSITION && chatListFragment.canPerformUserAction()) {
					ChatComment chatComment = chatComments.get(position);

					PopupMenu menu = new PopupMenu(chatListFragment.getContext(), v1);
					menu.inflate(R.menu.more_menu);

					// Edit the menu items based on the subscription and on if the user is the current user.
					if (chatComment.hasSubscribed()) {
						menu.getMenu().findItem(R.id.turn_notifications_off).setVisible(true);
						menu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
					} else {
						menu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
						menu.getMenu().findItem(R.id.turn_notifications_on).setVisible(true);
					}

					// The current user's own comment hides the flag and block options.
					if (chatComment.getUser().getId().longValue() == User.CurrentUser.getUserId()) {
						menu.getMenu().findItem(R.id.flag).setVisible(false);
						menu.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
						menu.getMenu().findItem(R.id.block_user).setVisible(false);
					} else {
						menu.getMenu().findItem(R.id.flag).setVisible(true);
						menu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
						menu.getMenu().findItem(R.id.block_user).setVisible(true);
					}

					// Subscription changes update the model and row first, then tell the
					// presenter. Flag, block and delete only open confirmation dialogs in the
					// fragment.
					menu.setOnMenuItemClickListener(item -> {
						switch (item.getItemId()) {
							case R.id.turn_notifications_off:
								chatComment.setHasSubscribed(false);
								notifyItemChanged(position);
								chatListFragment.getPresenter().deleteSubscription(position, chatComment);
								return true;
							case R.id.turn_notifications_on:
								chatComment.setHasSubscribed(true);
								notifyItemChanged(position);
								chatListFragment.getPresenter().addSubscription(position, chatComment);
								return true;
							case R.id.flag:
								chatListFragment.showFlagReplyConfirmDialog(position);
								return true;
							case R.id.flag_and_block_user:
								// canPerformUserAction is checked again here because the menu may
								// stay open while that state changes.
								if (chatListFragment.canPerformUserAction())
									chatListFragment.showFlagAndBlockConfirmDialog(position);
								return true;
							case R.id.block_user:
								if (chatListFragment.canPerformUserAction())
									chatListFragment.showBlockConfirmDialog(position);
								return true;
						}
						return false;
					});
					menu.show();
				}
			});

			holder.chatBinding.deleteButton.setOnClickListener(v -> {
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION && chatListFragment.canPerformUserAction()) {
					chatListFragment.showDeleteReplyConfirmDialog(position);
				}
			});

			// The row itself opens the reply screen with false, while the reply button passes
			// true.
			holder.itemView.setOnClickListener(v -> {
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					chatListFragment.startChatReplyActivity(position, chatComments.get(position), false);
				}
			});
			return holder;
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
			return new LoadingFooterViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vHolder, int position) {
		if (getItemViewType(position) == COMMENT_VIEW_TYPE) {
			// If the view type is a comment view, bind the data to the holder
			ChatComment comment = chatComments.get(position);
			((CommentViewHolder) vHolder).bind(comment);
		} else {
			// If this is the footer view, set the view visibility depending on if the
			// presenter can load more comments
			LoadingFooterViewHolder holder = (LoadingFooterViewHolder) vHolder;
			// getItemCount() of 1 means no comments, so the spinner stays hidden even when more
			// can load.
			if (chatListFragment.getPresenter().canLoadMore() && getItemCount() != 1) {
				holder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
			} else {
				holder.binding.basicFooterProgressBar.setVisibility(View.GONE);
			}
		}

		// get the index of the 5th to last item and request the next page once it is reached
		int triggerIndex = getItemCount() - 5;
		if (chatListFragment.getPresenter().canLoadMore() && vHolder.getAdapterPosition() >= triggerIndex) {
			chatListFragment.getPresenter().requestNextPage();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the footer, so with an empty list position 0 is the footer.
		if (position == getItemCount() - 1)
			return LOADING_FOOTER_VIEW_TYPE;
		else
			return COMMENT_VIEW_TYPE;
	}

	@Override
	public int getItemCount() {
		return chatComments.size() + 1;
	}

	/**
	 * Returns the adapter's own list, not a copy. Changes made through it are not notified to the
	 * RecyclerView.
	 */
	public ArrayList<ChatComment> getComments() {
		return chatComments;
	}
}
