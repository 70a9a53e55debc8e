/*
 * Shows a photo's comments in a RecyclerView, with one loading footer row after them, and manages
 * comments that are being posted. addTempComment builds a placeholder for the current user off the
 * main thread, prepends it on the main thread, and returns an id. replaceTempComment and
 * onPostCommentError later turn that id back into an index to swap in the posted comment or mark
 * it failed. Comment rows send profile, like, flag, delete and retry actions to the
 * PhotoCommentActivity and its presenter. Binding a row near the end asks the presenter for the
 * next page, which arrives through addComments. The id arithmetic holds only while prepends,
 * appends and pending placeholders are counted as the fields record.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PhotoCommentItemBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.base.PhotoCommentActivity;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class PhotoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final PhotoCommentActivity photoCommentActivity;
	private final ArrayList<ChatComment> photoComments;
	/** Number of comments appended at the end through addComments. */
	private int appendedCount = 0;
	/** Temp comments whose current user is still loading; changed only on the main thread. */
	private int pendingTempComments;

	private static final int COMMENT_VIEW_TYPE = 0;
	private static final int LOADING_HEADER_VIEW_TYPE = 1;
	/**
	 * Sentinel values stored in a comment's id: TEMP_COMMENT_ID marks a comment still posting and
	 * POST_ERROR_COMMENT_ID one that failed; onBindViewHolder styles rows by them.
	 */
	private static final long TEMP_COMMENT_ID = -1L;
	private static final long POST_ERROR_COMMENT_ID = -2L;

	public PhotoCommentAdapter(PhotoCommentActivity photoCommentActivity, List<ChatComment> photoComments) {
		this.photoCommentActivity = photoCommentActivity;
		// A copy, so the caller's list is not changed by later inserts and removals.
		this.photoComments = new ArrayList<>(photoComments);
	}

	public void addComments(final List<ChatComment> comments){
		photoComments.addAll(comments);
		// appendedCount grows only here, which keeps the temp-id arithmetic unaffected by pages
		// loaded at the end.
		appendedCount += comments.size();
		notifyDataSetChanged();
	}

	public ChatComment remove(int position) {
		// The removed comment is returned so the caller can re-post or restore it.
		final ChatComment comment = photoComments.remove(position);
		notifyItemRemoved(position);
		return comment;
	}

	public void addComment(int position, final ChatComment chatComment) {
		photoComments.add(position, chatComment);
		notifyItemInserted(position);
	}

	public void replaceComment(int position, final ChatComment chatComment) {
		photoComments.set(position, chatComment);
		notifyItemChanged(position);
	}

	public int addTempComment(final String text) {
		// The returned id is the comment's 1-based position counted from the end, taken before the
		// comment is prepended. With 4 comments the id is 5; once the comment is at index 0 the
		// size is 5, and 5 - 5 = 0. Comments appended at the end are left out of the count on both
		// sides, so later pages do not shift the index. Temp comments still loading count as
		// prepended.
		final int id = photoComments.size()+1-appendedCount+pendingTempComments++;
		// The user lookup and comment construction run on the io scheduler. The counter is
		// decremented on the main thread on success and on error, so later ids stay aligned. On
		// error no placeholder is added.
		User.CurrentUser.get()
				.map(user -> new ChatComment.Builder()
						.id(TEMP_COMMENT_ID)
						.user(user)
						.createdDateEpochSeconds(Instant.now().getEpochSecond())
						.text(text)
						.build())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(comment -> {
					pendingTempComments--;
					// Placeholders go to index 0, the top of the list.
					photoComments.add(0, comment);
					notifyDataSetChanged();
				}, e -> pendingTempComments--);

		return id;
	}

	public void replaceTempComment(final int id, final ChatComment comment) {
		// Converts the id back to an index: size - id - appended comments.
		final int position = photoComments.size() - id - appendedCount;
		// Example: with 14 comments, 10 of them appended, the id is 5. After the prepend and
		// another page of 10, the size is 25 and appendedCount is 20, so 25 - 5 - 20 = 0.
		photoComments.set(position, comment);
		notifyItemChanged(position);
	}

	public void onPostCommentError(final int id) {
		final int position = photoComments.size() - id - appendedCount;
		// Rewriting the id makes the next bind show the failed state and the retry button.
		photoComments.get(position).setId(POST_ERROR_COMMENT_ID);
		notifyItemChanged(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if(viewType == COMMENT_VIEW_TYPE){
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.photo_comment_item, parent, false);
			final PhotoCommentViewHolder holder = new PhotoCommentViewHolder(view);

			// One listener is shared by the name and the photo; it opens the profile of the
			// comment's author at click time.
			View.OnClickListener profileClickListener = v -> {
				final int position = holder.getAdapterPosition();
				if(position != RecyclerView.NO_POSITION) {
					photoCommentActivity.startActivity(ProfileActivity.getActivityStartIntent(photoCommentActivity, photoComments.get(position).getUser()));
				}
			};
			holder.binding.username.setOnClickListener(profileClickListener);
			holder.binding.userPhoto.setOnClickListener(profileClickListener);

			holder.binding.photoCommentLike.setOnCheckedChangeListener((buttonView, isChecked) -> {
				final int position = holder.getAdapterPosition();
				// A like or unlike changes the local comment and the row first, then tells the
				// presenter with the row position. When the row has no position or user actions
				// are not allowed, the toggle is turned back.
				if(position != RecyclerView.NO_POSITION && photoCommentActivity.canPerformUserAction()) {
					if (isChecked) {
						final ChatComment comment = photoComments.get(position);
						comment.like();
						notifyItemChanged(position);
						photoCommentActivity.getPresenter().likeComment(position, comment);
					} else {
						final ChatComment comment = photoComments.get(position);
						comment.unlike();
						notifyItemChanged(position);
						photoCommentActivity.getPresenter().unlikeComment(position, comment);
					}
				}
				else {
					buttonView.setChecked(!isChecked);
				}
			});

			holder.binding.photoCommentFlag.setOnClickListener(v -> {
				final int position = holder.getAdapterPosition();
				if(position != RecyclerView.NO_POSITION && photoCommentActivity.canPerformUserAction()) {
					photoCommentActivity.showFlagCommentConfirmDialog(position);
				}
			});

			holder.binding.photoCommentDelete.setOnClickListener(v -> {
				final int position = holder.getAdapterPosition();
				if(position != RecyclerView.NO_POSITION && photoCommentActivity.canPerformUserAction()) {
					photoCommentActivity.showDeleteCommentConfirmDialog(position);
				}
			});

			holder.binding.errorButton.setOnClickListener(v -> {
				final int position = holder.getAdapterPosition();
				if(position != RecyclerView.NO_POSITION && photoCommentActivity.canPerformUserAction()) {
					// A failed comment is removed and its text posted again under a new temp id,
					// so it comes back at the top as a posting placeholder.
					final ChatComment comment = remove(position);
					photoCommentActivity.getPresenter().postComment(addTempComment(comment.getText()), comment.getText());
					notifyItemChanged(position);
				}
			});
			return holder;
		}

		// Any other view type is the loading footer.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
		return new LoadingFooterViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {
		// The last row is always the footer, even when there are no comments.
		if(position == getItemCount()-1){
			return LOADING_HEADER_VIEW_TYPE;
		}
		return COMMENT_VIEW_TYPE;
	}

	@Override
	public int getItemCount() {
		return photoComments.size()+1;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(getItemViewType(position) == COMMENT_VIEW_TYPE){
			final ChatComment comment = photoComments.get(position);
			final User user = comment.getUser();
			final Instant instant = Instant.ofEpochSecond(comment.getCreatedDateEpochSeconds());
			final PhotoCommentViewHolder cast = (PhotoCommentViewHolder) holder;

			cast.binding.username.setText(user.getUsername());
			GlideUtil.loadUserPhoto(user.getUserPhotoURL(), cast.binding.userPhoto);

			cast.binding.photoCommentText.setText(comment.getText());

			if(comment.getLikeCount() == 0){
				cast.binding.photoCommentLikeCount.setVisibility(View.GONE);
			}
			else {
				cast.binding.photoCommentLikeCount.setText(String.format("%d", comment.getLikeCount()));
				cast.binding.photoCommentLikeCount.setVisibility(View.VISIBLE);
			}
			cast.binding.photoCommentLike.setCheckedSilently(comment.hasLiked());

			// The user's own comments show delete instead of flag.
			if(comment.getUser().getId() == User.CurrentUser.getUserId()){
				cast.binding.photoCommentFlag.setVisibility(View.GONE);
				cast.binding.photoCommentDelete.setVisibility(View.VISIBLE);
			}
			else {
				cast.binding.photoCommentFlag.setVisibility(View.VISIBLE);
				cast.binding.photoCommentDelete.setVisibility(View.GONE);
			}

			// Each branch sets text color, time text, enabled state, alpha and retry visibility,
			// so a recycled holder keeps nothing from its previous row. Posting and failed rows
			// are greyed with like and delete disabled; only failed rows show the retry button.
			if(comment.getId() == TEMP_COMMENT_ID){
				cast.binding.photoCommentText.setTextColor(ContextCompat.getColor(photoCommentActivity, R.color.gray_text));
				cast.binding.photoCommentTime.setText(R.string.posting_comment);

				cast.binding.photoCommentLike.setEnabled(false);
				cast.binding.photoCommentLike.setAlpha(0.5f);
				cast.binding.photoCommentDelete.setEnabled(false);
				cast.binding.photoCommentDelete.setAlpha(0.5f);

				cast.binding.errorButton.setVisibility(View.GONE);
			}
			else if(comment.getId() == POST_ERROR_COMMENT_ID){
				cast.binding.photoCommentText.setTextColor(ContextCompat.getColor(photoCommentActivity, R.color.gray_text));
				cast.binding.photoCommentTime.setText(R.string.failed_to_post);

				cast.binding.photoCommentLike.setEnabled(false);
				cast.binding.photoCommentLike.setAlpha(0.5f);
				cast.binding.photoCommentDelete.setEnabled(false);
				cast.binding.photoCommentDelete.setAlpha(0.5f);

				cast.binding.errorButton.setVisibility(View.VISIBLE);
			}
			else {
				cast.binding.photoCommentText.setTextColor(ContextCompat.getColor(photoCommentActivity, R.color.default_text));
				cast.binding.photoCommentTime.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));

				cast.binding.photoCommentLike.setEnabled(true);
				cast.binding.photoCommentLike.setAlpha(1f);
				cast.binding.photoCommentDelete.setEnabled(true);
				cast.binding.photoCommentDelete.setAlpha(1f);

				cast.binding.errorButton.setVisibility(View.GONE);
			}
		}
		else {
			final LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
			// A count of 1 means only the footer exists, so the progress bar shows only when
			// comments are present and the presenter can load more.
			if(photoCommentActivity.getPresenter().canLoadMore() && getItemCount() != 1) {
				loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
			}
			else {
				loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
			}
		}

		// With 20 comments the count is 21 and the threshold is 16, so binding row 16 requests the
		// next page. With fewer than 5 comments the threshold is negative and never matches.
		int threshold = getItemCount() - 5;
		if(photoCommentActivity.getPresenter().canLoadMore() &&  holder.getAdapterPosition() == threshold){
			photoCommentActivity.getPresenter().requestNextPage();
		}
	}

	/**
	 * Binds the row layout once per holder so bind calls reuse its views.
	 */
	static class PhotoCommentViewHolder extends RecyclerView.ViewHolder {
		PhotoCommentItemBinding binding;

		public PhotoCommentViewHolder(View itemView) {
			super(itemView);
			this.binding = PhotoCommentItemBinding.bind(itemView);
		}
	}

	public ArrayList<ChatComment> getComments() {
		// This is the live list; changes made through it are not announced to RecyclerView.
		return photoComments;
	}
}
