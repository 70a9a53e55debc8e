/*
 * Shows a banned-account alert: the email-support button dismisses it and then hands off to
 * EmailUtil, while OK only dismisses.
 */
package norrerel.carnival.ui.view.dialog

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import norrerel.carnival.R
import norrerel.carnival.utils.EmailUtil

class BannedAccountDialog : DialogFragment() {

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): android.app.Dialog {

        return AlertDialog.Builder(context)
            .setMessage(getString(R.string.banned_account_message))
            .setPositiveButton(
                R.string.error_dialog_email_support,
                { dialog, which ->
                    dialog.dismiss()
                    EmailUtil.emailSupport(context)
                })
            .setNegativeButton(R.string.ok, { dialog, _ -> dialog.dismiss() })
            .create()
    }

    companion object {

        const val TAG = "BannedAccountDialog"

        /**
         * Returns a new dialog with an empty arguments bundle, so there are no arguments to read
         * back after recreation.
         */
        fun newInstance(): BannedAccountDialog {
            val args = Bundle()
            val fragment = BannedAccountDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
