/*
 * Binds the photo comment screen layout. Its CoordinatorLayout root holds the comment list, an
 * empty-list message, a like count, a progress bar, and a comment input with a post button.
 * inflate builds the layout and passes the root to bind. bind casts the root first, then finds
 * each child by ID and constructs the binding. The root is kept both as rootView and as
 * coordinatorLayout, and a child that cannot be found ends with a NullPointerException naming its
 * ID.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * All fields are assigned once in the private constructor, which only bind calls, and only after
 * every lookup has succeeded.
 */
public final class PhotoCommentActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView noCommentsText;

  @NonNull
  public final EditText photoCommentEdittext;

  @NonNull
  public final Button photoCommentPostButton;

  @NonNull
  public final TextView photoLikeCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private PhotoCommentActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView noCommentsText,
      @NonNull EditText photoCommentEdittext, @NonNull Button photoCommentPostButton,
      @NonNull TextView photoLikeCount, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.noCommentsText = noCommentsText;
    this.photoCommentEdittext = photoCommentEdittext;
    this.photoCommentPostButton = photoCommentPostButton;
    this.photoLikeCount = photoLikeCount;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by addView below, so the
    // inflated CoordinatorLayout, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.photo_comment_activity, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCommentActivityBinding bind(@NonNull View rootView) {
    int id;
    // The root cast comes first, so a root that is not a CoordinatorLayout throws
    // ClassCastException before any child is checked. Children are then checked in the order
    // no_comments_text, photo_comment_edittext, photo_comment_post_button, photo_like_count,
    // progress_bar, recycler_view, and the first missing one breaks out with id naming it.
    missingId: {
      // The root itself is the coordinator layout
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.no_comments_text;
      TextView noCommentsText = ViewBindings.findChildViewById(rootView, id);
      if (noCommentsText == null) {
        break missingId;
      }

      id = R.id.photo_comment_edittext;
      EditText photoCommentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentEdittext == null) {
        break missingId;
      }

      id = R.id.photo_comment_post_button;
      Button photoCommentPostButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentPostButton == null) {
        break missingId;
      }

      id = R.id.photo_like_count;
      TextView photoLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (photoLikeCount == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PhotoCommentActivityBinding((CoordinatorLayout) rootView, coordinatorLayout,
          noCommentsText, photoCommentEdittext, photoCommentPostButton, photoLikeCount,
          progressBar, recyclerView);
    }
    // For example, with only progress_bar absent, the four earlier lookups succeed and the message
    // names progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
