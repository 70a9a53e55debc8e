/*
 * Collects a contact request for a travel agent and posts it to the user service. setViews fills
 * two spinners from the destinations array and the generated month list, wires the radio group
 * that swaps the email and phone fields, and makes the save button validate and then send. Spinner
 * choices reach the destination and monthYear fields through onItemSelected, and getRequest reads
 * those fields and the form when the button is pressed. The network call runs on the io scheduler
 * and reports back on the main thread, where a dialog confirms success and closes the screen, and
 * onDestroy cancels a pending call.
 */
package norrerel.carnival.ui.view

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.databinding.adapters.AdapterViewBindingAdapter
import java.util.Calendar
import org.threeten.bp.ZonedDateTime
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.analytics.ExploreAnalytics
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.ContactAgentRequest
import norrerel.carnival.databinding.ContactAgentLayoutBinding
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter
import norrerel.carnival.utils.EmailUtil
import norrerel.carnival.utils.ThreeTenUtils

class ContactAgentActivity : BaseActivityNoPresenter(), AdapterViewBindingAdapter.OnItemSelected {

    private lateinit var binding: ContactAgentLayoutBinding

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContactAgentLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setViews()

        val calendar = Calendar.getInstance()
        val timeInMillis = calendar.timeInMillis

        ThreeTenUtils.getZonedDateTime(timeInMillis)
    }

    /**
     * Hold the text of the selected spinner rows and stay empty until onItemSelected first fires;
     * a placeholder row becomes an empty string only when getRequest builds the request.
     */
    private var destination = ""
    private var monthYear = ""

    /**
     * Position 0 is the placeholder, so spinner positions index this list directly; setViews
     * appends the real months after it.
     */
    private val monthYears: ArrayList<String> = arrayListOf("Select Departure Month")
    private fun setViews() {
        // 0..36 is inclusive, giving 37 months from the current one onward, so the list holds 38
        // rows. Month.toString yields the enum name, so an entry reads like MARCH followed by the
        // year. Running setViews a second time would append the months again.
        for (i in 0..36) {
            val time = ZonedDateTime.now().plusMonths(i.toLong())
            monthYears.add(time.month.toString() + " " + time.year)
        }

        title = getString(R.string.contact_agent)
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            this,
            R.layout.medium_spinner_item, destinations
        )
        val adapter2: ArrayAdapter<String> = ArrayAdapter(
            this,
            R.layout.medium_spinner_item, monthYears
        )

        // Selects phone as the default contact method. The group listener is attached only further
        // down, so this click does not itself change which edit text is shown.
        binding.phoneRadio.performClick()
        binding.destinationSpinner.adapter = adapter
        binding.monthYearSpinner.adapter = adapter2
        // Both spinners report to onItemSelected, and the null arguments leave the
        // nothing-selected and attribute-change callbacks unset.
        AdapterViewBindingAdapter.setOnItemSelectedListener(binding.destinationSpinner, this, null, null)
        AdapterViewBindingAdapter.setOnItemSelectedListener(binding.monthYearSpinner, this, null, null)
        binding.emailPhoneGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.email_radio -> {
                    binding.emailEditText.visibility = View.VISIBLE
                    binding.phoneEditText.visibility = View.GONE
                }

                R.id.phone_radio -> {
                    binding.emailEditText.visibility = View.GONE
                    binding.phoneEditText.visibility = View.VISIBLE
                }
            }
        }

        binding.saveButton.setOnClickListener {
            if (validInput())
                sendRequest()
            else
                showInvalidInputDialog()
        }
    }

    private fun validInput(): Boolean {
        // The name must be non-blank. After that, either a global phone number in the phone field
        // or a valid email in the email field passes. Both fields are tested whichever radio is
        // checked, even when one of them is hidden.
        return if (binding.nameEditText.text.isBlank())
            false
        else
            if (PhoneNumberUtils.isGlobalPhoneNumber(binding.phoneEditText.text.toString()))
                true
            else EmailUtil.isValidEmail(binding.emailEditText.text)
    }

    private fun sendRequest() {
        showProgressBar()
        // The subscription is kept so onDestroy can cancel it. Results come back on the main
        // thread because both callbacks touch views.
        subscription = ApiClient.getUserService().contactAgent(getRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuccess() },
                { onError(it) }
            )
    }

    private fun getRequest(): ContactAgentRequest {
        // Only the checked radio decides the method label; the phone and email text are both sent
        // as they are.
        val contactMethod = if (binding.emailRadio.isChecked) "email" else "phone"
        // A spinner reports position 0 on its first layout, so an untouched destination spinner
        // leaves the placeholder here. It is replaced with an empty string, and the field keeps
        // that empty value afterwards.
        if (destination == destinations[0]) destination = ""
        return ContactAgentRequest(
            binding.nameEditText.text?.toString(),
            contactMethod,
            binding.phoneEditText.text?.toString(),
            binding.emailEditText.text?.toString(),
            destination,
            if (monthYear == monthYears[0]) "" else monthYear
        )
    }

    private fun onSuccess() {
        hideProgressBar()
        ExploreAnalytics.logContactAgentSuccess(this)
        // The dialog cannot be cancelled, so the only way out is OK, which also finishes the
        // activity.
        AlertDialog.Builder(this).setCancelable(false)
            .setMessage(getString(R.string.request_sent_an_agent_will))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                finish()
            }.create().show()
    }

    private fun showInvalidInputDialog() {
        AlertDialog.Builder(this).setTitle(R.string.contact_agent_input_title)
            .setMessage(getString(R.string.contact_agent_input_warning))
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setCancelable(true).create().show()
    }

    private fun onError(throwable: Throwable) {
        hideProgressBar()
        showGenericErrorDialog(throwable)
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onDestroy() {
        // Cancels a request still in flight so its callbacks do not run against a destroyed
        // activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Index 0 is the placeholder that getRequest maps to an empty string. The order must match the
     * adapter, because onItemSelected indexes this array by spinner position.
     */
    var destinations: Array<String> = arrayOf(
        "Select Destination", "Alaska", "Alaska - Gulf of Alaska", "Alaska - Inside Passage",
        "Asia & Indian Ocean", "Australasia", "Baltic", "Bermuda", "Canada, New England, New York",
        "Canaries", "Caribbean", "Caribbean - Bahamas", "Caribbean - Eastern", "Caribbean - Southern",
        "Caribbean - Western", "Coastal - West Coast", "Dubai & Emirates", "Egypt & Red Sea",
        "Europe", "Europe - Eastern Mediterranean", "Europe - Mediterranean",
        "Europe - Northern Europe", "Europe - Western Europe", "Europe - Western Mediterranean",
        "Galapagos", "Hawaii", "Iberian Peninsula", "Mexico", "Middle East", "North America",
        "Other (Asia/Africa/Middle East)", "Panama Canal, Central America", "Polar Regions",
        "River Cruises - All", "River Cruises - China/Asia", "River Cruises - Egypt/Africa",
        "River Cruises - Europe", "River Cruises - Russia", "River Cruises - South America",
        "River Cruises - United States", "Scandinavia", "South America", "South Pacific",
        "South Pacific - Australia", "South Pacific - Tahiti", "Transatlantic", "Transpacific",
        "U.S.", "U.S. - Pacific, Northwest", "United Kingdom", "World Cruise", "Worldwide"
    )

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The sender is told apart by view id, so the two spinners need distinct ids.
        if (parent?.id == binding.destinationSpinner.id)
            destination = destinations[position]
        if (parent?.id == binding.monthYearSpinner.id) monthYear = monthYears[position]
    }

}
