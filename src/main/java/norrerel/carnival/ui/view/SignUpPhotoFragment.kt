/*
 * Runs the sign-up step where the user supplies a profile photo, either taken with the camera into
 * a file from the presenter or picked from the gallery after a read-permission check. The current
 * photo lives in the presenter, and getUserPhotoFile is read wherever the screen displays, saves
 * or moves on. The hosting activity must implement OnFragmentInteractionListener. It gets the file
 * on every pause and when the user continues or skips. If continuing finds no valid file, a dialog
 * offers to add a photo or skip, and its choice comes back through onAddPic or onSkip.
 */
package norrerel.carnival.ui.view

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.File

import nucleus.factory.RequiresPresenter

import norrerel.carnival.R
import norrerel.carnival.databinding.SignupPhotoFragmentBinding
import norrerel.carnival.ui.presenter.SignUpPhotoFragmentPresenter
import norrerel.carnival.ui.view.base.BaseFragment
import norrerel.carnival.ui.view.dialog.SignUpPhotoNotUploadedDialogFragment
import norrerel.carnival.utils.PermissionUtils
import norrerel.carnival.utils.glide.GlideUtil

@RequiresPresenter(SignUpPhotoFragmentPresenter::class)
class SignUpPhotoFragment : BaseFragment<SignUpPhotoFragmentPresenter>(),
        SignUpPhotoNotUploadedDialogFragment.OnFragmentInteractionListener
{
    // Non-null only between onCreateView and onDestroyView; every binding!! access outside that
    // window throws.
    var binding: SignupPhotoFragmentBinding? = null
    // Assigned in onAttach and cleared in onDetach, so the !! uses in onPause, onContinue and
    // onSkip rely on the fragment being attached to an activity.
    var fragmentInteractionListener: OnFragmentInteractionListener? = null
        private set

    interface OnFragmentInteractionListener {
        fun continueAfterPhotoInput(userPhotoFile: File?)
        fun savePhoto(userPhotoFile: File?)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SignUpPhotoFragment {
            return SignUpPhotoFragment()
        }
        private const val REQUEST_CODE_CAMERA = 1
        private const val REQUEST_CODE_PHOTO_LIBRARY = 2
        /**
         * Key for an optional remote photo URL; the value is stored with putSerializable but read
         * back with getString, which works because the value is a String or null.
         */
        private const val USER_PHOTO_URL_ARG = "USER_PHOTO_URL_ARG"

        @JvmStatic
        fun newInstance(userPhotoURL: String?): SignUpPhotoFragment {
            val fragment = SignUpPhotoFragment()

            val args = Bundle()
            args.putSerializable(USER_PHOTO_URL_ARG, userPhotoURL)
            fragment.arguments = args

            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignupPhotoFragmentBinding.inflate(inflater, container, false)

        binding!!.signupPhoto.setOnClickListener { showImageChooserDialog() }

        binding!!.signupChangePhoto.setOnClickListener { showImageChooserDialog() }

        binding!!.signupContinue.setOnClickListener { onContinue() }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Show options to choose the photo
     */
    fun showImageChooserDialog() {
        val options = arrayOf(getString(R.string.take_photo), getString(R.string.choose_from_photo_library))

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(getString(R.string.choose_photo))
        // The selected row is matched by its label text, so option 0 opens the camera and option 1
        // the gallery; the else branch only runs if neither label matches.
        builder.setItems(options) { dialog, which ->
            if (options[which] == getString(R.string.take_photo)) {
                // Open camera to take photo
                try {
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // A missing file is turned into an exception so the camera is never launched
                    // without a target, and the user sees the generic error dialog instead.
                    val photoFile = presenter!!.newPhotoFile ?: throw Exception("File wasn't created")

                    // The authority string must match the FileProvider declared in the app
                    // manifest, otherwise getUriForFile throws and the catch below shows the error
                    // dialog.
                    val photoURI = FileProvider.getUriForFile(requireContext(), "norrerel.carnival.fileprovider", photoFile)

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Putting the URI in clipData as well as EXTRA_OUTPUT, together with the
                    // write-grant flag, lets the camera app write the image into this content URI.
                    cameraIntent.clipData = ClipData.newUri(requireActivity().contentResolver,"A photo", photoURI)
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA)
                }
                catch (e: Exception) {
                    showGenericErrorDialog(e)
                }
            }
            else if (options[which] == getString(R.string.choose_from_photo_library)) {
                // Choose existing photo
                val pickPhoto = Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickPhoto.type = "image/*"
                startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.choose_photo)), REQUEST_CODE_PHOTO_LIBRARY)
            }
            else {
                // Cancel and dismiss
                dialog.dismiss()
            }
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    fun displayUserPhoto()
    {
        // The local file wins when it exists as a regular file; otherwise the URL argument is
        // loaded, and with neither the image view is left as it was.
        var photoFile: File? = null
        if (presenter!!.getUserPhotoFile() != null && presenter!!.getUserPhotoFile()!!.isFile) {
            photoFile = presenter!!.getUserPhotoFile()
            displayUserPhoto(photoFile)
        }
        else
        {
            // check if there is photoURL
            val url = getUserPhotoUrl()
            if (url != null)
            {
                binding!!.signupPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideUtil.loadUserPhoto(url, binding!!.signupPhoto)
            }
        }
    }

    private fun getUserPhotoUrl(): String?
    {
        if(arguments != null)
            return requireArguments().getString(USER_PHOTO_URL_ARG)
        return null
    }

    /**
     * Load (show on screen) user photo
     */
    fun displayUserPhoto(photoFile: File?) {

        // Local files are shown circle-cropped, while the URL branch above delegates its styling
        // to GlideUtil.
        binding!!.signupPhoto.scaleType = ImageView.ScaleType.CENTER_CROP

        // Memory and disk caching are both skipped, so a new photo written to the same file path
        // is decoded afresh instead of showing an older cached image.
        Glide.with(this).load(photoFile)
                .apply(RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .circleCrop())
                .into(binding!!.signupPhoto)
    }

    override fun onPause() {
        // The current file, possibly null, is handed to the activity on every pause, including
        // when the camera or gallery activity is launched.
        fragmentInteractionListener!!.savePhoto(presenter!!.getUserPhotoFile())
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, leaving the previous photo in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera wrote to the EXTRA_OUTPUT file, so no data intent is read here; the
                // image shown comes from the presenter's file.
                REQUEST_CODE_CAMERA -> displayUserPhoto(presenter!!.getUserPhotoFile())
                REQUEST_CODE_PHOTO_LIBRARY -> {
                    // The gallery URI is passed on only after the read-permission check, and the
                    // presenter reads it through the content resolver.
                    val chosenImageUri = data!!.data
                    askPermissionToGetPhoto(chosenImageUri)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is only taken from an Activity context, and a failed cast is rethrown with
        // a message naming the context.
        if (context is Activity) {
            fragmentInteractionListener = try {
                requireActivity() as OnFragmentInteractionListener
            } catch (e: ClassCastException) {
                throw ClassCastException(
                    "$context must implement OnFragmentInteractionListener"
                )
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
        fragmentInteractionListener = null
    }

    private fun askPermissionToGetPhoto(uri: Uri?) {
        // From Android 13 (TIRAMISU) onward image access uses READ_MEDIA_IMAGES; earlier versions
        // use READ_EXTERNAL_STORAGE.
        val read =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE

        if (ContextCompat.checkSelfPermission(requireContext(), read) == PackageManager.PERMISSION_GRANTED) {
            presenter!!.onUserPhotoSelected(requireActivity().contentResolver, uri)
        }
        else {
            // When permission is missing, the chosen URI is dropped; after the user grants it,
            // onRequestPermissionsResult reopens the chooser so the photo can be picked again.
            PermissionUtils.requestPhotoPermissions(requireActivity())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If canPerformUserAction is false, permissions are requested again instead of acting on
        // the result.
        if (canPerformUserAction()) {
            // Only the first result is checked; a denial or an empty result does nothing further
            // here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("Permission granted. Select photo again.")
                showImageChooserDialog()
            }
        }
        else {
            PermissionUtils.requestPhotoPermissions(requireActivity())
        }
    }

    fun onContinue() {
        // This uses the same validity test as displayUserPhoto: a null path or one that is not a
        // regular file counts as no photo.
        if (presenter!!.getUserPhotoFile() == null || !presenter!!.getUserPhotoFile()!!.isFile) {
            showDialogFragment(SignUpPhotoNotUploadedDialogFragment.newInstance(), "SIGN_UP_PHOTO_NOT_UPLOADED_DIALOG_TAG")
        }
        else {
            fragmentInteractionListener!!.continueAfterPhotoInput(presenter!!.getUserPhotoFile())
        }
    }

    override fun onAddPic() {
        showImageChooserDialog()
    }

    override fun onSkip() {
        // Skipping continues with whatever the presenter holds, which can be null or a path with
        // no file behind it.
        fragmentInteractionListener!!.continueAfterPhotoInput(presenter!!.getUserPhotoFile())
    }
}
