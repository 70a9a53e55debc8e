/*
 * Shows an editable profile form (username, email, hometown, gender, deals switch, photo and
 * Facebook link) and hands every real action to EditProfileActivityPresenter: saving, password
 * reset, photo handling and Facebook linking. Initial data arrives through setUserInfo, which
 * fills the fields and builds the change check. That check combines seven per-field observables
 * into one flag that enables the save button and menu item. A new photo comes from the camera,
 * through a FileProvider URI, or from a gallery picker; either way it reaches the presenter and is
 * then shown and pushed into updatedProfilePicSubject. The subscription in checkShouldSave must
 * exist before the two subjects emit, because values emitted earlier are lost.
 */
package norrerel.carnival.ui.view

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.CallbackManager
import com.jakewharton.rxbinding.widget.RxAdapterView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.jakewharton.rxbinding.widget.RxTextView
import java.io.File
import java.util.Locale
import kotlin.jvm.JvmStatic
import nucleus.factory.RequiresPresenter
import rx.Observable
import rx.functions.Func1
import rx.functions.Func7
import rx.subjects.PublishSubject
import norrerel.carnival.R
import norrerel.carnival.analytics.ProfileAnalytics
import norrerel.carnival.databinding.EditProfileActivityBinding
import norrerel.carnival.model.database.User
import norrerel.carnival.ui.presenter.EditProfileActivityPresenter
import norrerel.carnival.ui.view.base.PermisoBaseActivity
import norrerel.carnival.ui.view.dialog.CruiseDealsSubscribeDialogFragment
import norrerel.carnival.utils.PermissionUtils

/**
 * Every handler reaches the presenter as presenter!!, so each one expects the presenter to be
 * available from onCreate onward.
 */
