/*
 * Asks the user to confirm deleting cruise info and reports the answer to a host. onAttach picks
 * the host before any button can be pressed. Delete calls deleteCruiseInfo. Cancel, back presses
 * and outside taps all go through onCancel to onCancelDeleteCruiseInfo.
 */
package norrerel.carnival.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import norrerel.carnival.R

class DeleteCruiseInfoDialogFragment : DialogFragment() {

    var interactor: Interactor? = null

    companion object {
        const val TAG = "DeleteCruiseInfoDialogFragment"
        fun newInstance(): DeleteCruiseInfoDialogFragment{
            val args = Bundle()
            val fragment = DeleteCruiseInfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface Interactor {
        fun deleteCruiseInfo()
        fun onCancelDeleteCruiseInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins when both it and the activity implement Interactor. A parent
        // that doesn't implement it falls through to the activity check.
        interactor = if (parentFragment != null && parentFragment is Interactor) {
            parentFragment as Interactor
        } else if (context is Activity && activity is Interactor) {
            activity as Interactor
        } else {
            // Neither host implements Interactor, so attaching fails at once rather than at the
            // first button press.
            throw ClassCastException(context.toString() + " or the parent fragment must implement " + Interactor::class.simpleName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_cruise_info_title)
            .setMessage(R.string.delete_confirm_dialog_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                interactor!!.deleteCruiseInfo()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The Cancel button reaches this through dialog.cancel(). The Delete button only
        // dismisses, so it never triggers this call.
        interactor!!.onCancelDeleteCruiseInfo()
    }
}
