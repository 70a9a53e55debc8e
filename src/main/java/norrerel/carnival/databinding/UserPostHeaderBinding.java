/*
 * Wraps a user_post_header view and its four children as typed fields, inflating the layout or
 * taking a view that already contains it. bind looks up the time, source text, photo and username
 * in that order. The first id it cannot find ends binding with a NullPointerException naming it,
 * so every field of a returned binding is non-null.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for user_post_header, the author line above a post: photo, name, age of the post and an
 * optional source line. Item layouts include it without an id, so it also binds their roots.
 */
public final class UserPostHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sinceSubmittedTime;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private UserPostHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sinceSubmittedTime, @NonNull TextView sourceText,
      @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.sinceSubmittedTime = sinceSubmittedTime;
    this.sourceText = sourceText;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params; adding to it is done separately and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.user_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPostHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path. A break carries the current id
    // out to the throw.
    missingId: {
      id = R.id.since_submitted_time;
      // Children are searched below rootView only, never rootView itself.
      TextView sinceSubmittedTime = ViewBindings.findChildViewById(rootView, id);
      if (sinceSubmittedTime == null) {
        break missingId;
      }

      id = R.id.source_text;
      // source_text is required like the others: bind succeeds only if a view with this id exists
      // in the hierarchy.
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, the same as the header's own layout root.
      return new UserPostHeaderBinding((LinearLayout) rootView, sinceSubmittedTime, sourceText,
          userPhoto, username);
    }
    // A missing since_submitted_time is reported before anything else, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