@RequiresPresenter(EditProfileActivityPresenter::class)
class EditProfileActivity :
    PermisoBaseActivity<EditProfileActivityPresenter?>(),
    CruiseDealsSubscribeDialogFragment.OnFragmentInteractionListener {
    /**
     * Set in onCreate and never cleared here; every binding!! access relies on onCreate having run
     * first.
     */
    var binding: EditProfileActivityBinding? = null

    /**
     * Created on first read, so the getter never returns null after its first call and the !! in
     * onActivityResult holds; only this class can assign it.
     */
    var facebookCallbackManager: CallbackManager? = null
        get() {
            if (field == null) {
                field = CallbackManager.Factory.create()
            }

            return field
        }
        private set

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * activity starts; it is launched only for the Android 13+ picker.
     */
    private lateinit var pickSingleMediaLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the gallery URI while the read-permission request is pending, so
     * onRequestPermissionsResult can pass it to the presenter afterwards.
     */
    private var pendingPhotoUri: Uri? = null

    /**
     * Feeds shouldSaveProfilePic. A PublishSubject keeps no value, so an emission sent before
     * checkShouldSave subscribes is dropped and combineLatest waits for the next one.
     */
    val updatedProfilePicSubject: PublishSubject<File?> = PublishSubject.create<File?>()
    /**
     * Feeds shouldSaveFacebookId with the currently linked id, where null means unlinked.
     */
    val linkToFacebookSubject: PublishSubject<Long?> = PublishSubject.create<Long?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileActivityBinding.inflate(this.layoutInflater)
        setContentView(binding!!.getRoot())
        title = this.getString(R.string.edit_profile)

        // Spinner positions index gender_array; setUserInfo and shouldSaveGenderObservable both
        // rely on that order.
        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            this,
            R.array.gender_array,
            R.layout.edit_profile_gender_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.genderInput.setAdapter(adapter)

        setListeners()

        // Restore instance state
        if (savedInstanceState != null) {
            // On recreation the check is subscribed first and only then are both subjects fed, by
            // restoreProfilePic and the next onNext; the reverse order would drop those values and
            // leave the save button untouched.
            checkShouldSave()
            restoreProfilePic()
            setFacebookSwitchListener()
            linkToFacebookSubject.onNext(presenter!!.getFacebookId())
        }
        // Only the Android 13+ picker reports here. Its URI goes to the presenter without the
        // permission step used by the legacy path, and then the preview is reloaded.
        pickSingleMediaLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "Failed picking media.", Toast.LENGTH_SHORT).show()
            } else {
                // A result without data gives a null URI, which is passed on unchanged.
                val imageUri = result.data?.getData()
                presenter!!.onUserPhotoSelected(contentResolver, imageUri)
                displayUpdatedProfilePic()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.save_menu, menu)
        val save = menu.findItem(R.id.save)
        // Mirrors the form's save button; checkShouldSave calls invalidateOptionsMenu on each
        // change so this method reruns with the new state.
        save.setEnabled(binding!!.saveButton.isEnabled())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.save) {
            // The super call still runs afterwards, and its value is returned for the save item
            // too.
            save()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs before the RESULT_OK check, so the Facebook SDK also receives cancelled or failed
        // results.
        facebookCallbackManager!!.onActivityResult(requestCode, resultCode, data)

        // A non-OK camera or gallery result keeps the previous picture and change state.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_PHOTO_LIBRARY -> {
                // Legacy gallery results go through the read-permission check before the presenter
                // sees the URI.
                askPermissionToGetPhoto(data!!.getData())
            }

            REQUEST_CODE_CAMERA -> {
                // Reloads whatever presenter.updatedProfilePic now refers to and pushes it into
                // the change check.
                displayUpdatedProfilePic()
            }
        }
    }

    override fun onBackPressed() {
        // The enabled save button doubles as the unsaved-changes flag. Choosing Save only starts a
        // save; the activity closes later through onUserDataSaved.
        if (binding!!.saveButton.isEnabled()) {
            AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.save_dialog_title), getString(R.string.changes)))
                .setMessage(
                    String.format(
                        getString(R.string.save_dialog_message),
                        getString(R.string.changes).lowercase(Locale.getDefault())
                    )
                )
                .setNegativeButton(
                    R.string.discard,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> finish() })
                .setPositiveButton(
                    R.string.save,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> save() })
                .show()
        } else {
            finish()
        }
    }

    /**
     * The photo button and the picture itself both open the same chooser.
     */
    private fun setListeners() {
        binding!!.changePhotoButton.setOnClickListener(View.OnClickListener { v: View? -> changeProfilePic() })
        binding!!.profilePicture.setOnClickListener(View.OnClickListener { v: View? -> changeProfilePic() })
        binding!!.deleteButton.setOnClickListener(View.OnClickListener { v: View? -> deleteAccount() })
        binding!!.saveButton.setOnClickListener(View.OnClickListener { v: View? -> save() })
        binding!!.changePassword.setOnClickListener(View.OnClickListener { v: View? -> resetPassword() })
    }

    // Listeners
    fun changeProfilePic() {
        // The chosen option is identified by comparing its localized text with the two option
        // strings, so the labels must stay distinct.
        ProfileAnalytics.logProfileAction(this, "Change Photo")

        val options = arrayOf<CharSequence>(
            this.getString(R.string.take_photo),
            this.getString(R.string.choose_from_photo_library)
        )
        AlertDialog.Builder(this)
            .setTitle(this.getString(R.string.choose_photo))
            .setItems(options, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                if (options[which] == this.getString(R.string.take_photo)) {
                    try {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        // A null file becomes an exception so that it reaches the same error
                        // dialog as a failing FileProvider lookup or launch.
                        val photoFile: File? = presenter!!.newPhotoFile
                        if (photoFile != null) {
                            // The authority string must match a FileProvider declared for the app;
                            // getUriForFile throws when the file lies outside that provider's
                            // configured paths.
                            val photoURI: Uri = FileProvider.getUriForFile(
                                this,
                                "norrerel.carnival.fileprovider",
                                photoFile
                            )
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            // The URI is attached as ClipData together with
                            // FLAG_GRANT_WRITE_URI_PERMISSION, so the camera app gets write access
                            // to it.
                            takePictureIntent.setClipData(
                                ClipData.newUri(
                                    contentResolver,
                                    "A photo",
                                    photoURI
                                )
                            )
                            takePictureIntent.addFlags(
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA)
                        } else {
                            throw Exception("File wasn't created")
                        }
                    } catch (e: Exception) {
                        showGenericErrorDialog(e)
                    }
                } else if (options[which] == this.getString(R.string.choose_from_photo_library)) {
                    // Android 13 (TIRAMISU) and later use the system photo picker through the
                    // registered launcher. Older versions use ACTION_PICK, whose result arrives in
                    // onActivityResult as REQUEST_CODE_PHOTO_LIBRARY.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                        intent.setType("image/*")
                        pickSingleMediaLauncher.launch(intent)
                    } else {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.setType("image/*")
                        startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO_LIBRARY)
                    }
                } else {
                    dialog.dismiss()
                }
            })
            .setNegativeButton(
                this.getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
            .show()
    }

    fun save() {
        // Only the email is checked here. An empty or malformed address stops the save before the
        // progress dialog appears, with the email_empty message in both cases.
        if (!Patterns.EMAIL_ADDRESS.matcher(binding!!.emailInput.getText()).matches()) {
            showEmailError(this.getString(R.string.email_empty))
            return
        }

        this.showProgressDialogFragment(this.getString(R.string.saving_user_data))

        // Maps the shown label to the stored code by comparing it with localized strings: male
        // label to "m", female label to "f", and any other label, such as the no-gender one, to
        // "".
        val gender = binding!!.genderInput.getSelectedItem().toString()
        val genderString: String?
        if (gender == resources.getString(R.string.male)) {
            genderString = "m"
        } else if (gender == (resources.getString(R.string.female))) {
            genderString = "f"
        } else {
            genderString = ""
        }

        // Values are passed as raw field text. The progress dialog stays open until hideDialog
        // runs in showEmailError, showUsernameError, onFacebookLinkError or the non-dialog branch
        // of onUserDataSaved.
        presenter!!.saveUserData(
            binding!!.usernameInput.getText().toString(),
            binding!!.emailInput.getText().toString(),
            binding!!.hometownInput.getText().toString(),
            genderString,
            binding!!.dealsSwitch.isChecked()
        )
    }

    /**
     * Builds a confirmation dialog and hands it to showDialog; Cancel dismisses it.
     */
    fun deleteAccount() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(
                String.format(
                    getString(R.string.delete_confirm_dialog_title),
                    getString(R.string.reply)
                )
            )
            .setMessage(getString(R.string.delete_confirm_dialog_message))
            .setPositiveButton(
                R.string.delete,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> })
            .setNegativeButton(
                R.string.cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
            .create()

        showDialog(alertDialog)
    }

    /**
     * The progress dialog opened here is closed by onPasswordResetEmailSent.
     */
    fun resetPassword() {
        ProfileAnalytics.logProfileAction(this, "Reset Password")

        this.showProgressDialogFragment(this.getString(R.string.sending_email_password_reset))
        presenter!!.resetPassword()
    }

    // Utils
    private fun askPermissionToGetPhoto(selectedPhotoUri: Uri?) {
        // Android 13 and later check READ_MEDIA_IMAGES; earlier versions check
        // READ_EXTERNAL_STORAGE.
        val permissionId: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

        if (ContextCompat.checkSelfPermission(
                this,
                permissionId!!
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            presenter!!.onUserPhotoSelected(contentResolver, selectedPhotoUri)
        } else {
            // The URI is held until the permission result arrives; PermissionUtils sends the
            // request.
            pendingPhotoUri = selectedPhotoUri
            PermissionUtils.requestPhotoPermissions(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // While canPerformUserAction returns false, the request is sent again and this result is
        // ignored.
        if (!this.canPerformUserAction()) {
            PermissionUtils.requestPhotoPermissions(this)
            return
        }

        // Only the first result is checked. When it is granted, the held URI goes to the presenter
        // and the preview reloads; a denial leaves pendingPhotoUri as it is.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter!!.onUserPhotoSelected(contentResolver, pendingPhotoUri)
            displayUpdatedProfilePic()
        }
    }

    // Subscriptions
    fun setUserInfo(user: User) {
        // The photo comes from presenter.getInitialUser() rather than from user. Empty text values
        // leave their fields untouched. Spinner positions are 0 for "f", 1 for "m" and 2 for an
        // empty value; any other code leaves the selection unchanged.
        Glide.with(this)
            .load(presenter!!.getInitialUser().getUserPhotoURL())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.icon_profile_placeholder)
                    .circleCrop()
                    .dontAnimate()
            )
            .into(binding!!.profilePicture)

        if (!TextUtils.isEmpty(user.getUsername())) {
            binding!!.usernameInput.setText(user.getUsername())
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            binding!!.emailInput.setText(user.getEmail())
        }
        if (!TextUtils.isEmpty(user.getHomeTown())) {
            binding!!.hometownInput.setText(user.getHomeTown())
        }
        if (TextUtils.isEmpty(user.getGender())) {
            binding!!.genderInput.setSelection(2, false)
        } else if (user.getGender() == "m") {
            binding!!.genderInput.setSelection(1, false)
        } else if (user.getGender() == "f") {
            binding!!.genderInput.setSelection(0, false)
        }

        binding!!.dealsSwitch.setChecked(user.wantsDeals())
        binding!!.facebookSwitch.setChecked(user.getFacebookId() != null)
        // Attached only after setChecked above, so filling the form does not start a Facebook
        // fetch or clear.
        setFacebookSwitchListener()

        // Subscribes before both subjects emit. combineLatest emits nothing until all seven
        // sources have emitted once; the text, spinner and switch sources emit their current state
        // on subscription, while the subjects need these explicit onNext calls.
        checkShouldSave()
        updatedProfilePicSubject.onNext(presenter!!.updatedProfilePic)
        linkToFacebookSubject.onNext(presenter!!.getFacebookId())

        // The photo chooser opens only after the form has data, when the start intent asked for
        // it.
        if (getIntent().getBooleanExtra(OPEN_EDIT_PROFILE_PIC_DIALOG, false)) {
            changeProfilePic()
        }
    }

    fun showEmailError(errorMessage: String?) {
        // Closes the progress dialog from save before showing the field error.
        hideDialog()

        binding!!.emailInput.requestFocus()
        binding!!.emailInput.setError(errorMessage)
    }

    fun showUsernameError(errorMessage: String?) {
        hideDialog()

        binding!!.usernameInput.setError(errorMessage)
        binding!!.usernameInput.requestFocus()
    }

    fun displayUpdatedProfilePic() {
        // Glide's memory and disk caches are bypassed, so each call decodes the file's current
        // contents even when the same path held an earlier image.
        Glide.with(this)
            .load(presenter!!.updatedProfilePic)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.icon_profile_placeholder)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .dontAnimate()
            )
            .into(binding!!.profilePicture)
        // A non-null file makes shouldSaveProfilePic true, which enables saving.
        updatedProfilePicSubject.onNext(presenter!!.updatedProfilePic)
    }

    fun restoreProfilePic() {
        // After recreation, a photo the presenter already holds is shown again and still counts as
        // a change.
        if (presenter!!.updatedProfilePic != null) {
            displayUpdatedProfilePic()
        } else {
            Glide.with(this)
                .load(presenter!!.getInitialUser().getUserPhotoURL())
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.icon_profile_placeholder)
                        .circleCrop()
                        .dontAnimate()
                )
                .into(binding!!.profilePicture)
            // Emits null, so the photo counts as unchanged but combineLatest is no longer waiting
            // for this source.
            updatedProfilePicSubject.onNext(presenter!!.updatedProfilePic)
        }
    }

    // Check if we need to save
    val shouldSaveUsernameObservable: Observable<Boolean?>
        get() = RxTextView.textChanges(binding!!.usernameInput)
            .map<Boolean?>(Func1 { charSequence: CharSequence? ->
                return@Func1 charSequence.toString().length != 0 && charSequence.toString() != presenter!!.getInitialUser()
                    .getUsername()
            })

    val shouldSaveEmailObservable: Observable<Boolean?>
        get() = RxTextView.textChanges(binding!!.emailInput)
            .map<Boolean?>(Func1 { charSequence: CharSequence? ->
                return@Func1 charSequence.toString().length != 0 && charSequence.toString() != presenter!!.getInitialUser()
                    .getEmail()
            })

    /**
     * Unlike the two sources above, clearing counts as a change. Initial null with "" gives false;
     * initial "Oslo" with "" gives true; "Oslo" again gives false.
     */
    val shouldSaveHometownObservable: Observable<Boolean?>
        get() = RxTextView.textChanges(binding!!.hometownInput)
            .map<Boolean?>(Func1 { charSequence: CharSequence? ->
                val currentHometown: String? = presenter!!.getInitialUser().getHomeTown()
                val newHometownLength = charSequence.toString().length

                return@Func1 (newHometownLength != 0 || !TextUtils.isEmpty(currentHometown))
                        && charSequence.toString() != presenter!!.getInitialUser().getHomeTown()
            })

    /**
     * position indexes gender_array. With no stored gender, any choice but no_gender is a change.
     * With stored "m", choosing the female label or no_gender gives true and the male label gives
     * false.
     */
    val shouldSaveGenderObservable: Observable<Boolean?>
        get() = RxAdapterView.itemSelections(binding!!.genderInput)
            .map<Boolean?>(Func1 { position: Int? ->
                val selectedGenderDisplay: String = resources.getStringArray(R.array.gender_array)[position!!]
                val currentGenderDb: String? = presenter!!.getInitialUser().getGender()

                if (TextUtils.isEmpty(currentGenderDb)) {
                    return@Func1 selectedGenderDisplay != resources.getString(R.string.no_gender)
                }
                if (selectedGenderDisplay == resources.getString(R.string.no_gender) && !TextUtils.isEmpty(currentGenderDb)) {
                    return@Func1 true
                }
                if (selectedGenderDisplay == resources.getString(R.string.female) && currentGenderDb != "f") {
                    return@Func1 true
                }
                if (selectedGenderDisplay == resources.getString(R.string.male) && currentGenderDb != "m") {
                    return@Func1 true
                }

                return@Func1 false
            })

    /**
     * True while a new photo file exists; null means the initial photo is kept.
     */
    val shouldSaveProfilePic: Observable<Boolean?>
        get() = updatedProfilePicSubject.map<Boolean?>(Func1 { updatedProfilePic: File? -> updatedProfilePic != null })

    /**
     * True whenever the switch differs from the initial wantsDeals value.
     */
    val shouldSaveDealsChoice: Observable<Boolean?>
        get() = RxCompoundButton.checkedChanges(
            binding!!.dealsSwitch
        )
            .map<Boolean?>(Func1 { checked: Boolean? -> checked != presenter!!.getInitialUser().wantsDeals() })

    /**
     * A non-null id counts when it differs from the initial one. A null id counts only when the
     * initial user had an id, which is an unlink.
     */
    val shouldSaveFacebookId: Observable<Boolean?>
        get() = linkToFacebookSubject.map<Boolean?>(Func1 { facebookId: Long? ->
            if (facebookId != null) {
                return@Func1 facebookId != presenter!!.getInitialUser().getFacebookId()
            } else {
                return@Func1 presenter!!.getInitialUser().getFacebookId() != null
            }
        })

    /**
     * Each call builds fresh observables and registers another subscription through
     * addSubscription. Each emission sets the save button and refreshes the options menu; an error
     * shows the generic error dialog.
     */
    fun checkShouldSave() {
        addSubscription(
            Observable.combineLatest(
                this.shouldSaveEmailObservable,
                this.shouldSaveHometownObservable,
                this.shouldSaveUsernameObservable,
                this.shouldSaveGenderObservable,
                this.shouldSaveProfilePic,
                this.shouldSaveDealsChoice,
                this.shouldSaveFacebookId,
                Func7 { b1: Boolean?, b2: Boolean?, b3: Boolean?, b4: Boolean?, b5: Boolean?, b6: Boolean?, b7: Boolean? ->
                    // Saving is possible as soon as any single field has changed
                    b1!! || b2!! || b3!! || b4!! || b5!! || b6!! || b7!!
                })
                .subscribe(
                    { save ->
                        binding!!.saveButton.setEnabled(save)
                        invalidateOptionsMenu()
                    },
                    { error -> showGenericErrorDialog(error) }
                )
        )
    }



    /**
     * Because the switch listener is attached, unchecking a checked switch here also calls
     * presenter.clearFacebookLinkData. The message and buttons depend on whether other unsaved
     * changes keep the save button enabled.
     */
    fun onFacebookLinkError() {
        this.hideDialog()

        binding!!.facebookSwitch.setChecked(false)
        val errorDialog = AlertDialog.Builder(
            this
        )
            .setTitle(this.getString(R.string.error_dialog_facebook_link_title))

        if (binding!!.saveButton.isEnabled()) {
            errorDialog
                .setMessage(this.getString(R.string.error_dialog_facebook_link_message_other_changes))
                .setNegativeButton(
                    R.string.cancel,
                    DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
                .setPositiveButton(
                    R.string.save,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> save() })
        } else {
            errorDialog
                .setMessage(this.getString(R.string.error_dialog_facebook_link_message_no_other_changes))
                .setPositiveButton(
                    R.string.okay,
                    DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() })
        }
        errorDialog.show()
    }

    /**
     * Pushes the new id into the change check, which may enable saving.
     */
    fun onFacebookLinked(facebookId: Long?) {
        linkToFacebookSubject.onNext(facebookId)
    }

    /**
     * Closes the progress dialog opened by resetPassword.
     */
    fun onPasswordResetEmailSent() {
        this.hideDialog()

        Toast.makeText(this, R.string.forgot_password_confirmation, Toast.LENGTH_LONG).show()
    }

    /**
     * Checking the switch asks the presenter to fetch link data; unchecking asks it to clear that
     * data.
     */
    private fun setFacebookSwitchListener() {
        binding!!.facebookSwitch.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> if (isChecked) presenter!!.fetchFacebookLinkData(this) else presenter!!.clearFacebookLinkData(this) })
    }

    /**
     * When the deals dialog is shown, the progress dialog is not hidden here and the activity
     * stays open until the fragment calls onCheckEmailUnderstood.
     */
    fun onUserDataSaved(showDealsDialog: Boolean) {
        if (showDealsDialog) {
            val dialog: DialogFragment = CruiseDealsSubscribeDialogFragment.newInstance()
            showDialogFragment(dialog, "CRUISE_DEALS_SUBSCRIBED_DIALOG_TAG")
        } else {
            this.hideDialog()
            finishSuccessfuly()
        }
    }

    /**
     * RESULT_OK tells a caller that started this screen for a result that the data was saved.
     */
    private fun finishSuccessfuly() {
        setResult(RESULT_OK)
        this.finish()
    }

    /**
     * The deals dialog's confirmation closes the screen the same way as a save without the dialog.
     */
    override fun onCheckEmailUnderstood() {
        finishSuccessfuly()
    }

    companion object {
        /**
         * These codes tell the camera and legacy gallery results apart in onActivityResult.
         */
        private const val REQUEST_CODE_PHOTO_LIBRARY = 2
        private const val REQUEST_CODE_CAMERA = 1

        /**
         * Boolean extra read in setUserInfo to open the photo chooser once the form is filled.
         */
        private const val OPEN_EDIT_PROFILE_PIC_DIALOG = "OPEN_EDIT_PROFILE_PIC_DIALOG"

        /**
         * Opens the form without the photo chooser.
         */
        @JvmStatic
        fun getActivityStartIntent(fromContext: Context?): Intent {
            return Intent(fromContext, EditProfileActivity::class.java)
        }

        @JvmStatic
        fun getEditProfilePhotoActivityStartIntent(fromContext: Context): Intent {
            // Same screen, with the extra set so the photo chooser opens after the user data
            // arrives.
            val intent = Intent(fromContext, EditProfileActivity::class.java)
            intent.putExtra(OPEN_EDIT_PROFILE_PIC_DIALOG, true)
            return intent
        }
    }
}
