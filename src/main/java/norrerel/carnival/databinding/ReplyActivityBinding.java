/*
 * Binds the reply_activity screen, rooted in a CoordinatorLayout, to typed fields for a progress
 * bar, a list, a reply text field, a post button and a short reply layout. inflate creates the
 * tree and hands its root to bind. bind casts the root, resolves the five children by id in order
 * and throws a NullPointerException naming the first one not found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ReplyActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView, exposed publicly here while rootView stays private and is
   * reached through getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText replyEdittext;

  @NonNull
  public final Button replyPostButton;

  @NonNull
  public final LinearLayout shortReviewReplyLayout;

  private ReplyActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull EditText replyEdittext,
      @NonNull Button replyPostButton, @NonNull LinearLayout shortReviewReplyLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.replyEdittext = replyEdittext;
    this.replyPostButton = replyPostButton;
    this.shortReviewReplyLayout = shortReviewReplyLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, and the explicit addView
    // attaches only when asked, in which case parent must not be null.
    View root = inflater.inflate(R.layout.reply_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root doubles as coordinatorLayout, so it is cast rather than looked up and needs no
      // id. A root of another type throws ClassCastException here before any child is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // From here id is updated before each lookup, so when the block is left early it holds the
      // id of the missing view. For example, it holds reply_edittext if the first two views were
      // found and that one was not.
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

      id = R.id.reply_edittext;
      EditText replyEdittext = ViewBindings.findChildViewById(rootView, id);
      if (replyEdittext == null) {
        break missingId;
      }

      id = R.id.reply_post_button;
      Button replyPostButton = ViewBindings.findChildViewById(rootView, id);
      if (replyPostButton == null) {
        break missingId;
      }

      id = R.id.short_review_reply_layout;
      LinearLayout shortReviewReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortReviewReplyLayout == null) {
        break missingId;
      }

      return new ReplyActivityBinding((CoordinatorLayout) rootView, coordinatorLayout, progressBar,
          recyclerView, replyEdittext, replyPostButton, shortReviewReplyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
