/*
 * Binds the basic_recycler_view_section_header layout, a LinearLayout root containing one header
 * text view. inflate builds the tree and calls bind, which resolves that single id and builds the
 * binding.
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

public final class BasicRecyclerViewSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basicSectionHeaderText;

  /**
   * Private; only bind creates instances, and it always passes a non-null header text.
   */
  private BasicRecyclerViewSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicSectionHeaderText) {
    this.rootView = rootView;
    this.basicSectionHeaderText = basicSectionHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's own root; adding it to parent
    // happens below, only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_recycler_view_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerViewSectionHeaderBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block; a null lookup throws in place,
    // naming the id by its resource name.
    int id = R.id.basic_section_header_text;
    TextView basicSectionHeaderText = ViewBindings.findChildViewById(rootView, id);
    if (basicSectionHeaderText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new BasicRecyclerViewSectionHeaderBinding((LinearLayout) rootView,
        basicSectionHeaderText);
  }
}
