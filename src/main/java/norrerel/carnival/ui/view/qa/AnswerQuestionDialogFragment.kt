/*
 * Shows an alert dialog where the user types an answer to one Question and passes it to the host.
 * newInstance stores the question and a ship-or-port flag in the arguments, and onAttach finds the
 * callback. onCreateDialog reads the arguments to set the title and hint, and wires the answer
 * button to the callback. The callback is cleared in onDetach, so taps after detaching reach no
 * one.
 */
package norrerel.carnival.ui.view.qa

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import norrerel.carnival.R
import norrerel.carnival.databinding.AnswerQuestionDialogFragmentBinding
import norrerel.carnival.model.Question

class AnswerQuestionDialogFragment : DialogFragment() {

    interface AnswerQuestionCallback {
        fun onQuestionAnswered(question: Question, answerText: String)
    }

    private var callback : AnswerQuestionCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment wins over the activity; if neither implements the callback,
        // attaching fails with ClassCastException.
        if (parentFragment != null && parentFragment is AnswerQuestionCallback)
            callback = parentFragment as AnswerQuestionCallback?
        else if (context is Activity && activity is AnswerQuestionCallback)
            callback = activity as AnswerQuestionCallback?
        else
            throw ClassCastException(context.toString() + " or the parent fragment must implement " + AnswerQuestionCallback::class.java.name)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val binding = AnswerQuestionDialogFragmentBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.root)

        val question = arguments?.getParcelable<Question>(QUESTION_ARG)
        // getBoolean gives false when the flag is absent, so the port hint is used unless the flag
        // is true.
        val isShipQuestion = arguments?.getBoolean(TYPE_ARG)
        if(isShipQuestion == true){
            binding.answerText.hint = getString(R.string.answer_question_hint)
        } else {
            binding.answerText.hint = getString(R.string.answer_question_port_hint)
        }
        binding.answerButton.setOnClickListener {
            // Without a question nothing is sent, and after one send the button stops taking taps
            // so the answer isn't sent twice.
            if (question != null) {
                callback?.onQuestionAnswered(question, binding.answerText.text.toString())
                binding.answerButton.isClickable = false
            }

        }

        return builder.setTitle(question?.content).setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .create()
    }

    companion object {
        const val TAG: String = "ANSWER_QUESTION_DIALOG_FRAGMENT"
        private const val QUESTION_ARG = "question_arg"
        private const val TYPE_ARG = "type_arg"

        /**
         * Use this rather than the constructor, since onCreateDialog reads the question and the
         * type from these arguments.
         */
        fun newInstance(question: Question, isShipQuestion: Boolean): AnswerQuestionDialogFragment {
            val args = Bundle()
            val fragment = AnswerQuestionDialogFragment()
            args.putParcelable(QUESTION_ARG, question)
            args.putBoolean(TYPE_ARG, isShipQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}
