/*
 * Wraps an inflated basic_textview_tab layout and exposes its single title TextView under a
 * LinearLayout root. inflate builds the view and calls bind, which requires
 * basic_textview_tab_title and throws NullPointerException naming that id when it is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for basic_textview_tab, the custom view of one tab: a single title text.
 */
public final class BasicTextviewTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only required child; setting a tab's label goes through this view.
   */
  @NonNull
  public final TextView basicTextviewTabTitle;

  private BasicTextviewTabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicTextviewTabTitle) {
    this.rootView = rootView;
    this.basicTextviewTabTitle = basicTextviewTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicTextviewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicTextviewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout params; attaching happens only through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_textview_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicTextviewTabBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the reported id on failure is always basic_textview_tab_title.
    missingId: {
      id = R.id.basic_textview_tab_title;
      TextView basicTextviewTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicTextviewTabTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-view error.
      return new BasicTextviewTabBinding((LinearLayout) rootView, basicTextviewTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
