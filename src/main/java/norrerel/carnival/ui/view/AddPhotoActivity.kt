/*
 * Lets the user preview a chosen photo, turn it in 90-degree steps, give it a title and attach
 * optional ship, port, venue and cabin tags before AddPhotoPresenter uploads it. The start intent
 * carries the photo Uri, a photo list id and at most one preset tag key. onCreate asks for the
 * media-read permission, has the presenter load the file and, on first creation only, fetches the
 * preset tag. Tag pickers are started for a result; each returned tag goes to the presenter and
 * changes which tag buttons and chips are visible. Only discardAndFinish and onPhotoUploaded close
 * the screen, because the overridden finish asks the user to confirm first.
 */
package norrerel.carnival.ui.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solmelor.capiche.iNeed
import java.io.File
import java.util.Locale
import nucleus.factory.RequiresPresenter
import norrerel.carnival.R
import norrerel.carnival.analytics.PhotoAnalytics
import norrerel.carnival.databinding.AddPhotoActivityBinding
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.PhotoListItem
import norrerel.carnival.model.database.Port
import norrerel.carnival.model.database.Venue
import norrerel.carnival.ui.presenter.AddPhotoPresenter
import norrerel.carnival.ui.view.base.PermisoBaseActivity
import norrerel.carnival.utils.PermissionUtils

@RequiresPresenter(AddPhotoPresenter::class)
class AddPhotoActivity : PermisoBaseActivity<AddPhotoPresenter>() {
  /**
   * Set in onCreate and read through !! everywhere, so no view method may run before onCreate.
   */
  var binding: AddPhotoActivityBinding? = null

  // Saved and restored by AddPhotoActivity$$StateSaver
  @JvmField var rotateAngle = 0f

