/*
 * Shows one cruise credit for adding or editing, sends it to the user service, and returns the
 * saved or deleted credit to the caller in the result intent. onCreate starts loading the allowed
 * types and statuses from the server, reads an optional credit from the launching intent, and
 * fills the form; if no credit was passed, the screen adds a new one. Date pickers, a cruise line
 * picker activity and two list dialogs write into fields that save() checks and turns into a
 * request. After a successful add, update or delete, the local database cache is updated and the
 * activity finishes with RESULT_OK.
 */
package norrerel.carnival.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import java.text.DecimalFormat
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.analytics.CruiseCreditAnalytics
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditRequest
import norrerel.carnival.cruiselinesdk.model.response.CreditTypesResponse
import norrerel.carnival.cruiselinesdk.model.response.NewCruiseCreditResponse
import norrerel.carnival.cruiselinesdk.model.response.UpdateCruiseCreditResponse
import norrerel.carnival.databinding.CruiseCreditDetailBinding
import norrerel.carnival.model.database.CruiseCredit
import norrerel.carnival.model.database.CruiseLine
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter
import norrerel.carnival.ui.view.dialog.DatePickerDialogFragment
import norrerel.carnival.utils.DatabaseUtils
import norrerel.carnival.utils.ThreeTenUtils

/**
 * Implements the date listener so that onDatePicked receives picks from the dialogs shown with
 * SAIL_BY_TAG and BOOK_BY_TAG.
 */
class CruiseCreditDetailActivity  : BaseActivityNoPresenter(), DatePickerDialogFragment.OnFragmentInteractionListener{

    companion object {
        /**
         * Key for the credit read from the launching intent, and also the key under which a saved
         * credit is written into the result.
         */
        const val CREDIT_ARG = "credit_arg"
        /**
         * Result key used only when the credit was deleted, so the caller can tell a removal from
         * a save by which key is present.
         */
        const val REMOVED_CREDIT_ARG = "position_arg"
        const val SAIL_BY_TAG = "sail_by_tag"
        const val BOOK_BY_TAG = "book_by_tag"
        /**
         * Request code passed with the cruise line picker; onActivityResult never compares it, so
         * any RESULT_OK that carries the extra is accepted.
         */
        const val SELECT_CRUISE_LINE_CODE = 997
    }

    /**
     * True when no credit came in the intent; save() then calls addCruiseCredit instead of
     * updateCruiseCredit.
     */
    private var isNewCredit = false

    private var credit: CruiseCredit? = null
    private var cruiseline: CruiseLine? = null
    /**
     * Epoch seconds of the chosen dates, where 0 means none was chosen. Book-by must be above 0 to
     * save, and a sail-by of 0 is sent as an empty string.
     */
    private var bookBySeconds: Long = 0
    private var sailBySeconds: Long = 0

    /**
     * The display format shows a short month name, a two-digit day and a four-digit year on the
     * labels; the request format is the year-month-day form sent to the server.
     */
    private var displayDateFormat: DateTimeFormatter? = DateTimeFormatter.ofPattern("MMM dd, yyyy")
    private var requestDateTimeFormat: DateTimeFormatter? = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Picked calendar days become midnight in this fixed zone, so the stored seconds depend on it
     * and not on the device zone.
     */
    private val zoneId: ZoneId = ZoneId.of("America/New_York")

    private lateinit var binding: CruiseCreditDetailBinding

