/*
 * Binds the header row of the question detail list: the asker's photo, an "asked on" line
 * formatted with the asker's display name, the question text, and an answer button that calls
 * answerQuestion only when canPerformUserAction allows it.
 */
package norrerel.carnival.ui.view.qa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.databinding.QuestionDetailItemBinding
import norrerel.carnival.model.Question
import norrerel.carnival.utils.glide.GlideUtil

class QuestionDetailViewHolder(
        itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    var binding: QuestionDetailItemBinding = QuestionDetailItemBinding.bind(itemView)

    init {
        itemView.isClickable = true
    }

    fun bind(interactor: QuestionDetailAdapter.Interactor,
             question: Question,
             answers: ArrayList<AnswerEntity>) {
        // Rebinds from the same itemView on each bind, replacing the binding made at construction.
        binding = QuestionDetailItemBinding.bind(itemView)

        GlideUtil.loadUserPhoto(question.userEntity?.userPhotoURL, binding.userPhoto)
        binding.askedOnText.text = interactor.requireActivity().getString(
                R.string.asked_on,
                question.userEntity.displayName)

        binding.answerButton.setOnClickListener {
            if (interactor.canPerformUserAction()) {
                interactor.answerQuestion(question)
            }
        }
        binding.questionText.text = question.content
    }
}
