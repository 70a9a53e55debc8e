/*
 * Shows a paged list of cruise sailings, or deals when the deals toggle is checked, fetched from
 * the cruise-line API using the filter and sort values held in this activity's fields. Each filter
 * or sort change runs the same steps in order: resetPager, clear the adapter, then
 * fetchAllCruises, which cancels any earlier subscription and requests page currentPage.
 * onFetchAllCruisesSuccess moves currentPage forward from the response pager and either appends to
 * or replaces the adapter's rows. The scroll listener asks for the next page once the list rests
 * at its bottom and canLoadMore is still true. Some filters are picked in dialogs inside this
 * screen; others come back from picker activities through onActivityResult.
 */
package norrerel.carnival.ui.view.fac

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse
import norrerel.carnival.cruiselinesdk.model.response.FindACruiseTopLevelResponse
import norrerel.carnival.databinding.FindACruiseActivityBinding
import norrerel.carnival.model.database.CruiseLine
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Destination
import norrerel.carnival.model.database.Port
import norrerel.carnival.ui.view.SelectCruiseLineActivity
import norrerel.carnival.ui.view.SelectCruiseShipActivity
import norrerel.carnival.ui.view.SelectPortActivity
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter

/**
 * Acts as its own adapter Interactor, so a tapped row comes back through openDetailView.
 */
class FindACruiseActivity : BaseActivityNoPresenter(), FindACruiseMainListAdapter.Interactor {
  private lateinit var binding: FindACruiseActivityBinding

  /**
   * Page size passed to both endpoints on every request.
   */
  private val PER_PAGE: Int = 20
  /**
   * One-based page number for the next request. It goes back to 1 on each reset and becomes
   * pager.currentPageNumber + 1 after each success.
   */
  private var currentPage: Int = 1
  /**
   * Gates the scroll listener. It turns false once the server reports that its current page is the
   * last page, and only resetPager sets it back to true.
   */
  private var canLoadMore: Boolean = true
  /**
   * Filled once, from the first successful sailings response that carries a port facet. Until then
   * the port dialog has no entries.
   */
  private var departurePortNames = arrayListOf<String>()
  /**
   * Holds only the latest request, so that fetchAllCruises and onDestroy can cancel it.
   */
  private var subscription: Subscription? = null

  /**
   * Sort key and direction are sent as a pair. Every branch that changes one also changes the
   * other.
   */
  private var currentSort: String = SailingsSort.PricePerNightLowToHigh.sortKey
  private var currentSortDirection: String = SailingsSort.PricePerNightLowToHigh.sortDirection

  private var cruiseline: String = ""
  private var shipName: String = ""
  private var port: String = ""
  private var destination: String = ""
  private var length: String = ""
  private var stateroom: String = ""
  /**
   * Either empty or the first day of the chosen month formatted as yyyy-MM-01T00:00:00Z; see
   * showSailMonthSelector.
   */
  private var sailMonthZLiteral: String = ""
  /**
   * Sent as 1 or 0 rather than as a boolean.
   */
  private var roundTrip: Boolean = false

  /**
   * Index of the preselected row in the sort dialog. It holds a DealsSort or a SailingsSort
   * ordinal, depending on the deals toggle.
   */
  private var checkedSort: Int = SailingsSort.PricePerNightLowToHigh.ordinal
  /**
   * A value of -1 makes the Android single-choice dialogs open with no row preselected.
   */
  private var checkedPort: Int = -1
  private var checkedLength: Int = -1
  private var checkedStateroom: Int = -1
  private var checkedSailMonth: Int = -1

  /**
   * Returns null before setViews has installed the adapter. Callers therefore use safe calls.
   */
  private fun getAdapter(): FindACruiseMainListAdapter? {
    return binding.recyclerView.adapter as FindACruiseMainListAdapter?
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = FindACruiseActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setTitle(R.string.deals)

    setViews()
    fetchAllCruises()
  }

  override fun onDestroy() {
    // Cancels the pending request so its callbacks do not touch views after the activity is
    // destroyed.
    subscription?.unsubscribe()
    super.onDestroy()
  }

