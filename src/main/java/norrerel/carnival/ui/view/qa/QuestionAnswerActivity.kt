/*
 * Shows the questions and answers for one cruise ship or one port, chosen by which extra the start
 * intent carries, and lets the user search, sort, ask, answer, like and flag them. onCreate reads
 * the ship or port, starts fetchAllQuestions and builds the views. Each network call picks its
 * ship-slug or port-id endpoint by testing cruiseShip first, then port. Responses arrive on the
 * main thread and reach the QuestionAnswerAdapter through setQuestions, addQuestion, addAnswer or
 * questionFlagged. qandA keeps the last list response so the detail view can receive the user's
 * likes. Swipe refresh, closing the search view and both dialogs all lead back to the same
 * fetch-and-rebind path.
 */
package norrerel.carnival.ui.view.qa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding.support.v7.widget.RxSearchView

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import norrerel.carnival.R
import norrerel.carnival.analytics.QuestionAnswerAnalytics
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.cruiselinesdk.model.data.UserEntity
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionRequest
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionResponse
import norrerel.carnival.cruiselinesdk.model.response.AskQuestionRequest
import norrerel.carnival.cruiselinesdk.model.response.AskQuestionResponse
import norrerel.carnival.cruiselinesdk.model.response.QandA
import norrerel.carnival.databinding.QuestionAnswerActivityLayoutBinding
import norrerel.carnival.model.Answer
import norrerel.carnival.model.Question
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Port
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.view.ProfileActivity
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter

/**
 * Serves as the adapter's Interactor and as the callback for both dialogs, so row taps and dialog
 * submits arrive here as method calls.
 */
