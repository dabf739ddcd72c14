/*
 * Shows a product description as HTML in a full-screen WebView under a toolbar. onCreate
 * configures the toolbar and WebView, subscribes to the view model's HTML LiveData, and only then
 * hands the description extra to the view model. Each emitted HTML string is loaded straight into
 * the WebView.
 */
package co.belvirex.app.productdetails.modules.description

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityProductDescriptionBinding
import co.belvirex.app.productdetails.utils.webchromeclients.FullScreenWebChromeClient
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

class ProductDescriptionActivity : BaseToolbarActivity() {

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes of
     * this activity.
     */
    private val viewModel: ProductDescriptionViewModel by lazy {
        ViewModelProvider(this).get(ProductDescriptionViewModel::class.java)
    }
    private lateinit var binding: ActivityProductDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDescriptionBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Runs before viewModel.setup so the WebView settings are already in place when the first
        // HTML is loaded.
        setupView()
        setupObservers()

        // Retrieve intent arguments
        val productDescription = intent.getSerializableExtra("productDescription") as? String

        // Call model setup
        viewModel.setup(productDescription)
    }

    private fun setupView() {
        // Setup title
        val title = (intent.getSerializableExtra("title") as? String)
            ?: getString(R.string.product_details_description)
        setupToolbar(binding.toolbar, title)

        // Update toolbar style
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()

        setupWebView()
    }

    private fun setupWebView() {
        binding.descriptionWebView.apply {
            webViewClient = WebViewClient()
            webChromeClient = FullScreenWebChromeClient(activity = this@ProductDescriptionActivity)

            // setRendererPriorityPolicy exists only from API 26; passing true lets the renderer's
            // priority drop while the WebView is not visible.
            if (Build.VERSION.SDK_INT >= 26) {
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            }

            settings.apply {
                javaScriptEnabled = true
                // Pinch zoom stays enabled while displayZoomControls below hides the on-screen
                // zoom buttons.
                builtInZoomControls = true
                loadWithOverviewMode = true
                // Together with loadWithOverviewMode, wide content is zoomed out to fit the screen
                // width.
                useWideViewPort = true
                displayZoomControls = false
                allowFileAccess = false
            }
        }
    }

    private fun setupObservers() {
        setupObserver(
            viewModel.htmlLiveData to ::htmlObserver
        )
    }

    private fun htmlObserver(descriptionHtml: String) {
        // A null base URL loads the HTML as data with an about:blank base, so relative links and
        // resources inside it do not resolve.
        binding.descriptionWebView.loadDataWithBaseURL(null, descriptionHtml, "text/html", "UTF-8", null)
    }
}
