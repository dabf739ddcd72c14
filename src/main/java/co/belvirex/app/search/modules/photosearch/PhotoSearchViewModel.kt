/*
 * Runs a photo-search screen. The click handlers check camera or storage permission, then either
 * fire a one-shot event to open a picker or ask for the permission. When permissions are granted,
 * the matching click handler runs again so the picker opens. A chosen image is recompressed as
 * JPEG off the main thread until it is near 200 KB, then sent to the repository. The results,
 * paired with the image URI, are posted for the view, and loading is hidden whether the search
 * succeeds or throws.
 */
package co.belvirex.app.search.modules.photosearch

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.utils.enums.Permission
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.permissions.PermissionCheckerWrapper
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchResult
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger

import com.belvirex.tracker.events.ProductViewSource

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PhotoSearchViewModel(
    private val permissionChecker: PermissionCheckerWrapper,
    private val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository,
    private val logger: LogInterface = Logger,
) : BaseViewModel() {

    val requestPermissionLiveData = MutableLiveData<Permission>()
    val explainRationalePermissionLiveData = MutableLiveData<Permission>()
    val openCameraPickerLiveData = SingleLiveEvent<Unit>()
    val openPhotoPickerLiveData = SingleLiveEvent<Unit>()
    val closeScreenLiveData = SingleLiveEvent<Unit>()
    val foundProductsLiveData =
        MutableLiveData<PhotoSearchData.PhotoResults>()
    val landingImageUrlLiveData : MutableLiveData<String> = MutableLiveData()
    /**
     * Holds each permission requested through requestPermission. A later request for one already
     * listed shows the rationale instead, but only if the checker says a rationale should be
     * asked.
     */
    private val requestPermissionTries = arrayListOf<Permission>()

    init {
        // Uses postValue, so observers get the landing URL asynchronously rather than during
        // construction.
        landingImageUrlLiveData.postValue(photoSearchRepository.getLandingImageUrl())
    }

    fun onSelectPhotoClick() {
        if (permissionChecker.isPermissionAllowed(Permission.STORAGE)) {
            openPhotoPickerLiveData.postCall()
        } else {
            requestPermission(Permission.STORAGE)
        }
    }

    fun onTakePhotoClick() {
        if (permissionChecker.isPermissionAllowed(Permission.CAMERA)) {
            openCameraPickerLiveData.postCall()
        } else {
            requestPermission(Permission.CAMERA)
        }
    }

    fun onPermissionsGrant(grantPermissions: Array<out String>) {
        // Only the first granted permission decides the outcome. It matches only when the enum's
        // androidReferences list holds exactly that one string, and camera is checked before
        // storage.
        grantPermissions.firstOrNull()?.let { permission ->
            val isStorageAllowed = permissionChecker.isPermissionAllowed(Permission.STORAGE, grantPermissions) &&
                    listOf(permission) == Permission.STORAGE.androidReferences
            val isCameraAllowed = permissionChecker.isPermissionAllowed(Permission.CAMERA, grantPermissions) &&
                    listOf(permission) == Permission.CAMERA.androidReferences
            if (isCameraAllowed) {
                onTakePhotoClick()
            } else if (isStorageAllowed) {
                onSelectPhotoClick()
            }
        }
    }

    /**
     * The returned Job finishes once compression is done and the search coroutine is launched, not
     * when the search ends, because performSearchWithImage starts its own coroutine.
     */
    fun onImageSelected(imageUri: Uri, imageBitmap: Bitmap, source: ProductViewSource?): Job = viewModelScope.launch {
        showLoading()

        val byteArray = shrinkBitmap(imageBitmap)
        performSearchWithImage(imageUri, byteArray, source)
    }

    fun onCloseClicked() {
        closeScreenLiveData.postCall()
    }

    private fun requestPermission(permission: Permission) {
        if (requestPermissionTries.contains(permission) && permissionChecker.shouldAskRationale(permission)) {
            explainRationalePermissionLiveData.value = permission
        } else {
            requestPermissionLiveData.value = permission
            requestPermissionTries.add(permission)
        }
    }

    /**
     * Runs on Dispatchers.IO because repeated JPEG encoding of a full bitmap is CPU and memory
     * heavy.
     */
    private suspend fun shrinkBitmap(imageBitmap: Bitmap) : ByteArray {
        return withContext(Dispatchers.IO) {
            var quality = 100
            var imageByteArray: ByteArray
            // Tries quality 100, 90 and so on down to 10, at most ten passes. For example, if the
            // sizes are 500 KB, then 250 KB, then 180 KB, the quality-80 bytes are returned. If
            // quality 10 still exceeds the target, those bytes are returned anyway.
            do {
                val stream = ByteArrayOutputStream()
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                imageByteArray = stream.toByteArray()
                quality -= 10
            } while (imageByteArray.size > 200 * 1024 && quality > 0) // Target below 200kb

            return@withContext imageByteArray
        }
    }

    fun performSearchWithImage(imageUri: Uri, imageByteArray: ByteArray, source: ProductViewSource?) {
        viewModelScope.launch {
            try {
                showLoading()
                val products = photoSearchRepository.getProductsWithImageByteArray(imageByteArray)
                val viewObject = PhotoSearchResult(imageUri, products)
                foundProductsLiveData.postValue(PhotoSearchData.PhotoResults(viewObject, source))
                hideLoading()
            } catch (e : Exception) {
                // The tag is taken from the launch coroutine scope. The exception is only logged,
                // and the view gets no failure event.
                logger.logError(Logger.run { this@launch.TAG }, e.message, e)
                hideLoading()
            }
        }
    }
}
