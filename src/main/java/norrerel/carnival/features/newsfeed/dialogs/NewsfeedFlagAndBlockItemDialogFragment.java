/*
 * Confirms flagging a newsfeed entry and blocking its author in one step, then reports the entry's
 * indexes to a host that implements Listener. A newInstance factory stores the type and indexes as
 * fragment arguments, and onAttach finds the host. The Yes button reads the arguments back and
 * picks the callback overload by type, while the No button cancels without calling the host.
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

public class NewsfeedFlagAndBlockItemDialogFragment extends DialogFragment {

  public static final String TAG = "NewsfeedFlagAndBlockItemDialogFragment";

  /**
   * Checked by lint only; at run time any string passed to a factory ends up in the type argument.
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

  /**
   * For REVIEW and CHAT_COMMENT entries, which the click handler addresses by newsfeed index
   * alone.
   */
  public static NewsfeedFlagAndBlockItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    NewsfeedFlagAndBlockItemDialogFragment fragment = new NewsfeedFlagAndBlockItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public static NewsfeedFlagAndBlockItemDialogFragment newInstance(@Type String type, int newsfeedItemsIndex, int photoListIndex) {
    Bundle bundle = new Bundle();
    bundle.putString(TYPE_ARG, type);
    bundle.putInt(NEWSFEED_ITEMS_INDEX_ARG, newsfeedItemsIndex);
    bundle.putInt(PHOTO_LIST_INDEX_ARG, photoListIndex);
    NewsfeedFlagAndBlockItemDialogFragment fragment = new NewsfeedFlagAndBlockItemDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A listening parent fragment takes precedence over the activity, so a dialog shown from a
    // fragment's child fragment manager reports to that fragment.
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
    // Cleared so the host can be released after the dialog detaches.
    listener = null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    @Type String type = getArguments().getString(TYPE_ARG);

    String title = getString(R.string.flag_and_block_confirm_title);
    String message = getString(R.string.flag_and_block_confirm_message);
    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.yes, (dialog, id) -> {

          // The type was read when the dialog was built, and the indexes are read here on click;
          // PHOTO with 4 and 0 calls flagAndBlock(4, 0).
          if (type.equals(PHOTO)) {
            listener.flagAndBlock(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG),
                getArguments().getInt(PHOTO_LIST_INDEX_ARG));
          } else {
            listener.flagAndBlock(getArguments().getInt(NEWSFEED_ITEMS_INDEX_ARG));
          }
        })
        .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
        .create();
  }

  /**
   * One overload per shape of entry: the second is used only for PHOTO and also carries the index
   * within the entry's photo list.
   */
  public interface Listener {
    public void flagAndBlock(int newsfeedItemsIndex);
    public void flagAndBlock(int newsfeedItemsIndex, int photoListIndex);
  }
}
