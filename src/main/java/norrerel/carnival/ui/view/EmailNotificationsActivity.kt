/*
 * Shows and saves a user's email subscription choices. onCreate takes the User passed in the
 * intent under the key "user", sets the three switches from it, and wires the save button to send
 * the switch states to the user service off the main thread. The local User is updated from the
 * switches and cached only after the server call succeeds, and then the screen closes. A failure
 * shows the generic error dialog and leaves both the screen and the user unchanged.
 */
package norrerel.carnival.ui.view

import android.os.Bundle
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.EmailPreferenceRequest
import norrerel.carnival.databinding.EmailNotificationsActivityBinding
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter
import norrerel.carnival.utils.DatabaseUtils

class EmailNotificationsActivity : BaseActivityNoPresenter() {

    private lateinit var binding: EmailNotificationsActivityBinding
    private lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = EmailNotificationsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.email_notifications)

        // The extra is required; if it is missing, the !! throws and the activity fails to start.
        user = intent.getParcelableExtra("user")!!
        binding.dealsSwitch.setCheckedSilently(user.wantsDeals())
        binding.newsletterSwitch.setCheckedSilently(user.wantsNewsletter())
        binding.luxuryAndRiverSwitch.setCheckedSilently(user.wantsLuxury())

        binding.saveButton.setOnClickListener {
            // The arguments go deals, luxury and river, then newsletter, which differs from the
            // switch order above. A null user id throws here.
            ApiClient.getUserService().updateEmailPreferences(user.id!!, EmailPreferenceRequest(
                binding.dealsSwitch.isCheckedIntValue(),
                binding.luxuryAndRiverSwitch.isCheckedIntValue(),
                binding.newsletterSwitch.isCheckedIntValue()
            )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess() }, {onError(it)})
        }
    }

    private fun onSuccess() {

        // update our cache and then call finish to return to previous screen
        user.setWantsDeals(binding.dealsSwitch.isChecked)
        user.setWantsLuxury(binding.luxuryAndRiverSwitch.isChecked)
        user.setWantsNewsletter(binding.newsletterSwitch.isChecked)
        // The cache is written only after the server accepted the change, so the stored user
        // matches what was sent.
        DatabaseUtils.cacheItem(user)
        finish()
    }

    private fun onError(error: Throwable) {
        showGenericErrorDialog(error)
    }
}
