/*
 * Shows a web page in a WebView and loads it only through WebViewViewModel, whose LiveData also
 * drives the progress indicator, the launch of outside intents and the closing of the activity.
 * setupWebView sets up the settings and both clients, then passes the URL and headers from the
 * arguments to the view model, which answers through loadUrlWithHeadersLiveData. For a file upload
 * the page's ValueCallback is kept while a chooser offers the camera or the gallery, and
 * onActivityResult answers it. For a web permission request the PermissionRequest is stored until
 * onRequestPermissionsResult grants or denies it. onDestroy wipes web storage, cookies and the
 * last photo taken.
 */
package co.belvirex.app.webview

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.progressObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.webview.databinding.FragmentWebviewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener

import java.io.File
import java.io.IOException

/**
 * A [BaseFragmentBinding] responsible for showing a page in WebView
 */
open class WebViewFragment : BaseFragmentBinding<FragmentWebviewBinding>() {

    /**
     * The url and headers getters below read their values from the arguments bundle under URL_KEY
     * and HEADERS_KEY.
     */
    companion object {
        /** Bundle keys **/
        const val URL_KEY = "url"
        const val HEADERS_KEY = "headers"

        private const val TEMP_FILE_NAME = "temp_image"
        private const val TEMP_FILE_TYPE = ".jpg"
        private const val DESTINATION_FOLDER = "temp_files"
        private const val REQUEST_CODE_CAMERA = 101
        private const val REQUEST_CODE_CHOOSER = 102
        private const val INTENT_FILE_TYPE = "image/*"

        /**
         * Puts only the URL and the title flag in the bundle, so headers comes back as an empty
         * map unless some other caller adds HEADERS_KEY.
         */
        fun newInstance(url: String, showPageTitle: Boolean) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(URL_KEY, url)
                // This key must match the literal read by the showPageTitle getter.
                putBoolean("showPageTitle", showPageTitle)
            }
        }
    }

    //region View Model

    private val viewModel: WebViewViewModel by lazy {
        getViewModel()
    }

    //endregion


    //region Variables

    private val fileProviderPath: String by lazy {
        "co.belvirex.app.id_2FamRvR46D.android.fileprovider"
    }

    /**
     * The argument getters read the bundle again on every access, so they reflect whatever
     * arguments hold at that moment.
     */
    private val url: String? get() = arguments?.getString(URL_KEY)
    /**
     * If the entry is missing or is not a Map, the safe cast yields null and the getter falls back
     * to an empty map.
     */
    private val headers: Map<String, String>
        get() = arguments?.getSerializable(HEADERS_KEY) as? Map<String, String> ?: emptyMap()

    /** File upload **/
    private var imagePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by createImageFile and read by deleteCurrentPhoto, so at most one temp photo is tracked
     * at a time.
     */
    private var currentImagePath: String? = null
    /**
     * The content URI handed to the camera as EXTRA_OUTPUT, and returned to the page when the
     * chooser result carries no data.
     */
    private var currentImageUri: Uri? = null

    /** access to resources like camera **/
    private lateinit var permissionRequest: PermissionRequest

    /**
     * Gives false when there are no arguments or the key was never put.
     */
    private val showPageTitle: Boolean get() = arguments?.getBoolean("showPageTitle") ?: false

    /**
     * Stays null unless the host context implements UpdatePageTitleListener, in which case title
     * updates are dropped.
     */
    private var listener: UpdatePageTitleListener? = null

    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? UpdatePageTitleListener
    }

    /**
     * The cleanup acts on the app-wide WebStorage and CookieManager, so it affects every WebView
     * in the process and not just this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearWebView()
    }

    /**
     * The WebView is destroyed before super runs, while binding still refers to the view.
     */
    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSER) {
            if (this.imagePathCallback == null) {
                return
            }
            // A camera capture writes to EXTRA_OUTPUT and usually returns no data, so
            // currentImageUri is used; a gallery pick gives its content URI in dataString. Any
            // result other than RESULT_OK yields null, which WebView takes as a cancelled
            // selection.
            val results = if (resultCode == RESULT_OK) when {
                data == null || data.dataString == null -> currentImageUri?.let { arrayOf(it) }
                else -> data.dataString?.let { arrayOf(Uri.parse(it)) }
            } else null

            // The callback is answered once and then cleared, so a later chooser cannot deliver
            // its result to a page request that was already answered.
            this.imagePathCallback?.onReceiveValue(results)
            this.imagePathCallback = null
        }

    }

    //region Observers

    private fun setupObservers() {
        setupObserver(observedData = viewModel.loadingLiveData to binding.progressIndicator::progressObserver)
        setupObserver(observedData = viewModel.loadUrlWithHeadersLiveData to ::loadUrlWithHeadersObserver)
        setupObserver(observedData = viewModel.intentLiveData to ::onStartIntentObserver)
        setupSingleEventObserver(observedData = viewModel.finishActivityLiveData to ::onFinishActivityObserver)
    }

    /** The page loads through the server setting ([ConfigDataSource.routed]), as the app's other calls do. */
    private fun loadUrlWithHeadersObserver(request: Pair<String, Map<String, String>>) {
        // copy swaps only the URL for its routed form; the destructuring then takes it apart again
        // together with the original headers.
        val (url, headers) = request.copy(first = ConfigDataSource.routed(request.first))
        if (headers.isNotEmpty()) {
            binding.webView.loadUrl(url, headers)
        } else {
            binding.webView.loadUrl(url)
        }
    }

    /**
     * An intent is started only when some activity resolves it; otherwise it is dropped without
     * notice, as it also is while the fragment has no context.
     */
    private fun onStartIntentObserver(intent: Intent) {
        context?.packageManager?.let {
            if (intent.resolveActivity(it) != null) {
                startActivity(intent)
            }
        }
    }

    private fun onFinishActivityObserver() {
        activity?.finish()
    }

    //endregion

    //region Callbacks

    open fun onPageStarted(url: String?) {
        // Allow subclasses to override
    }

    //endregion

    //region Private functions

    private fun clearWebView() {
        // Clears web storage for all origins.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().apply {
            // The removal runs asynchronously, and its empty callback ignores whether any cookies
            // were removed.
            removeAllCookies { }
        }
        deleteCurrentPhoto()
    }

    //region Upload

    /**
     * Create a file for taking a photo
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The folder sits under the app's external files directory and is created on first use.
        val storageDir = File(context?.getExternalFilesDir(null), DESTINATION_FOLDER)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // createTempFile places random digits between prefix and suffix, for example
        // temp_image4821.jpg, so two captures never share a name.
        return File.createTempFile(TEMP_FILE_NAME, TEMP_FILE_TYPE, storageDir).apply {
            currentImagePath = absolutePath
        }
    }

    /**
     * Delete saved file if exist
     */
    private fun deleteCurrentPhoto() {
        // Does nothing when no photo path has been recorded.
        currentImagePath?.let { File(it) }?.delete()
    }

    private fun getUriForFile(photoFile: File): Uri? {
        // The authority must match a FileProvider declared by the app; the result is null while
        // the fragment has no context.
        return context?.let { FileProvider.getUriForFile(it, fileProviderPath, photoFile) }
    }

    /**
     * Any earlier photo is removed first, so only the latest capture stays on disk.
     */
    private fun createImageCaptureIntent(): Intent {
        // before creating a new image file, we delete previous photo if exist
        deleteCurrentPhoto()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        // An IOException is swallowed, and the camera intent is then returned without EXTRA_OUTPUT
        // and currentImageUri keeps its old value.
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
        }

        if (photoFile != null) {
            currentImageUri = getUriForFile(photoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, currentImageUri)
        }
        return intent
    }

    private fun createContentSelectionIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = INTENT_FILE_TYPE

        return intent
    }

    private fun createChooserIntent(): Intent {
        val takePictureIntent = createImageCaptureIntent()
        val contentSelectionIntent = createContentSelectionIntent()

        // Gallery selection is the main intent of the chooser, and the camera appears as an extra
        // initial option.
        return Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            putExtra(Intent.EXTRA_TITLE, "Take photo or upload from your photo library")
            putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(takePictureIntent)
            )
        }
    }

    //endregion

    //region WebView

    private fun setupWebView() {
        binding.progressIndicator.visible()

        configureWebViewSettings()
        configureWebViewClient()
        configureWebChromeClient()

        viewModel.initialRequest(url, headers)
    }

    private fun configureWebViewSettings() {
        binding.webView.settings.apply {
            // JavaScript, DOM storage and file and content access are on, so pages can use local
            // storage and content URIs.
            javaScriptEnabled = true
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
        }
    }

    private fun configureWebViewClient() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString()
                // WebView loads normal web requests itself when false is returned. Any other URL
                // goes to the view model, which may emit an intent to onStartIntentObserver, and
                // returning true cancels the load in the WebView.
                return if (viewModel.isNormalWebRequest(url)) {
                    false
                } else {
                    viewModel.resolveIntent(url)
                    true
                }
            }

            // The subclass hook runs first, then the view model updates its loading state.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@WebViewFragment.onPageStarted(url)
                viewModel.onPageStarted()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewModel.onPageFinished()
                super.onPageFinished(view, url)
            }
        }
    }

    private fun configureWebChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClient() {

            // Kept so that onRequestPermissionsResult can grant or deny this request once the user
            // answers.
            override fun onPermissionRequest(request: PermissionRequest) {
                this@WebViewFragment.permissionRequest = request
                val requestedResources = request.resources

                val permissionsCurrentlyGranted = mutableListOf<String>()
                val permissionsToBeRequested = mutableListOf<String>()

                for (requestedResource in requestedResources) {
                    if (hasPermission(requestedResource)) {
                        permissionsCurrentlyGranted.add(requestedResource)
                    } else {
                        permissionsToBeRequested.add(requestedResource)
                    }
                }

                val permissionRequestResourcesGranted: Array<String> =
                    permissionsCurrentlyGranted.toTypedArray()
                // Only video and audio capture map to manifest permissions; other ungranted
                // resources are dropped here.
                val permissionRequestResourcesDenied = permissionsToBeRequested
                    .mapNotNull { permissionRequestResourceToManifest(it) }
                    .toTypedArray()

                // For example, a request for video capture plus protected media ID without the
                // camera permission gives granted [protected media ID] and denied [CAMERA]. The
                // system prompt is shown with request code 1, and the grant waits for
                // onRequestPermissionsResult.
                if (permissionRequestResourcesDenied.isNotEmpty()) {
                    requestPermissions(permissionRequestResourcesDenied, 1)
                } else if (permissionRequestResourcesGranted.isNotEmpty()) {
                    request.grant(permissionRequestResourcesGranted)
                } else {
                    // Reached when every resource was ungranted and has no manifest mapping, such
                    // as a MIDI SysEx request alone.
                    request.deny()
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The title is passed on only when the flag is set and a listener is attached.
                if (showPageTitle) {
                    listener?.updatePageTitle(title)
                }
            }

            //            Filechooser for API >= 21
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Without the camera permission the method asks for it and returns false, and the
                // page's callback is not kept.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    this@WebViewFragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
                    return false
                }
                // An earlier callback still waiting is answered with null before it is replaced,
                // since WebView expects each callback to be answered.
                this@WebViewFragment.imagePathCallback?.onReceiveValue(null)
                this@WebViewFragment.imagePathCallback = null
                this@WebViewFragment.imagePathCallback = filePathCallback

                val intent = createChooserIntent()
                try {
                    // Returning true tells WebView that the callback will be answered later, in
                    // onActivityResult.
                    this@WebViewFragment.startActivityForResult(intent, REQUEST_CODE_CHOOSER)
                    return true
                } catch (e: ActivityNotFoundException) {
                    // Returning false after this reset means WebView treats the chooser as not
                    // shown.
                    imagePathCallback = null
                    currentImagePath = null
                    Toast.makeText(
                        context,
                        "Cannot Open File Chooser",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
            }
        }
    }

    /**
     * Maps the two capture resources to their runtime permissions; any other resource maps to
     * null.
     */
    private fun permissionRequestResourceToManifest(resource: String): String? {
        return when (resource) {
            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
            else -> null
        }
    }

    /**
     * Checks permission from permission request.
     *
     * @param resource
     * @return true if permission granted.
     */
    private fun hasPermission(resource: String?): Boolean {
        // Gives false when the fragment has no activity.
        val context = activity?.baseContext ?: return false
        return when (resource) {
            PermissionRequest.RESOURCE_AUDIO_CAPTURE ->
                checkPermission(context, Manifest.permission.RECORD_AUDIO)
            PermissionRequest.RESOURCE_VIDEO_CAPTURE ->
                checkPermission(context, Manifest.permission.CAMERA)
            // Protected media ID needs no runtime permission, so it always counts as granted.
            PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> true
            else -> false
        }
    }

    /**
     * Checks app permission.
     *
     * @param manifestPermission
     * @return true if permission granted.
     */
    private fun checkPermission(context: Context, manifestPermission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, manifestPermission) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // permissions granted.
        if (requestCode == 1) {
            // Each resource is checked again against the current grants rather than read from
            // grantResults. For example, if the camera was allowed and the microphone refused,
            // only video capture (and any protected media ID) is granted.
            val grantedResources = permissionRequest.resources
                .filter { hasPermission(it) }

            if (grantedResources.isNotEmpty()) {
                permissionRequest.grant(grantedResources.toTypedArray())
            } else {
                permissionRequest.deny()
            }
        }
    }

    //endregion

    //endregion
}
