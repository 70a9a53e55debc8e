/*
 * Backs a RecyclerView of questions from a QandA response. The full response is kept as the
 * source, and a separate list of converted Question rows is what the list actually shows. Search
 * runs through QuestionFilter, which rebuilds the shown rows from the source on a worker thread
 * and swaps them in on the main thread. Sorting, adding and flagging edit the shown rows directly.
 * Answers are looked up in the response's answerMap by the question id as a string, both for each
 * row's top answer and for the click that opens details or starts an answer.
 */
package norrerel.carnival.ui.view.qa

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.cruiselinesdk.model.data.UserEntity
import norrerel.carnival.cruiselinesdk.model.response.QandA
import norrerel.carnival.model.Answer
import norrerel.carnival.model.Question

class QuestionAnswerAdapter(private val interactor: Interactor) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Source of questions, answers and myLikes. It is lateinit and is replaced only when a
     * non-null QandA is passed in, so it must be set before getItemCount reads it.
     */
    private lateinit var questionsAndAnswers: QandA

    /**
     * Rows currently shown, in display order. Adapter positions index into this list, not the
     * source, so they stay consistent across search and sort.
     */
    private var filteredQuestions = ArrayList<Question>()
    private var filter: QuestionFilter = QuestionFilter()

    constructor(interactor: Interactor, response: QandA?) : this(interactor) {
        response?.let { questionsAndAnswers = response }
        filter = QuestionFilter()

        val questions = ArrayList<Question>()
        questionsAndAnswers.response?.questions!!.forEach {
            questions.add(Question.newInstance(it))
        }
        filteredQuestions = questions
    }

    /**
     * Rebuilds the rows from the source, then reapplies the search. Filtering is asynchronous, so
     * the notifyDataSetChanged below first shows every question, and the filtered rows replace
     * them when publishResults runs. A null qandA keeps the previous response but still resets the
     * rows.
     */
    fun setQuestions(qandA: QandA?, searchQuery: String?) {
        qandA?.let {
            this.questionsAndAnswers = qandA
        }
        filter = QuestionFilter()
        val questions = ArrayList<Question>()
        questionsAndAnswers.response?.questions!!.forEach {
            questions.add(Question.newInstance(it))
        }
        filteredQuestions = questions
        if (searchQuery.isNullOrEmpty().not()) {
            filter.filter(searchQuery)
        }
        notifyDataSetChanged()
    }

    fun getQuestion(adapterPos: Int): Question? {
        return if (isPopulated()) {
            filteredQuestions[adapterPos]
        } else {
            null
        }
    }

    fun addAnswer(answer: Answer, question: Question) {
        // The answer is added only when the question already has a list in answerMap. No new list
        // is created. It adds no row, so the rows are redrawn.
        questionsAndAnswers.response?.answerMap?.get(question.id.toString())?.add(Answer.newInstance(answer))
        notifyDataSetChanged()
    }

    fun addQuestion(question: Question) {
        // The question goes into the source list and on top of the shown rows.
        questionsAndAnswers.response?.questions?.add(0, Question.newInstance(question))
        filteredQuestions.add(0, question)
        notifyItemInserted(0)
    }

    /**
     * Picks the answer with the most likes whose parentId matches the question, starting from the
     * first answer in the list. Ties keep the earlier answer because the test is strictly greater.
     * For example, matching answers with likes 3, 5, 5 give the second one. Returns null when the
     * question has no list or an empty one.
     */
    private fun getTopAnswer(question: Question?): Answer? {
        var topAnswer: Answer? = null
        val answers = questionsAndAnswers.response?.answerMap?.let {
            it[question!!.id.toString()]
        }
        if (answers != null && answers.isNotEmpty() && question != null) {
            var mostLikedAnswer = answers[0]
            answers.forEach {
                if (it.likes!! > mostLikedAnswer.likes!! && it.parentId == question.id) {
                    mostLikedAnswer = it
                }
            }
            topAnswer = Answer.newInstance(mostLikedAnswer)
        }
        return topAnswer
    }

    /**
     * Null means the question has no answer list yet, and the click handler then starts an answer
     * instead of opening details.
     */
    private fun getAnswersForQuestion(question: Question): ArrayList<AnswerEntity>? {
        var ret: ArrayList<AnswerEntity>? = null
        try {
            ret = questionsAndAnswers.response?.answerMap?.get(question.id.toString())
            return ret
        } catch (e: Exception) {
            return ret
        }

    }

    /**
     * Only the shown rows are sorted. The descending sort is stable, so equal counts keep their
     * current order. The source is untouched, so the next search result comes back in source
     * order.
     */
    fun filterMenu(filterType: FilterType) {
        if (filterType == FilterType.LIKES) {
            if (filteredQuestions.size > 1) {
                filteredQuestions.sortByDescending { it.likes }
            }
            notifyDataSetChanged()
        } else if (filterType == FilterType.REPLIES) {
            if (filteredQuestions.size > 1) {
                filteredQuestions.sortByDescending { it.replies }
            }
            notifyDataSetChanged()
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.question_item_layout, parent, false)
        val holder = QuestionAnswerViewHolder(itemView)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than bind time, and the click is ignored
            // while the holder has no position, such as during a removal animation.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { adapterPos ->
                getQuestion(adapterPos)?.let { question ->
                    val answers = getAnswersForQuestion(question)
                    if (answers != null) {
                        interactor.openDetailView(question, answers)
                    } else {
                        interactor.answerQuestion(question)
                    }
                }
            }
        }
        return holder

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The full answer list and the top answer both come from answerMap for the same question
        // id, and myLikes from the response is passed through unchanged.
        val answers = questionsAndAnswers.response?.answerMap?.let {
            getQuestion(position)?.id?.let { id ->
                it[id.toString()]
            }
        }

        (holder as QuestionAnswerViewHolder).bind(interactor, getQuestion(position)!!, getTopAnswer(getQuestion(position)), answers, questionsAndAnswers.myLikes)
    }

    override fun getItemCount(): Int {
        // Returns zero whenever the source has no questions, whatever the shown list holds.
        // Otherwise it returns the number of shown rows, which is smaller while a search is
        // active.
        return if (questionsAndAnswers.response!!.questions!!.isEmpty().not()) {
            filteredQuestions.size
        } else {
            0
        }
    }

    fun isPopulated(): Boolean {
        return filteredQuestions.isNotEmpty()
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Removes a flagged question from the rows, the source and answerMap. The loop keeps the last
     * row with that id. Its index is taken before removal, so notifyItemRemoved points at the row
     * that was shown.
     */
    fun questionFlagged(id: Long) {
        var toRemove: Question? = null
        filteredQuestions.forEach {
            if (it.id == id) {
                toRemove = it
            }
        }
        // A question no longer shown, such as one flagged twice, has nothing left to remove.
        if (toRemove == null) return
        val index = filteredQuestions.indexOf(toRemove)
        questionsAndAnswers.response?.questions?.remove(Question.newInstance(toRemove))
        toRemove?.let {
            filteredQuestions.remove(it)
        }

        questionsAndAnswers.response?.answerMap?.remove(toRemove!!.id.toString())

        notifyItemRemoved(index)

    }

    override fun getItemViewType(position: Int): Int {
        return QUESTION_VIEW_TYPE
    }

    inner class QuestionFilter : Filter() {
        /**
         * Runs on the Filter's worker thread, and publishResults then runs on the main thread. An
         * empty constraint restores every source question.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (TextUtils.isEmpty(constraint)) {
                // Results are published into the list of Question, so convert the entities
                results.values = questionsAndAnswers.response?.questions?.mapTo(ArrayList<Question>()) { Question.newInstance(it) }
                results.count = questionsAndAnswers.response?.questions?.size!!
            } else {
                // Matching is a case-insensitive substring test on content in the default locale.
                // For example, the query Pool matches content such as where is the pool deck.
                val filterPattern = constraint.toString().lowercase(Locale.getDefault())
                // One snapshot, since setQuestions may replace the list on the main thread.
                val questions = questionsAndAnswers.response?.questions
                val nList: ArrayList<Question>? = questions?.size?.let { ArrayList<Question>(it) }
                for (i in 0 until questions!!.size) {
                    if (questions.get(i)?.content?.lowercase(Locale.getDefault())?.contains(filterPattern) == true) {
                        questions.get(i)?.let { nList?.add(Question.newInstance(it)) }
                    }
                }
                results.values = nList
                nList?.let {
                    results.count = nList.size
                }
            }
            return results
        }

        /**
         * Null values leave the current rows in place.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            if (results.values != null) {
                filteredQuestions = results.values as ArrayList<Question>
                notifyDataSetChanged()
            }
        }

    }

    enum class FilterType {
        LIKES,
        REPLIES
    }

    /**
     * Host callbacks. Row clicks here call openDetailView or answerQuestion, and the interactor is
     * passed to each row's bind for the other actions.
     */
    interface Interactor {
        fun likeQuestion(id: Long, isLiked: Boolean)
        fun flagQuestion(id: Long)
        fun openDetailView(question: Question, answers: ArrayList<AnswerEntity>?)
        fun answerQuestion(question: Question)
        val getActivity: Context
        fun canPerformUserAction(): Boolean
        fun flagAnswer(id: Long)
        fun onUserClicked(user: UserEntity)
    }

    companion object {
        /**
         * The only view type, which getItemViewType returns for every position.
         */
        const val QUESTION_VIEW_TYPE = 1
    }
}
