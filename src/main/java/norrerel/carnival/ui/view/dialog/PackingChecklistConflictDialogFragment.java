/*
 * Settles a conflict between a packing checklist stored on the device and one from the server by
 * letting the user pick one. The chosen checklist goes to the host's Listener. Both checklists are
 * stored as Parcelable arguments, and the host is found in onAttach, parent fragment before
 * activity.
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
import norrerel.carnival.model.database.PackingChecklist;

public class PackingChecklistConflictDialogFragment extends DialogFragment {
    public static final String TAG = "PackingChecklistConflictDialogFragment";
    private static final String DB_LIST_ARG = "DB_LIST_ARG";
    private static final String SERVER_LIST_ARG = "SERVER_LIST_ARG";

    private Listener listener;

    public static PackingChecklistConflictDialogFragment newInstance(PackingChecklist dbChecklist, PackingChecklist serverChecklist) {
        Bundle args = new Bundle();
        // Both lists are kept in the arguments so either one can be handed back after recreation
        // without the host holding them.
        args.putParcelable(DB_LIST_ARG, dbChecklist);
        args.putParcelable(SERVER_LIST_ARG, serverChecklist);
        PackingChecklistConflictDialogFragment fragment = new PackingChecklistConflictDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws at attach time when neither the parent fragment nor the activity implements
        // Listener.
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
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog cannot be cancelled, so back presses and outside taps cannot close it without
        // a choice.
        setCancelable(false);

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.packing_checklist_conflict_dialog_title)
                .setMessage(R.string.packing_checklist_conflict_dialog_message)
                .setPositiveButton(R.string.device, (dialog, which) -> listener.onPackingChecklistChosen(getArguments().getParcelable(DB_LIST_ARG)))
                .setNegativeButton(R.string.online, (dialog, which) -> listener.onPackingChecklistChosen(getArguments().getParcelable(SERVER_LIST_ARG)))
                .create();
    }

    public interface Listener {
        void onPackingChecklistChosen(PackingChecklist checklist);
    }
}
