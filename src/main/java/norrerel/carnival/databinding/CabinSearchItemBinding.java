/*
 * Binds one cabin search row from cabin_search_item, or from an existing row view, to an object
 * holding the root LinearLayout and its cabin and deck text views, found by id. A row without
 * either text view cannot be bound and raises an exception naming that id.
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

public final class CabinSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cabin;

  @NonNull
  public final TextView deck;

  private CabinSearchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cabin,
      @NonNull TextView deck) {
    this.rootView = rootView;
    this.cabin = cabin;
    this.deck = deck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CabinSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabinSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and returned as is. Attaching, when requested, happens next
    // and needs a non-null parent. Passing the parent with false keeps its layout params without
    // adding the view.
    View root = inflater.inflate(R.layout.cabin_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabinSearchItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // cabin is looked up before deck, so when both are missing the error names cabin.
      id = R.id.cabin;
      TextView cabin = ViewBindings.findChildViewById(rootView, id);
      if (cabin == null) {
        break missingId;
      }

      id = R.id.deck;
      TextView deck = ViewBindings.findChildViewById(rootView, id);
      if (deck == null) {
        break missingId;
      }

      return new CabinSearchItemBinding((LinearLayout) rootView, cabin, deck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
