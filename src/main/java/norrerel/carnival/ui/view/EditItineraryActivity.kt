/*
 * Lets the user edit one stop of a cruise itinerary: its port (or the at-sea port, id 98), and
 * either arrival and departure date-times or a single all-day date. onCreate reads the cruise, the
 * stop being edited and the user's sailing from the intent, fills in missing item dates, and binds
 * the views. Pickers, toggles and clear buttons change the edited stop's seconds fields and set
 * changeMade. Save runs its checks in order, and generateUserItinerary builds a day-numbered list
 * of every stop, caches the updated sailing and posts the list. On success the cruise takes the
 * server's itinerary, is cached, and the screen finishes with the card position.
 */
package norrerel.carnival.ui.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.analytics.CruiseAnalytics
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.UserItinerary
import norrerel.carnival.cruiselinesdk.model.data.UserItineraryDay
import norrerel.carnival.cruiselinesdk.model.response.ItineraryResponse
import norrerel.carnival.databinding.LayoutEditItineraryBinding
import norrerel.carnival.model.CruiseUserSailing
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.ItineraryItem
import norrerel.carnival.model.database.Port
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter
import norrerel.carnival.utils.DatabaseUtils
import norrerel.carnival.utils.ThreeTenUtils
import norrerel.carnival.utils.glide.GlideUtil
import timber.log.Timber

/**
 * All state lives in the fields below. It is read from the intent once in onCreate and changed
 * only on the main thread, by view listeners, dialog callbacks and the main-thread network
 * callback.
 */
class EditItineraryActivity : BaseActivityNoPresenter() {
    companion object {
        /**
         * Result extra for the zero-based day index of the edited stop in the posted list, counted
         * after the list is renumbered so that its first kept day is day 1.
         */
        const val CARD_DISPLAY_POSITION = "card_display_position"
        const val ITINERARY = "itin_arg"
        const val ROLLCALL = "rollcall_arg"
        const val USER_SAILING = "sailing_arg"

        const val REQUEST_CODE = 1000
        /**
         * Request code for the port picker started from changePortButton; onActivityResult acts
         * only on this code.
         */
        const val PORT_REQUEST_CODE = 1001
    }

    private lateinit var binding: LayoutEditItineraryBinding

    /**
     * Holds the whole itinerary list; generateUserItinerary, getOverallStartDate and
     * getOverallEndDate read every other stop from it.
     */
    private lateinit var cruise: Cruise
    /**
     * The stop being edited. It comes from its own intent extra and is matched to its entry in
     * cruise.itinerary by id, so generateUserItinerary skips that entry and builds the stop's days
     * from this object.
     */
    private lateinit var itinerary: ItineraryItem
    private lateinit var port: Port
    /**
     * The edited stop's date as read in assertItinDates. Clearing both times puts the stop back on
     * this date, and the no-toggle, no-times save case takes its all-day seconds from it.
     */
    private lateinit var dateHolder: ZonedDateTime

    private lateinit var userSailing: CruiseUserSailing

    /**
     * Set as a side effect of generateUserItinerary and read when the update succeeds, so it is
     * valid only after postItinerary has built the request.
     */
    private var position: Int = 0

    /**
     * Set by the pickers, toggles and port selection. If it is still false at save, the screen
     * just goes back without a request.
     */
    private var changeMade = false
    /**
     * Kept so onDestroy can unsubscribe, which stops the callbacks from touching the views of a
     * destroyed activity.
     */
    private var updateSubscription: Subscription? = null
    /**
     * Display format with a 12-hour clock, used for the arrival and departure fields.
     */
    private var dateTimeDisplayFormat: DateTimeFormatter =
            DateTimeFormatter.ofPattern("MMM dd, yyyy  h:mm a")
    private var dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
    /**
     * 24-hour format used for every date string sent in the update request.
     */
    private var requestDateTimeFormat: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * Fixed zone used to turn picker values into epoch seconds, so a picked time is read in this
     * zone whatever the device's zone is.
     */
    private val zoneId = ZoneId.of("America/New_York")
    /**
     * isDateRangeError rejects a save when getDayDifference between departure and arrival is this
     * many days or more.
     */
    private val maxDateRange = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutEditItineraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All three extras are required. The !! throws at once if a caller leaves one out.
        cruise = intent.getParcelableExtra(ROLLCALL)!!
        itinerary = intent.getParcelableExtra(ITINERARY)!!
        userSailing = intent.getParcelableExtra(USER_SAILING)!!

        // Starts as the edited stop's current port and is replaced when a port is picked.
        port = itinerary.port

