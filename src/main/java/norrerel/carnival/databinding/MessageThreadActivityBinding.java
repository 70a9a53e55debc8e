/*
 * Binds message_thread_activity, a LinearLayout root holding a RecyclerView and a progress bar. It
 * also holds a reply box with a photo button, an EditText and a post button, and a TextView for
 * the blocked-user message. bind checks all seven views by ID before constructing, and inflate
 * only inflates the layout and delegates to bind. The binding only holds references; nothing here
 * shows or hides the reply box or the blocked message.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for message_thread_activity: the messages, the reply box with its photo and post buttons,
 * the note shown instead when the user is blocked, and a progress bar.
 */
public final class MessageThreadActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton choosePhotoButton;

  @NonNull
  public final LinearLayout commentBox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText replyEdittext;

  @NonNull
  public final Button replyPostButton;

  @NonNull
  public final TextView userBlockedMessage;

  private MessageThreadActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton choosePhotoButton, @NonNull LinearLayout commentBox,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull EditText replyEdittext, @NonNull Button replyPostButton,
      @NonNull TextView userBlockedMessage) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
    this.commentBox = commentBox;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.replyEdittext = replyEdittext;
    this.replyPostButton = replyPostButton;
    this.userBlockedMessage = userBlockedMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageThreadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageThreadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, because attach is false. The addView below
    // attaches the view when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.message_thread_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageThreadActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. A break therefore leaves id naming the view that was
    // not found, and the code below turns that into the exception message. If several views are
    // missing, the one checked earliest in this sequence is reported.
    missingId: {
      id = R.id.choose_photo_button;
      ImageButton choosePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoButton == null) {
        break missingId;
      }

      id = R.id.comment_box;
      LinearLayout commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      // progress_bar and recycler_view are also IDs in main_photos_list_fragment. The search is
      // scoped to this root, so the two layouts do not interfere.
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

      id = R.id.user_blocked_message;
      TextView userBlockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (userBlockedMessage == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type. Any other root throws
      // ClassCastException rather than the missing-view exception.
      return new MessageThreadActivityBinding((LinearLayout) rootView, choosePhotoButton,
          commentBox, progressBar, recyclerView, replyEdittext, replyPostButton,
          userBlockedMessage);
    }
    // getResourceName converts the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