  companion object {
    private const val PHOTO_URI_ARG = "PHOTO_URI_ARG"
    private const val PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID"

    /**
     * Each tag factory below puts exactly one of these keys, and onCreate and the analytics code
     * check them in venue, ship, port order.
     */
    private const val CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG"
    private const val VENUE_ID_ARG = "VENUE_ID_ARG"
    private const val PORT_SLUG_ARG = "PORT_SLUG_ARG"

    /**
     * onActivityResult uses these codes to send each picker's result to the matching tag handler.
     */
    const val REQUEST_CODE_CRUISE_SHIP = 1
    private const val REQUEST_CODE_VENUE = 2
    const val REQUEST_CODE_PORT = 3
    private const val REQUEST_CODE_CABIN = 4

    @JvmStatic
    fun getActivityStartIntent(fromContext: Context?, photoUri: Uri?, photoListId: String?): Intent {
      return Intent(fromContext, AddPhotoActivity::class.java).apply {
        putExtra(PHOTO_URI_ARG, photoUri)
        putExtra(PHOTO_LIST_ID_ARG, photoListId)
      }
    }

    @JvmStatic
    fun getAddVenuePhotoIntent(fromContext: Context?, photoUri: Uri?, venueId: Long, photoListId: String?): Intent {
      // Stored as a Long; onCreate reads it with a -1 default, but only after hasExtra has
      // confirmed it is present.
      return getActivityStartIntent(fromContext, photoUri, photoListId).apply {
        putExtra(VENUE_ID_ARG, venueId)
      }
    }

    @JvmStatic
    fun getAddShipPhotoIntent(fromContext: Context?, photoUri: Uri?, cruiseShipSlug: String?, photoListId: String?): Intent {
      return getActivityStartIntent(fromContext, photoUri, photoListId).apply {
        putExtra(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug)
      }
    }

    @JvmStatic
    fun getAddPortPhotoIntent(fromContext: Context?, photoUri: Uri?, portSlug: String?, photoListId: String?): Intent {
      return getActivityStartIntent(fromContext, photoUri, photoListId).apply {
        putExtra(PORT_SLUG_ARG, portSlug)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = AddPhotoActivityBinding.inflate(layoutInflater)
    setContentView(binding!!.root)

    setSupportActionBar(binding!!.toolbar)
    supportActionBar!!.setDisplayShowTitleEnabled(false)

    // The file is only loaded once the permission is granted; on denial finish() runs, which shows
    // the discard dialog rather than closing at once.
    askPermissionToGetPhoto(intent.getParcelableExtra<Uri>(PHOTO_URI_ARG))

    setListeners()

    // Skipped after a restore, so the preset tag is fetched only on the first creation.
    if (savedInstanceState == null) {
      if (intent.hasExtra(VENUE_ID_ARG)) {
        presenter.fetchTaggedVenue(intent.getLongExtra(VENUE_ID_ARG, -1))
      } else if (intent.hasExtra(CRUISE_SHIP_SLUG_ARG)) {
        presenter.fetchTaggedShip(intent.getStringExtra(CRUISE_SHIP_SLUG_ARG))
      } else if (intent.hasExtra(PORT_SLUG_ARG)) {
        presenter.fetchTaggedPort(intent.getStringExtra(PORT_SLUG_ARG))
      }
    }

    // rotateAngle comes back nonzero only after a restore; reapplying it keeps the preview turned
    // the way the user left it.
    if (rotateAngle != 0f) {
      binding!!.photo.rotation = rotateAngle
    }
  }

  private fun setListeners() {
    binding!!.save.setOnClickListener { uploadPhoto() }

    // Each tag has an add button and a chip, and both open the same picker, so a chosen tag can be
    // replaced by tapping its chip.
    binding!!.tagShipButton.setOnClickListener { addShipTag() }
    binding!!.shipTag.setOnClickListener { addShipTag() }

    binding!!.tagVenueButton.setOnClickListener { addVenueTag() }
    binding!!.venueTag.setOnClickListener { addVenueTag() }

    binding!!.tagPortButton.setOnClickListener { addPortTag() }
    binding!!.portTag.setOnClickListener { addPortTag() }

    binding!!.tagCabinButton.setOnClickListener { addCabinTag() }
    binding!!.cabinTag.setOnClickListener { addCabinTag() }

    binding!!.clearShipTag.setOnClickListener { clearShipTag() }
    binding!!.clearVenueTag.setOnClickListener { clearVenueTag() }
    binding!!.clearPortTag.setOnClickListener { clearPortTag() }
    binding!!.clearCabinTag.setOnClickListener { clearCabinTag() }

    binding!!.cancel.setOnClickListener { finish() }

    binding!!.rotateButton.setOnClickListener { rotatePhoto() }
  }

  fun uploadPhoto() {
    // Nothing is sent unless canPerformUserAction() allows it. The title is trimmed of leading and
    // trailing characters up to space, so "  Sunset\n" becomes "Sunset".
    if (canPerformUserAction()) {
      showUploadProgressDialog()
      presenter.uploadPhoto(rotateAngle, binding!!.photoTitle.text.toString().trim { it <= ' ' }, intent.getStringExtra(PHOTO_LIST_ID_ARG))
    }
  }

  fun addShipTag() {
    startActivityForResult(SelectCruiseShipActivity.getActivityStartIntent(this), REQUEST_CODE_CRUISE_SHIP)
  }

  fun addVenueTag() {
    // The venue picker is given the tagged ship; onShipTagged shows this button and clearShipTag
    // hides it.
    startActivityForResult(AddPhotoTagVenueListActivity.getActivityStartIntent(this, presenter.cruiseShip), REQUEST_CODE_VENUE)
  }

  fun addPortTag() {
    startActivityForResult(SelectPortActivity.getActivityStartIntent(this, false), REQUEST_CODE_PORT)
  }

  fun addCabinTag() {
    // Cabin search is also scoped by the ship held in the presenter.
    startActivityForResult(CabinSearchActivity.getActivityStartIntent(this, presenter.cruiseShip), REQUEST_CODE_CABIN)
  }

  /**
   * Clearing the ship also hides the venue option and offers the port option again. Venue choices
   * depend on a tagged ship.
   */
  fun clearShipTag() {
    presenter.removeCruiseShipTag()
    binding!!.tagShipButton.visibility = View.VISIBLE
    binding!!.shipTag.visibility = View.GONE

    binding!!.tagVenueButton.visibility = View.GONE
    binding!!.venueTag.visibility = View.GONE

    binding!!.tagPortButton.visibility = View.VISIBLE
    binding!!.portTag.visibility = View.GONE

    binding!!.tagCabinButton.visibility = View.VISIBLE
    binding!!.cabinTag.visibility = View.GONE
  }

  /**
   * Venue and cabin exclude each other, so removing the venue offers the cabin button again.
   */
  fun clearVenueTag() {
    presenter.removeVenueTag()
    binding!!.tagVenueButton.visibility = View.VISIBLE
    binding!!.venueTag.visibility = View.GONE

    binding!!.tagCabinButton.visibility = View.VISIBLE
    binding!!.cabinTag.visibility = View.GONE
  }

  /**
   * Port and ship exclude each other, so removing the port offers the ship button again.
   */
  fun clearPortTag() {
    presenter.removePortTag()
    binding!!.tagPortButton.visibility = View.VISIBLE
    binding!!.portTag.visibility = View.GONE

    binding!!.tagShipButton.visibility = View.VISIBLE
    binding!!.shipTag.visibility = View.GONE
  }

  fun clearCabinTag() {
    // A null cabin number clears the cabin tag; the venue option then becomes available again.
    presenter.setCabinNumber(null)
    binding!!.tagCabinButton.visibility = View.VISIBLE
    binding!!.cabinTag.visibility = View.GONE

    binding!!.tagVenueButton.visibility = View.VISIBLE
    binding!!.venueTag.visibility = View.GONE
  }

  /**
   * Every call to finish(), including the cancel button and permission denial, only opens this
   * confirmation. Choosing discard sets RESULT_CANCELED and closes through discardAndFinish; the
   * message uses the lower-cased photo word.
   */
  override fun finish() {
    val photo = getString(R.string.photo)
    AlertDialog.Builder(this)
        .setTitle(String.format(getString(R.string.discard_dialog_title), photo))
        .setMessage(String.format(getString(R.string.discard_dialog_message), photo.lowercase(Locale.getDefault())))
        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(R.string.discard) { _, _ ->
          setResult(RESULT_CANCELED, Intent())
          discardAndFinish()
        }
        .show()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // A cancelled picker or one that returns no data leaves the current tags unchanged.
    if (resultCode == RESULT_OK && data != null) {
      when (requestCode) {
        REQUEST_CODE_CRUISE_SHIP -> {
          // These literal extra keys must match the keys the picker activities put in their result
          // intents.
          onShipTagged(data.getParcelableExtra("CRUISE_SHIP_RESULT_ARG"))
        }
        REQUEST_CODE_VENUE -> {
          onVenueTagged(data.getParcelableExtra("VENUE_RESULT_ARG"))
        }
        REQUEST_CODE_PORT -> {
          onPortTagged(data.getParcelableExtra("PORT_RESULT_ARG"))
        }
        REQUEST_CODE_CABIN -> {
          onCabinTagged(data.getStringExtra("CABIN_NUMBER"))
        }
      }
    }
  }

  private fun askPermissionToGetPhoto(fileUri: Uri?) {
    // From Android 13 images are read through READ_MEDIA_IMAGES, and on earlier versions through
    // READ_EXTERNAL_STORAGE; both branches use the same grant and deny handlers.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      iNeed(this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), {
        // Permission granted
        presenter.getPhotoFile(contentResolver, fileUri)
      }, {
        // Permission not granted
        finish()
      })
    } else {
      iNeed(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), {
        // Permission granted
        presenter.getPhotoFile(contentResolver, fileUri)
      }, {
        // Permission not granted
        finish()
      })
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // When canPerformUserAction() holds and the first result is granted, the user is told to pick
    // again and the screen closes without a dialog; an empty result does nothing. Otherwise the
    // photo permissions are requested again.
    if (canPerformUserAction()) {
      // If request is cancelled, result arrays are empty.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Permission granted
        showToast("Permission granted. Select photo again.")
        discardAndFinish()
      }
    } else {
      PermissionUtils.requestPhotoPermissions(this)
    }
  }

  private fun showUploadProgressDialog() {
    showProgressDialogFragment(getString(R.string.upload_photo_message))
  }

  fun displayPhoto(photoFile: File?) {
    // Both Glide caches are off, so the file is decoded again on every load instead of being
    // served from a cache.
    Glide.with(this)
        .load(photoFile)
        .apply(
            RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        )
        .into(binding!!.photo)
  }

  /**
   * Tagging a ship hides the port option, offers venue and cabin buttons with their chips reset,
   * and fills the label with the ship's name.
   */
  fun onShipTagged(cruiseShip: CruiseShip?) {
    presenter.setCruiseShipTag(cruiseShip)
    binding!!.tagShipButton.visibility = View.GONE
    binding!!.shipTag.visibility = View.VISIBLE
    binding!!.shipTagLabel.text = String.format(resources.getString(R.string.ship_tag_label), cruiseShip!!.name)

    binding!!.tagVenueButton.visibility = View.VISIBLE
    binding!!.venueTag.visibility = View.GONE

    binding!!.tagCabinButton.visibility = View.VISIBLE
    binding!!.cabinTag.visibility = View.GONE

    binding!!.tagPortButton.visibility = View.GONE
    binding!!.portTag.visibility = View.GONE
  }

  /**
   * A tagged venue hides the cabin button, because only one of venue and cabin can be set.
   */
  fun onVenueTagged(venue: Venue?) {
    presenter.setVenueTag(venue)
    binding!!.tagVenueButton.visibility = View.GONE
    binding!!.tagCabinButton.visibility = View.GONE

    binding!!.venueTag.visibility = View.GONE
    binding!!.venueTag.visibility = View.VISIBLE
    binding!!.venueTagLabel.text = String.format(resources.getString(R.string.venue_tag_label), venue!!.name)
  }

  /**
   * A tagged port hides the ship option and its chip.
   */
  fun onPortTagged(port: Port?) {
    presenter.setPortTag(port)
    binding!!.tagPortButton.visibility = View.GONE

    binding!!.portTag.visibility = View.VISIBLE
    binding!!.portTagLabel.text = String.format(resources.getString(R.string.port_tag_label), port!!.name)

    binding!!.tagShipButton.visibility = View.GONE
    binding!!.shipTag.visibility = View.GONE
  }

  /**
   * A tagged cabin hides the venue button and chip.
   */
  fun onCabinTagged(cabinNumber: String?) {
    presenter.setCabinNumber(cabinNumber)
    binding!!.tagVenueButton.visibility = View.GONE
    binding!!.tagCabinButton.visibility = View.GONE

    binding!!.venueTag.visibility = View.GONE
    binding!!.cabinTag.visibility = View.VISIBLE
    binding!!.cabinTagLabel.text = String.format(resources.getString(R.string.venue_tag_label), cabinNumber)
  }

  fun hideSaveButton() {
    binding!!.save.visibility = View.GONE
  }

  /**
   * The analytics label comes from the first preset key present, in venue, ship, port order.
   * RESULT_OK is set and super.finish() closes the screen without the discard dialog.
   */
  fun onPhotoUploaded(photoListItem: PhotoListItem?) {
    when {
      intent.hasExtra(VENUE_ID_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Venue Photo", photoListItem)
      intent.hasExtra(CRUISE_SHIP_SLUG_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Ship Photo", photoListItem)
      intent.hasExtra(PORT_SLUG_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Port Photo", photoListItem)
      else -> PhotoAnalytics.logAddPhoto(this, "Add Photo", photoListItem)
    }
    hideDialog()
    setResult(RESULT_OK, Intent())
    super.finish()
  }

  fun rotatePhoto() {
    // The angle wraps, so 270 + 90 = 360 is stored as 0, giving the cycle 0, 90, 180, 270.
    rotateAngle += 90f
    if (rotateAngle == 360f) {
      rotateAngle = 0f
    }
    binding!!.photo.rotation = rotateAngle
  }

  private fun discardAndFinish() {
    // Logs the same labels as onPhotoUploaded, but with a null item for a discarded photo;
    // super.finish() skips the confirmation dialog.
    when {
      intent.hasExtra(VENUE_ID_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Venue Photo", null)
      intent.hasExtra(CRUISE_SHIP_SLUG_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Ship Photo", null)
      intent.hasExtra(PORT_SLUG_ARG) -> PhotoAnalytics.logAddPhoto(this, "Add Port Photo", null)
      else -> PhotoAnalytics.logAddPhoto(this, "Add Photo", null)
    }
    super.finish()
  }
}
