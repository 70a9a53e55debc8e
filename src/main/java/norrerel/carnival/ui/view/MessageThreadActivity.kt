/*
 * Shows a one-to-one message thread with another user and lets the current user send text and
 * photo replies, delete single messages or the whole conversation, and block or unblock that user.
 * The activity is the view side of a presenter pair: user actions go to
 * MessageThreadActivityPresenter, which calls back into the public methods such as setAdapter,
 * addOlderMessages, addNewerMessages, onMessageSent and onSendMessageError. Each outgoing message
 * is first inserted as a temporary adapter row, and the returned adapter position travels with the
 * send so the presenter can later replace that row or mark it failed. While resumed, a push
 * notification from the user in this thread triggers a fetch of newer messages, and other
 * notifications keep their default handling.
 */
package norrerel.carnival.ui.view

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.util.ArrayList
import java.util.Locale

import nucleus.factory.RequiresPresenter

import norrerel.carnival.R
import norrerel.carnival.databinding.MessageThreadActivityBinding
import norrerel.carnival.model.database.Message
import norrerel.carnival.model.database.Notification
import norrerel.carnival.model.database.User
import norrerel.carnival.notification.push.NotificationReceiver
import norrerel.carnival.ui.adapter.MessageThreadAdapter
import norrerel.carnival.ui.presenter.MessageThreadActivityPresenter
import norrerel.carnival.ui.view.base.PermisoBaseActivity
import norrerel.carnival.ui.view.dialog.SimpleAlertDialogWithCallbacksFragment
import norrerel.carnival.ui.view.utils.LoadPreviousListTypeItemDecoration
import norrerel.carnival.utils.DeviceUtil
import norrerel.carnival.utils.PermissionUtils

/**
 * The annotation binds the presenter. Through MessageThreadAdapter.Interactor, the adapter asks
 * here for paging, retry, delete and photo viewing, and
 * SimpleAlertDialogWithCallbacksFragment.Listener receives the delete-conversation answers.
 */
