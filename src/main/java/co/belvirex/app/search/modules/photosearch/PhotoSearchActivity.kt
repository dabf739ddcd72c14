/*
 * Lets the user choose an image through the document picker or take one with the camera, decodes
 * it to a bitmap and hands it to PhotoSearchViewModel, then opens the results screen when products
 * arrive. Clicks and system callbacks go to the view model, which answers through the LiveData
 * observers registered in setupObservers: these launch pickers, request permissions, open app
 * settings, show loading or close the screen. The camera path keeps its output file in
 * currentPhotoPath, which is saved across recreation, read back in onActivityResult and deleted
 * before a new capture and when the activity finishes.
 */
package co.belvirex.app.search.modules.photosearch

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.modules.base.BaseViewModelFactory
import co.belvirex.app.search.databinding.ActivityPhotoSearchBinding
import co.belvirex.app.utils.enums.Permission
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.navigation.SearchNavigator
import co.belvirex.app.utils.permissions.PermissionCheckerWrapper
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.belvirex.tracker.events.ProductViewSource
import java.io.File
import java.io.IOException

class PhotoSearchActivity : BaseModalActivity() {

    private lateinit var binding: ActivityPhotoSearchBinding

    /**
     * ViewModelProvider calls the factory only when its store holds no instance yet, so the
     * PermissionCheckerWrapper bound to this activity is built once per view model rather than on
     * every recreation.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                PhotoSearchViewModel(
                    permissionChecker = PermissionCheckerWrapper(this)
                )
            }
        ).get(PhotoSearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any result arrives, because the activity can be recreated while the
        // camera app is in front; without it a capture result would have no file to read.
        currentPhotoPath = savedInstanceState?.getString(KEY_CURRENT_PHOTO_PATH)

        binding = ActivityPhotoSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        setupView()
        setupObservers()
    }

    /**
     * Back is routed through the view model instead of finishing here; the actual back navigation
     * runs in closeScreenObserver when closeScreenLiveData fires.
     */
    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards the grant only for this activity's request code and a granted first result;
        // denials produce no call to the view model.
        if (requestCode == REQUEST_PERMISSION &&
            grantResults.isNotEmpty() &&
            // only the first result is checked
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onPermissionsGrant(permissions)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or capture leaves the view model untouched.
        if (resultCode != RESULT_OK) return

        // The picker returns its content URI in the result Intent, while the camera writes to the
        // file passed as EXTRA_OUTPUT, so that URI is rebuilt from currentPhotoPath.
        val imageCapturedUri = when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> data?.data
            REQUEST_CODE_IMAGE_CAPTURE -> getUriImageCaptured()
            else -> null
        }

        val bitmap = imageCapturedUri?.let { getImageBitmap(it) }

        // Both values must exist; for example, a picked file that fails to decode gives a null
        // bitmap and nothing is sent.
        if (imageCapturedUri != null && bitmap != null) {
            // Records whether the image came from the picker or the camera, so the results screen
            // can report it.
            val source = when (requestCode) {
                REQUEST_CODE_PICK_IMAGE -> ProductViewSource.search_image_select
                REQUEST_CODE_IMAGE_CAPTURE -> ProductViewSource.search_image_upload
                else -> null
            }
            viewModel.onImageSelected(imageCapturedUri, bitmap, source)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CURRENT_PHOTO_PATH, currentPhotoPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The temp photo is removed when the activity finishes, so captured images do not pile
        // up.
        if (isFinishing) deleteCurrentPhoto()
    }

    private fun deleteCurrentPhoto() {
        currentPhotoPath?.let { File(it).delete() }
    }

    private fun setupObservers() {
        viewModel.run {
            this@PhotoSearchActivity.setupSingleEventObserver(openPhotoPickerLiveData to ::openImagePickerObserver)
            this@PhotoSearchActivity.setupSingleEventObserver(openCameraPickerLiveData to ::openCameraObserver)
            this@PhotoSearchActivity.setupSingleEventObserver(closeScreenLiveData to ::closeScreenObserver)

            this@PhotoSearchActivity.setupObserver(requestPermissionLiveData to ::requestPermissionObserver)
            this@PhotoSearchActivity.setupObserver(landingImageUrlLiveData to ::landingImageUrlObserver)
            this@PhotoSearchActivity.setupObserver(explainRationalePermissionLiveData to ::explainRationalePermissionDialogObserver)
            this@PhotoSearchActivity.setupObserver(foundProductsLiveData to ::foundProductsObserver)
            this@PhotoSearchActivity.setupObserver(loadingLiveData to ::loadingObserver)
        }
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.progress.setVisible(isVisible)
    }