class QuestionAnswerActivity : BaseActivityNoPresenter(), QuestionAnswerAdapter.Interactor,
        AskQuestionDialogFragment.AskQuestionCallback, AnswerQuestionDialogFragment.AnswerQuestionCallback{

    private lateinit var binding: QuestionAnswerActivityLayoutBinding
    /**
     * Set from the start intent in onCreate. If both cruiseShip and port were set, cruiseShip
     * would win, because every method tests it first.
     */
    private var cruiseShip: CruiseShip? = null
    private var port: Port? = null
    /**
     * Holds only the current server search request, so a newer query can cancel it. It is also
     * unsubscribed in onDestroy.
     */
    private var subscription: Subscription? = null
    /**
     * Last debounced text from the search view, handed to setQuestions in setAdapter. Closing the
     * search view does not reset it.
     */
    private var searchQuery: String? = null
    /**
     * Last successful list or search response. It stays null until the first request succeeds.
     * openDetailView reads myLikes from it.
     */
    private var qandA: QandA? = null

    /**
     * Read from the RecyclerView on every access instead of being cached. The safe cast gives
     * null, not an exception, before setViews installs an adapter.
     */
    private val adapter: QuestionAnswerAdapter? get() = binding.recyclerView.adapter as? QuestionAnswerAdapter

    companion object {
        /**
         * Each builder stores its model under its own key, and onCreate looks for each key to
         * decide between ship mode and port mode. The Parcelable cast selects the Parcelable
         * overload of putExtra.
         */
        fun getActivityStartIntent(fromContext: Context, ship: CruiseShip): Intent {
            val intent = Intent(fromContext, QuestionAnswerActivity::class.java)
            intent.putExtra("CRUISE_SHIP_ARG", ship as Parcelable)
            return intent
        }

        fun getActivityStartIntent(fromContext: Context, port: Port): Intent {
            val intent = Intent(fromContext, QuestionAnswerActivity::class.java)
            intent.putExtra("PORT_ARG", port as Parcelable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QuestionAnswerActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // At least one of the two extras must be present. fetchAllQuestions picks its endpoint
        // from these fields, and with neither set its port branch would throw on port!!.
        if (intent.hasExtra("CRUISE_SHIP_ARG")) {
            cruiseShip = intent.getParcelableExtra<Parcelable>("CRUISE_SHIP_ARG")!!
                    as CruiseShip
            QuestionAnswerAnalytics.logQaView(this, cruiseShip!!)
        }

        if (intent.hasExtra("PORT_ARG")) {
            port = intent.getParcelableExtra<Parcelable>("PORT_ARG")!! as Port
            QuestionAnswerAnalytics.logQaPortView(this, port!!)
        }

        // The fetch starts before setViews creates the adapter. This works because
        // observeOn(mainThread) posts the result behind the rest of onCreate, so the adapter
        // exists by the time onFetchAllQuestionsSuccess runs.
        fetchAllQuestions()

        setViews()
    }

    private fun setViews() {
        if (cruiseShip != null) {
            // The title is the localized heading plus the name of the ship or port.
            title = "${getString(R.string.questions_answers)}: ${cruiseShip!!.name}"
        } else if (port != null) {
            title = "${getString(R.string.questions_answers)}: ${port!!.name}"
        }

        // The empty state stays visible until a fetch succeeds with a non-empty question list.
        showEmptyStateView()

        // Fade in the visible rows one after another on the first draw
        binding.recyclerView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first makes the fade run only on the first draw.
                        // Returning true lets that draw go ahead. Row i waits i*50 ms, so with
                        // five visible rows the last one (i=4) starts at 200 ms and is fully shown
                        // at 500 ms.
                        binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                        for (i in 0 until binding.recyclerView.childCount) {
                            val v = binding.recyclerView.getChildAt(i)
                            v.alpha = 0.0f
                            v.animate().alpha(1.0f)
                                    .setDuration(300)
                                    .setStartDelay((i * 50).toLong())
                                    .start()
                        }

                        return true
                    }
                })

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty here, so setAdapter normally just swaps its data rather than
        // creating a new one.
        binding.recyclerView.adapter = QuestionAnswerAdapter(this)
        val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context,
                (binding.recyclerView.layoutManager as LinearLayoutManager).orientation)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        binding.filterButton.setOnClickListener {
            showFilters()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            fetchAllQuestions()
        }

        binding.fabAdd.setOnClickListener {
            if (canPerformUserAction()) {
                // newInstance receives true whenever no port is set, which is the ship case.
                showDialogFragment(AskQuestionDialogFragment
                        .newInstance(port == null), AskQuestionDialogFragment.TAG)
            }
        }

        binding.emptyStateAskQuestionButton.setOnClickListener {
            if (canPerformUserAction()) {
                showDialogFragment(AskQuestionDialogFragment
                        .newInstance(port == null), AskQuestionDialogFragment.TAG)
            }
        }

        // Closing the search reloads the full list. Returning false lets SearchView carry out its
        // own close handling as well.
        binding.searchView.setOnCloseListener {
            fetchAllQuestions()
            return@setOnCloseListener false
        }

        // debounce waits for 500 ms without a change, so typing "deck" quickly sends one query
        // instead of four. RxJava's debounce emits on a background scheduler, so this callback
        // runs off the main thread.
        addSubscription(RxSearchView.queryTextChangeEvents(binding.searchView)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe({
                    searchQuery = it.queryText().toString()
                    onSearch(it.queryText().toString())
                    // isSubmitted is true only when the user pressed the search key. Typing alone
                    // leaves the keyboard open.
                    if (it.isSubmitted) {
                        hideKeyboard()
                    }
                }, { showGenericErrorDialog(it) }))
    }

    override fun canPerformUserAction(): Boolean {
        return super.canPerformUserAction()
    }

    /**
     * A new adapter is built around qandA only when none is installed. Otherwise the existing
     * adapter receives the data together with the current searchQuery.
     */
    fun setAdapter(qandA: QandA) {
        hideProgressBar()
        if (adapter == null) {
            binding.recyclerView.adapter = QuestionAnswerAdapter(this, qandA)
        } else {
            adapter?.setQuestions(qandA, searchQuery)
        }
    }

    /**
     * Filters locally through the adapter's Filter, unlike onSearch, which asks the server. It
     * returns quietly when no adapter is installed.
     */
    fun search(query: String) {
        val filter = adapter?.filter ?: return
        filter.filter(query)
    }

    private fun showEmptyStateView() {
        binding.emptyStateView.visibility = View.VISIBLE
        binding.questionsLayout.visibility = View.GONE
    }

    private fun hideEmptyStateView() {
        binding.emptyStateView.visibility = View.GONE
        binding.questionsLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Cancels any search still in flight so its callbacks cannot reach the views after the
        // activity is gone.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override val getActivity: Context
        get() = this

    override fun onUserClicked(user: UserEntity) {
        // The UserEntity from the row is converted to a User before being passed to the profile
        // screen.
        startActivity(ProfileActivity.getActivityStartIntent(this, User.newInstance(user)))
    }

    override fun answerQuestion(question: Question) {
        // The second argument tells the dialog whether this screen is in ship mode.
        showDialogFragment(AnswerQuestionDialogFragment.newInstance(question,
                cruiseShip != null), "ANSWER_QUESTION_DIALOG_FRAGMENT")
    }

    /**
     * isLiked is the new state: true sends like and false sends unlike. The adapter is not updated
     * on success. A failure only shows the error dialog.
     */
    override fun likeQuestion(id: Long, isLiked: Boolean) {
        if (cruiseShip != null) {
            if (isLiked) {
                ApiClient.getQuestionAnswerService().likeShipQuestion(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                        }, { showGenericErrorDialog(it) })
            } else {
                ApiClient.getQuestionAnswerService().unlikeShipQuestion(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                        }, { showGenericErrorDialog(it) })
            }
        } else if (port != null) {
            if (isLiked) {
                ApiClient.getQuestionAnswerService().likePortQuestion(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                        }, { showGenericErrorDialog(it) })
            } else {
                ApiClient.getQuestionAnswerService().unlikePortQuestion(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                        }, { showGenericErrorDialog(it) })
            }
        }
    }

    /**
     * The adapter marks the question through questionFlagged only after the server call succeeds.
     */
    override fun flagQuestion(id: Long) {
        if (cruiseShip != null) {
            ApiClient.getQuestionAnswerService().flagShipQuestion(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        adapter?.questionFlagged(id)
                    }, { showGenericErrorDialog(it) })
        } else if (port != null) {
            ApiClient.getQuestionAnswerService().flagPortQuestion(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        adapter?.questionFlagged(id)
                    }, { showGenericErrorDialog(it) })
        }
    }

    override fun flagAnswer(id: Long) {
    }

    /**
     * When answers is null, the detail screen gets empty lists for both answers and likes.
     * Otherwise the user's likes come from the last stored qandA response.
     */
    override fun openDetailView(question: Question, answers: ArrayList<AnswerEntity>?) {
        if (cruiseShip != null) {
            if (answers == null) {
                startActivity(QuestionDetailActivity.getActivityStartIntent(this, cruiseShip!!,
                        question, arrayListOf(), arrayListOf<Long>()))
            } else {
                startActivity(QuestionDetailActivity.getActivityStartIntent(this, cruiseShip!!,
                        question, answers, qandA?.myLikes as ArrayList<Long>))
            }
        } else if (port != null) {
            if (answers == null) {
                startActivity(QuestionDetailActivity.getActivityStartIntent(this, port!!,
                        question, arrayListOf(), arrayListOf<Long>()))
            } else {
                startActivity(QuestionDetailActivity.getActivityStartIntent(this, port!!,
                        question, answers, qandA?.myLikes as ArrayList<Long>))
            }
        }
    }

    /**
     * Shows progress, then loads the whole list by ship slug or, failing that, by port id. Both
     * outcomes go to the shared success and error handlers, which hide the progress again.
     */
    private fun fetchAllQuestions() {
        showProgressBar()
        if (cruiseShip != null) {
            addSubscription(ApiClient.getQuestionAnswerService().getAllShipQuestions(cruiseShip!!.slug)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onFetchAllQuestionsSuccess(it.responseBody as QandA)
                    }, {
                        onFetchAllQuestionsError(it)
                    }))
        } else {
            addSubscription(ApiClient.getQuestionAnswerService().getAllPortQuestions(port!!.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onFetchAllQuestionsSuccess(it.responseBody as QandA)
                    }, {
                        onFetchAllQuestionsError(it)
                    }))
        }
    }

    /**
     * Shared by full fetches and server searches, so the result replaces qandA and the visible
     * list. The null search query passed to setQuestions applies no search text to the new data.
     */
    private fun onFetchAllQuestionsSuccess(response: QandA) {
        qandA = response
        hideEmptyStateView()
        hideProgressBar()
        adapter?.setQuestions(response, null)
        binding.recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()

        // The empty state comes back only for a list of size 0. If questions is null, the
        // comparison is false and the list view stays shown.
        if (response.response?.questions?.size == 0) {
            showEmptyStateView()
        }
    }

    private fun onFetchAllQuestionsError(it: Throwable) {
        // The empty state is shown even if a list was visible before the failed refresh.
        showEmptyStateView()
        hideProgressBar()
        showGenericErrorDialog(it)
    }

    private fun showProgressBar() {
        // runOnUiThread lets the debounced search callback call this from its background thread.
        // When called on the main thread, it runs at once.
        runOnUiThread {
            binding.swipeRefreshLayout.isRefreshing = true
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        runOnUiThread {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Each menu item hands a FilterType to the adapter, which reorders or filters the rows.
     * Returning true marks the click as handled.
     */
    private fun showFilters() {
        val popup = PopupMenu(this, binding.filterButton)
        popup.menuInflater.inflate(R.menu.filter_question_answer_activity, popup.menu)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.likes -> {
                    adapter?.filterMenu(QuestionAnswerAdapter.FilterType.LIKES)
                    return@setOnMenuItemClickListener true
                }
                R.id.replies -> {
                    adapter?.filterMenu(QuestionAnswerAdapter.FilterType.REPLIES)
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }

        popup.show()
    }

    // ---------------------------------------------------------------------------------------------
    // Ask question

    override fun onQuestionAskedInDialog(questionText: String) {
        // The progress bar is hidden either in onAskQuestionSuccess or in the error lambda below.
        showProgressBar()
        if (cruiseShip != null) {
            ApiClient.getQuestionAnswerService()
                    .askShipQuestion(cruiseShip!!.slug, AskQuestionRequest(questionText))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onAskQuestionSuccess(it.responseBody as AskQuestionResponse)
                    }, {
                        hideProgressBar()
                        showGenericErrorDialog(it)
                    })
        } else if (port != null) {
            ApiClient.getQuestionAnswerService()
                    .askPortQuestion(port!!.id, AskQuestionRequest(questionText))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onAskQuestionSuccess(it.responseBody as AskQuestionResponse)
                    }, {
                        hideProgressBar()
                        showGenericErrorDialog(it)
                    })
        }
    }

    /**
     * Analytics are logged only in ship mode. The new question is added locally at once, scrolled
     * into view at the top, and then replaced by a full fetch.
     */
    private fun onAskQuestionSuccess(apiResponse: AskQuestionResponse) {
        if (cruiseShip != null) {
            QuestionAnswerAnalytics.logQaAsk(this, cruiseShip!!)
        }

        binding.recyclerView.smoothScrollToPosition(0)
        hideDialog()
        hideProgressBar()
        // The response's author fields are filled from the current user so the new row shows the
        // user's name and photo before the refetch completes.
        apiResponse.question.userEntity.displayName = User.CurrentUser.getUsername()
        apiResponse.question.userEntity.userPhotoURL = User.CurrentUser.getUserPhotoUrl()
        adapter?.addQuestion(Question.newInstance(apiResponse.question))
        fetchAllQuestions()
    }

    /**
     * Picks the answer endpoint by ship slug and question id, or by port id when no ship is set.
     * Success and failure are handled by the two methods below.
     */
    override fun onQuestionAnswered(question: Question, answerText: String) {
        if (cruiseShip != null) {
            ApiClient.getQuestionAnswerService()
                    .answerShipQuestion(cruiseShip!!.slug, question.id, AnswerQuestionRequest(answerText))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onAnswerQuestionSuccess(it.responseBody as AnswerQuestionResponse)
                    }, {
                        onAnswerQuestionError(it)
                    })
        } else {
            ApiClient.getQuestionAnswerService()
                    .answerPortQuestion(port!!.id, question.id, AnswerQuestionRequest(answerText))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onAnswerQuestionSuccess(it.responseBody as AnswerQuestionResponse)
                    }, {
                        onAnswerQuestionError(it)
                    })
        }
    }

    private fun onAnswerQuestionError(it: Throwable) {
        // Errors without an HTTP response go to the generic dialog. HTTP errors have their body
        // parsed as JSON so the server's messages can be shown; a body that is not JSON gets the
        // generic dialog.
        if (it !is HttpException) {
            showGenericErrorDialog(it)
            return
        }
        val response = it.response()!!
        val json = try {
            JSONObject(response.errorBody()!!.string())
        } catch (e: JSONException) {
            showGenericErrorDialog(it)
            return
        }
        // Hands the parsed body and the messages from ApiClient.getErrors to the three-argument
        // error dialog.
        showGenericErrorDialog(it, json, ApiClient.getErrors(json))
    }

    /**
     * Closes the dialog and starts a full refetch. The answers in the response are then scanned,
     * and only those written by the current user are added locally.
     */
    private fun onAnswerQuestionSuccess(apiResponse: AnswerQuestionResponse) {
        if (cruiseShip != null) {
            QuestionAnswerAnalytics.logQaAnswer(this, cruiseShip!!)
        }

        hideDialog()
        hideProgressBar()
        fetchAllQuestions()
        apiResponse.answers.answers.forEach {
            // Each matching answer gets its own addAnswer call and toast. If the response holds
            // three answers and one is the user's, one answer is added and one toast appears.
            if (it.userEntity.id == User.CurrentUser.getUserId()) {
                adapter?.addAnswer(Answer.newInstance(it), Question.newInstance(apiResponse.question))
                showToast(R.string.thank_you_for_your_answer)
            }
        }
    }

    /**
     * Blank text is ignored, so clearing the box neither searches nor reloads. Reloading happens
     * through the close listener instead.
     */
    private fun onSearch(searchText: String) {
        if (searchText.isBlank()) {
            return
        }

        // A search still in flight is cancelled so that a slower, older response cannot overwrite
        // the results for the newer query.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription?.unsubscribe()
            subscription = null
        }

        if (subscription == null) {
            showProgressBar()

            // Ship mode searches by slug and port mode by port id, through the same
            // searchQuestions call. On failure, both branches hide the progress bar and show the
            // error dialog.
            if (cruiseShip != null) {
                subscription = ApiClient.getQuestionAnswerService().searchQuestions(cruiseShip!!.slug, searchText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            onFetchAllQuestionsSuccess(it.responseBody as QandA)
                        }, {
                            hideProgressBar()
                            showGenericErrorDialog(it)
                        })
            } else if (port != null) {
                subscription = ApiClient.getQuestionAnswerService().searchQuestions(port!!.id, searchText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            onFetchAllQuestionsSuccess(it.responseBody as QandA)
                        }, {
                            hideProgressBar()
                            showGenericErrorDialog(it)
                        })
            }
        } else if (cruiseShip != null) {
            subscription = ApiClient.getQuestionAnswerService().searchQuestions(cruiseShip!!.slug, searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onFetchAllQuestionsSuccess(it.responseBody as QandA)
                    }, {
                        showGenericErrorDialog(it)
                    })
        } else if (port != null) {
            subscription = ApiClient.getQuestionAnswerService().searchQuestions(port!!.id, searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onFetchAllQuestionsSuccess(it.responseBody as QandA)
                    }, {
                        showGenericErrorDialog(it)
                    })
        }

    }
}
