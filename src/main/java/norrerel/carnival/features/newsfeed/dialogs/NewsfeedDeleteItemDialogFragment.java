/*
 * Asks the user to confirm deleting a newsfeed review, photo or chat comment and, on the positive
 * button, hands the entry's indexes to a host that implements Listener. The type and indexes
 * travel in the arguments Bundle set by a newInstance factory. onAttach picks the host,
 * onCreateDialog builds a title naming the item kind, and the button handler reads the indexes
 * back. Only PHOTO entries pass a photo-list index.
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

public class NewsfeedDeleteItemDialogFragment extends DialogFragment {

  public static final String TAG = "NewsfeedDeleteItemDialogFragment";

  /**
   * Lint-only check (source retention) that the type is one of the three constants below; the
   * switch in onCreateDialog has a case for each of them.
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

  public static NewsfeedDeleteItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    NewsfeedDeleteItemDialogFragment fragment = new NewsfeedDeleteItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Needed for PHOTO entries; for other types the stored photo index is never read.
   */
  public static NewsfeedDeleteItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex, int photoListIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    bundle.putInt(PHOTO_LIST_INDEX_ARG, photoListIndex);
    NewsfeedDeleteItemDialogFragment fragment = new NewsfeedDeleteItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Host lookup order is parent fragment first, then the activity; a host that implements
    // neither is rejected as soon as the dialog attaches.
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
    // Released so the dialog holds no reference to its former host once detached.
    listener = null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    @Type String type = getArguments().getString(TYPE_ARG);

    String title = null;
    String message = null;
    // The type picks the noun inserted into the shared title format, so PHOTO fills it with the
    // photo string; the message is the same in all three cases. A type outside the three constants
    // matches no case and leaves both null.
    switch (type) {
      case PHOTO:
        title = getString(R.string.delete_confirm_dialog_title, getString(R.string.photo));
        message = getString(R.string.delete_confirm_dialog_message);
        break;
      case REVIEW:
        title = getString(R.string.delete_confirm_dialog_title, getString(R.string.review));
        message = getString(R.string.delete_confirm_dialog_message);
        break;
      case CHAT_COMMENT:
        title = getString(R.string.delete_confirm_dialog_title, getString(R.string.chat_comment));
        message = getString(R.string.delete_confirm_dialog_message);
        break;
    }

    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.delete, (dialog, id) -> {
          // Indexes are read from the arguments at click time: PHOTO with 5 and 2 calls delete(5,
          // 2), and any other type with 5 calls delete(5).
          if (type.equals(PHOTO)) {
            listener.delete(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG),
                getArguments().getInt(PHOTO_LIST_INDEX_ARG));
          } else {
            listener.delete(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG));
          }
        })
        .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel())
        .create();
  }

  /**
   * Callbacks for the parent fragment or activity; the indexes are the ones given to newInstance.
   */
  public interface Listener {
    public void delete(int newsfeedItemsIndex);
    public void delete(int newsfeedItemsIndex, int photoListIndex);
  }
}