    private fun landingImageUrlObserver(url: String?) {
        binding.photoImageView.setUrlWithOwner(baseContext, url)
    }

    private fun foundProductsObserver(photoSearchResults: PhotoSearchData.PhotoResults) {
        SearchNavigator.openPhotoSearchResults(this, photoSearchResults, photoSearchResults.source)
        // Finishing removes this screen from the back stack, so going back from the results does
        // not return here.
        finish()
    }

    private fun explainRationalePermissionDialogObserver(permission: Permission) {
        // Opens this app's page in system settings, using a "package:" URI built from the package
        // name, so the user can change permissions there.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse(INTENT_PACKAGE_PREFIX + packageName.toString())
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun requestPermissionObserver(permissions: Permission) {
        // The answer returns to onRequestPermissionsResult under REQUEST_PERMISSION.
        ActivityCompat.requestPermissions(this, permissions.androidReferences.toTypedArray(), REQUEST_PERMISSION)
    }

    private fun setupView() {
        binding.run {
            selectPhotoButton.setSafeOnClickListener {
                viewModel.onSelectPhotoClick()
            }

            takePhotoButton.setSafeOnClickListener {
                viewModel.onTakePhotoClick()
            }

            closeImageView.setSafeOnClickListener {
                viewModel.onCloseClicked()
            }
        }
    }

    private fun openCameraObserver() {
        // Removes the previous capture first, since createImageFile replaces currentPhotoPath and
        // the old file would otherwise no longer be tracked.
        deleteCurrentPhoto()
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            val file = takePictureIntent.resolveActivity(packageManager)?.let {
                try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
            } ?: return
            file.let {
                // The camera app writes the full-size photo to this content URI, which
                // FileProvider maps onto the app's own file.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(it))
                startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAPTURE)
            }
        }
    }

    private fun createImageFile(): File {
        // createTempFile inserts a generated part between fileName and ".jpg", so repeated
        // captures in temp_files get distinct names.
        val storageDir = File(getExternalFilesDir(null), destinationFolder)
        if (!storageDir.exists()) storageDir.mkdirs()

        return File.createTempFile(fileName,
            ".jpg",
            storageDir
        ).apply {
            // Remember the path so the photo can be read back and deleted later
            currentPhotoPath = absolutePath
        }
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException if this authority does not match
     * a declared provider.
     */
    private val fileProviderPath by lazy { "co.belvirex.app.id_2FamRvR46D.android.fileprovider" }

    private fun getUriForFile(file: File) =
        FileProvider.getUriForFile(this,
            fileProviderPath,
            file
        )

    private fun openImagePickerObserver() {
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = CONTENT_TYPE_IMAGE
            addCategory(Intent.CATEGORY_OPENABLE)
        }.also { takeGalleryIntent ->
            startActivityForResult(takeGalleryIntent, REQUEST_CODE_PICK_IMAGE)
        }
    }

    /**
     * Null when no capture path is known, in which case onActivityResult sends nothing.
     */
    private fun getUriImageCaptured() = currentPhotoPath?.let { File(it).let { file -> getUriForFile(file) } }

    /**
     * Uses ImageDecoder from API 28 and MediaStore.Images.Media.getBitmap below it; any exception,
     * such as an unreadable file or an unsupported format, becomes null.
     */
    private fun getImageBitmap(uri: Uri): Bitmap? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(this.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
        }
    } catch (e: Exception) {
        null
    }

    private fun closeScreenObserver() {
        // Calls the superclass directly because this class's onBackPressed goes to the view model;
        // calling it here would come back to onCloseClicked instead of closing.
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    companion object {
        private const val IMAGE_QUALITY = 100
        private const val REQUEST_PERMISSION = 1
        private const val REQUEST_CODE_PICK_IMAGE = 3
        private const val REQUEST_CODE_IMAGE_CAPTURE = 4
        private const val CONTENT_TYPE_IMAGE = "image/*"
        private const val INTENT_PACKAGE_PREFIX = "package:"
        private const val KEY_CURRENT_PHOTO_PATH = "current_photo_path"
    }

    private val destinationFolder = "temp_files"

    private val fileName = "temp_image"

    /**
     * Null until a capture file is created; saved in onSaveInstanceState under
     * KEY_CURRENT_PHOTO_PATH.
     */
    private var currentPhotoPath: String? = null
}
