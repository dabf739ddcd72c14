package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardWebviewBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource

class DashboardWebviewViewHolder(
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_webview) {

    private val binding = ItemDashboardWebviewBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        binding.webview.setup(block)
    }

    private fun WebView.setup(block: SettingsBlock) {
        settings.setup()
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webViewClient = WebViewClient()
        // A null URL leaves whatever page was previously loaded in the recycled view. The page
        // loads through the server setting, as the app's other calls do.
        block.webviewUrl?.let {
            binding.webview.loadUrl(ConfigDataSource.routed(it))
        }
    }

    private fun WebSettings.setup() {
        // JavaScript and DOM storage are enabled on every bind, so pages that depend on them
        // render correctly.
        javaScriptEnabled = true
        domStorageEnabled = true
    }
}
