/*
 * Binds one answer row in the question detail list: the answer text, the author line, a like
 * toggle with its count, and a flag button that opens a confirmation dialog. Likes and flags are
 * reported through QuestionDetailAdapter.Interactor, and toggling like also changes the Answer's
 * count in place.
 */
package norrerel.carnival.ui.view.qa

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import norrerel.carnival.R
import norrerel.carnival.databinding.QuestionDetailAnswerItemBinding
import norrerel.carnival.model.Answer
import norrerel.carnival.model.database.User

class QuestionDetailAnswerViewHolder(
        itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    init {
        itemView.isClickable = true
    }

    var binding = QuestionDetailAnswerItemBinding.bind(itemView)

    fun bind(interactor: QuestionDetailAdapter.Interactor, answer: Answer, userLikes: ArrayList<Long>) {
        binding = QuestionDetailAnswerItemBinding.bind(itemView)

        binding.answerText.text = answer.content
        binding.answeredByText.text = interactor.requireActivity().getString(R.string.answered_by, answer.userEntity.displayName)

        // Authors cannot flag their own answer; INVISIBLE keeps the button's space in the layout.
        if (answer.userEntity.id == User.CurrentUser.getUserId()) {
            binding.flagButton.visibility = View.INVISIBLE
        } else {
            binding.flagButton.visibility = View.VISIBLE
            binding.flagButton.setOnClickListener {
                if (interactor.canPerformUserAction()) {
                    flagClicked(interactor, answer)
                }
            }
        }

        // This listener is attached before the checked state is restored below. A toggle reports
        // to the interactor and moves the count by one; unchecking at 1 gives 0 and hides the
        // label.
        binding.likeButton.setOnCheckedChangeListener { _, isChecked ->
            if (interactor.canPerformUserAction()) {
                interactor.likeAnswer(answer.id, isChecked)
                if (isChecked) {
                    answer.likes = answer.likes?.plus(1)
                    binding.likeCount.visibility = View.VISIBLE
                    binding.likeCount.text = answer.likes.toString()
                } else {
                    answer.likes = answer.likes?.minus(1)
                    if (answer.likes!! < 1) {
                        binding.likeCount.visibility = View.GONE
                    }
                    binding.likeCount.text = answer.likes.toString()
                }
            }
        }
        // The count label is shown only for a positive count.
        if (answer.likes > 0) {
            binding.likeCount.text = answer.likes.toString()
            binding.likeCount.visibility = View.VISIBLE
        } else {
            binding.likeCount.visibility = View.GONE
        }

        // The toggle shows as liked only when the id is in userLikes and user actions are allowed,
        // so a liked answer appears unchecked whenever canPerformUserAction is false.
        if (userLikes.contains(answer.id) &&
                interactor.canPerformUserAction()) {
            binding.likeButton.setCheckedSilently(true)
        } else {
            binding.likeButton.setCheckedSilently(false)
        }
    }

    /**
     * Only the positive button reports the answer through flagAnswer; the negative one cancels the
     * dialog. The dialog reuses the question flag title string.
     */
    private fun flagClicked(interactor: QuestionDetailAdapter.Interactor,
                            answer: Answer) {
        AlertDialog.Builder(interactor.requireActivity())
                .setTitle(R.string.flag_as_inappropriate_question_title)
                .setMessage(R.string.flag_confirm_dialog_message)
                .setPositiveButton(R.string.flag) { _, _ ->
                    interactor.flagAnswer(answer)
                }
                .setNegativeButton(R.string.no) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                .create()
                .show()
    }
}