    /**
     * Type and status chosen from the server lists, where empty means not chosen yet and blocks
     * saving. They are set only by the pickers, or when an existing credit's values match an entry
     * in the fetched lists.
     */
    private var returnType = ""
    private var returnStatus = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CruiseCreditDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.cruise_credit)

        // The fetch starts before credit is read, but its result comes back through the
        // main-thread scheduler, which cannot run until onCreate returns, so the callback sees the
        // credit set below.
        fetchCreditTypes()

        credit = intent.getParcelableExtra(CREDIT_ARG)
        isNewCredit = credit == null
        if (credit != null){
            // Carries over the credit's cruise line so an edit can be saved without picking the
            // line again; save() dereferences cruiseline with !!.
            if(credit!!.cruiseline != null){
                cruiseline = credit!!.cruiseline
            }
        }

        setViews()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the menu so that onCreateOptionsMenu checks again whether a credit exists.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false hides the menu, so the remove action is offered only when editing an
        // existing credit.
        if (credit == null) {
            return false
        }
        menuInflater.inflate(R.menu.notification_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Here the clear_notifications item of the reused menu resource acts as the remove-credit
        // action.
        return if (item.itemId == R.id.clear_notifications) {
                showRemoveCreditDialog()
                true
        } else super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful pick carrying the selected_cruise_line extra replaces the line; a
        // cancelled pick keeps the previous one.
        if (resultCode == Activity.RESULT_OK) {

            if (data != null && data.hasExtra("selected_cruise_line")) {
                cruiseline = data.getParcelableExtra("selected_cruise_line")
                binding.cruiselineValue.text = cruiseline?.name
            }
        }
    }

    private fun setViews(){

        // For a new credit these null-safe reads leave the labels empty; validateInputs reads the
        // cruise line, certificate and amount text to find missing input.
        binding.statusValue.text = credit?.status
        binding.typeValue.text = credit?.type
        binding.cruiselineValue.text = credit?.cruiseLine?.name

            // Zero or negative seconds count as no date, so the label stays empty and
            // sailBySeconds stays 0.
            if (credit != null && credit!!.sailBySeconds > 0) {
                sailBySeconds = credit!!.sailBySeconds
                binding.sailByValue.text = ThreeTenUtils.getZonedDateTime(sailBySeconds).format(displayDateFormat)
                        .toString()
            }

        if(credit != null && credit!!.bookBySeconds > 0) {
            bookBySeconds = credit!!.bookBySeconds
            binding.bookByValue.text = ThreeTenUtils.getZonedDateTime(bookBySeconds).format(displayDateFormat)
                    .toString()
        }

        if(credit != null && credit!!.amount >= 0) {
            // Two decimals and no grouping: 5 shows as "5.00" and 1234.5 as "1234.50".
            val decimalFormat = DecimalFormat("#0.00")
            binding.amountValue.setText(decimalFormat.format(credit!!.amount))
        }

        binding.assignedToValue.setText(credit?.assignedTo)
        binding.notesEdittext.setText(credit?.notes)
        binding.certificateIdValue.setText(credit?.certificateId)


        binding.saveButton.setOnClickListener{save()}

        // Both date rows open a fresh picker, and the tag passed to showDialogFragment is how
        // onDatePicked knows which date to set.
        binding.bookByLayout.setOnClickListener {
            showDialogFragment(
                    DatePickerDialogFragment.newInstance(),
                    BOOK_BY_TAG
            )
        }

        binding.sailByLayout.setOnClickListener {
            showDialogFragment(
                    DatePickerDialogFragment.newInstance(),
                    SAIL_BY_TAG
            )
        }

        // Clearing sets 0, which save() then sends as an empty sailBy.
        binding.sailByClearButton.setOnClickListener{
            sailBySeconds = 0
            binding.sailByValue.text = null
        }

        // The picked line comes back in onActivityResult.
        binding.cruiseLineLayout.setOnClickListener{
            startActivityForResult(SelectCruiseLineActivity.getActivityStartIntent(this), SELECT_CRUISE_LINE_CODE)
        }

    }

    /* Saving and Adding*/
    private fun validateInputs(): Boolean {
        // Every check runs instead of returning at the first failure, so all missing fields are
        // marked red in one pass.
        var proceedToSend = true

        // Checks the label text rather than the cruiseline field, so the check passes whenever a
        // line name is shown.
        if (binding.cruiselineValue.text.toString().isEmpty()) {
            binding.cruiselineName.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }


        if (binding.certificateIdValue.text.toString().isEmpty()) {
            binding.certificateIdTitle.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }

        if (binding.amountValue.text.toString().isEmpty()) {
            binding.amountTitle.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }

        if (returnType == "") {
            binding.typeTitle.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }

        if (returnStatus == "") {
            binding.statusTitle.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }

        // Book-by is required, while sail-by is not checked.
        if (bookBySeconds <= 0) {
            binding.bookByTitle.setTextColor(resources.getColor(R.color.warning_red))
            proceedToSend = false
        }

        return proceedToSend
    }

    /**
     * Restores the normal label colour so that red marks from an earlier failed attempt do not
     * remain once the field is filled.
     */
    private fun resetInvalidFields() {
        binding.bookByTitle.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
        binding.statusTitle.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
        binding.typeTitle.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
        binding.amountTitle.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
        binding.certificateIdTitle.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
        binding.cruiselineName.setTextColor(resources.getColor(R.color.dark_blue_text_v3))
    }

    private fun showInvalidInputDialog() {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.missing_required_input_title))
            setMessage(getString(R.string.missing_required_input_message))
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
        }.create()

        showDialog(dialog)
    }

    private fun save() {

        // Order matters: the reset comes first, then validateInputs marks again only the fields
        // that are still missing.
        resetInvalidFields()

        if (validateInputs()) {

            hideKeyboard()

            showProgressBar()

            val cruiseCreditRequest = CruiseCreditRequest()
            // Spaces are removed and the text is written back to the field before cleanDoubleValue
            // reads it, so " 12.50 " is read as "12.50".
            binding.amountValue.setText(binding.amountValue.text.toString().replace(" ", ""))
            cruiseCreditRequest.amount = binding.amountValue.cleanDoubleValue
            cruiseCreditRequest.assignedTo = binding.assignedToValue.text.toString()
            // The seconds are turned into a zoned time by ThreeTenUtils, then formatted as
            // yyyy-MM-dd for the request.
            cruiseCreditRequest.bookBy = ThreeTenUtils.getZonedDateTime(bookBySeconds).format(requestDateTimeFormat)
            // A sail-by date that was cleared or never picked goes out as an empty string.
            if (sailBySeconds == 0L) {
                cruiseCreditRequest.sailBy = ""
            } else {
                cruiseCreditRequest.sailBy = ThreeTenUtils.getZonedDateTime(sailBySeconds).format(requestDateTimeFormat)
            }
            cruiseCreditRequest.status = returnStatus
            cruiseCreditRequest.type = returnType
            cruiseCreditRequest.cruiselineId = cruiseline!!.id
            cruiseCreditRequest.notes = binding.notesEdittext.text.toString()
            cruiseCreditRequest.certificateId = binding.certificateIdValue.text.toString()



            // The network call runs on the io scheduler and the callbacks run on the main thread
            // because they touch views; both paths share onError.
            if (isNewCredit) {
                ApiClient.getUserService().addCruiseCredit(cruiseCreditRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({  result -> onNewCreditSuccess(result.getResponseBody() as NewCruiseCreditResponse )}, { result -> onError(result) })
            } else {
                // For an edit, the credit's id selects the record to update.
                if(credit != null){
                    ApiClient.getUserService().updateCruiseCredit(cruiseCreditRequest, credit!!.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({  result -> onUpdateSuccess(result.getResponseBody() as UpdateCruiseCreditResponse )}, { result -> onError(result) })
                }
            }

        } else {
            showInvalidInputDialog()
        }
    }

    private fun onNewCreditSuccess(response: NewCruiseCreditResponse) {
        // Caching, hiding the progress bar and finishing happen only when the response carries an
        // entity; analytics are logged only for adds.
        response.cruiseCreditEntity?.let{
            CruiseCreditAnalytics.logCreditAdded(this)
            val cruiseCredit =  CruiseCredit.newCredit(it)
            DatabaseUtils.cacheItem(cruiseCredit)
            hideProgressBar()
            finishWithCredit(cruiseCredit)
        }
    }

    private fun onUpdateSuccess(response: UpdateCruiseCreditResponse) {
        response.creditEntity?.let{
            // Same steps as onNewCreditSuccess, but without analytics.
            val cruiseCredit =  CruiseCredit.newCredit(it)
            DatabaseUtils.cacheItem(cruiseCredit)
            hideProgressBar()
            finishWithCredit(cruiseCredit)
        }
    }

    private fun onError(response: Throwable) {
        hideProgressBar()
        showGenericErrorDialog(response)
    }

    override fun onDatePicked(tag: String?, pickedDate: LocalDate?) {
        var date: Long? = null

        if (pickedDate != null) {
            // A picked day becomes 00:00:00 of that day in zoneId, and toEpochSecond gives the
            // value that is stored and later formatted back through ThreeTenUtils.
            val zonedDate: ZonedDateTime = ZonedDateTime.of(pickedDate.year, pickedDate.monthValue, pickedDate.dayOfMonth, 0, 0, 0, 0, zoneId)
            date = zonedDate.toEpochSecond()
        }

        // A null date blanks the label but leaves the stored seconds unchanged.
        if(BOOK_BY_TAG == tag) {
            if (date != null){
                bookBySeconds = date
            }
            binding.bookByValue?.text = if (date == null) null else ThreeTenUtils.getZonedDateTime(date)
                    .format(displayDateFormat).toString()
        } else if(SAIL_BY_TAG == tag){
            if (date != null){
                sailBySeconds = date
            }
            binding.sailByValue?.text = if (date == null) null else ThreeTenUtils.getZonedDateTime(date)
                    .format(displayDateFormat).toString()
        }
    }

    private fun fetchCreditTypes(){
        showProgressBar()
        ApiClient.getUserService().getCruiseCreditTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> 
                val creditTypes = response.getResponseBody() as CreditTypesResponse
                // The adapters wrap the server lists, and the pickers below read them by the
                // clicked position.
                val statusSpinnerAdapter = ArrayAdapter<String>(this, R.layout.medium_spinner_item, creditTypes.statuses)
                val typeSpinnerAdapter = ArrayAdapter<String>(this, R.layout.medium_spinner_item, creditTypes.types)

                // The type and status rows get these click listeners only after the lists have
                // loaded.
                binding.typeLayout.setOnClickListener{
                    val mBuilder:AlertDialog.Builder  = AlertDialog.Builder(this)
                    mBuilder.setTitle(getString(R.string.type_hint))
                    mBuilder.setAdapter(typeSpinnerAdapter) { dialog, position ->
                        binding.typeValue.text = typeSpinnerAdapter.getItem(position) as CharSequence
                        // Storing the chosen string is what satisfies the type check in
                        // validateInputs.
                        returnType= typeSpinnerAdapter.getItem(position) as String
                        dialog.dismiss()
                    }
                    val mDialog:AlertDialog  = mBuilder.create()
                    mDialog.show()
                }

                binding.statusLayout.setOnClickListener{
                    val mBuilder:AlertDialog.Builder  = AlertDialog.Builder(this)
                    mBuilder.setTitle(getString(R.string.status_hint))
                    mBuilder.setAdapter(statusSpinnerAdapter) { dialog, position ->
                        binding.statusValue.text = statusSpinnerAdapter.getItem(position) as CharSequence
                        returnStatus= statusSpinnerAdapter.getItem(position) as String
                        dialog.dismiss()
                    }
                    val mDialog:AlertDialog  = mBuilder.create()
                    mDialog.show()
                }

                // For an edit, a value is preselected only if it appears in the fetched lists; a
                // type or status not in the list leaves returnType or returnStatus empty, so
                // saving fails until the user picks one.
                if (credit != null){
                    if (credit!!.type!!.isNotEmpty()){
                        for(i in creditTypes.types.indices){
                            if (creditTypes.types[i] == credit!!.type)
                            {
                                binding.typeValue.text = creditTypes.types[i] as CharSequence
                                returnType = creditTypes.types[i]
                            }
                        }
                    }
                    if (credit!!.status!!.isNotEmpty()){
                        for(i in creditTypes.statuses.indices){
                            if (creditTypes.statuses[i] == credit!!.status)
                            {
                                binding.statusValue.text = creditTypes.statuses[i] as CharSequence
                                returnStatus = creditTypes.statuses[i]
                            }
                        }
                    }
                }

                hideProgressBar()
            }, { response -> 
                hideProgressBar()
                onError(response) }
            )
    }

    /**
     * Removal runs only from the positive button and only when a credit exists; cancel just
     * dismisses the dialog.
     */
    fun showRemoveCreditDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setTitle(getString(R.string.remove_cruise_credit_dialog_title))
            setMessage(getString(R.string.remove_cruise_credit_dialog_message))
            setPositiveButton(R.string.remove) { dialog, _ ->
                if(credit != null){
                    removeCredit()
                }
                dialog.dismiss()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }
        val dialog = dialogBuilder.create()
        showDialog(dialog)
    }

    /**
     * Shows progress and calls deleteCruiseCredit with the credit's id. On success the credit is
     * removed locally and returned to the caller; on failure onError hides the progress bar and
     * shows the error.
     */
    fun removeCredit() {
        if (credit != null) {
            showProgressBar()

            ApiClient.getUserService()
                .deleteCruiseCredit(credit!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            if (credit != null) {
                                finishWithRemovedCredit(credit!!) }
                            },
                        { onError(it) }
                )
        }
    }

    private fun finishWithCredit(cruiseCredit: CruiseCredit) {
        // The result is set before super.finish() so that the intent reaches the caller under
        // CREDIT_ARG.
        val returnIntent = Intent().apply { putExtra(CREDIT_ARG, cruiseCredit) }
        setResult(Activity.RESULT_OK, returnIntent)
        super.finish()
    }

    private fun finishWithRemovedCredit(credit: CruiseCredit) {
        // The local copy is removed only after the server has confirmed the delete.
        DatabaseUtils.removeItem(credit)

        val returnIntent = Intent().apply { putExtra(REMOVED_CREDIT_ARG, credit) }
        setResult(Activity.RESULT_OK, returnIntent)
        super.finish()
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }
}
