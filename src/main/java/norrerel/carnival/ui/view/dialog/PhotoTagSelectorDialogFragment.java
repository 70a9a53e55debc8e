/*
 * Shows a list of photo tags from a string array resource and reports the tapped tag to the host
 * found in onAttach, checking the parent fragment before the activity.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PhotoTagSelectorLayoutBinding;

public class PhotoTagSelectorDialogFragment extends DialogFragment {
    public static final String TAG = "PHOTO_TAG_DIALOG_FRAGMENT";
    public static final String SELECTED_TAG_ARG = "PHOTO_TAG_DIALOG_FRAGMENT";

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static PhotoTagSelectorDialogFragment newInstance() {
        Bundle args = new Bundle();
        PhotoTagSelectorDialogFragment fragment = new PhotoTagSelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that implements neither interface makes attach throw, before the list is ever
        // shown.
        if (getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement " + OnFragmentInteractionListener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        PhotoTagSelectorLayoutBinding binding = PhotoTagSelectorLayoutBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(binding.getRoot());

        // The same array backs the adapter and the click lookup, so a position maps straight to
        // the text shown; for example, tapping the third row sends tags[2].
        String[] tags = getContext().getResources().getStringArray(R.array.photo_tag_list_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item, tags);
        binding.tagListview.setAdapter(adapter);

        // Reports the tag but does not dismiss the dialog; closing is left to the host or the
        // user.
        binding.tagListview.setOnItemClickListener((parent, view, position, id) ->
                fragmentInteractionListener.onTagSelected(tags[position]));

        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference when the fragment detaches.
        fragmentInteractionListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onTagSelected(String tag);
    }
}
