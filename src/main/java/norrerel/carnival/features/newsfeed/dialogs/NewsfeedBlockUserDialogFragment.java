/*
 * Asks the user to confirm blocking the author of a newsfeed entry and, on the positive button,
 * passes the entry's indexes to a host that implements Listener. Callers build it through a
 * newInstance factory, which stores the item type and indexes in the arguments Bundle so they
 * survive re-creation. onAttach resolves the host, and the button handler reads the arguments
 * back. Only PHOTO entries use the second, photo-list index.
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

public class NewsfeedBlockUserDialogFragment extends DialogFragment {

  public static final String TAG = "NewsfeedBlockUserDialogFragment";

  /**
   * Source retention means only lint checks that callers pass one of the three constants; nothing
   * is checked at run time.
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

  public static NewsfeedBlockUserDialogFragment newInstance(@Type String type, int newsfeedItemsIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    NewsfeedBlockUserDialogFragment fragment = new NewsfeedBlockUserDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * PHOTO entries need this factory because the click handler reads the photo index; with the
   * two-argument factory the key is absent and Bundle.getInt returns its default of 0.
   */
  public static NewsfeedBlockUserDialogFragment newInstance(@Type String type, int newsfeedItemsIndex, int photoListIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    bundle.putInt(PHOTO_LIST_INDEX_ARG, photoListIndex);
    NewsfeedBlockUserDialogFragment fragment = new NewsfeedBlockUserDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The parent fragment is tried before the activity, so it wins when both implement Listener;
    // failing here surfaces a wrong host at attach time instead of at the first click.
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
    // Clears the host reference so the detached dialog does not hold on to it.
    listener = null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    @Type String type = getArguments().getString(TYPE_ARG);

    String title = getString(R.string.block_user_confirm_title);
    String message = getString(R.string.block_user_confirm_message);
    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.block, (dialog, id) -> {

          // For example, PHOTO with indexes 3 and 1 calls blockUser(3, 1), while REVIEW with index
          // 3 calls blockUser(3); the negative button cancels and calls neither.
          if (type.equals(PHOTO)) {
            listener.blockUser(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG),
                getArguments().getInt(PHOTO_LIST_INDEX_ARG));
          } else {
            listener.blockUser(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG));
          }


        })
        .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
        .create();
  }

  public interface Listener {

    public void blockUser(int newsfeedItemsIndex);

    public void blockUser(int newsfeedItemsIndex, int photoListIndex);
  }
}
