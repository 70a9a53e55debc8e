/*
 * Feeds the question detail list: position 0 shows the question, and every later position shows
 * one answer. The question and the answer list are replaceable state, swapped by setData and
 * trimmed by answerFlagged, and each of these redraws the whole list. The view holders report user
 * actions back through the nested Interactor.
 */
package norrerel.carnival.ui.view.qa

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.model.Answer
import norrerel.carnival.model.Question
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Port

class QuestionDetailAdapter(private var cruiseShip: CruiseShip?,
                            private var port: Port?,
                            private var question: Question,
                            private var answers: ArrayList<AnswerEntity>,
                            private var userLikes: ArrayList<Long>,
                            private val interactor: Interactor)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val QUESTION_VIEW_TYPE = 1
        const val ANSWER_VIEW_TYPE = 2
    }

    /**
     * Replaces the question, the answers and the ship, and leaves port and userLikes untouched;
     * the port overload below does the same for the port.
     */
    fun setData(question: Question,
                answers: ArrayList<AnswerEntity>,
                cruiseShip: CruiseShip) {
        this.question = question
        this.answers = answers
        this.cruiseShip = cruiseShip

        notifyDataSetChanged()
    }

    fun setData(question: Question,
                answers: ArrayList<AnswerEntity>,
                port: Port) {
        this.question = question
        this.answers = answers
        this.port = port

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == QUESTION_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.question_detail_item, parent, false)
            return QuestionDetailViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.question_detail_answer_item, parent, false)
            return QuestionDetailAnswerViewHolder(view)
        }
    }

    /**
     * Answer rows are offset by the question row, so position p binds answers[p - 1]; with three
     * answers, position 2 binds answers[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder.itemViewType == QUESTION_VIEW_TYPE ->
                (holder as QuestionDetailViewHolder).bind(interactor, question, answers)

            holder.itemViewType == ANSWER_VIEW_TYPE ->
                (holder as QuestionDetailAnswerViewHolder).bind(interactor,
                        Answer.newInstance(answers[position - 1]),
                        userLikes)
        }
    }

    /**
     * Adds one item for the question header, so an empty answer list still yields a single row.
     */
    override fun getItemCount(): Int {
        return answers.size + 1
    }

    /**
     * Removes the entity built from the flagged answer, so whether anything is removed depends on
     * how that entity compares as equal to the stored ones.
     */
    fun answerFlagged(answer: Answer) {
        answers.remove(Answer.newInstance(answer))
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> QUESTION_VIEW_TYPE
            else -> ANSWER_VIEW_TYPE
        }
    }

    /**
     * Callbacks implemented by the hosting screen. The detail view holders check
     * canPerformUserAction before user actions and use requireActivity for strings and dialogs.
     */
    interface Interactor {
        fun likeQuestion(id: Long,
                         isLiked: Boolean)

        fun likeAnswer(id: Long,
                       isLiked: Boolean)

        fun answerQuestion(question: Question)

        fun flagQuestion(id: Long)

        fun flagAnswer(answer: Answer)

        fun requireActivity(): Context

        fun canPerformUserAction(): Boolean
    }
}