@RequiresPresenter(MessageThreadActivityPresenter::class)
class MessageThreadActivity : PermisoBaseActivity<MessageThreadActivityPresenter>(), MessageThreadAdapter.Interactor,
    SimpleAlertDialogWithCallbacksFragment.Listener {
    
    /**
     * Null until onCreate inflates it, and every other method dereferences it with !!, so none of
     * them may run before onCreate.
     */
    var binding: MessageThreadActivityBinding? = null
    
    /**
     * Only used below Oreo: created in registerPushReceiver and set back to null in
     * deregisterPushReceiver.
     */
    private var pushBroadcastReceiver: MessageThreadPushBroadcastReceiver? = null
    /**
     * RecyclerView scroll state captured in onSaveInstanceState and carried across recreation by
     * the state saver class. restorePageIfNecessary applies it once, when the next adapter is set,
     * and then clears it.
     */
    var savedLayoutManager: Parcelable? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageThreadActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val layoutManager = LinearLayoutManager(this)
        // Fills the list from the bottom, so a short thread sits next to the reply box and the
        // newest message is at the end.
        layoutManager.stackFromEnd = true
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.addItemDecoration(
            LoadPreviousListTypeItemDecoration(
                R.dimen.double_margin,
                MessageThreadAdapter.LOAD_PREVIOUS_VIEW_TYPE_ID
            )
        )
        // The two extra layouts match the two getActivityStartIntent overloads. The user is
        // fetched only on a fresh start; after recreation the fetch is skipped and the presenter's
        // toUser is used as it stands.
        if (intent.hasExtra(USER_ARG)) {
            val toUser = intent.getParcelableExtra<User>(USER_ARG)
            // A missing User extra makes toUser!! throw; the exception is reported to Crashlytics
            // and the generic messages title is shown instead.
            try {
                setTitle(toUser!!.username)
                if (savedInstanceState == null) {
                    presenter.fetchToUser(toUser.id)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                setTitle(R.string.messages)
            }
        } else if (intent.hasExtra(USER_ID_ARG) && intent.hasExtra(USERNAME_ARG)) {
            setTitle(intent.getStringExtra(USERNAME_ARG))
            if (savedInstanceState == null) {
                presenter.fetchToUser(intent.getLongExtra(USER_ID_ARG, -1))
            }
        }
        // When the presenter already holds the user, as after recreation, the menu and blocked
        // banner are refreshed here instead of waiting for a later onToUserUpdated call.
        if (presenter.toUser != null) {
            onToUserUpdated()
        }
        showKeyboard(binding!!.replyEdittext)
        setListeners()
    }
    
    /**
     * The menu is inflated only once toUser is known, and returning false shows no menu;
     * onToUserUpdated calls invalidateOptionsMenu to build it later. Exactly one of block and
     * unblock is visible, chosen by isBlocked.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (presenter.toUser != null) {
            menuInflater.inflate(R.menu.message_thread_menu, menu)
            if (presenter.toUser.isBlocked) {
                menu.findItem(R.id.block_user).isVisible = false
                menu.findItem(R.id.unblock_user).isVisible = true
            } else {
                menu.findItem(R.id.block_user).isVisible = true
                menu.findItem(R.id.unblock_user).isVisible = false
            }
            return true
        }
        return false
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.view_user_profile -> startActivity(
                ProfileActivity.getActivityStartIntent(
                    this,
                    presenter.toUser
                )
            )
            R.id.delete_conversation -> showDeleteConversationDialog()
            R.id.block_user -> {
                showProgressDialogFragment(getString(R.string.blocking))
                presenter.blockUser()
            }
            R.id.unblock_user -> {
                showProgressDialogFragment(getString(R.string.unblocking))
                presenter.unblockUser()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // Scroll state and the current messages are stored before super runs, so any state saving
        // done there sees the current value. The presenter keeps the message list so the thread
        // can be refilled after recreation.
        savedLayoutManager = binding!!.recyclerView.layoutManager!!.onSaveInstanceState()
        if (adapter != null) {
            presenter.saveMessages(adapter!!.messages)
        }
        super.onSaveInstanceState(outState)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code, so a cancelled camera capture
        // never adds a row.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The camera already wrote into tempCameraUploadFile through EXTRA_OUTPUT. A temporary
            // row is added for it, and the file is read back from that row to send with its
            // position.
            val adapterPos = addTempMessage(presenter.tempCameraUploadFile)
            presenter.sendMessage(adapterPos, adapter!!.getMessage(adapterPos).imageFile)
        } else if (requestCode == REQUEST_CODE_PHOTO_LIBRARY) {
            // The picked content Uri is only read after the media read permission is confirmed.
            askPermissionToGetPhoto(data!!.data)
        } else if (requestCode == REQUEST_CODE_PHOTO_VIEW_ACTIVITY) {
            // PhotoViewActivity returns DELETE_ADAPTER_POS when the photo was deleted from the
            // viewer. The row is removed locally first, and the removed message is handed to the
            // presenter; restoreMessage can put it back.
            if (data!!.hasExtra("DELETE_ADAPTER_POS")) {
                val adapterPos = data.getIntExtra("DELETE_ADAPTER_POS", -1)
                presenter.deleteMessage(adapterPos, adapter!!.removeMessage(adapterPos))
            }
        }
    }
    
    /**
     * Every finish, including back navigation, asks before throwing away a draft. The check does
     * not trim, so a draft of only spaces also prompts. The Discard button calls super.finish()
     * directly so the check does not run again.
     */
    override fun finish() {
        if (!TextUtils.isEmpty(binding!!.replyEdittext.text.toString())) {
            AlertDialog.Builder(this)
                    .setTitle(
                        String.format(
                            getString(R.string.discard_dialog_title),
                            getString(R.string.reply)
                        )
                    )
                    .setMessage(
                        String.format(
                            getString(R.string.discard_dialog_message),
                            getString(R.string.reply).lowercase(
                                Locale.getDefault()
                            )
                        )
                    )
                    .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .setPositiveButton(
                        R.string.discard
                    ) { _: DialogInterface?, _: Int -> super.finish() }.show()
        } else {
            super.finish()
        }
    }
    
    /**
     * The push receiver is live only between onResume and onPause, so notifications arriving while
     * the thread is in the background keep their default handling.
     */
    override fun onResume() {
        super.onResume()
        registerPushReceiver()
    }
    
    override fun onPause() {
        super.onPause()
        deregisterPushReceiver()
    }
    
    private fun setListeners() {
        binding!!.replyEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                /* no-op */
            }
            
            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                /* no-op */
            }
            
            override fun afterTextChanged(editable: Editable) {
                // The trim drops every character up to and including space, so "  \n" leaves the
                // button disabled while " a " enables it. The text that is sent is not trimmed.
                binding!!.replyPostButton.isEnabled = !TextUtils.isEmpty(editable.toString().trim { it <= ' ' })
            }
        })
        binding!!.replyPostButton.setOnClickListener { sendReply() }
        binding!!.choosePhotoButton.setOnClickListener { choosePhoto() }
    }
    
    /**
     * The checks run in order: account activated, then canPerformUserAction, then no load in
     * progress. After that the UGC agreement gate applies. Both send paths add a temporary row,
     * pass its position with the text, scroll to the end and clear the box, which disables the
     * post button through the watcher.
     */
    fun sendReply() {
        if (!presenter.currentUser.isActivated) {
            showActivateAccountDialog()
            return
        }
        if (!canPerformUserAction()) {
            return
        }
        // A visible progress bar means the first page is still loading, and the send is silently
        // ignored.
        if (binding!!.progressBar.visibility == View.GONE) {
            // The first send needs the UGC agreement. Accepting records it and sends the text that
            // is still in the box; declining only closes the dialog and keeps the draft.
            if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
                val view = layoutInflater.inflate(R.layout.ugc_confirm_dialog, null)
                val builder = AlertDialog.Builder(this)
                builder.setView(view)
                        .setPositiveButton(
                            R.string.ugc_accept
                        ) { _: DialogInterface?, _: Int ->
                            User.CurrentUser.setUgcAccepted(this)
                            val messageText = binding!!.replyEdittext.text.toString()
                            presenter.sendMessage(
                                adapter!!.addTempMessage(
                                    presenter.toUser,
                                    messageText
                                ), messageText
                            )
                            binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                            binding!!.replyEdittext.setText("")
                        }
                        .setNegativeButton(R.string.ugc_decline) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                val dialog = builder.create()
                dialog.show()
            } else {
                val messageText = binding!!.replyEdittext.text.toString()
                presenter.sendMessage(
                    adapter!!.addTempMessage(presenter.toUser, messageText),
                    messageText
                )
                binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                binding!!.replyEdittext.setText("")
            }
        }
    }
    
    /**
     * Unlike sendReply, canPerformUserAction is checked before activation, and both checks sit
     * behind the progress-bar gate here.
     */
    fun choosePhoto() {
        if (!canPerformUserAction()) {
            return
        }
        if (binding!!.progressBar.visibility == View.GONE) {
            if (!presenter.currentUser.isActivated) {
                showActivateAccountDialog()
                return
            }
            val items =
                arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.choose_from_photo_library))
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.send_photo))
                    .setItems(items) { dialog: DialogInterface, which: Int ->
                        if (items[which] == getString(R.string.take_photo)) {
                            if (items[which] == getString(R.string.take_photo)) {
                                try {
                                    val takePictureIntent =
                                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    // The file is stored on the presenter before the camera
                                    // starts, because onActivityResult reads it back from there. A
                                    // null file throws, and the catch shows the generic error
                                    // dialog.
                                    val photoFile = presenter.newPhotoFile
                                    presenter.tempCameraUploadFile = photoFile
                                    if (photoFile != null) {
                                        // The authority string must match the FileProvider
                                        // declared by the app. The content Uri and write grant let
                                        // the camera app write into the app's file.
                                        val photoURI = FileProvider.getUriForFile(
                                            this,
                                            "norrerel.carnival.fileprovider",
                                            photoFile
                                        )
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA)
                                    } else {
                                        throw Exception("File wasn't created")
                                    }
                                } catch (e: Exception) {
                                    showGenericErrorDialog(e)
                                }
                            }
                        } else if (items[which] == getString(R.string.choose_from_photo_library)) {
                            // The pick result comes back in onActivityResult under
                            // REQUEST_CODE_PHOTO_LIBRARY with the image Uri in data.
                            val choosePhotoIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            choosePhotoIntent.type = "image/*"
                            startActivityForResult(
                                Intent.createChooser(
                                    choosePhotoIntent,
                                    getString(R.string.choose_photo)
                                ), REQUEST_CODE_PHOTO_LIBRARY
                            )
                        } else {
                            dialog.dismiss()
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .show()
        }
    }
    
    /**
     * API 33 and above need READ_MEDIA_IMAGES; older versions need READ_EXTERNAL_STORAGE. When
     * permission is missing, the picked Uri is not kept, so the user has to pick the photo again
     * after granting.
     */
    private fun askPermissionToGetPhoto(data: Uri?) {
        val permissionStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(
                this,
                permissionStr
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.sendMessage(contentResolver, data)
        } else {
            PermissionUtils.requestPhotoPermissions(this)
        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When canPerformUserAction is false, photo permissions are requested again and this
        // result is not examined.
        if (!canPerformUserAction()) {
            PermissionUtils.requestPhotoPermissions(this)
            return
        }
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showToast("Permission granted. Select photo again.")
            finish()
        }
    }
    
    /**
     * Whether the adapter was populated is read before adding, so only the first non-empty page
     * scrolls to the end; later pages of older messages load without moving the view.
     */
    fun addOlderMessages(messages: ArrayList<Message>) {
        hideProgressBar()
        val adapterPopulated = isAdapterPopulated()
        adapter!!.addOlderMessages(messages)
        if (messages.isNotEmpty() && !adapterPopulated) {
            binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
        }
    }
    
    /**
     * The list follows new messages only if the last item was fully visible before the insert.
     * With 20 items, a last fully visible position of 19 scrolls to the end, while 12 keeps the
     * user where they are.
     */
    fun addNewerMessages(messages: ArrayList<Message>?, vibrate: Boolean) {
        val layoutManager = binding!!.recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val adapterWillScrollToEnd = lastVisibleItemPosition == binding!!.recyclerView.adapter!!.itemCount - 1
        adapter!!.addNewerMessages(messages)
        if (adapterWillScrollToEnd) {
            binding!!.recyclerView.smoothScrollToPosition(binding!!.recyclerView.adapter!!.itemCount)
        }
        if (vibrate) {
            // Vibrates for 300 milliseconds when the presenter asks for it, as it does for
            // push-triggered fetches.
            getSystemService(VIBRATOR_SERVICE).let { it as Vibrator }.vibrate(300)
        }
    }
    
    /**
     * Shown only while the adapter has no messages, so paging never covers the list. Its
     * visibility also gates sendReply and choosePhoto.
     */
    fun showProgressBar() {
        if (!isAdapterPopulated()) {
            binding!!.progressBar.visibility = View.VISIBLE
        }
    }
    
    fun hideProgressBar() {
        binding!!.progressBar.visibility = View.GONE
    }
    
    /**
     * Read from the RecyclerView on each access, so it is null until setAdapter runs.
     */
    private val adapter: MessageThreadAdapter?
        get() = binding!!.recyclerView.adapter as MessageThreadAdapter?
    
    fun setAdapter(messages: ArrayList<Message>) {
        // A whole new adapter replaces any old one. Pending scroll state is applied after that, so
        // it is restored against the new content. With an empty list the progress bar stays as it
        // is.
        binding!!.recyclerView.adapter = MessageThreadAdapter(messages, this)
        restorePageIfNecessary()
        if (messages.isNotEmpty()) {
            hideProgressBar()
        }
    }
    
    fun isAdapterPopulated(): Boolean {
        return adapter != null && adapter!!.isPopulated
    }
    
    private fun restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            val layoutManager = binding!!.recyclerView.layoutManager!!
            layoutManager.onRestoreInstanceState(savedLayoutManager)
            savedLayoutManager = null
        }
    }
    
    /**
     * Re-inserts a message at a position, the reverse of the removal done before
     * presenter.deleteMessage.
     */
    fun restoreMessage(adapterPos: Int, message: Message?) {
        adapter!!.addMessage(adapterPos, message)
    }
    
    override fun canLoadMore(): Boolean {
        return presenter.canLoadMore()
    }
    
    override fun isFetching(): Boolean {
        return presenter.isFetching
    }
    
    override fun fetchOlderMessages(afterEpochSeconds: Long) {
        presenter.fetchOlderMessages(afterEpochSeconds)
    }
    
    /**
     * A message with an image file is resent as the image, otherwise as text. Both go to the same
     * row position, so the presenter's callbacks update the failed row.
     */
    override fun retrySendMessage(adapterPos: Int, message: Message) {
        if (message.imageFile != null) {
            presenter.sendMessage(adapterPos, message.imageFile)
        } else {
            presenter.sendMessage(adapterPos, message.text)
        }
        binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
    }
    
    /**
     * On confirmation the row is removed at once, and the removed message goes to the presenter
     * along with its position.
     */
    override fun showDeleteConfirmDialog(adapterPos: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.message)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(
                    R.string.delete
                ) { _: DialogInterface?, _: Int -> presenter.deleteMessage(adapterPos, adapter!!.removeMessage(adapterPos)) }
                .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        val dialog = builder.create()
        showDialog(dialog)
    }
    
    /**
     * Opened for a result with the adapter position, so a deletion made in the viewer comes back
     * to onActivityResult; the other overload opens the viewer without a result.
     */
    override fun showPhotoViewActivity(adapterPos: Int, imageUrl: String) {
        startActivityForResult(
            PhotoViewActivity.getActivityStartIntent(
                this,
                imageUrl,
                true,
                adapterPos
            ), REQUEST_CODE_PHOTO_VIEW_ACTIVITY
        )
    }
    
    override fun showPhotoViewActivity(imageUrl: String) {
        startActivity(PhotoViewActivity.getActivityStartIntent(this, imageUrl))
    }
    
    fun onSendMessageError(adapterPos: Int) {
        adapter!!.onSendMessageError(adapterPos)
    }
    
    /**
     * The temporary row at adapterPos is replaced by the message the presenter returns.
     */
    fun onMessageSent(adapterPos: Int, message: Message?) {
        adapter!!.replaceMessage(adapterPos, message)
    }
    
    /**
     * Used by the camera path; it adds the image row, keeps the end in view, and returns the row
     * position that the send has to carry.
     */
    fun addTempMessage(imageFile: File?): Int {
        val adapterPos = adapter!!.addTempMessage(presenter.toUser, imageFile)
        binding!!.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
        return adapterPos
    }
    
    /**
     * Oreo and above install a callback on NotificationReceiver. Older versions disable the
     * manifest NotificationReceiver component and register an in-activity subclass for the push
     * action instead; deregisterPushReceiver reverses either path. DONT_KILL_APP keeps the process
     * running when the component state changes.
     */
    private fun registerPushReceiver() {
        if (DeviceUtil.is26OreoOrAbove()) {
            NotificationReceiver.setMessageNotificationReceiver { context: Context?, notification: Notification ->
                val notificationUserId = notification.userId
                val userId = presenter.toUser?.id
                // Notifications from other users, or arriving before toUser is known, get the
                // default handling. For this user, messages newer than the last shown message's
                // createdSeconds are fetched. With an empty list, the notification time minus 10
                // seconds is used, so a notification at 1000 fetches from 990.
                if (userId == null || notificationUserId != userId) {
                    NotificationReceiver.defaultMessageNotificationRecevivedAction(context, notification)
                } else {
                    val createdDate = if (adapter != null && !adapter!!.messages.isEmpty()) {
                        adapter!!.messages[adapter!!.messages.size - 1].createdSeconds
                    } else {
                        notification.createdDate - 10
                    }
                    presenter.fetchNewerMessages(createdDate, true)
                }
            }
        } else {
            packageManager.setComponentEnabledSetting(
                ComponentName(this, NotificationReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            pushBroadcastReceiver = MessageThreadPushBroadcastReceiver()
            val filter = IntentFilter()
            filter.addAction("norrerel.carnival.push.intent.received")
            registerReceiver(pushBroadcastReceiver, filter)
        }
    }
    
    private fun deregisterPushReceiver() {
        if (DeviceUtil.is26OreoOrAbove()) {
            NotificationReceiver.clearMessageNotificationReceiver()
        } else {
            packageManager.setComponentEnabledSetting(
                ComponentName(this, NotificationReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            unregisterReceiver(pushBroadcastReceiver)
            pushBroadcastReceiver = null
        }
    }
    
    /**
     * Applies the same matching rule as the Oreo callback. A notification for another user falls
     * through to the base receiver's handling.
     */
    private inner class MessageThreadPushBroadcastReceiver : NotificationReceiver() {
        override fun onMessageNotification(context: Context, notification: Notification) {
            val notificationUserId = notification.userId
            val userId = presenter.toUser?.id
            if (userId == null || notificationUserId != userId) {
                super.onMessageNotification(context, notification)
            } else {
                val createdDate = if (adapter != null && !adapter!!.messages.isEmpty()) {
                    adapter!!.messages[adapter!!.messages.size - 1].createdSeconds
                } else {
                    notification.createdDate - 10
                }
                presenter.fetchNewerMessages(createdDate, true)
            }
        }
    }
    
    /**
     * The answer comes back through onPositiveButtonClicked and onNegativeButtonClicked, which
     * this activity implements as the fragment's Listener.
     */
    private fun showDeleteConversationDialog() {
        val dialog = SimpleAlertDialogWithCallbacksFragment.newInstance(
            getString(R.string.delete_conversation_dialog_title),
            getString(R.string.delete_conversation_dialog_message),
            getString(R.string.delete),
            getString(R.string.cancel)
        )
        showDialogFragment(
            dialog,
            "SimpleAlertDialogWithCallbacksFragment"
        )
    }
    
    override fun onPositiveButtonClicked(dialog: DialogInterface) {
        presenter.deleteConversation()
    }
    
    override fun onNegativeButtonClicked(dialog: DialogInterface) {
        dialog.cancel()
    }
    
    fun showDeleteConversationProgressDialog() {
        showProgressDialogFragment(getString(R.string.deleting_conversation))
    }
    
    /**
     * Rebuilds the menu so the block or unblock item matches. A blocked user hides the reply box
     * and shows the blocked banner instead.
     */
    fun onToUserUpdated() {
        invalidateOptionsMenu()
        if (presenter.toUser.isBlocked) {
            binding!!.userBlockedMessage.visibility = View.VISIBLE
            binding!!.commentBox.visibility = View.GONE
        } else {
            binding!!.userBlockedMessage.visibility = View.GONE
            binding!!.commentBox.visibility = View.VISIBLE
        }
    }
    
    /**
     * The three extra keys back the two start intents, and the request codes tell the results
     * apart in onActivityResult.
     */
    companion object {
        
        private const val USER_ARG = "USER_ARG"
        private const val USER_ID_ARG = "USER_ID_ARG"
        private const val USERNAME_ARG = "USERNAME_ARG"
        
        private const val REQUEST_CODE_CAMERA = 1
        private const val REQUEST_CODE_PHOTO_LIBRARY = 2
        private const val REQUEST_CODE_PHOTO_VIEW_ACTIVITY = 3
        
        @JvmStatic
        fun getActivityStartIntent(fromContext: Context, user: User): Intent {
            val intent = Intent(fromContext, MessageThreadActivity::class.java)
            intent.putExtra(USER_ARG, user)
            return intent
        }
        
        @JvmStatic
        fun getActivityStartIntent(fromContext: Context?, userId: Long, username: String?): Intent {
            val intent = Intent(fromContext, MessageThreadActivity::class.java)
            intent.putExtra(USER_ID_ARG, userId)
            intent.putExtra(USERNAME_ARG, username)
            return intent
        }
    }
}
