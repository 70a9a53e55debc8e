/*
 * Shows the chat comments for one ship, port or cruise in a swipe-to-refresh list and routes user
 * actions to ChatListFragmentPresenter. A newInstance overload stores the source and a formatted
 * title in the arguments. On first creation the fragment logs the view and asks the presenter to
 * fetch comments, which arrive through setAdapter, resetComments and addComments. Adding,
 * replying, flagging, deleting and blocking run through dialogs or child activities whose results
 * reach onActivityResult and then the presenter. savedLayoutManager carries the scroll position
 * across recreation until the next load applies it.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ChatAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeAndFabBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ChatListAdapter;
import norrerel.carnival.ui.presenter.ChatListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.ChatHelpDialogFragment;
import norrerel.carnival.ui.view.utils.CustomPaddingItemDecoration;
import norrerel.carnival.ui.view.utils.MarginItemDecoration;

/**
 * Displays a list of chat comments by different users for a given {@link CruiseShip}, {@link Port} or {@link Cruise}.
 */
@RequiresPresenter(ChatListFragmentPresenter.class)
public class ChatListFragment extends BaseFragment<ChatListFragmentPresenter> {
	/**
	 * These codes let onActivityResult tell a result from AddChatCommentActivity apart from one
	 * from ChatReplyActivity.
	 */
	protected static final int REQUEST_CODE_ADD_CHAT_COMMENT = 1;
	protected static final int REQUEST_CODE_CHAT_REPLY_ACTIVITY = 2;

	/**
	 * Each newInstance overload sets exactly one source key plus TITLE_ARG. Every branch below
	 * tests the source keys in the order ship, port, cruise.
	 */
	private static final String SHIP_ARG = "SHIP_ARG";
	private static final String PORT_ARG = "PORT_ARG";
	private static final String CRUISE_ARG = "CRUISE_ARG";
	private static final String TITLE_ARG = "TITLE_ARG";

	/**
	 * Holds the list's scroll state. It is captured in onSaveInstanceState and written to the
	 * state bundle under "savedLayoutManager" by the generated state saver. restorePageIfNecessary
	 * applies it once and then clears it.
	 */
	@State
	Parcelable savedLayoutManager;

	/**
	 * Non-null only between onCreateView and onDestroyView, and the view helpers below dereference
	 * it directly.
	 */
	private BasicRecyclerViewWithSwipeAndFabBinding binding;

	/**
	 * Kept so that a new request can first dismiss a dialog still on screen. The flag and delete
	 * prompts share flagDeleteDialog, so opening either one dismisses the other.
	 */
	private AlertDialog ugcDialog;
	private AlertDialog flagDeleteDialog;

	public static ChatListFragment newInstance(CruiseShip cruiseShip) {
		ChatListFragment fragment = new ChatListFragment();
		Bundle args = new Bundle();
		args.putParcelable(SHIP_ARG, cruiseShip);

		// The title is formatted here through the application context because an unattached
		// fragment cannot resolve resources. onCreateView later sets it as the activity title.
		String chatFragmentTitleFormat = NorreRelApp.getAppContext().getResources().getString(R.string.chat_activity_title);
		args.putString(TITLE_ARG, String.format(chatFragmentTitleFormat, cruiseShip.getName()));

		fragment.setArguments(args);
		return fragment;
	}

	public static ChatListFragment newInstance(Port port) {
		ChatListFragment fragment = new ChatListFragment();
		Bundle args = new Bundle();
		args.putParcelable(PORT_ARG, port);

		String chatFragmentTitleFormat = NorreRelApp.getAppContext().getResources().getString(R.string.chat_activity_title);
		args.putString(TITLE_ARG, String.format(chatFragmentTitleFormat, port.getName()));

		fragment.setArguments(args);
		return fragment;
	}