  private fun setViews() {
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = FindACruiseMainListAdapter(this, this, arrayListOf())

    binding.recyclerView.context.also { context ->
      val dividerItemDecoration = DividerItemDecoration(
        context,
        (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
      )

      // The deals toggle starts unchecked, so the first fetch from onCreate goes to the sailings
      // endpoint.
      binding.dealsButton.isActivated = true
      binding.dealsButton.isChecked = false;
      binding.recyclerView.addItemDecoration(dividerItemDecoration)
    }

    binding.portButton.setOnClickListener {
      showPortSelector()
    }

    binding.destinationButton.setOnClickListener {
      showDestinationSelector()
    }

    binding.lengthButton.setOnClickListener {
      showLengthSelector()
    }

    binding.stateroomButton.setOnClickListener {
      showStateroomSelector()
    }

    binding.sailMonthButton.setOnClickListener {
      showSailMonthSelector()
    }

    binding.cruiselineButton.setOnClickListener {
      showCruiselineSelector()
    }

    binding.shipButton.setOnClickListener {
      showShipSelector()
    }

    binding.swipeRefreshLayout.setOnRefreshListener {
      resetPager()
      fetchAllCruises()
    }

    binding.clearFiltersButton.setOnClickListener {
      clearFilters()
      resetPager()
      getAdapter()?.clearCruises()
      fetchAllCruises()
    }

    // Each change of the round-trip toggle restarts paging from page 1 with the new flag.
    binding.roundtripButton.setOnCheckedChangeListener { _, isChecked ->
      roundTrip = isChecked
      resetPager()
      getAdapter()?.clearCruises()
      fetchAllCruises()
    }

    // Load the next page once the list has been scrolled to the bottom
    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A direction of 1 checks downward. A false result means the list cannot scroll any
        // further, so it is at its bottom.
        val canScrollDown = recyclerView.canScrollVertically(1);

        // Waiting for SCROLL_STATE_IDLE makes a fling request the next page at most once, after it
        // stops.
        if (!canScrollDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (canLoadMore) {
            showProgressBar()
            fetchAllCruises()
          }
        }
      }
    })

    binding.sortButton.text = "Sort: ${SailingsSort.PricePerNightLowToHigh.text}"

    binding.sortButton.setOnClickListener {
      val builder = AlertDialog.Builder(this)
        .setCancelable(true)
        .setPositiveButton("Sort") { dialog, _ ->
          resetPager()
          getAdapter()?.clearCruises()
          fetchAllCruises()
          dialog.dismiss()
        }
        .setNegativeButton("Cancel") { dialog, _ ->
          dialog.cancel()
        }

      // Which list the dialog shows depends on the deals toggle, which is also why checkedSort can
      // hold ordinals from either enum.
      if (binding.dealsButton.isChecked) {
        // The chosen row index is compared with the DealsSort ordinals, so the order of items in
        // R.array.deals has to match the enum's declaration order. An index that matches no
        // ordinal leaves the sort unchanged but still refetches.
        builder.setSingleChoiceItems(R.array.deals, checkedSort) { _, which ->
          if (which == DealsSort.DiscountPerLowestNight.ordinal) {
            currentSort = DealsSort.DiscountPerLowestNight.sortKey
            binding.sortButton.text = "Sort: ${DealsSort.DiscountPerLowestNight.text}"
            currentSortDirection = DealsSort.DiscountPerLowestNight.sortDirection
          } else if (which == DealsSort.DiscountPer.ordinal) {
            currentSort = DealsSort.DiscountPer.sortKey
            binding.sortButton.text = "Sort: ${DealsSort.DiscountPer.text}"
            currentSortDirection = DealsSort.DiscountPer.sortDirection
          } else if (which == DealsSort.DiscountPerLowestPrice.ordinal) {
            currentSort = DealsSort.DiscountPerLowestPrice.sortKey
            binding.sortButton.text = "Sort: ${DealsSort.DiscountPerLowestPrice.text}"
            currentSortDirection = DealsSort.DiscountPerLowestPrice.sortDirection
          }
          resetPager()
          getAdapter()?.clearCruises()
          fetchAllCruises()
          checkedSort = which
        }
      } else {
        // The same index-to-ordinal rule applies here: R.array.sailings must list its items in
        // SailingsSort declaration order.
        builder.setSingleChoiceItems(R.array.sailings, checkedSort) { _, which ->
          if (which == SailingsSort.CruiseLengthLtoH.ordinal) {
            currentSort = SailingsSort.CruiseLengthLtoH.sortKey
            binding.sortButton.text = "Sort: ${SailingsSort.CruiseLengthLtoH.text}"
            currentSortDirection = SailingsSort.CruiseLengthLtoH.sortDirection
          } else if (which == SailingsSort.DateLtoH.ordinal) {
            currentSort = SailingsSort.DateLtoH.sortKey
            binding.sortButton.text = "Sort: ${SailingsSort.DateLtoH.text}"
            currentSortDirection = SailingsSort.DateLtoH.sortDirection
          } else if (which == SailingsSort.PricePerNightLowToHigh.ordinal) {
            currentSort = SailingsSort.PricePerNightLowToHigh.sortKey
            binding.sortButton.text = "Sort: ${SailingsSort.PricePerNightLowToHigh.text}"
            currentSortDirection = SailingsSort.PricePerNightLowToHigh.sortDirection
          } else if (which == SailingsSort.PriceHighToLow.ordinal) {
            currentSort = SailingsSort.PriceHighToLow.sortKey
            binding.sortButton.text = "Sort: ${SailingsSort.PriceHighToLow.text}"
            currentSortDirection = SailingsSort.PriceHighToLow.sortDirection
          } else if (which == SailingsSort.PriceLowToHigh.ordinal) {
            currentSort = SailingsSort.PriceLowToHigh.sortKey
            binding.sortButton.text = "Sort: ${SailingsSort.PriceLowToHigh.text}"
            currentSortDirection = SailingsSort.PriceLowToHigh.sortDirection
          }
          resetPager()
          getAdapter()?.clearCruises()
          fetchAllCruises()
          checkedSort = which
        }
      }

      val dialog = builder.create()
      dialog.show()
    }

    // Switching modes also resets the sort to that mode's default: DiscountPer for deals,
    // PricePerNightLowToHigh for sailings. checkedSort is updated to match so the sort dialog
    // preselects the right row.
    binding.dealsButton.setOnClickListener {
      resetPager()

      if (binding.dealsButton.isChecked) {
        binding.sortButton.text = DealsSort.DiscountPer.text
        currentSort = DealsSort.DiscountPer.sortKey
        binding.sortButton.text = "Sort: ${DealsSort.DiscountPer.text}"
        currentSortDirection = DealsSort.DiscountPer.sortDirection
        checkedSort = DealsSort.DiscountPer.ordinal
      } else {
        binding.sortButton.text = SailingsSort.PricePerNightLowToHigh.text
        currentSort = SailingsSort.PricePerNightLowToHigh.sortKey
        binding.sortButton.text = "Sort: ${SailingsSort.PricePerNightLowToHigh.text}"
        currentSortDirection = SailingsSort.PricePerNightLowToHigh.sortDirection
        checkedSort = SailingsSort.PricePerNightLowToHigh.ordinal
      }
      resetPager()
      getAdapter()?.clearCruises()
      fetchAllCruises()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Cancelled pickers return a different result code and leave every filter unchanged.
    if (resultCode == Activity.RESULT_OK) {
      resetPager()

      // Each request code reads its own extra key, and only the picked object's name becomes the
      // filter value.
      if (requestCode == SELECT_CRUISE_LINE_CODE) {
        val selectedCruiseline =
          data?.getParcelableExtra<CruiseLine>("selected_cruise_line")!!
        cruiseline = selectedCruiseline.name
        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()
      }

      if (requestCode == SELECT_SHIP_CODE) {
        val selectedShip =
          data?.getParcelableExtra<CruiseShip>("CRUISE_SHIP_RESULT_ARG")!!
        shipName = selectedShip.name
        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()
      }

      if (requestCode == SELECT_PORT_CODE) {
        val selectedPort = data?.getParcelableExtra<Port>("PORT_RESULT_ARG")!!
        port = selectedPort.name
        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()
      }

      if (requestCode == SELECT_DESTINATION_CODE) {
        val destinationResult =
          data?.getParcelableExtra<Destination>("DESTINATION_RESULT_ARG")
        destination = destinationResult!!.name
        getAdapter()?.clearCruises()
        resetPager()
        fetchAllCruises()
      }
    }
  }

  override fun openDetailView(cruise: FacSailingResponse) {
    startActivity(FindACruiseDetailActivity.getActivityStartIntent(this, cruise))
  }

  /**
   * The deals toggle picks which endpoint is called. Both calls receive the same arguments in the
   * same order, run on the io scheduler, and deliver their result on the main thread.
   */
  private fun fetchAllCruises() {
    showProgressBar()

    // A value of 1 means a fresh search, so old rows are dropped even when the caller has not
    // cleared them.
    if (currentPage == 1) {
      getAdapter()?.clearCruises()
    }

    // Cancels a fetch still in flight, so its page is not added to this one's.
    subscription?.unsubscribe()

    // The mode is read at request time. A toggle flip that arrives before a response comes back
    // triggers its own fetch, which replaces this subscription.
    if (binding.dealsButton.isChecked) {
      subscription = ApiClient.getFindACruiseService().getAllDeals(
        currentPage,
        PER_PAGE,
        currentSort,
        currentSortDirection,
        destination,
        port,
        if (roundTrip) 1 else 0,
        shipName,
        sailMonthZLiteral,
        cruiseline,
        stateroom,
        length
      ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
        onFetchAllCruisesSuccess(response.getResponseBody() as FindACruiseTopLevelResponse)
      }, { error ->
        onFetchAllCruisesError(error)
      })
    } else {
      subscription = ApiClient.getFindACruiseService().getAllSailings(
        currentPage,
        PER_PAGE,
        currentSort,
        currentSortDirection,
        destination,
        port,
        if (roundTrip) 1 else 0,
        shipName,
        sailMonthZLiteral,
        cruiseline,
        stateroom,
        length
      ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
        onFetchAllCruisesSuccess(response.getResponseBody() as FindACruiseTopLevelResponse)
      }, { error ->
        onFetchAllCruisesError(error)
      })
    }
  }

  /**
   * Returns false when the adapter is missing as well as when it is empty.
   */
  fun isAdapterPopulated(): Boolean {
    return getAdapter()?.isPopulated() == true
  }

  fun showProgressBar() {
    binding.progressBar.visibility = View.VISIBLE
  }

  /**
   * Also stops the swipe-to-refresh spinner, so the same call ends both kinds of loading.
   */
  fun hideProgressBar() {
    binding.progressBar.visibility = View.GONE
    binding.swipeRefreshLayout.isRefreshing = false
  }

  fun showEmptyStateView() {
    binding.emptyStateView.emptyStateDescription.text = getString(R.string.no_sailings_found_text)
    binding.emptyStateView.emptyStateTitle.text = getString(R.string.no_sailings_found_title)
    binding.emptyStateView.root.visibility = View.VISIBLE
  }

  fun hideEmptyStateView() {
    binding.emptyStateView.root.visibility = View.GONE
  }

  /**
   * Clears any earlier empty state first, because the checks below decide afresh whether to show
   * it.
   */
  private fun onFetchAllCruisesSuccess(response: FindACruiseTopLevelResponse) {
    hideEmptyStateView()
    hideProgressBar()

    if (departurePortNames.isEmpty()) {
      response.sailingsResponse?.facet?.portFilter?.portList?.let { departurePortNames = it }
    }

    // Takes the pager from the sailings part when present, otherwise from the deals part. The
    // response is expected to carry one of the two.
    val pager = if (response.sailingsResponse != null) {
      response.sailingsResponse!!.pager!!
    } else {
      response.dealsResponse!!.pager!!
    }

    // For example, a server page number of 3 makes the next scroll request page 4.
    currentPage = pager.currentPageNumber!! + 1

    // If page 3 is also the last page, canLoadMore goes false and scrolling stops fetching until
    // the next reset.
    if (pager.currentPageNumber == pager.lastPageNumber) {
      canLoadMore = false
    }

    // Later pages are appended to the existing rows. The first page, or any page that reaches an
    // empty adapter, replaces the data instead.
    if (isAdapterPopulated()) {
      getAdapter()?.addCruises(response)
      getAdapter()?.notifyDataSetChanged()
      binding.recyclerView.scrollBy(0, 200)
    } else {
      getAdapter()?.setCruises(response);
      binding.recyclerView.adapter = getAdapter()
      getAdapter()?.notifyDataSetChanged()
    }

    // An empty but present cruises list for the active mode shows the empty state. A null list
    // does not.
    if (binding.dealsButton.isChecked) {
      val cruises = response.dealsResponse!!.cruises
      if (cruises != null && cruises.isEmpty()) {
        showEmptyStateView()
      }
    } else {
      val cruises = response.sailingsResponse!!.cruises
      if (cruises != null && cruises.isEmpty()) {
        showEmptyStateView()
      }
    }

    // A total of zero shows the empty state on its own, whatever the cruises list holds.
    if (pager.totalCount == 0) {
      showEmptyStateView()
    }
  }

  /**
   * Shows the empty state behind the error dialog, so the list area is not left blank after the
   * dialog closes.
   */
  private fun onFetchAllCruisesError(error: Throwable) {
    showEmptyStateView()
    hideProgressBar()
    showGenericErrorDialog(error)
  }

  /**
   * Only resets state. The caller must still reset the pager and refetch. Setting the toggles'
   * isChecked here can also fire their listeners.
   */
  fun clearFilters() {
    cruiseline = ""
    shipName = ""
    port = ""
    destination = ""
    length = ""
    stateroom = ""
    sailMonthZLiteral = ""
    roundTrip = false;

    // After a clear, the dialogs preselect their first row rather than none.
    checkedLength = 0;
    checkedPort = 0
    checkedStateroom = 0
    checkedSailMonth = 0

    checkedSort = SailingsSort.PricePerNightLowToHigh.ordinal
    currentSort = SailingsSort.PricePerNightLowToHigh.sortKey
    currentSortDirection = SailingsSort.PricePerNightLowToHigh.sortDirection
    binding.sortButton.text = "Sort: ${SailingsSort.PricePerNightLowToHigh.text}"
    binding.dealsButton.isChecked = false
    binding.roundtripButton.isChecked = false

  }

  /**
   * Must run before any fetch that starts a new search, or the request would ask for a later page
   * of the old results.
   */
  private fun resetPager() {
    currentPage = 1
    canLoadMore = true
  }

  /**
   * Opens the port picker with a true flag. Its result comes back under SELECT_DESTINATION_CODE
   * and is read as a Destination.
   */
  private fun showDestinationSelector() {
    startActivityForResult(SelectPortActivity.getActivityStartIntent(this, true), SELECT_DESTINATION_CODE)
  }

  private fun showCruiselineSelector() {
    startActivityForResult(SelectCruiseLineActivity.getActivityStartIntent(this), SELECT_CRUISE_LINE_CODE)
  }

  private fun showShipSelector() {
    startActivityForResult(SelectCruiseShipActivity.getActivityStartIntent(this), SELECT_SHIP_CODE)
  }

  /**
   * The dialog lists the names from departurePortNames, and the chosen index is mapped back into
   * portNames to get the filter value.
   */
  private fun showPortSelector() {
    val portNames = arrayOfNulls<String>(departurePortNames.size)

    for (name in departurePortNames) {
      name.lowercase().replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
          Locale.getDefault()
        ) else it.toString()
      }
      portNames[departurePortNames.indexOf(name)] = name
    }

    // Picking a row applies the filter and refetches at once. OK and Cancel only close the dialog.
    val builder = AlertDialog.Builder(this)
      .setTitle(R.string.departure_port)
      .setCancelable(true)
      .setPositiveButton(R.string.ok) { dialog, _ ->
        dialog.dismiss()
      }
      .setNegativeButton("Cancel") { dialog, _ ->
        dialog.cancel()
      }
      .setSingleChoiceItems(portNames.filterNotNull().toTypedArray(), checkedPort) { _, which ->
        port = portNames[which]!!

        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()

        checkedPort = which;
      }

    val dialog = builder.create();
    dialog.show()
  }

  private fun showLengthSelector() {
    val builder = AlertDialog.Builder(this)
      .setTitle(R.string.cruise_length)
      .setCancelable(true)
      .setPositiveButton(R.string.ok) { dialog, _ ->
        dialog.dismiss()
      }
      .setNegativeButton("Cancel") { dialog, _ ->
        dialog.cancel()
      }
      .setSingleChoiceItems(R.array.lengths, checkedLength) { dialog, which ->
        val lengths = resources.getStringArray(R.array.lengths)
        // The displayed resource string itself is sent as the length filter.
        length = lengths[which]

        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()

        checkedLength = which
      }

    val dialog = builder.create();
    dialog.show()
  }

  private fun showStateroomSelector() {
    val builder = AlertDialog.Builder(this)
      .setTitle(R.string.cabin_stateroom)
      .setCancelable(true)
      .setPositiveButton(R.string.ok) { dialog, _ ->
        dialog.dismiss()
      }
      .setNegativeButton("Cancel") { dialog, _ ->
        dialog.cancel()
      }
      .setSingleChoiceItems(R.array.staterooms, checkedStateroom) { dialog, which ->
        val rooms = resources.getStringArray(R.array.staterooms)

        // As with length, the displayed stateroom label is the value sent to the API.
        stateroom = rooms[which]

        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()

        checkedStateroom = which
      }

    val dialog = builder.create();
    dialog.show()
  }

  /**
   * Offers the current month and the 23 months after it. Index i always means now plus i months,
   * both for the label and for the value.
   */
  private fun showSailMonthSelector() {
    // Each label is the Month enum name followed by the year.
    val sailMonthLabels: Array<String> = Array(24){""}
    for (i: Int in 0..23) {
      val newDate = ZonedDateTime.now().plusMonths(i.toLong())
      sailMonthLabels[i] = "${newDate.month} ${newDate.year}"
    }

    val builder = AlertDialog.Builder(this)
      .setTitle(R.string.sail_month)
      .setCancelable(true)
      .setPositiveButton(R.string.ok) { dialog, _ ->
        dialog.dismiss()
      }
      .setNegativeButton("Cancel") { dialog, _ ->
        dialog.cancel()
      }
      .setSingleChoiceItems(sailMonthLabels, checkedSailMonth) { dialog, which ->
        // First day of the chosen month, as a UTC timestamp literal
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-01'T'00:00:00'Z'")
        // The pattern writes 01 and the time as literals, so only the year and month come from the
        // date. For example, which = 0 gives the first day of the current month, and which = 23
        // gives the first day of the month 23 months ahead. The time is read again at selection,
        // so a month boundary crossed while the dialog is open shifts the result by one month.
        sailMonthZLiteral = ZonedDateTime.now().plusMonths(which.toLong()).format(formatter).toString()

        resetPager()
        getAdapter()?.clearCruises()
        fetchAllCruises()

        checkedSailMonth = which
      }

    val dialog = builder.create();
    dialog.show()
  }

  /**
   * Request codes let onActivityResult tell the picker screens apart. They must stay distinct from
   * one another.
   */
  companion object {
    const val CRUISE_ARG = "cruise_arg"
    const val SELECT_CRUISE_LINE_CODE = 1000
    const val SELECT_PORT_CODE = 1001
    const val SELECT_DESTINATION_CODE = 1002
    const val SELECT_SHIP_CODE = 1003

    /**
     * Builds an explicit intent for starting this screen. It carries no extras.
     */
    @JvmStatic
    fun getActivityStartIntent(fromContext: Context): Intent {
      return Intent(fromContext, FindACruiseActivity::class.java)
    }
  }
}
