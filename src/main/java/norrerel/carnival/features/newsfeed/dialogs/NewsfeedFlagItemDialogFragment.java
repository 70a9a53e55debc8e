/*
 * Asks for confirmation before reporting a newsfeed entry as inappropriate, then passes the
 * entry's indexes to a host that implements Listener. A newInstance factory fixes the entry type
 * and indexes in the arguments Bundle, so a re-created dialog reports the same entry, and onAttach
 * resolves the host before the dialog is built. Title and message are the same for every type; the
 * type only chooses the callback overload.
 */
package norrerel.carnival.features.newsfeed.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringDef;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.R;

public class NewsfeedFlagItemDialogFragment extends DialogFragment {

  public static final String TAG = "NewsfeedFlagItemDialogFragment";

  /**
   * Source-retained annotation that restricts callers to the three constants at lint time only.
   */
  @StringDef({REVIEW, PHOTO, CHAT_COMMENT})
  @Retention(RetentionPolicy.SOURCE)
  private @interface Type {}

  public static final String REVIEW = "REVIEW";
  public static final String PHOTO = "PHOTO";
  public static final String CHAT_COMMENT = "CHAT_COMMENT";

  private static final String TYPE_ARG = "TYPE_ARG";
  private static final String NEWSFEED_ITEMS_INDEX_ARG = "NEWSFEED_ITEMS_INDEX_ARG";
  private static final String PHOTO_LIST_INDEX_ARG = "PHOTO_LIST_INDEX_ARG";

  private Listener listener;

  public static NewsfeedFlagItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    NewsfeedFlagItemDialogFragment fragment = new NewsfeedFlagItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Use for PHOTO entries so the handler finds a photo index; the two-argument form leaves that
   * key absent, and getInt reads an absent key as 0.
   */
  public static NewsfeedFlagItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex, int photoListIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    bundle.putInt(PHOTO_LIST_INDEX_ARG, photoListIndex);
    NewsfeedFlagItemDialogFragment fragment = new NewsfeedFlagItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Parent fragment first, activity second; anything else throws ClassCastException naming the
    // context.
    if (getParentFragment() != null && getParentFragment() instanceof Listener) {
      listener = (Listener) getParentFragment();
    } else if (context instanceof Activity && requireActivity() instanceof Listener) {
      listener = (Listener) requireActivity();
    } else {
      throw new ClassCastException(context + " or the parent fragment must implement " + Listener.class.getName());
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Nulls the host so the dialog does not reference it after detaching.
    listener = null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    @Type String type = getArguments().getString(TYPE_ARG);

    String title = getString(R.string.report_as_inappropriate);
    String message = getString(R.string.flag_confirm_dialog_message);
    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.flag, (dialog, id) -> {

          // PHOTO with indexes 2 and 7 calls flag(2, 7), while REVIEW or CHAT_COMMENT with index 2
          // calls flag(2).
          if (type.equals(PHOTO)) {
            listener.flag(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG),
                getArguments().getInt(PHOTO_LIST_INDEX_ARG));
          } else {
            listener.flag(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG));
          }
        })
        .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
        .create();
  }

  /**
   * Implemented by the hosting parent fragment or activity to act on the flagged entry.
   */
  public interface Listener {
    public void flag(int newsfeedItemsIndex);
    public void flag(int newsfeedItemsIndex, int photoListIndex);
  }
}
