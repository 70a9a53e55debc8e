/*
 * Binds the deck_list_item layout, whose LinearLayout root holds two text views, deckName and
 * deckNumber. inflate builds the row and passes it to bind, which finds both children by id and
 * builds the binding only if both exist. Otherwise it throws NullPointerException naming the first
 * missing id.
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

public final class DeckListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deckName;

  @NonNull
  public final TextView deckNumber;

  private DeckListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deckName,
      @NonNull TextView deckNumber) {
    this.rootView = rootView;
    this.deckName = deckName;
    this.deckNumber = deckNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot false makes the inflater return the row root instead of parent;
   * attaching, when asked, happens afterwards with addView on a parent that must then be non-null.
   */
  @NonNull
  public static DeckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deck_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * deck_name is checked before deck_number, so when both are missing the message names deck_name.
   * The root must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static DeckListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.deck_name;
      TextView deckName = ViewBindings.findChildViewById(rootView, id);
      if (deckName == null) {
        break missingId;
      }

      id = R.id.deck_number;
      TextView deckNumber = ViewBindings.findChildViewById(rootView, id);
      if (deckNumber == null) {
        break missingId;
      }

      return new DeckListItemBinding((LinearLayout) rootView, deckName, deckNumber);
    }
    // id holds whichever of the two ids failed, since each check assigns it just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
