/*
 * Lets the user toggle two privacy switches, direct messages and friend requests, and sends both
 * values to the user service for the user id passed in the start intent. Each toggle disables both
 * switches and shows progress until the call returns. On success the cached CurrentUser settings
 * take the switch values. On failure the switches are reset from that cache, which still holds the
 * last confirmed values.
 */
package norrerel.carnival.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.properties.Delegates
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.PrivacySettingRequest
import norrerel.carnival.databinding.PrivacySettingsActivityBinding
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter

class PrivacySettingsActivity : BaseActivityNoPresenter() {

    private lateinit var binding: PrivacySettingsActivityBinding
    /**
     * Reading this before onCreate assigns it throws, since Delegates.notNull has no default.
     */
    private var userId: Long by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacySettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.blockedUsers.setOnClickListener { launchBlockedUserActivity() }
        setTitle(R.string.privacy_settings)
        // Falls back to -1 when the extra is absent; getActivityStartIntent always supplies it.
        userId = intent.getLongExtra(USER_ID_ARG, -1)

        binding.messagesSwitch.setOnCheckedChangeListener { _, _ -> updateSettings() }
        binding.friendRequestSwitch.setOnCheckedChangeListener { _, _ -> updateSettings() }

        // Listeners are already attached here, so the initial state is applied with the silent
        // setter rather than isChecked.
        binding.messagesSwitch.setCheckedSilently(User.CurrentUser.getDirectMessagesSetting())
        binding.friendRequestSwitch.setCheckedSilently(User.CurrentUser.getFriendRequestSetting())
    }

    private fun launchBlockedUserActivity() {
        startActivity(BlockedUsersActivity.getActivityStartIntent(this, userId))
    }

    private fun updateSettings() {
        if (canPerformUserAction()) {
            // Disabling both switches stops a second toggle from firing a parallel request while
            // this one is in flight.
            onRequest()

            val directMessages = binding.messagesSwitch.isChecked
            val friendRequest = binding.friendRequestSwitch.isChecked

            // Both current switch states are sent together, not only the one that changed.
            val request = PrivacySettingRequest(directMessages, friendRequest)

            // The network call runs on the io scheduler and the result is delivered on the main
            // thread, where the views and cache are touched.
            ApiClient.getUserService().updatePrivacySettings(userId, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        User.CurrentUser.setFriendRequestSetting(binding.friendRequestSwitch.isChecked)
                        User.CurrentUser.setPrefsPrivateMessageSetting(binding.messagesSwitch.isChecked)
                        onResponse()
                    }, { onError(it) })
        }
    }

    private fun onError(throwable: Throwable) {
        showGenericErrorDialog(throwable)
        // Resetting from the cache undoes the failed toggle, so the switches again match the last
        // saved settings.
        binding.messagesSwitch.setCheckedSilently(User.CurrentUser.getDirectMessagesSetting())
        binding.friendRequestSwitch.setCheckedSilently(User.CurrentUser.getFriendRequestSetting())
        onResponse()
    }

    private fun onRequest() {
        binding.friendRequestSwitch.isEnabled = false
        binding.messagesSwitch.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun onResponse() {
        binding.friendRequestSwitch.isEnabled = true
        binding.messagesSwitch.isEnabled = true
        binding.progressBar.visibility = View.INVISIBLE
    }

    companion object {
        private const val USER_ID_ARG = "USER_ID_ARG"

        /**
         * Callers must pass the user id, since onCreate reads it from USER_ID_ARG.
         */
        fun getActivityStartIntent(fromContext: Context, userId: Long): Intent {
            val intent = Intent(fromContext, PrivacySettingsActivity::class.java)
            intent.putExtra(USER_ID_ARG, userId)
            return intent
        }
    }
}
