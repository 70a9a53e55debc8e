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

/**
 * A {@link DialogFragment} with an error message when a user is not found.
 * If the search query is an email, the dialog will provide the option for the user
 * to invite the email holder to join the app. Otherwise, the dialog will just
 * contain the error message.
 * <p>
 * Use the {@link #newInstance(String)} factory method to create an instance of this fragment.
 */
public class SearchFriendErrorDialogFragment extends DialogFragment {
    public static final String TAG = "SEARCH_FRIEND_ERROR_DIALOG_TAG";
    private static final String SEARCH_QUERY_ARG = "SEARCH_QUERY_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    // Required empty public constructor
    public SearchFriendErrorDialogFragment() {
    }

    public static SearchFriendErrorDialogFragment newInstance(String searchQuery) {
        Bundle args = new Bundle();
        args.putString(SEARCH_QUERY_ARG, searchQuery);
        SearchFriendErrorDialogFragment fragment = new SearchFriendErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A parent fragment that implements the listener wins over the host activity. If neither
        // implements it, attaching fails.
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
        // The query argument must be present; it is dereferenced straight away.
        String searchQuery = getArguments().getString(SEARCH_QUERY_ARG);

        // Any "@" makes the query count as an email address and offers an invite. Otherwise only
        // an error message naming the query is shown.
        if (searchQuery.contains("@")) {
            return new AlertDialog.Builder(getContext())
                    .setTitle(R.string.search_friend_error_dialog_title)
                    .setMessage(R.string.search_friend_email_error_dialog_message)
                    .setPositiveButton(R.string.invite, (di, which) ->
                            fragmentInteractionListener.inviteFriend(searchQuery))
                    .setNegativeButton(R.string.no_thanks, (di, which) -> di.dismiss())
                    .create();
        } else {
            return new AlertDialog.Builder(getContext())
                    .setTitle(R.string.search_friend_error_dialog_title)
                    .setMessage(getString(R.string.search_friend_username_error_dialog_message, searchQuery))
                    .setPositiveButton(R.string.okay, (di, which) -> di.dismiss())
                    .create();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so no reference to the host outlives the attachment.
        fragmentInteractionListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void inviteFriend(String query);
    }
}
