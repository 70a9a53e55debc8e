/*
 * Shows the users who liked a photo as a list, followed by one trailing loading footer row. The
 * adapter keeps its own list of likes, and addLikes appends later pages to it along with a new
 * canLoadMore flag. Every row's type comes from its position alone: the last position is always
 * the footer, so any other adapter position is also an index into likes. Tapping a user row starts
 * ProfileActivity for that like's user from the hosting PhotoLikesActivity.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.UserListItemBinding;
import norrerel.carnival.model.Like;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.view.PhotoLikesActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.utils.glide.GlideUtil;

public class LikesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final PhotoLikesActivity photoLikesActivity;
  private final ArrayList<Like> likes;

  private boolean canLoadMore;
  private static final int LIKE_VIEW_TYPE = 0;
  private static final int LOADING_FOOTER_VIEW_TYPE = 1;


  public LikesListAdapter(PhotoLikesActivity photoLikesActivity, List<Like> likes,
      boolean canLoadMore) {
    this.photoLikesActivity = photoLikesActivity;
    // Copies the caller's list, so later addLikes calls append to this adapter's own list and not
    // to the one passed in.
    this.likes = new ArrayList<>(likes);
    this.canLoadMore = canLoadMore;
  }

  /**
   * Add likes to the list.
   *
   * @param likes list of likes to be added to the end of the list
   * @param canLoadMore if it is possible to load more likes or not
   */
  public void addLikes(List<Like> likes, boolean canLoadMore) {
    this.likes.addAll(likes);
    this.canLoadMore = canLoadMore;
    // A full refresh rather than a range insert, so the footer is rebound with the new canLoadMore
    // value as well.
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == LIKE_VIEW_TYPE) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.user_list_item, parent, false);

      LikeViewHolder viewHolder = new LikeViewHolder(view);
      viewHolder.itemView.setOnClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        // NO_POSITION means the row has no place in the current data, so there is no like to open.
        if (adapterPosition != RecyclerView.NO_POSITION) {
          photoLikesActivity.startActivity(ProfileActivity
              .getActivityStartIntent(photoLikesActivity, likes.get(adapterPosition).getUser()));
        }
      });
      return viewHolder;
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
      return new LoadingFooterViewHolder(view);
    }
  }


  public int getItemViewType(int position) {
    // With 3 likes getItemCount is 4, so position 3 is the footer and positions 0 to 2 are likes;
    // with no likes, position 0 is the footer.
    if (position == getItemCount() - 1) {
      return LOADING_FOOTER_VIEW_TYPE;
    } else {
      return LIKE_VIEW_TYPE;
    }
  }

  @Override
  public int getItemCount() {
    // Plus one for the footer, so the count is never zero, even when likes is empty.
    return likes.size() + 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == LIKE_VIEW_TYPE) {
      User user = likes.get(position).getUser();
      LikeViewHolder likeViewHolder = (LikeViewHolder) holder;
      likeViewHolder.binding.username.setText(user.getUsername());

      GlideUtil.loadUserPhoto(user.getUserPhotoURL(), likeViewHolder.binding.userPhoto);
    } else {
      LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
      // A count of 1 means likes is empty, so the spinner stays hidden even when canLoadMore is
      // true.
      if (canLoadMore && getItemCount() != 1) {
        loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
      } else {
        loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
      }
    }
  }


  static class LikeViewHolder extends RecyclerView.ViewHolder {

    UserListItemBinding binding;

    public LikeViewHolder(@NonNull View itemView) {
      super(itemView);
      binding = UserListItemBinding.bind(itemView);

      itemView.setClickable(true);
    }

  }
}
