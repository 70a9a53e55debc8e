/*
 * Binds the our-story screen layout, exposing its CoordinatorLayout root and the app bar, toolbar,
 * images, justified story text and video views below it as typed fields. The inflate overloads
 * build the tree and hand it to bind, which resolves each view in a fixed order and constructs
 * only when every lookup succeeded. The root appears twice, once privately for getRoot and once as
 * the public coordinatorLayout field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import norrerel.carnival.R;

public final class LayoutOurStoryActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final JustifiedTextView brandStoryText;

  /**
   * Holds the same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ImageView videoOverlayImage;

  @NonNull
  public final RelativeLayout videoOverlayLayout;

  @NonNull
  public final FrameLayout youtubeStory1;

  private LayoutOurStoryActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull JustifiedTextView brandStoryText, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout detailAppbar, @NonNull ImageView headerImage,
      @NonNull ImageView storyImage, @NonNull Toolbar toolbar, @NonNull RelativeLayout videoLayout,
      @NonNull ImageView videoOverlayImage, @NonNull RelativeLayout videoOverlayLayout,
      @NonNull FrameLayout youtubeStory1) {
    this.rootView = rootView;
    this.brandStoryText = brandStoryText;
    this.coordinatorLayout = coordinatorLayout;
    this.detailAppbar = detailAppbar;
    this.headerImage = headerImage;
    this.storyImage = storyImage;
    this.toolbar = toolbar;
    this.videoLayout = videoLayout;
    this.videoOverlayImage = videoOverlayImage;
    this.videoOverlayLayout = videoOverlayLayout;
    this.youtubeStory1 = youtubeStory1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOurStoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOurStoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; addView attaches afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_our_story_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOurStoryActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // Each findChildViewById call searches the root's descendants only; the first null breaks out
    // with id holding the failing ID.
    missingId: {
      id = R.id.brand_story_text;
      JustifiedTextView brandStoryText = ViewBindings.findChildViewById(rootView, id);
      if (brandStoryText == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById never matches the root itself; once
      // brand_story_text is found, a root that is not a CoordinatorLayout throws
      // ClassCastException here, before detail_appbar and later views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field uses the AndroidX Toolbar, so the view under this ID must be that class or a
      // subclass, not the platform android.widget.Toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_overlay_image;
      ImageView videoOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayImage == null) {
        break missingId;
      }

      id = R.id.video_overlay_layout;
      RelativeLayout videoOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayLayout == null) {
        break missingId;
      }

      // Example: with both youtube_story_1 and video_overlay_image absent, video_overlay_image
      // fails first and is the only one named in the exception.
      id = R.id.youtube_story_1;
      FrameLayout youtubeStory1 = ViewBindings.findChildViewById(rootView, id);
      if (youtubeStory1 == null) {
        break missingId;
      }

      // coordinatorLayout and the cast root are the same object, passed as two separate arguments.
      return new LayoutOurStoryActivityBinding((CoordinatorLayout) rootView, brandStoryText,
          coordinatorLayout, detailAppbar, headerImage, storyImage, toolbar, videoLayout,
          videoOverlayImage, videoOverlayLayout, youtubeStory1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
