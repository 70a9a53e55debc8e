/*
 * Asks whether to save cruise info and reports the answer to a host fragment or activity chosen in
 * onAttach. Save calls downloadCruiseInfo. Not now, back presses and outside taps cancel the
 * dialog, which leads to onCancelDownloadCruiseInfo. The host reference lives only between
 * onAttach and onDetach.
 */
package norrerel.carnival.ui.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import norrerel.carnival.R

class DownloadCruiseInfoDialogFragment : DialogFragment() {
    var interactor: Interactor? = null

    companion object {
        const val TAG = "DownloadCruiseInfoDialogFragment"
        fun newInstance(): DownloadCruiseInfoDialogFragment {
            val args = Bundle()
            val fragment = DownloadCruiseInfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface Interactor {
        fun downloadCruiseInfo()
        fun onCancelDownloadCruiseInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements Interactor takes priority. Otherwise the hosting
        // activity must implement it.
        interactor = if (parentFragment != null && parentFragment is Interactor) {
            parentFragment as Interactor
        } else if (context is Activity && activity is Interactor) {
            activity as Interactor
        } else {
            // Thrown during attach, so a host that implements neither interface fails as soon as
            // the dialog is added.
            throw ClassCastException(context.toString() + " or the parent fragment must implement " + Interactor::class.simpleName)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference once detached, so the dialog keeps no reference to a fragment
        // or activity it no longer belongs to.
        interactor = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.download_cruise_info_title)
            .setMessage(R.string.download_cruise_info_message)
            .setPositiveButton(R.string.save) { _, _ ->
                interactor!!.downloadCruiseInfo()
            }
            .setNegativeButton(R.string.not_now) { dialog, _ ->
                dialog.cancel()
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only cancellation reaches here. A Save press dismisses without cancelling, so exactly
        // one of the two interactor methods runs per choice.
        interactor!!.onCancelDownloadCruiseInfo()
    }
}
