/*
 * Tells the user that a searched person was found and offers to add them as a friend. newInstance
 * stores the User as a Parcelable argument. onCreateDialog reads it back to show the username and,
 * on Add, passes the same User to the listener found in onAttach. No thanks only closes the
 * dialog.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.model.database.User;

/**
 * A {@link DialogFragment} to add a Friend.
 * <p>
 * Use the {@link #newInstance(User)} factory method to create an instance of this fragment.
 */
public class SearchFriendSuccessDialogFragment extends DialogFragment {
    public static final String TAG = "SEARCH_FRIEND_SUCCESS_DIALOG_TAG";
    private static final String USER_ARG = "USER_ARG";

    /**
     * Assigned in onAttach from the parent fragment or the activity, and cleared in onDetach.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    // Required empty public constructor
    public SearchFriendSuccessDialogFragment() {
    }

    /**
     * The User goes into the Bundle as a Parcelable, so the fragment can read it back even after
     * the framework recreates it.
     */
    public static SearchFriendSuccessDialogFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(USER_ARG, user);
        SearchFriendSuccessDialogFragment fragment = new SearchFriendSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The parent fragment is tried first, then the activity; a host that implements neither
        // makes attaching throw ClassCastException.
        if (getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement "
                    + OnFragmentInteractionListener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Expects the fragment to have been built through newInstance with a non-null User, since
        // its username is read straight away.
        User user = getArguments().getParcelable(USER_ARG);
        // The username fills the message's format placeholder, and Add hands the listener the
        // unparceled User object.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.search_friend_success_dialog_title)
                .setMessage(getString(R.string.search_friend_success_dialog_message, user.getUsername()))
                .setPositiveButton(R.string.add_ship_mate, (di, which) -> fragmentInteractionListener.addFriend(user))
                .setNegativeButton(R.string.no_thanks, (di, which) -> di.dismiss())
                .create();
    }

    @Override
    public void onDetach() {
        // Cleared so the host is not referenced after detach.
        fragmentInteractionListener = null;
        super.onDetach();
    }

    /**
     * Called when Add is pressed; like any AlertDialog button, Add also closes the dialog.
     */
    public interface OnFragmentInteractionListener {
        void addFriend(User user);
    }
}
