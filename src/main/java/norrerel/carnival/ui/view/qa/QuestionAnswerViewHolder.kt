/*
 * Binds one question row of the question-and-answer list: the author header, the like count and
 * toggle, a flag button, the question text, and either its top answer or a prompt to answer it.
 * User actions go through QuestionAnswerAdapter.Interactor, and most of them are gated on
 * canPerformUserAction. Toggling like changes the Question's like count in place as well as
 * reporting to the interactor, so the row shows the new count straight away.
 */
package norrerel.carnival.ui.view.qa

import android.graphics.Paint
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.databinding.QuestionItemLayoutBinding
import norrerel.carnival.model.Answer
import norrerel.carnival.model.Question
import norrerel.carnival.model.database.User
import norrerel.carnival.utils.ThreeTenUtils
import norrerel.carnival.utils.glide.GlideUtil

class QuestionAnswerViewHolder(
        itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    init {
        itemView.isClickable = true
    }

    /**
     * This binding is re-created on every bind from the same itemView, so the value set here only
     * lasts until the first bind.
     */
    var binding: QuestionItemLayoutBinding = QuestionItemLayoutBinding.bind(itemView)

    fun bind(interactor: QuestionAnswerAdapter.Interactor,
             question: Question,
             topAnswer: Answer?,
             answers: ArrayList<AnswerEntity>?,
             userLikes: ArrayList<Long>) {
        binding = QuestionItemLayoutBinding.bind(itemView)

        binding.userHeader.username.text = question.userEntity?.displayName
        GlideUtil.loadUserPhoto(question.userEntity?.userPhotoURL, binding.userHeader.userPhoto)
        binding.userHeader.sinceSubmittedTime.text = ThreeTenUtils.getDateDifferenceText(
                ThreeTenUtils.getZonedDateTime(question.createdDate)!!)

        // The count label is shown only for a positive like count; a count of zero hides the label
        // instead of showing 0.
        if (question.likes > 0) {
            binding.likeCount.visibility = View.VISIBLE
            binding.likeCount.text = question.likes.toString()
        } else {
            binding.likeCount.visibility = View.GONE
        }

        // Restores the toggle from the ids of questions the user has liked, before this bind
        // attaches its change listener below.
        if (userLikes.contains(question.id)) {
            binding.likeButton.setCheckedSilently(true)
        } else {
            binding.likeButton.setCheckedSilently(false)
        }

        // Authors cannot flag their own question; INVISIBLE rather than GONE keeps the button's
        // space in the layout.
        if (question.userEntity.id == User.CurrentUser.getUserId()) {
            binding.flagButton.visibility = View.INVISIBLE
        } else {
            binding.flagButton.visibility = View.VISIBLE
            binding.flagButton.setOnClickListener {
                if (interactor.canPerformUserAction()) {
                    flagClicked(interactor, question.id)
                }
            }
        }

        // Moves the count by one in either direction; for example, unchecking at 1 like sets likes
        // to 0 and hides the label. When canPerformUserAction is false, the interactor is not
        // called and the count stays unchanged.
        binding.likeButton.setOnCheckedChangeListener { _, isChecked ->
            if (interactor.canPerformUserAction()) {
                interactor.likeQuestion(question.id!!, isChecked)
                if (isChecked) {
                    question.likes = question.likes?.plus(1)
                    binding.likeCount.visibility = View.VISIBLE
                    binding.likeCount.text = question.likes.toString()
                } else {
                    question.likes = question.likes?.minus(1)
                    if (question.likes!! < 1) {
                        binding.likeCount.visibility = View.GONE
                    }
                    binding.likeCount.text = question.likes.toString()
                }

            }
        }

        // The question is prefixed with a bold "Q:" through HTML markup, so any markup in the
        // content is interpreted as well.
        binding.questionText.text = Html.fromHtml("<b>Q:</b> ${question.content}")
        binding.questionText.paintFlags = binding.questionText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // With no top answer, the row shows an answer prompt in place of the answer text, the
        // author line and the see-more link.
        if (topAnswer == null) {
            binding.answerText.visibility = View.GONE
            binding.moreAnswersText.visibility = View.GONE
            binding.answerQuestionText.visibility = View.VISIBLE
            binding.answeredByText.visibility = View.GONE
            binding.answerQuestionText.setOnClickListener {
                if (interactor.canPerformUserAction()) {
                    interactor.answerQuestion(question)
                }
            }

        } else {
            binding.answerText.text = interactor.getActivity.getString(R.string.answer_content, topAnswer.content)
            binding.answerText.visibility = View.VISIBLE

            binding.answerQuestionText.visibility = View.GONE
            binding.answeredByText.text = Html.fromHtml(interactor.getActivity.getString(R.string.answered_by, topAnswer.userEntity.displayName))
            binding.answeredByText.visibility = View.VISIBLE

            // The see-more link appears only when there is more than one answer entry; with one or
            // none it is hidden. Opening the detail view is not gated on canPerformUserAction.
            if (answers != null && answers.size > 1) {
                binding.moreAnswersText.visibility = View.VISIBLE
                binding.moreAnswersText.text = interactor.getActivity.getString(R.string.see_more_answers)
                binding.moreAnswersText.setOnClickListener {
                    interactor.openDetailView(question, answers)
                }
            } else {
                binding.moreAnswersText.visibility = View.GONE
            }
        }
    }

    /**
     * Asks for confirmation before reporting the question. Only the positive button calls
     * flagQuestion; the negative button just cancels the dialog.
     */
    private fun flagClicked(interactor: QuestionAnswerAdapter.Interactor,
                            id: Long?) {
        AlertDialog.Builder(interactor.getActivity)
                .setTitle(R.string.flag_as_inappropriate_question_title)
                .setMessage(R.string.flag_confirm_dialog_message)
                .setPositiveButton(R.string.flag) { _, _ ->
                    interactor.flagQuestion(id!!)
                }
                .setNegativeButton(R.string.no) { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                .create()
                .show()
    }
}