	public static ChatListFragment newInstance(Cruise cruise) {
		ChatListFragment fragment = new ChatListFragment();
		Bundle args = new Bundle();
		args.putParcelable(CRUISE_ARG, cruise);

		String chatFragmentTitleFormat = NorreRelApp.getAppContext().getResources().getString(R.string.chat_activity_title);
		args.putString(TITLE_ARG, String.format(chatFragmentTitleFormat, cruise.getName()));

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logged only on first creation, so recreation does not count a second view. Ships map to
		// SHIP, ports to PORT and cruises to ROLLCALL, the same mapping used for fetching and
		// replies.
		if (savedInstanceState == null) {
			if (getArguments().containsKey(SHIP_ARG)) {
				CruiseShip cruiseShip = getArguments().getParcelable(SHIP_ARG);
				ChatAnalytics.logViewChatList(getContext(), ChatService.Source.SHIP, cruiseShip.getId());
			} else if (getArguments().containsKey(PORT_ARG)) {
				Port port = getArguments().getParcelable(PORT_ARG);
				ChatAnalytics.logViewChatList(getContext(), ChatService.Source.PORT, port.getId());
			} else if (getArguments().containsKey(CRUISE_ARG)) {
				Cruise cruise = getArguments().getParcelable(CRUISE_ARG);
				ChatAnalytics.logViewChatList(getContext(), ChatService.Source.ROLLCALL, cruise.getId());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = BasicRecyclerViewWithSwipeAndFabBinding.inflate(inflater, container, false);
		CoordinatorLayout rootView = binding.getRoot();

		requireActivity().setTitle(getArguments().getString(TITLE_ARG));
		binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		// Add list decoration for its padding
		binding.recyclerView.addItemDecoration(new CustomPaddingItemDecoration(
				R.dimen.double_margin, R.dimen.double_margin, R.dimen.double_margin, R.dimen.single_margin, true));
		binding.recyclerView.addItemDecoration(new MarginItemDecoration(12, 0, 12, 0));

		// Starts the refresh spinner unless the adapter already counts as populated.
		showProgressBar();
		// Pull-to-refresh delegates to requestReset, the same call onUserBlocked uses to reload
		// the list.
		binding.swipeRefreshLayout.setOnRefreshListener(
				() -> getPresenter().requestReset());
		binding.fabAdd.setOnClickListener(v -> addChatComment());

		// No fetch is started on recreation. Before the view went away, onSaveInstanceState handed
		// the adapter's comments to the presenter.
		if (savedInstanceState == null) {
			if (getArguments().containsKey(SHIP_ARG)) {
				CruiseShip cruiseShip = getArguments().getParcelable(SHIP_ARG);
				getPresenter().fetchComments(cruiseShip.getId(), ChatService.Source.SHIP);
			} else if (getArguments().containsKey(PORT_ARG)) {
				Port port = getArguments().getParcelable(PORT_ARG);
				getPresenter().fetchComments(port.getId(), ChatService.Source.PORT);
			} else if (getArguments().containsKey(CRUISE_ARG)) {
				Cruise cruise = getArguments().getParcelable(CRUISE_ARG);
				getPresenter().fetchComments(cruise.getId(), ChatService.Source.ROLLCALL);
			}
		}

		// Covers a fragment that is already visible when its view is built. setUserVisibleHint
		// covers one that becomes visible later.
		if (getUserVisibleHint()) {
			showChatHelpDialog(getPresenter().getSource());
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This can run after onDestroyView, when binding is null. In that case neither scroll
		// state nor comments are captured, and savedLayoutManager keeps its earlier value.
		if (binding != null) {
			savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
			if (getAdapter() != null) {
				getPresenter().saveChatComments(getAdapter().getComments());
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without data are ignored, so each branch below can read
		// extras from data safely.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}

		// The new comment goes in at index 0, the top of the list, and the empty state is hidden.
		// Nothing happens if no adapter is set yet.
		if (requestCode == REQUEST_CODE_ADD_CHAT_COMMENT && data.hasExtra("ADD_CHAT_COMMENT")) {
			ChatComment chatComment = data.getParcelableExtra("ADD_CHAT_COMMENT");
			if (getAdapter() != null) {
				getPresenter().addChatComment(0, chatComment);
				hideEmptyStateView();
			}
		} else if (requestCode == REQUEST_CODE_CHAT_REPLY_ACTIVITY && data.hasExtra("CHAT_LIST_POSITION")) {
			// The reply screen returns the position it was opened with. The extras are tested in
			// the order replace, flag, delete, so only the first one present takes effect.
			int commentPosition = data.getIntExtra("CHAT_LIST_POSITION", -1);
			if (data.hasExtra("REPLACE_CHAT_COMMENT")) {
				ChatComment chatComment = data.getParcelableExtra("REPLACE_CHAT_COMMENT");
				getPresenter().replaceChatComment(commentPosition, chatComment);
			} else if (data.hasExtra("FLAG_CHAT_COMMENT")) {
				getPresenter().flagComment(commentPosition);
			} else if (data.hasExtra("DELETE_CHAT_COMMENT")) {
				// After the presenter call, the empty state is recomputed from the adapter's
				// comments and shown when none remain.
				getPresenter().deleteComment(commentPosition);
				if (getAdapter().getComments().isEmpty()) {
					showEmptyStateView();
				} else {
					hideEmptyStateView();
				}
			}
		}
	}

	public void addChatComment() {
		// The add screen opens directly only after the UGC agreement has been accepted. Otherwise
		// the disclaimer's accept button records acceptance and then opens it with the same
		// request code.
		if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
			// Dismisses a disclaimer left over from an earlier tap so that dialogs do not stack.
			if (ugcDialog != null && ugcDialog.isShowing()) {
				ugcDialog.dismiss();
			}

			// Show UGC disclaimer and prompt user to agree to terms
			View view = getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);
			ugcDialog = new AlertDialog.Builder(requireActivity())
					.setView(view)
					.setPositiveButton(R.string.ugc_accept, (dialogInterface, i) -> {
						// Remember that the user accepted
						User.CurrentUser.setUgcAccepted(requireActivity());
						// Start activity for result once they've agreed
						startActivityForResult(AddChatCommentActivity.getStartActivityIntent(getContext(),
								getPresenter().getSource(), getPresenter().getSourceObjectId()), REQUEST_CODE_ADD_CHAT_COMMENT);
					})
					.setNegativeButton(R.string.ugc_decline, (dialogInterface, i) -> dialogInterface.cancel())
					.create();
			ugcDialog.show();
		} else {
			startActivityForResult(AddChatCommentActivity.getStartActivityIntent(getContext(),
					getPresenter().getSource(), getPresenter().getSourceObjectId()), REQUEST_CODE_ADD_CHAT_COMMENT);
		}
	}

	/**
	 * getAdapter() is null until setAdapter runs, so both of these writers need it to have run
	 * first.
	 */
	public void restoreChatComment(int position, ChatComment comment) {
		getAdapter().addComment(position, comment);
	}

	public void replaceChatComment(int position, ChatComment comment) {
		getAdapter().replace(position, comment);
	}


	/**
	 * Replaces the whole list. An empty result shows the empty state, any other result hides it,
	 * and the spinner stops in both cases.
	 */
	public void resetComments(ArrayList<ChatComment> comments) {
		hideProgressBar();
		if (comments.isEmpty()) {
			showEmptyStateView();
		} else {
			hideEmptyStateView();
		}
		getAdapter().resetComments(comments);
	}

	public void addComments(ArrayList<ChatComment> comments) {
		hideProgressBar();
		// Appends a page. The empty state shows only when this page is empty and the adapter is
		// not yet populated, so an empty later page leaves existing comments visible. Saved scroll
		// state is applied after the append.
		if (comments.isEmpty() && !isAdapterPopulated()) {
			showEmptyStateView();
		} else {
			hideEmptyStateView();
		}
		getAdapter().addComments(comments);
		restorePageIfNecessary();
	}

	private void restorePageIfNecessary() {
		// Applied once and then cleared, so later pages appended by addComments do not jump the
		// list back to the saved position.
		if (savedLayoutManager != null) {
			binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
			savedLayoutManager = null;
		}
	}

	public boolean isAdapterPopulated() {
		return getAdapter() != null && getAdapter().getItemCount() != 1;
	}

	// --------------------- ProgressView Methods ---------------------

	public void showProgressBar() {
		if (!isAdapterPopulated()) {
			binding.swipeRefreshLayout.setRefreshing(true);
		}
	}

	public void hideProgressBar() {
		binding.swipeRefreshLayout.setRefreshing(false);
	}

	// --------------------- EmptyView Methods ---------------------

	private void showEmptyStateView() {
		binding.emptyStateViewLayout.emptyStateIcon.setImageResource(R.drawable.icon_circle_empty_chats);
		// The title and description follow the presenter's source. For any other source only the
		// icon changes, and the texts keep their previous values.
		if (getPresenter().getSource().equals(ChatService.Source.PORT)) {
			binding.emptyStateViewLayout.emptyStateTitle.setText(R.string.port_chat);
			binding.emptyStateViewLayout.emptyStateDescription.setText(R.string.port_chat_empty_state_description);
		} else if (getPresenter().getSource().equals(ChatService.Source.SHIP)) {
			binding.emptyStateViewLayout.emptyStateTitle.setText(R.string.ship_chat);
			binding.emptyStateViewLayout.emptyStateDescription.setText(R.string.ship_chat_empty_state_description);
		} else if (getPresenter().getSource().equals(ChatService.Source.ROLLCALL)) {
			binding.emptyStateViewLayout.emptyStateTitle.setText(R.string.itin_chat);
			binding.emptyStateViewLayout.emptyStateDescription.setText(R.string.itin_chat_empty_state_description);
		}
		binding.emptyStateViewLayout.getRoot().setVisibility(View.VISIBLE);
	}

	private void hideEmptyStateView() {
		binding.emptyStateViewLayout.getRoot().setVisibility(View.GONE);
	}

	// --------------------- RecyclerViewAdapter Methods ---------------------

	private ChatListAdapter getAdapter() {
		// Null until setAdapter installs a ChatListAdapter. The cast holds because, within this
		// class, only setAdapter sets an adapter.
		return (ChatListAdapter) binding.recyclerView.getAdapter();
	}

	public void setAdapter(ArrayList<ChatComment> comments) {
		// With an empty list the spinner keeps running. Each call builds a new adapter that
		// replaces the previous one, then reapplies any saved scroll state.
		if (!comments.isEmpty()) {
			hideProgressBar();
		}
		binding.recyclerView.setAdapter(new ChatListAdapter(this, comments));
		restorePageIfNecessary();
	}

	// --------------------- Dialog/Activity Helper Methods ---------------------

	public void startChatReplyActivity(int listPosition, ChatComment chatComment, boolean replyFocus) {
		// Passes the source type, the source's id and name, the comment, its list position and the
		// replyFocus flag. The position comes back in onActivityResult. Without a source argument,
		// nothing starts.
		if (getArguments().containsKey(SHIP_ARG)) {
			CruiseShip cruiseShip = getArguments().getParcelable(SHIP_ARG);
			startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), ChatService.Source.SHIP,
					cruiseShip.getId(), cruiseShip.getName(), chatComment, listPosition, replyFocus), REQUEST_CODE_CHAT_REPLY_ACTIVITY);
		} else if (getArguments().containsKey(PORT_ARG)) {
			Port port = getArguments().getParcelable(PORT_ARG);
			startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), ChatService.Source.PORT,
					port.getId(), port.getName(), chatComment, listPosition, replyFocus), REQUEST_CODE_CHAT_REPLY_ACTIVITY);
		} else if (getArguments().containsKey(CRUISE_ARG)) {
			Cruise cruise = getArguments().getParcelable(CRUISE_ARG);
			startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), ChatService.Source.ROLLCALL,
					cruise.getId(), cruise.getName(), chatComment, listPosition, replyFocus), REQUEST_CODE_CHAT_REPLY_ACTIVITY);
		}
	}

	public void showBlockConfirmDialog(final int listPosition) {
		new AlertDialog.Builder(getContext())
				.setTitle(getString(R.string.block_user_confirm_title))
				.setMessage(getString(R.string.block_user_confirm_message))
				.setPositiveButton(R.string.block, (dialog, which) -> {
					// The author is looked up at click time, using the position captured when the
					// dialog was built.
					User chatUser = getAdapter().getComments().get(listPosition).getUser();
					getPresenter().blockUser(chatUser);
				})
				.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
				.show();
	}

	public void showFlagAndBlockConfirmDialog(final int listPosition) {
		new AlertDialog.Builder(getContext())
				.setTitle(getString(R.string.flag_and_block_confirm_title))
				.setMessage(getString(R.string.flag_and_block_confirm_message))
				.setPositiveButton(R.string.yes, (dialog, which) -> {
					// Read the author before the comment is removed from the list
					User chatUser = getAdapter().getComments().get(listPosition).getUser();
					// The comment is removed from the adapter first, and the removed comment is
					// passed with its position to the presenter's flagComment.
					getPresenter().flagComment(listPosition, getAdapter().removeComment(listPosition));
					getPresenter().blockUser(chatUser);
				})
				.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
				.show();
	}

	public void showFlagReplyConfirmDialog(final int listPosition) {
		if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
			flagDeleteDialog.dismiss();
		}

		// The title is the generic flag title formatted with the chat-comment label. Confirming
		// removes the comment from the adapter at once and hands it to the presenter.
		flagDeleteDialog = new AlertDialog.Builder(getContext())
				.setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.chat_comment)))
				.setMessage(getString(R.string.flag_confirm_dialog_message))
				.setPositiveButton(R.string.flag, (dialog, which) -> getPresenter().flagComment(listPosition, getAdapter().removeComment(listPosition)))
				.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
				.show();
	}

	public void showDeleteReplyConfirmDialog(final int listPosition) {
		if (flagDeleteDialog != null && flagDeleteDialog.isShowing()) {
			flagDeleteDialog.dismiss();
		}

		// Follows the same flow as the flag prompt, but confirming hands the removed comment to
		// deleteComment.
		flagDeleteDialog = new AlertDialog.Builder(getContext())
				.setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.chat_comment)))
				.setMessage(getString(R.string.delete_confirm_dialog_message))
				.setPositiveButton(R.string.delete, (dialog, which) -> getPresenter().deleteComment(listPosition, getAdapter().removeComment(listPosition)))
				.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
				.show();
	}

	public void onNotificationPrefsChanged(String typeName, boolean isSubscribing) {
		// The type name goes into the users-chat-comment phrase, which then goes into the added or
		// removed subscription message depending on isSubscribing.
		String formatString = getString(R.string.users_chat_comment_lowercase, typeName);
		String message = isSubscribing
				? getString(R.string.snackbar_added_subscription, formatString)
				: getString(R.string.snackbar_deleted_subscription, formatString);
		Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
	}

	private void showChatHelpDialog(ChatService.Source source) {
		// Shown only when hasDialogBeenShown reports that it has not yet appeared for this source.
		if (!ChatHelpDialogFragment.hasDialogBeenShown(getContext(), source)) {
			showDialogFragment(ChatHelpDialogFragment.newInstance(source), "CHAT_HELP_DIALOG_TAG");
		}
	}

	/**
	 * Shows the chat help dialog once the fragment becomes visible to the user.
	 *
	 * @param isVisibleToUser {@link BaseFragment} fragment visibility toggle
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check holds the dialog back until the presenter has a source to show help for.
		if (isVisibleToUser && getPresenter().getSource() != null) {
			showChatHelpDialog(getPresenter().getSource());
		}
	}

	public void onUserBlocked() {
		// Notify the app that a user was blocked
		NorreRelApp.onUserBlocked();
		// Reload the chat comments
		getPresenter().requestReset();
	}

	public void onCommentRemoved() {
		if (getAdapter().getComments().isEmpty()) {
			// Show empty state if chat comments are empty
			showEmptyStateView();
		}
	}
}
