/*
 * Shows the UGC terms layout, records acceptance for the current user and passes either choice to
 * a Listener. onAttach stores the host in the file-level listener declared in UgcDialogFragmentKt,
 * not in a field of this instance. Every instance therefore calls whichever host attached last.
 */
package norrerel.carnival.ui.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import norrerel.carnival.R
import norrerel.carnival.model.database.User

class UgcDialogFragment : AppCompatDialogFragment() {

    companion object {

        const val TAG = "UGC_ACCEPT_DIALOG_TAG"

        fun newInstance(): UgcDialogFragment {
            val args = Bundle()
            val fragment = UgcDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return AlertDialog.Builder(requireContext())
            .setView(R.layout.ugc_confirm_dialog)
            .setPositiveButton(R.string.ugc_accept) { dialog, _ ->
                User.CurrentUser.setUgcAccepted(activity)
                // Acceptance is saved for the current user before the listener hears of it. The
                // positive button dismisses the dialog on its own.
                listener?.onPositiveButtonClicked(dialog)
            }
            .setNegativeButton(R.string.ugc_decline) { dialog, _ ->
                dialog.dismiss()
                // Decline passes the same dialog to the listener after dismissing it.
                listener?.onNegativeButtonClicked(dialog)
            }
            .create()
    }

    interface Listener {
        fun onPositiveButtonClicked(dialog: DialogInterface)
        fun onNegativeButtonClicked(dialog: DialogInterface)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any non-null parent fragment is cast directly. A parent that doesn't implement Listener
        // throws here rather than falling back to the activity.
        listener = if (parentFragment != null) {
            parentFragment as Listener
        } else if (context is Activity && activity is Listener) {
            activity as Listener
        } else {
            // Reached only when there is no parent fragment and the activity is not a Listener.
            throw ClassCastException("$context or the parent fragment must implement ${Listener::class.java.name}")
        }
    }
}
