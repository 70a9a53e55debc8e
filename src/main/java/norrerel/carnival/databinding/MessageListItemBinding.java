/*
 * Binds one row of the message_list_item layout, which has a LinearLayout root, to typed
 * references for its two image views and three text views. Both inflate overloads inflate the row
 * and hand it to bind. bind resolves the five children by ID and stores them, throwing if any is
 * absent.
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
 * Binding for one message_list_item row: the other user's photo and name, the last message, its
 * age and an unread dot.
 */
public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView sinceSubmittedTime;

  @NonNull
  public final ImageView unreadIndicator;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private MessageListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText,
      @NonNull TextView sinceSubmittedTime, @NonNull ImageView unreadIndicator,
      @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.sinceSubmittedTime = sinceSubmittedTime;
    this.unreadIndicator = unreadIndicator;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the row layout params from that
    // parent without adding it. Passing attachToParent true adds it at once and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. Lookups run comment_text, since_submitted_time, unread_indicator, user_photo, then
    // username. The first missing view in that order is the one reported.
    missingId: {
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.since_submitted_time;
      TextView sinceSubmittedTime = ViewBindings.findChildViewById(rootView, id);
      if (sinceSubmittedTime == null) {
        break missingId;
      }

      id = R.id.unread_indicator;
      ImageView unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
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

      // The LinearLayout cast assumes the row's root type. A different root throws
      // ClassCastException, after all five lookups have succeeded.
      return new MessageListItemBinding((LinearLayout) rootView, commentText, sinceSubmittedTime,
          unreadIndicator, userPhoto, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
