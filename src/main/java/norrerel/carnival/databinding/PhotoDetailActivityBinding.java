/*
 * Holds direct references to the views of the photo_detail_activity layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or hand an already inflated root to bind. bind finds each
 * required child by id in a fixed order, stops at the first one that is absent and throws with
 * that id's resource name. Otherwise it passes every view to the private constructor, so an
 * instance exists only when all views were found. The fields are final and never reassigned after
 * construction.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import norrerel.carnival.ui.view.custom.PhotoViewViewPager;

public final class PhotoDetailActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is private, so the typed getter is the only way to
   * reach it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton photoCommentButton;

  @NonNull
  public final TextView photoCommentsCount;

  @NonNull
  public final ImageButton photoDetailBack;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final CoordinatorLayout photoDetailCoordinatorLayout;

  @NonNull
  public final TextView photoDetailEdit;

  @NonNull
  public final FrameLayout photoDetailInfoView;

  @NonNull
  public final ProgressBar photoDetailProgressBar;

  @NonNull
  public final TextView photoDetailTitle;

  @NonNull
  public final PhotoViewViewPager photoDetailViewpager;

  /**
   * Typed as the project's own CheckableImageView, so callers use it without a cast.
   */
  @NonNull
  public final CheckableImageView photoLikeButton;

  @NonNull
  public final TextView photoLikesCount;

  @NonNull
  public final ImageButton photoMoreButton;

  @NonNull
  public final ImageButton photoShareButton;

  @NonNull
  public final TextView photoTags;

  @NonNull
  public final TextView photoUploadedDate;

  @NonNull
  public final TextView photoUser;

  @NonNull
  public final ImageView photoUserPhoto;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked; the
   * constructor only stores references and checks nothing itself.
   */
  private PhotoDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton photoCommentButton, @NonNull TextView photoCommentsCount,
      @NonNull ImageButton photoDetailBack, @NonNull CoordinatorLayout photoDetailCoordinatorLayout,
      @NonNull TextView photoDetailEdit, @NonNull FrameLayout photoDetailInfoView,
      @NonNull ProgressBar photoDetailProgressBar, @NonNull TextView photoDetailTitle,
      @NonNull PhotoViewViewPager photoDetailViewpager, @NonNull CheckableImageView photoLikeButton,
      @NonNull TextView photoLikesCount, @NonNull ImageButton photoMoreButton,
      @NonNull ImageButton photoShareButton, @NonNull TextView photoTags,
      @NonNull TextView photoUploadedDate, @NonNull TextView photoUser,
      @NonNull ImageView photoUserPhoto) {
    this.rootView = rootView;
    this.photoCommentButton = photoCommentButton;
    this.photoCommentsCount = photoCommentsCount;
    this.photoDetailBack = photoDetailBack;
    this.photoDetailCoordinatorLayout = photoDetailCoordinatorLayout;
    this.photoDetailEdit = photoDetailEdit;
    this.photoDetailInfoView = photoDetailInfoView;
    this.photoDetailProgressBar = photoDetailProgressBar;
    this.photoDetailTitle = photoDetailTitle;
    this.photoDetailViewpager = photoDetailViewpager;
    this.photoLikeButton = photoLikeButton;
    this.photoLikesCount = photoLikesCount;
    this.photoMoreButton = photoMoreButton;
    this.photoShareButton = photoShareButton;
    this.photoTags = photoTags;
    this.photoUploadedDate = photoUploadedDate;
    this.photoUser = photoUser;
    this.photoUserPhoto = photoUserPhoto;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the result is detached and the caller must place
   * getRoot in a hierarchy, for example through setContentView.
   */
  @NonNull
  public static PhotoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params can be built for it, and
   * false is always passed so the inflater returns the layout's own root rather than the parent.
   * Attachment then happens here through addView, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static PhotoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast with NullPointerException instead of returning null; a root that is not a
   * CoordinatorLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static PhotoDetailActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error name the right view: if the comment
      // button were missing, the exception would cite photo_comment_button and no later id would
      // be checked.
      id = R.id.photo_comment_button;
      ImageButton photoCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentButton == null) {
        break missingId;
      }

      id = R.id.photo_comments_count;
      TextView photoCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentsCount == null) {
        break missingId;
      }

      id = R.id.photo_detail_back;
      ImageButton photoDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailBack == null) {
        break missingId;
      }

      // No lookup here, because the root itself fills this role; this step can't fail and leaves
      // id unchanged.
      CoordinatorLayout photoDetailCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.photo_detail_edit;
      TextView photoDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailEdit == null) {
        break missingId;
      }

      id = R.id.photo_detail_info_view;
      FrameLayout photoDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailInfoView == null) {
        break missingId;
      }

      id = R.id.photo_detail_progress_bar;
      ProgressBar photoDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.photo_detail_title;
      TextView photoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailTitle == null) {
        break missingId;
      }

      id = R.id.photo_detail_viewpager;
      PhotoViewViewPager photoDetailViewpager = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailViewpager == null) {
        break missingId;
      }

      id = R.id.photo_like_button;
      CheckableImageView photoLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (photoLikeButton == null) {
        break missingId;
      }

      id = R.id.photo_likes_count;
      TextView photoLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (photoLikesCount == null) {
        break missingId;
      }

      id = R.id.photo_more_button;
      ImageButton photoMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (photoMoreButton == null) {
        break missingId;
      }

      id = R.id.photo_share_button;
      ImageButton photoShareButton = ViewBindings.findChildViewById(rootView, id);
      if (photoShareButton == null) {
        break missingId;
      }

      id = R.id.photo_tags;
      TextView photoTags = ViewBindings.findChildViewById(rootView, id);
      if (photoTags == null) {
        break missingId;
      }

      id = R.id.photo_uploaded_date;
      TextView photoUploadedDate = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadedDate == null) {
        break missingId;
      }

      id = R.id.photo_user;
      TextView photoUser = ViewBindings.findChildViewById(rootView, id);
      if (photoUser == null) {
        break missingId;
      }

      id = R.id.photo_user_photo;
      ImageView photoUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (photoUserPhoto == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed twice, once as
      // rootView and once as photoDetailCoordinatorLayout.
      return new PhotoDetailActivityBinding((CoordinatorLayout) rootView, photoCommentButton,
          photoCommentsCount, photoDetailBack, photoDetailCoordinatorLayout, photoDetailEdit,
          photoDetailInfoView, photoDetailProgressBar, photoDetailTitle, photoDetailViewpager,
          photoLikeButton, photoLikesCount, photoMoreButton, photoShareButton, photoTags,
          photoUploadedDate, photoUser, photoUserPhoto);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
