/*
 * Shows an alert dialog where the user types a new question, about a ship or a port, and hands the
 * text to the host. newInstance puts the ship flag in the arguments, and onAttach picks the
 * callback from the parent fragment or else the activity. onCreate reads the flag, and
 * onCreateDialog sets the hint and wires the submit button. onDetach clears the callback.
 */
package norrerel.carnival.ui.view.qa

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import norrerel.carnival.R
import norrerel.carnival.databinding.AskQuestionDialogFragmentBinding

class AskQuestionDialogFragment : DialogFragment() {

    interface AskQuestionCallback {
        fun onQuestionAskedInDialog (questionText : String)
    }

    private var fragmentInteractionListener : AskQuestionCallback? = null
    private var isShipQa  = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (parentFragment != null && parentFragment is AskQuestionCallback)
            fragmentInteractionListener = parentFragment as AskQuestionCallback?
        else if (context is Activity && activity is AskQuestionCallback)
            fragmentInteractionListener = activity as AskQuestionCallback?
        else
            throw ClassCastException(context.toString() + " or the parent fragment must implement " + AskQuestionCallback::class.java.name)
    }

    override fun onDetach() {
        super.onDetach()
        fragmentInteractionListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give false, while arguments that lack the key give true. For example,
        // newInstance(false) yields false, and a fragment created with no arguments shows the port
        // hint.
        isShipQa = arguments?.getBoolean(IS_SHIP_QA,true) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs the fragment to be attached, because context!! throws otherwise.
        val builder = AlertDialog.Builder(context!!)
        val binding = AskQuestionDialogFragmentBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.root)

        binding.submitButton.setOnClickListener {
            // Empty text is ignored, and the button is disabled before the callback so a second
            // tap can't submit the question again.
            if (!TextUtils.isEmpty(binding.questionText.text)) {
                binding.submitButton.isEnabled = false
                fragmentInteractionListener?.onQuestionAskedInDialog(
                    binding.questionText.text.toString())
            }
        }
        if(isShipQa){
            binding.questionText.hint = getString(R.string.ask_a_question_hint)
        } else {
            binding.questionText.hint = getString(R.string.ask_a_port_question_hint)
        }
        return builder
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .create()
    }

    companion object {
        val TAG: String = "Ask_QUESTION_DIALOG_FRAGMENT"
        val IS_SHIP_QA: String = "is_ship_qa"

        fun newInstance (isShipQa : Boolean) : AskQuestionDialogFragment {
            val args = Bundle ()
            args.putBoolean(IS_SHIP_QA, isShipQa)
            val fragment = AskQuestionDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
