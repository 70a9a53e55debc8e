/*
 * Shows one question and its answers for either a cruise ship or a port, and lets the user like,
 * flag or answer through the question-answer REST service using RxJava. Callers build the launch
 * intent with one of the companion factories, which store the question and exactly one of a ship
 * or a port, and optionally a preloaded answer list and likes. onCreate reads those extras,
 * fetches the answers only when none were passed, then installs the list adapter before wiring the
 * views. Every network call runs on the IO scheduler and delivers its result on the main thread.
 * Most branches pick the ship endpoint when a ship is set and fall back to the port one.
 */
package norrerel.carnival.ui.view.qa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.analytics.QuestionAnswerAnalytics
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.AnswerEntity
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionRequest
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionResponse
import norrerel.carnival.cruiselinesdk.model.response.GetAllAnswersForQuestionResponse
import norrerel.carnival.databinding.QuestionDetailActivityBinding
import norrerel.carnival.model.Answer
import norrerel.carnival.model.Question
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Port
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter

class QuestionDetailActivity : BaseActivityNoPresenter(),
  QuestionDetailAdapter.Interactor,
  AnswerQuestionDialogFragment.AnswerQuestionCallback {

  private lateinit var binding: QuestionDetailActivityBinding
  private var cruiseShip: CruiseShip? = null
  private var port: Port? = null
  /**
   * Stays empty unless the answers extra is present or a fetch succeeds.
   */
  private var answers = arrayListOf<AnswerEntity>()
  private var userLikes = arrayListOf<Long>()
  private var adapter: QuestionDetailAdapter? = null

  private lateinit var question: Question

  companion object {
    const val ANSWERS_ARG = "answer_arg"
    const val LIKES_ARG = "likes_arg"
    const val QUESTION_ARG = "question_arg"
    const val TYPE_ARG = "type_arg"

    /**
     * The two overloads that carry answers and likes let onCreate skip the initial fetch; the ones
     * without them make it call fetchAllAnswers. The literal keys "CRUISE_SHIP_ARG" and "PORT_ARG"
     * must match the ones onCreate reads.
     */
    fun getActivityStartIntent(
      fromContext: Context,
      ship: CruiseShip,
      question: Question,
      answers: ArrayList<AnswerEntity>,
      userLikes: ArrayList<Long>
    ): Intent {
      val starter = Intent(fromContext, QuestionDetailActivity::class.java)
      starter.putExtra("CRUISE_SHIP_ARG", ship)
      starter.putExtra(QUESTION_ARG, question)
      starter.putExtra(LIKES_ARG, userLikes)
      // putParcelableArrayListExtra requires AnswerEntity to be Parcelable; onCreate reads the
      // list back with getParcelableArrayListExtra.
      starter.putParcelableArrayListExtra(ANSWERS_ARG, answers)
      return starter
    }

    fun getActivityStartIntent(
      fromContext: Context,
      port: Port,
      question: Question,
      answers: ArrayList<AnswerEntity>,
      userLikes: ArrayList<Long>
    ): Intent {
      val starter = Intent(fromContext, QuestionDetailActivity::class.java)
      starter.putExtra("PORT_ARG", port)
      starter.putExtra(QUESTION_ARG, question)
      starter.putExtra(LIKES_ARG, userLikes)
      starter.putParcelableArrayListExtra(ANSWERS_ARG, answers)
      return starter
    }

    fun getActivityStartIntent(fromContext: Context, question: Question, ship: CruiseShip): Intent {
      val starter = Intent(fromContext, QuestionDetailActivity::class.java)
      starter.putExtra(QUESTION_ARG, question)
      starter.putExtra("CRUISE_SHIP_ARG", ship)
      return starter
    }

    fun getActivityStartIntent(fromContext: Context, question: Question, port: Port): Intent {
      val starter = Intent(fromContext, QuestionDetailActivity::class.java)
      starter.putExtra(QUESTION_ARG, question)
      starter.putExtra("PORT_ARG", port)
      return starter
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = QuestionDetailActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The !! after getParcelableExtra can only fail if the key exists with a null value, since
    // hasExtra guards each read.
    if (intent.hasExtra("CRUISE_SHIP_ARG")) {
      cruiseShip = intent.getParcelableExtra("CRUISE_SHIP_ARG")!!
    }
    if (intent.hasExtra("PORT_ARG")) {
      port = intent.getParcelableExtra("PORT_ARG")!!
    }

    // The question extra is mandatory; a launch without it throws here.
    question = intent.getParcelableExtra(QUESTION_ARG)!!

    if (intent.hasExtra(LIKES_ARG)) {
      // An ArrayList<Long> passed to putExtra is stored as Serializable, so it must be read back
      // as Serializable and cast. The cast is unchecked.
      userLikes = intent.getSerializableExtra(LIKES_ARG) as ArrayList<Long>
    }

    if (intent.hasExtra(ANSWERS_ARG)) {
      answers = intent.getParcelableArrayListExtra(ANSWERS_ARG)!!
    } else {
      // The fetch starts before setAdapter runs. Its result arrives later through a main-thread
      // callback, and getAdapter()? in that handler tolerates a missing adapter.
      fetchAllAnswers()
    }

    setSupportActionBar(binding.toolbar)
    cruiseShip?.let { title = it.name }
    // If both extras were present, the port name wins because it is applied last.
    port?.let { title = it.name }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // This order matters: setAdapter attaches an adapter to the recycler view, and setViews then
    // calls getAdapter()!!, which would throw on a view with no adapter.
    setAdapter()
    setViews()
  }

  private fun setViews() {
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    val dividerItemDecoration = DividerItemDecoration(
      binding.recyclerView.context,
      (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
    )
    binding.recyclerView.addItemDecoration(dividerItemDecoration)

    val localCruiseShip = cruiseShip
    val localPort = port
    if (localCruiseShip != null) {
      adapter = QuestionDetailAdapter(
        localCruiseShip,
        localPort,
        question,
        answers,
        userLikes,
        this
      )
      // getAdapter reads the adapter attached to the recycler view, the one setAdapter installed,
      // not the one just stored in the field.
      getAdapter()!!.setData(question, answers, localCruiseShip)
      binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(this@QuestionDetailActivity)
        hasFixedSize()
        adapter = this.adapter
      }
    } else if (localPort != null) {
      adapter = QuestionDetailAdapter(
        localCruiseShip,
        localPort,
        question,
        answers,
        userLikes,
        this
      )
      getAdapter()!!.setData(question, answers, localPort)
      binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(this@QuestionDetailActivity)
        hasFixedSize()
        adapter = this.adapter
      }
    }

    binding.swipeRefreshLayout.setOnRefreshListener {
      fetchAllAnswers()
    }

    // The button opens the answer dialog only when the base-class check allows a user action;
    // otherwise the click does nothing.
    binding.fabAdd.setOnClickListener {
      if (canPerformUserAction()) {
        showDialogFragment(
          AnswerQuestionDialogFragment.newInstance(
            question,
            cruiseShip != null
          ),
          "ANSWER_QUESTION_DIALOG_FRAGMENT"
        )
      }
    }
  }

  /**
   * The first call installs a new adapter with both ship and port. Later calls only push fresh
   * data, preferring the ship over the port. If neither is set, nothing changes.
   */
  fun setAdapter() {
    if (getAdapter() == null) {
      binding.recyclerView.adapter = QuestionDetailAdapter(
        cruiseShip,
        port,
        question,
        answers,
        userLikes,
        this
      )
    } else if (cruiseShip != null) {
      getAdapter()?.setData(
        question,
        answers,
        cruiseShip!!
      )
    } else if (port != null) {
      getAdapter()?.setData(
        question,
        answers,
        port!!
      )
    }
  }

  private fun getAdapter(): QuestionDetailAdapter? {
    return binding.recyclerView.adapter as QuestionDetailAdapter?
  }

  /**
   * A port endpoint is used only when there is no ship and a port is set; every other case,
   * including neither, goes to the ship endpoint. On success the activity closes.
   */
  override fun flagQuestion(id: Long) {
    val service = ApiClient.getQuestionAnswerService()
    (if (cruiseShip == null && port != null) service.flagPortQuestion(id) else service.flagShipQuestion(id))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { finish() },
        { e -> showGenericErrorDialog(e) }
      )
  }

  /**
   * The ship takes precedence, and the early return keeps a port request from also going out.
   * answer.id!! throws if the answer has no id. On success the adapter is told which answer was
   * flagged.
   */
  override fun flagAnswer(answer: Answer) {
    if (cruiseShip != null) {
      ApiClient.getQuestionAnswerService().flagShipAnswer(answer.id!!)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { getAdapter()?.answerFlagged(answer) },
          { e -> showGenericErrorDialog(e) }
        )
      return
    }
    if (port != null) {
      ApiClient.getQuestionAnswerService().flagPortAnswer(answer.id!!)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { getAdapter()?.answerFlagged(answer) },
          { e -> showGenericErrorDialog(e) }
        )
    }
  }

  /**
   * isLiked chooses like versus unlike. inPort uses the same rule as flagQuestion. Success updates
   * nothing here; only failures show a dialog.
   */
  override fun likeQuestion(id: Long, isLiked: Boolean) {
    val service = ApiClient.getQuestionAnswerService()
    val inPort = cruiseShip == null && port != null
    if (isLiked) {
      (if (inPort) service.likePortQuestion(id) else service.likeShipQuestion(id))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { },
          { e -> showGenericErrorDialog(e) }
        )
    } else {
      (if (inPort) service.unlikePortQuestion(id) else service.unlikeShipQuestion(id))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { },
          { e -> showGenericErrorDialog(e) }
        )
    }
  }

  /**
   * Delegates to the base-class check; the add button also uses it before opening the answer
   * dialog.
   */
  override fun canPerformUserAction() = super.canPerformUserAction()

  /**
   * Unlike likeQuestion, this sends nothing when neither a ship nor a port is set.
   */
  override fun likeAnswer(id: Long, isLiked: Boolean) {
    if (cruiseShip != null) {
      if (isLiked) {
        ApiClient.getQuestionAnswerService().likeShipAnswer(id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { },
            { e -> showGenericErrorDialog(e) }
          )
      } else {
        ApiClient.getQuestionAnswerService().unlikeShipAnswer(id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { },
            { e -> showGenericErrorDialog(e) }
          )
      }
    } else if (port != null) {
      if (isLiked) {
        ApiClient.getQuestionAnswerService().likePortAnswer(id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { },
            { e -> showGenericErrorDialog(e) }
          )
      } else {
        ApiClient.getQuestionAnswerService().unlikePortAnswer(id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { },
            { e -> showGenericErrorDialog(e) }
          )
      }
    }
  }

  /**
   * Hands the activity itself to the adapter as the Context it needs.
   */
  override fun requireActivity(): Context = this

  /**
   * The boolean tells the dialog whether it serves a ship. Submitting the dialog comes back
   * through onQuestionAnswered.
   */
  override fun answerQuestion(question: Question) {
    showDialogFragment(
      AnswerQuestionDialogFragment.newInstance(
        question,
        cruiseShip != null
      ),
      "ANSWER_QUESTION_DIALOG_FRAGMENT"
    )
  }

  private fun onAnswerQuestionError(e: Throwable) {
    // For HTTP errors the response and its error body are dereferenced with !!, so either being
    // absent throws. A JSON body is passed on with the errors ApiClient extracts from it.
    if (e is HttpException) {
      // The error body is a one-shot stream that is read once here. A body that is not JSON gets
      // the generic dialog.
      val msgBody = e.response()!!.errorBody()!!.string()
      val jObjError = try {
        JSONObject(msgBody)
      } catch (ex: JSONException) {
        showGenericErrorDialog(e)
        return
      }
      showGenericErrorDialog(e, jObjError, ApiClient.getErrors(jObjError))
    } else {
      showGenericErrorDialog(e)
    }
  }

  /**
   * Closes the progress dialog, logs the answer for the ship or else the port, then refetches so
   * the new answer appears in the list.
   */
  private fun onAnswerQuestionSuccess(apiResponse: AnswerQuestionResponse) {
    hideDialog()
    if (cruiseShip != null) {
      QuestionAnswerAnalytics.logQaAnswer(this, cruiseShip!!)
    } else if (port != null) {
      QuestionAnswerAnalytics.logQaAnswer(this, port!!)
    }
    fetchAllAnswers()
  }

  private fun showProgressBar() {
    binding.swipeRefreshLayout.isRefreshing = true
  }

  private fun hideProgressBar() {
    binding.swipeRefreshLayout.isRefreshing = false
  }

  /**
   * The two lets are independent: the ship request is keyed by slug, the port request by id. If
   * both are set, both requests go out. Failures show a dialog without clearing the refresh
   * spinner.
   */
  private fun fetchAllAnswers() {
    showProgressBar()
    cruiseShip?.let {
      ApiClient.getQuestionAnswerService().getAllAnswersForShipQuestion(
        it.slug,
        question.id!!
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response -> onFetchAllAnswersSuccess(response.responseBody) },
          { e -> showGenericErrorDialog(e) }
        )
    }
    port?.let {
      ApiClient.getQuestionAnswerService().getAllAnswersForPortQuestion(
        it.id,
        question.id!!
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response -> onFetchAllAnswersSuccess(response.responseBody) },
          { e -> showGenericErrorDialog(e) }
        )
    }
  }

  /**
   * allAnswers!! throws when the response has no answers object. The return after the ship branch
   * means the port branch runs only when there is no ship.
   */
  private fun onFetchAllAnswersSuccess(response: GetAllAnswersForQuestionResponse) {
    hideProgressBar()
    cruiseShip?.let {
      getAdapter()?.setData(question, response.answers?.allAnswers!!, it)
      return
    }
    port?.let {
      getAdapter()?.setData(question, response.answers?.allAnswers!!, port!!)
    }
  }

  /**
   * This is the dialog callback. The ship request uses its slug and the port request uses its id.
   * With neither set, nothing is sent.
   */
  override fun onQuestionAnswered(question: Question, answerText: String) {
    if (cruiseShip != null) {
      ApiClient.getQuestionAnswerService().answerShipQuestion(
        cruiseShip!!.slug,
        question.id!!,
        AnswerQuestionRequest(answerText)
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response -> onAnswerQuestionSuccess(response.responseBody) },
          { e -> onAnswerQuestionError(e) }
        )
    } else if (port != null) {
      ApiClient.getQuestionAnswerService().answerPortQuestion(
        port!!.id,
        question.id!!,
        AnswerQuestionRequest(answerText)
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response -> onAnswerQuestionSuccess(response.responseBody) },
          { e -> onAnswerQuestionError(e) }
        )
    }
  }

}