        // Runs before setViews so that dateHolder is set before any listener can read it, and so
        // that the other stops have dates before generateUserItinerary numbers the days.
        assertItinDates()
        setViews()
    }

    override fun onDestroy() {
        // Cancels any update still in flight before the views are torn down.
        updateSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Gives every undated item a date of the sail date plus its day offset. Example: day 3 with a
     * sail date of Jun 1 gives Jun 3. sailDate is epoch seconds, and 0 or less means it is unset,
     * so the cruise departure date is used instead.
     */
    private fun assertItinDates() {
        for (item in cruise.itinerary) {
            if (item.date == null) {
                if (userSailing.sailDate > 0) {
                    val itemDateTime = ThreeTenUtils.getZonedDateTime(userSailing.sailDate)
                    item.setAllDaySeconds(itemDateTime.plusDays(item.day - 1L).toEpochSecond())
                } else {
                    item.setAllDaySeconds(cruise.departureDate.plusDays(item.day - 1L).toEpochSecond())
                }
            }
        }
        // Read after the loop from the edited stop, which is a separate object from the loop's
        // items, so this captures that stop's own date.
        dateHolder = itinerary.date
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PORT_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // Reads the chosen port from the extra that the port picker returns under
                    // PORT_RESULT_ARG.
                    port = data?.extras?.get("PORT_RESULT_ARG") as Port
                    // Sets both portId and port: generateUserItinerary sends portId, while the
                    // views show port.
                    itinerary.portId = port.id
                    itinerary.port = port

                    GlideUtil.loadPortImage(itinerary.port, binding.portImage)
                    binding.portImage.clipToOutline = true
                    binding.portName.text = itinerary.port.name
                    changeMade = true
                    Timber.d("new port: " + port.name + " w/ ID: " + port.id)
                }
            }
        }
    }

    private fun setViews() {
        title = getString(R.string.edit_itinerary)
        GlideUtil.loadPortImage(itinerary.port, binding.portImage)
        binding.portImage.clipToOutline = true
        binding.portName.text = itinerary.port.name

        // A stop already at the at-sea port opens with the toggle on and the port button hidden.
        // The toggle listener is attached only below, so this does not set changeMade.
        if (itinerary.portId == 98L) {
            binding.atSeaToggle.isChecked = true
            binding.changePortButton.visibility = View.GONE
        }

        // Each picker opens seeded from the stop's current value for that field, or from its date
        // when the field is unset.
        binding.arrivalDateLayout.setOnClickListener { pickArrivalDateTime() }
        binding.departureDateLayout.setOnClickListener { pickDepartureDateTime() }
        binding.allDayDateLayout.setOnClickListener { pickAllDayDateTime() }

        binding.saveButton.setOnClickListener { onSaveClicked() }

        binding.changePortButton.setOnClickListener {
            startActivityForResult(
                    SelectPortActivity.getActivityStartIntent(
                            this,
                            false
                    ), PORT_REQUEST_CODE
            )
        }

        // The toggle changes only the views and changeMade, never itinerary.portId.
        // generateUserItinerary reads the toggle itself and sends port 98 when it is on.
        binding.atSeaToggle.setOnCheckedChangeListener { _, isChecked ->
            changeMade = true
            if (isChecked) {
                binding.changePortButton.visibility = View.GONE
                try {
                    var atSeaLogo = ""
                    // Uses the image URL of the last stop in the cruise that is at sea. If none is
                    // found or the URL is blank, the image is left as it was.
                    for (item in cruise.itinerary) {
                        if (item.portId == 98L) {
                            atSeaLogo = item.port.imageURL
                        }
                    }
                    if (atSeaLogo.isNotBlank()) {
                        GlideUtil.loadImageUrlWithExplorePlaceholderOnError(
                                atSeaLogo,
                                binding.portImage
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while finding or loading the at-sea image falls back to the
                    // placeholder drawable.
                    GlideUtil.loadDrawable(R.drawable.explore_placeholder, binding.portImage)
                }
                binding.portImage.clipToOutline = true
                binding.portName.text = getString(R.string.at_sea)
                binding.changePortButton.visibility = View.GONE
            } else {
                // Turning the toggle off shows the edited stop's own port again, as last set by
                // the port picker.
                binding.changePortButton.visibility = View.VISIBLE
                GlideUtil.loadPortImage(itinerary.port, binding.portImage)
                binding.portImage.clipToOutline = true
                binding.portName.text = itinerary.port.name
                binding.changePortButton.visibility = View.VISIBLE
            }
        }

        // Switches between the all-day field and the arrival/departure fields. The stop's stored
        // seconds are not cleared here; generateUserItinerary decides which ones to send from the
        // toggle.
        binding.allDayToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                changeMade = true
                binding.arrivalDateLayout.visibility = View.GONE
                binding.departureDateLayout.visibility = View.GONE
                binding.allDayDateLayout.visibility = View.VISIBLE

                // Fills the all-day date only when the field is empty, so a date already picked
                // survives turning the toggle off and on again.
                if (binding.allDayDateValue.text === null || binding.allDayDateValue.text.isBlank()) {
                    // Order of choice: departure, then arrival, then the existing all-day date,
                    // then the cruise departure date. Each passes monthValue - 1 because
                    // setAllDayDate takes a zero-based month, so June (6) is passed as 5 and
                    // turned back into 6.
                    if (itinerary.departureDate !== null) {
                        setAllDayDate(
                                itinerary.departureDate!!.year,
                                itinerary.departureDate!!.monthValue - 1,
                                itinerary.departureDate!!.dayOfMonth
                        )
                    } else if (itinerary.arrivalDate !== null) {
                        setAllDayDate(
                                itinerary.arrivalDate!!.year,
                                itinerary.arrivalDate!!.monthValue - 1,
                                itinerary.arrivalDate!!.dayOfMonth
                        )
                    } else if (itinerary.allDayDate !== null) {
                        setAllDayDate(
                                itinerary.allDayDate!!.year,
                                itinerary.allDayDate!!.monthValue - 1,
                                itinerary.allDayDate!!.dayOfMonth
                        )
                    } else {
                        setAllDayDate(
                                cruise.departureDate.year, cruise.departureDate.monthValue - 1,
                                cruise.departureDate.dayOfMonth
                        )
                    }
                }
            } else {
                changeMade = true
                binding.arrivalDateLayout.visibility = View.VISIBLE
                binding.departureDateLayout.visibility = View.VISIBLE
                binding.allDayDateLayout.visibility = View.GONE
            }
        }

        // Clearing arrival when there is no departure either puts the stop back on an all-day date
        // of dateHolder, so it still has a date for the day numbering.
        binding.arrivalDateClearButton.setOnClickListener {
            binding.arrivalDateValue.text = null
            binding.arrivalDateValue.hint = getString(R.string.select_date)
            itinerary.setArrivalSeconds(null)
            if (itinerary.departureDate === null) {
                itinerary.setAllDaySeconds(dateHolder.toEpochSecond())
            }
            changeMade = !TextUtils.isEmpty(binding.arrivalDateValue.toString())
        }

        // Same as the arrival clear: once both times are gone, the stop falls back to an all-day
        // date of dateHolder.
        binding.departureDateClearButton.setOnClickListener {
            binding.departureDateValue.text = null
            binding.departureDateValue.hint = getString(R.string.select_date)
            itinerary.setDepartureSeconds(null)
            if (itinerary.arrivalDate === null) {
                itinerary.setAllDaySeconds(dateHolder.toEpochSecond())
            }
            changeMade = !TextUtils.isEmpty(binding.departureDateValue.toString())
        }

        // Opens in arrival/departure mode if either time is set; otherwise opens in all-day mode.
        if ((itinerary.departureDate !== null) || (itinerary.arrivalDate !== null)) {
            binding.allDayDateLayout.visibility = View.GONE
        } else {
            // The all-day listener is already attached, so if this changes the toggle's state the
            // listener runs: it sets changeMade and, while the field is blank, fills the all-day
            // date.
            binding.allDayToggle.isChecked = true
            binding.departureDateLayout.visibility = View.GONE
            binding.departureDateLayout.visibility = View.GONE
            binding.allDayDateLayout.visibility = View.VISIBLE
        }

        if (itinerary.arrivalDate !== null) {
            // Shown from the stored seconds rather than from the date object, so the text matches
            // exactly what will be sent.
            binding.arrivalDateValue.text =
                    ThreeTenUtils.getZonedDateTime(itinerary.arrivalSeconds!!)
                            .format(dateTimeDisplayFormat)
                            .toString()
            binding.arrivalDateValue.hint = ""
        }

        if (itinerary.departureDate !== null) {
            binding.departureDateValue.text =
                    ThreeTenUtils.getZonedDateTime(itinerary.departureSeconds!!)
                            .format(dateTimeDisplayFormat)
                            .toString()
            binding.departureDateValue.hint = ""
        }

        if (binding.allDayToggle.isChecked) {
            if (itinerary.departureDate !== null) {
                setAllDayDate(
                        itinerary.departureDate!!.year, itinerary.departureDate!!.monthValue,
                        itinerary.departureDate!!.dayOfMonth
                )
            } else if (itinerary.arrivalDate !== null) {
                setAllDayDate(
                        itinerary.arrivalDate!!.year, itinerary.arrivalDate!!.monthValue,
                        itinerary.arrivalDate!!.dayOfMonth
                )
            }
        }
    }

    /**
     * monthOfYear is zero-based, as DatePickerDialog reports it, hence the + 1. For example, month
     * 5, day 3, 14:30 is stored as June 3 14:30 in zoneId, as epoch seconds.
     */
    private fun setArrivalDate(
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hour: Int,
            minute: Int
    ) {
        itinerary.setArrivalSeconds(
                ZonedDateTime.of(
                        year,
                        monthOfYear + 1,
                        dayOfMonth,
                        hour,
                        minute,
                        0,
                        0,
                        zoneId
                )
                        .toEpochSecond()
        )
        // The text is read back from the stored seconds through ThreeTenUtils, so it shows the
        // time in the zone that ThreeTenUtils uses.
        binding.arrivalDateValue.text =
                ThreeTenUtils.getZonedDateTime(itinerary.arrivalSeconds!!)
                        .format(dateTimeDisplayFormat)
                        .toString()
        binding.arrivalDateValue.hint = ""
    }

    private fun setDepartureDate(
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hour: Int,
            minute: Int
    ) {
        // Same conversion as setArrivalDate: zero-based month plus one, seconds and nanos zero, in
        // zoneId.
        itinerary.setDepartureSeconds(
                ZonedDateTime.of(year, monthOfYear + 1, dayOfMonth, hour, minute, 0, 0, zoneId)
                        .toEpochSecond()
        )
        binding.departureDateValue.text =
                ThreeTenUtils.getZonedDateTime(itinerary.departureSeconds!!)
                        .format(dateTimeDisplayFormat)
                        .toString()
        binding.departureDateValue.hint = ""
    }

    /**
     * Stores midnight of the chosen day in zoneId. The month is zero-based, as with the pickers.
     */
    private fun setAllDayDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        itinerary.setAllDaySeconds(
                ZonedDateTime.of(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0, zoneId)
                        .toEpochSecond()
        )
        // Shown date only, with no time, using dateFormat.
        binding.allDayDateValue.text = ThreeTenUtils.getZonedDateTime(itinerary.allDaySeconds!!)
                .format(dateFormat)
                .toString()
        binding.allDayDateValue.hint = ""
    }

    private fun pickArrivalDateTime() {
        // Set when the dialog opens, so saving counts as a change even if the picker is dismissed.
        changeMade = true

        var year: Int
        var month: Int
        var day: Int
        var hour: Int
        var minute: Int

        // Seeds the pickers with the current arrival or, when it is unset, the stop's date.
        if (itinerary.arrivalDate !== null) {
            year = itinerary.arrivalDate!!.year
            month = itinerary.arrivalDate!!.monthValue
            day = itinerary.arrivalDate!!.dayOfMonth
            hour = itinerary.arrivalDate!!.hour
            minute = itinerary.arrivalDate!!.minute
        } else {
            year = itinerary.date.year
            month = itinerary.date.monthValue
            day = itinerary.date.dayOfMonth
            hour = itinerary.date.hour
            minute = itinerary.date.minute
        }

        // The date choice opens a time picker in 12-hour mode, seeded with the hour and minute
        // worked out above. Only the time callback stores the arrival, so cancelling the time
        // picker leaves it unchanged.
        val dateSetListener: (DatePicker, Int, Int, Int) -> Unit =
                { view, year, monthOfYear, dayOfMonth ->
                    val timeSetListener: (TimePicker, Int, Int) -> Unit = { _, hourOfDay, minute ->
                        setArrivalDate(year, monthOfYear, dayOfMonth, hourOfDay, minute)
                    }
                    TimePickerDialog(this, timeSetListener, hour, minute, false).show()
                }

        // month - 1 because DatePickerDialog counts months from 0.
        DatePickerDialog(this, dateSetListener, year, month - 1, day).show()
    }

    private fun pickDepartureDateTime() {
        // Mirrors pickArrivalDateTime, but seeds from and stores to the departure fields.
        changeMade = true

        var year: Int
        var month: Int
        var day: Int
        var hour: Int
        var minute: Int

        if (itinerary.departureDate !== null) {
            year = itinerary.departureDate!!.year
            month = itinerary.departureDate!!.monthValue
            day = itinerary.departureDate!!.dayOfMonth
            hour = itinerary.departureDate!!.hour
            minute = itinerary.departureDate!!.minute
        } else {
            year = itinerary.date.year
            month = itinerary.date.monthValue
            day = itinerary.date.dayOfMonth
            hour = itinerary.date.hour
            minute = itinerary.date.minute
        }

        val dateSetListener: (DatePicker, Int, Int, Int) -> Unit =
                { view, year, monthOfYear, dayOfMonth ->
                    val timeSetListener: (TimePicker, Int, Int) -> Unit = { _, hourOfDay, minute ->
                        setDepartureDate(year, monthOfYear, dayOfMonth, hourOfDay, minute)
                    }
                    TimePickerDialog(this, timeSetListener, hour, minute, false).show()
                }

        // The DatePickerDialog month is zero-based, so the stored month is shifted down by one.
        DatePickerDialog(this, dateSetListener, year, month - 1, day).show()
    }

    private fun pickAllDayDateTime() {
        // Date only. The chosen day is stored as midnight in zoneId by setAllDayDate.
        changeMade = true

        var year: Int
        var month: Int
        var day: Int

        if (itinerary.allDayDate !== null) {
            year = itinerary.allDayDate!!.year
            month = itinerary.allDayDate!!.monthValue
            day = itinerary.allDayDate!!.dayOfMonth
        } else {
            year = itinerary.date.year
            month = itinerary.date.monthValue
            day = itinerary.date.dayOfMonth
        }

        val dateSetListener: (DatePicker, Int, Int, Int) -> Unit =
                { view, year, monthOfYear, dayOfMonth ->
                    setAllDayDate(year, monthOfYear, dayOfMonth)
                }

        DatePickerDialog(this, dateSetListener, year, month - 1, day).show()
    }

    /**
     * Checks run in this order: network, departure not after arrival, range too wide, then the
     * first-edit confirmation. The request is sent only after all of them pass.
     */
    private fun onSaveClicked() {
        if (changeMade) {
            if (!this.isOnline()) {
                showNoNetworkDialog()
            } else if (isDateMismatch()) {
                showDateMismatchDialog()
            } else if (isDateRangeError()) {
                showDateRangeError()
            } else {
                // A sailing not yet edited by the user gets a confirmation dialog first, and
                // posting happens only if the user confirms.
                if (!userSailing.isUserEdited) {
                    showFirstEditDialog()
                } else {
                    postItinerary()
                }
            }
        } else {
            // With no change recorded, save behaves as back and sends nothing.
            onBackPressed()
        }
    }

    private fun postItinerary() {
        showProgressBar()
        // Runs on the main thread before the request. It also changes the edited stop, sets
        // position and caches userSailing, so those effects stay even if the request fails.
        val userItin = generateUserItinerary()
        val service = ApiClient.getRollcallService()
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they can touch the views.
        updateSubscription = service.updateItinerary(cruise.id, userItin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onSuccess(response.getResponseBody(), position) },
                        { throwable -> onError(throwable) },
                )
    }

    private fun onSuccess(itineraryResponse: ItineraryResponse, position: Int) {
        hideProgressBar()
        // Replaces the cruise's stops with the list the server returns and caches the cruise. The
        // cache call blocks, here on the main thread.
        cruise.setUserEdited(true)
        cruise.itinerary =
                ItineraryItem.newItineraryItems(itineraryResponse.getItinerary(), cruise.id)
        DatabaseUtils.cacheItemBlocking(cruise)
        // Logs the edited stop's portId even when the at-sea toggle sent port 98 instead.
        CruiseAnalytics.logEditItinerary(
                this,
                itinerary.portId.toInt(),
                itineraryResponse.getUserSailng().id
        )
        finishWithResult(position)
    }

    /**
     * Returns the day index so the caller can show that card, then closes the screen.
     */
    private fun finishWithResult(position: Int) {
        val result = Intent()
        result.putExtra(CARD_DISPLAY_POSITION, position)

        setResult(RESULT_OK, result)

        super.finish()
    }

    /**
     * Hides the progress bar and shows the error. The screen stays open, so the user can retry.
     */
    private fun onError(throwable: Throwable) {
        hideProgressBar()
        showGenericErrorDialog(throwable)
    }

    /**
     * Builds the full request: one entry per other stop, then entries for the edited stop, then
     * day numbers from the earliest date, gap filling, trimming, renumbering from day 1, and the
     * sailing update.
     */
    private fun generateUserItinerary(): UserItinerary {
        val userItineraryDayList = ArrayList<UserItineraryDay>()
        for (item: ItineraryItem in cruise.itinerary) {
            // Skips the edited stop's old entry (the edited stop is added from its own fields
            // below) and any stop with a negative port id.
            if ((item.id == itinerary.id) || item.portId < 0) {
                continue
            }
            val itineraryDay = UserItineraryDay()
            // A stop with either time set is sent with those times only. A stop with neither is
            // sent as all-day, and its allDaySeconds must then be set.
            if (item.departureDate !== null) {
                itineraryDay.departure =
                        ThreeTenUtils.getZonedDateTime(item.departureSeconds!!)
                                .format(requestDateTimeFormat)
                itineraryDay.departureSeconds = item.departureSeconds!!
            }
            if (item.arrivalDate !== null) {
                itineraryDay.arrival =
                        ThreeTenUtils.getZonedDateTime(item.arrivalSeconds!!)
                                .format(requestDateTimeFormat)
                itineraryDay.arrivalSeconds = item.arrivalSeconds!!
            }
            if ((item.arrivalDate === null) && (item.departureDate === null)) {
                itineraryDay.allDay =
                        ThreeTenUtils.getZonedDateTime(item.allDaySeconds!!)
                                .format(requestDateTimeFormat)
                itineraryDay.allDaySeconds = item.allDaySeconds!!
            }
            itineraryDay.portId = item.portId
            userItineraryDayList.add(itineraryDay)
        }

        // Entries marked isReturnPosition decide position later; only entries for the edited stop
        // are marked.
        if (binding.allDayToggle.isChecked) {
            val userItineraryDay = UserItineraryDay()
            userItineraryDay.allDay =
                itinerary.allDaySeconds?.let {
                    ThreeTenUtils.getZonedDateTime(it)
                        .format(requestDateTimeFormat)
                }
            userItineraryDay.departure = ""
            userItineraryDay.arrival = ""
            // All-day mode drops the edited stop's arrival and departure, so only the all-day date
            // is sent and kept on the object.
            itinerary.setArrivalSeconds(null)
            itinerary.setDepartureSeconds(null)
            userItineraryDay.allDaySeconds = itinerary.allDaySeconds

            if (binding.atSeaToggle.isChecked) {
                userItineraryDay.portId = 98
            } else {
                userItineraryDay.portId = itinerary.portId
            }
            userItineraryDay.isReturnPosition = true
            userItineraryDayList.add(userItineraryDay)
        } else if (!binding.allDayToggle.isChecked &&
                ((itinerary.arrivalDate === null) && (itinerary.departureDate === null))
        ) {
            val userItineraryDay = UserItineraryDay()
            userItineraryDay.allDay =
                itinerary.allDaySeconds?.let {
                    ThreeTenUtils.getZonedDateTime(it)
                        .format(requestDateTimeFormat)
                }
            userItineraryDay.departure = ""
            userItineraryDay.arrival = ""
            itinerary.setArrivalSeconds(null)
            itinerary.setDepartureSeconds(null)
            userItineraryDay.allDaySeconds = dateHolder.toEpochSecond()

            if (binding.atSeaToggle.isChecked) {
                userItineraryDay.portId = 98
            } else {
                userItineraryDay.portId = itinerary.portId
            }
            userItineraryDay.isReturnPosition = true
            userItineraryDayList.add(userItineraryDay)
        } else if ((itinerary.arrivalDate !== null) &&
                (itinerary.departureDate !== null) && ThreeTenUtils.isSameDay(
                        itinerary.arrivalDate,
                        itinerary.departureDate
                )
        ) {
            val userItineraryDay = UserItineraryDay()
            userItineraryDay.departure = itinerary.departureDate!!.format(requestDateTimeFormat)
            userItineraryDay.arrival = itinerary.arrivalDate!!.format(requestDateTimeFormat)
            userItineraryDay.arrivalSeconds = itinerary.arrivalDate!!.toEpochSecond()
            userItineraryDay.departureSeconds = itinerary.departureDate!!.toEpochSecond()
            userItineraryDay.allDay = ""
            if (binding.atSeaToggle.isChecked) {
                userItineraryDay.portId = 98L
            } else {
                userItineraryDay.portId = itinerary.portId
            }
            userItineraryDay.isReturnPosition = true
            userItineraryDayList.add(userItineraryDay)
        } else if ((itinerary.arrivalDate !== null) && (itinerary.departureDate !== null)) {
            // Multi-day stay: one entry per day, from the arrival day through the departure day.
            var arrival = itinerary.arrivalDate!!
            val departure = itinerary.departureDate!!
            // Loops until arrival reaches the day after departure. For arrival on day 3 and
            // departure on day 5, it adds an arrival entry, an all-day entry for day 4, and a
            // departure entry. It ends because isDateMismatch rejects a departure at or before the
            // arrival.
            while (!ThreeTenUtils.isSameDay(
                            arrival,
                            departure.plusDays(1L)
                    )
            ) {
                val userItineraryDay = UserItineraryDay()
                // Only the arrival-day entry is marked, so position points at the first day of the
                // stay.
                if (ThreeTenUtils.isSameDay(arrival, itinerary.arrivalDate)) {
                    userItineraryDay.departure = ""
                    userItineraryDay.arrival = arrival.format(requestDateTimeFormat)
                    userItineraryDay.arrivalSeconds = arrival.toEpochSecond()
                    userItineraryDay.allDay = ""
                    if (binding.atSeaToggle.isChecked) {
                        userItineraryDay.portId = 98L
                    } else {
                        userItineraryDay.portId = itinerary.portId
                    }
                    userItineraryDay.isReturnPosition = true
                } else if (ThreeTenUtils.isSameDay(arrival, itinerary.departureDate)) {
                    userItineraryDay.departure = departure.format(requestDateTimeFormat)
                    userItineraryDay.departureSeconds = departure.toEpochSecond()
                    userItineraryDay.arrival = ""
                    userItineraryDay.allDay = ""
                    if (binding.atSeaToggle.isChecked) {
                        userItineraryDay.portId = 98L
                    } else {
                        userItineraryDay.portId = itinerary.portId
                    }
                } else {
                    userItineraryDay.departure = ""
                    userItineraryDay.arrival = ""
                    // Middle days are all-day entries at the arrival's time of day, moved forward
                    // one day each pass.
                    userItineraryDay.allDaySeconds = arrival.toEpochSecond()
                    userItineraryDay.allDay = arrival.format(requestDateTimeFormat)

                    if (binding.atSeaToggle.isChecked) {
                        userItineraryDay.portId = 98L
                    } else {
                        userItineraryDay.portId = itinerary.portId
                    }
                }
                // Moved forward before the entry is added. The entry's strings were already
                // formatted from the previous value, so this does not change them.
                arrival = arrival.plusDays(1L) // increment date
                userItineraryDayList.add(userItineraryDay)
            }
        } else {
            // Exactly one time is set here, because both-set and neither-set were handled above,
            // so at most one entry is added.
            val userItineraryDay = UserItineraryDay()
            if (itinerary.departureDate !== null) {
                userItineraryDay.departure =
                    itinerary.departureSeconds?.let {
                        ThreeTenUtils.getZonedDateTime(it)
                            .format(requestDateTimeFormat)
                    }
                userItineraryDay.departureSeconds = itinerary.departureSeconds
                userItineraryDay.allDay = ""
                userItineraryDay.arrival = ""

                if (binding.atSeaToggle.isChecked) {
                    userItineraryDay.portId = 98L
                } else {
                    userItineraryDay.portId = itinerary.portId
                }
                userItineraryDay.isReturnPosition = true
                userItineraryDayList.add(userItineraryDay)
            }
            if (itinerary.arrivalDate !== null) {
                userItineraryDay.arrival =
                    itinerary.arrivalSeconds?.let {
                        ThreeTenUtils.getZonedDateTime(it)
                            .format(requestDateTimeFormat)
                    }
                userItineraryDay.arrivalSeconds = itinerary.arrivalSeconds
                userItineraryDay.allDay = ""
                userItineraryDay.departure = ""
                userItineraryDay.isReturnPosition = true

                if (binding.atSeaToggle.isChecked) {
                    userItineraryDay.portId = 98L
                } else {
                    userItineraryDay.portId = itinerary.portId
                }
                userItineraryDayList.add(userItineraryDay)
            }
        }

        val startDate = getOverallStartDate()
        val endDate = getOverallEndDate()

        // The loop covers diff + 2 days from startDate, which runs past the end date. If
        // getDayDifference returns 5, seven days are checked.
        val diff = ThreeTenUtils.getDayDifference(startDate, endDate.plusDays(1L))

        val dayNumber = diff.toInt() + 2

        var iterator = startDate

        for (day in 0 until dayNumber) {
            for (itinDay: UserItineraryDay in userItineraryDayList) {
                // Each entry gets the 1-based number of the calendar day it falls on, counted from
                // the earliest stop.
                if (ThreeTenUtils.isSameDay(iterator, itinDay.getDate())) {
                    itinDay.dayNumber = day + 1
                    itinDay.daySequence = 1
                }
            }
            iterator = iterator.plusDays(1L)
        }

        val userSailingDate = getOverallStartDate()
        var bigDayNumber = 0
        for (itineraryDay: UserItineraryDay in userItineraryDayList) {
            if (itineraryDay.dayNumber > bigDayNumber) {
                bigDayNumber = itineraryDay.dayNumber
            }
            if (itineraryDay.isReturnPosition) {
                // When more than one entry is marked, the last one in list order sets position.
                position = itineraryDay.dayNumber - 1
            }
        }

        // fill gaps in the day numbering with placeholder days
        var day = 1
        // Stops before bigDayNumber, since that highest day always has an entry. Each missing day
        // gets an all-day entry with port 0, dated that many days after the start.
        while (day < bigDayNumber) {
            var contains = false
            for (itineraryDay: UserItineraryDay in userItineraryDayList) {
                if ((itineraryDay.dayNumber == day)) {
                    contains = true
                }
            }
            if (!contains) {
                val extraItineraryDay = UserItineraryDay()
                extraItineraryDay.allDay =
                    userSailingDate.plusDays(day - 1L).format(requestDateTimeFormat)
                extraItineraryDay.departure = ""
                extraItineraryDay.arrival = ""
                extraItineraryDay.dayNumber = day
                extraItineraryDay.daySequence = 1

                extraItineraryDay.allDaySeconds = userSailingDate.plusDays(day - 1L).toEpochSecond()
                extraItineraryDay.portId = 0
                userItineraryDayList.add(extraItineraryDay)
            }
            day++
        }

        // drop placeholder days where a real day shares the same number
        var currentDayNumber = 1
        while (currentDayNumber < (bigDayNumber + 1)) {
            val userItineraryDays = ArrayList<UserItineraryDay>()
            for (dayItinItem: UserItineraryDay in userItineraryDayList) {
                if ((dayItinItem.dayNumber == currentDayNumber)) {
                    userItineraryDays.add(dayItinItem)
                }
            }
            // A day with several entries drops its port-0 entries and keeps the real stops.
            if (userItineraryDays.size > 1) {
                for (userItinDay: UserItineraryDay in userItineraryDays) {
                    if ((userItinDay.portId == 0L)) {
                        userItineraryDayList.remove(userItinDay)
                    }
                }
            }
            userItineraryDays.clear()
            currentDayNumber++
        }

        if (userItineraryDayList.size > 1) {
            // Sorted by date so the trims below work on the true first and last days.
            userItineraryDayList.sortBy { it.getDate().toEpochSecond() }
        }

        // Removes entries with port 0 or below from the end, shortening the length by one for
        // each.
        while ((userItineraryDayList[userItineraryDayList.size - 1].portId <= 0)) {
            userItineraryDayList.remove(userItineraryDayList[userItineraryDayList.size - 1])
            bigDayNumber--
        }

        // Does the same at the start, so the sailing begins at its first real port.
        while ((userItineraryDayList[0].portId <= 0)) {
            userItineraryDayList.remove(userItineraryDayList[0])
            bigDayNumber--
        }

        // Shifts day numbers so the first kept entry is day 1, and shifts position by the same
        // amount. If the first kept entry is day 3, then num is 2 and days 3, 4, 5 become 1, 2, 3.
        val num = userItineraryDayList[0].dayNumber - 1
        position -= num

        for (itineraryDay: UserItineraryDay in userItineraryDayList) {
            itineraryDay.dayNumber = itineraryDay.dayNumber - num
        }

        // The new sail date is the date of the earliest kept entry.
        val saildate = userItineraryDayList[0].getDate()!!
        userSailing.rollcallId = cruise.id
        userSailing.sailDate = saildate.toEpochSecond()
        userSailing.length = bigDayNumber
        userSailing.setUserEdited(true)
        // The changed sailing is cached here, before the request is sent.
        DatabaseUtils.cacheItemBlocking(userSailing)

        // This local shadows the edited-stop field for the rest of the method.
        val itinerary = UserItinerary()
        itinerary.setDays(userItineraryDayList)
        itinerary.setId(cruise.id.toString())
        itinerary.setLength(bigDayNumber.toString())
        itinerary.setName(cruise.name)
        itinerary.setSaildate(saildate.format(requestDateTimeFormat))

        if (userItineraryDayList.size > 1) {
            userItineraryDayList.sortBy { it.dayNumber }
        }

        Timber.d("<<<1>>> new saildate %s", itinerary.saildate)
        Timber.d("<<<1>>> new length %s", itinerary.length)

        for (day1 in itinerary.days) {
            Timber.d(
                    "<<<1>>> dayNumber %s, daySequence %s, date: %s, portId: %s",
                    day1.dayNumber,
                    day1.daySequence,
                    day1.getDate().format(dateFormat),
                    day1.portId
            )
        }
        return itinerary
    }

    private fun getOverallStartDate(): ZonedDateTime {
        // Earliest date among the edited stop's date and the other stops' dates; the edited stop's
        // old entry is excluded by id.
        var startDate = itinerary.date
        for (item: ItineraryItem in cruise.itinerary) {
            if (item.date.isBefore(startDate) && (item.id != itinerary.id)) {
                startDate = item.date
            }
        }
        return startDate
    }

    private fun getOverallEndDate(): ZonedDateTime {
        // Epoch second 0 is the fallback, so laterDate only wins when one of the stop's dates is
        // after the cruise departure date.
        val dateHolderEpoch = ThreeTenUtils.getZonedDateTime(0)
        // Takes the first of departure, arrival and all-day that is set and later than the cruise
        // departure date.
        val laterDate = if ((itinerary.departureDate !== null) &&
                        itinerary.departureDate!!.isAfter(cruise.departureDate)
        ) {
            itinerary.departureDate!!
        } else if ((itinerary.arrivalDate !== null) &&
                        itinerary.arrivalDate!!.isAfter(cruise.departureDate)
        ) {
            itinerary.arrivalDate!!
        } else if ((itinerary.allDayDate !== null) &&
                        itinerary.allDayDate!!.isAfter(cruise.departureDate)
        ) {
            itinerary.allDayDate!!
        } else {
            dateHolderEpoch
        }

        // Starts from the first stop, so cruise.itinerary must not be empty.
        var endDate = cruise.itinerary[0].date
        for (item: ItineraryItem in cruise.itinerary) {
            if ((item.date.isAfter(endDate)) && (item.id != itinerary.id)) {
                endDate = item.date
            }
        }

        // The end date is the later of the other stops' latest date and the edited stop's date
        // chosen above.
        val latestDate = if (endDate.isAfter(laterDate)) {
            endDate
        } else {
            laterDate
        }
        Timber.d("<<<1>>> latestDate: %s", latestDate.format(dateFormat))
        return latestDate
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showDateMismatchDialog() {
        val builder = AlertDialog.Builder(this)
                .setMessage(getString(R.string.edit_itinerary_date_message))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
        builder.create().show()
    }

    private fun showFirstEditDialog() {
        // Modify posts the itinerary. Cancel closes the screen without setting a result.
        val builder = AlertDialog.Builder(this)
                .setMessage(getString(R.string.modify_message))
                .setPositiveButton(R.string.modify) { dialog, _ ->
                    dialog.dismiss()
                    postItinerary()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .setCancelable(true)
        builder.create().show()
    }

    private fun showDateRangeError() {
        val builder = AlertDialog.Builder(this)
                .setMessage(getString(R.string.date_range_message))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
        builder.create().show()
    }

    private fun isDateMismatch(): Boolean {
        // Only arrival/departure mode with both times set can mismatch: a departure at or before
        // the arrival is rejected.
        if (!binding.allDayToggle.isChecked) {
            if (itinerary.departureDate === null || itinerary.arrivalDate === null) {
                return false
            } else {
                return (itinerary.departureDate!!.isBefore(itinerary.arrivalDate)) ||
                        itinerary.departureDate!!.isEqual(itinerary.arrivalDate)
            }
        }
        return false
    }

    private fun isDateRangeError(): Boolean {
        // Only arrival/departure mode with both times set is checked, against maxDateRange.
        if (!binding.allDayToggle.isChecked) {
            if (itinerary.departureDate === null || itinerary.arrivalDate === null) {
                return false
            } else {
                val diff = ThreeTenUtils.getDayDifference(
                        itinerary.departureDate,
                        itinerary.arrivalDate
                )
                return diff >= maxDateRange
            }
        }
        return false
    }
}
