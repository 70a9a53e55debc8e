/*
 * Collects a friend search query in a text box and hands it to a listener on the parent fragment
 * or activity when Search is pressed. Search is enabled only while the box has text; this is
 * checked once when the dialog shows and again after every edit. The same checks make the dialog
 * cancelable only while the box is empty, so typed text is not lost to a back press or an outside
 * touch. The keyboard is opened shortly after creation so the user can type right away.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SearchFriendDialogBinding;

public class SearchFriendDialogFragment extends DialogFragment {
    public static final String TAG = "SEARCH_FRIEND_DIALOG_TAG";

    /**
     * Set in onAttach and cleared in onDetach; the Search button calls it.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    // Required empty public constructor
    public SearchFriendDialogFragment() {
    }

    public static SearchFriendDialogFragment newInstance() {
        Bundle args = new Bundle();
        SearchFriendDialogFragment fragment = new SearchFriendDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The parent fragment is tried first, then the activity; if neither implements the
        // interface, attaching throws ClassCastException.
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
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        SearchFriendDialogBinding binding =
                SearchFriendDialogBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setView(binding.getRoot());
        EditText friendSearchQuery = binding.friendSearchQuery;

        // Search passes the raw text, which cannot be empty because the button is disabled then; a
        // query of only spaces still counts as text and is sent unchanged.
        AlertDialog alertDialog = dialog
                .setTitle(R.string.search_ship_mates)
                .setPositiveButton(R.string.search, (di, which) ->
                        fragmentInteractionListener.searchFriend(friendSearchQuery.getText().toString()))
                .setNegativeButton(R.string.cancel, (di, which) -> di.cancel())
                .create();

        // Don't allow positive button to be pressed if text field is empty
        friendSearchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text turns Search off and allows cancelling; any text turns Search on and
                // stops back press or outside touches from closing the dialog.
                if (TextUtils.isEmpty(s)) {
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    setCancelable(true);
                } else {
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    setCancelable(false);
                }
            }
        });

        // Repeats the watcher's rule at show time, because buttons do not exist before the dialog
        // shows and the watcher has not run yet; text restored after recreation therefore enables
        // Search here.
        alertDialog.setOnShowListener(dialogInterface -> {
            if (TextUtils.isEmpty(friendSearchQuery.getText().toString())) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                setCancelable(true);
            } else {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                setCancelable(false);
            }
        });

        friendSearchQuery.requestFocus();
        // Requesting focus alone does not open the keyboard, so showSoftInput is posted 200 ms
        // later; if the fragment has lost its activity by then, nothing is done.
        friendSearchQuery.postDelayed(() -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(friendSearchQuery, 0);
                }
                , 200);

        return alertDialog;
    }

    @Override
    public void onDetach() {
        // Cleared so the detached fragment keeps no reference to its host.
        fragmentInteractionListener = null;
        super.onDetach();
    }

    /**
     * Receives the text from the box, which is never empty when sent from Search.
     */
    public interface OnFragmentInteractionListener {
        void searchFriend(String query);
    }
}
