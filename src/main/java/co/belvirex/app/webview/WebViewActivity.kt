/*
 * Hosts a web page on a toolbar screen. On creation it inflates its layout and reads the url,
 * headers and title from the launching intent. It then places a WebViewFragment into the
 * container. The toolbar title can be replaced later through updatePageTitle.
 */
package co.belvirex.app.webview

import android.os.Bundle
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.extensions.setSlideAnimation
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setupToolbarTitle
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.webview.databinding.ActivityWebViewBinding
import co.belvirex.app.webview.utils.listeners.UpdatePageTitleListener

open class WebViewActivity : BaseToolbarActivity(), UpdatePageTitleListener {

    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideAnimation()
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    override fun updatePageTitle(title: String?) {
        setupToolbarTitle(title)
    }

    private fun setupView() {
        // A missing extra, or one of another type, yields an empty map, so setupUrl always
        // receives a non-null map.
        val headers = intent.getSerializableExtra("headers") as? HashMap<String, String> ?: hashMapOf()
        // When the url extra is absent no fragment is added, but the toolbar is still set up and
        // coloured.
        intent.getStringExtra("url")?.let { setupUrl(it, headers) }
        setupToolbar(binding.toolbar, intent.getStringExtra("title"))
        binding.toolbar.run {
            updateToolbarItemsColor()
            updateBackgroundColor()
        }
    }

    /**
     * Open so subclasses can load the url another way. replace swaps out any fragment already in
     * the container, and showPageTitle is false when that extra is missing.
     */
    open fun setupUrl(url: String, headers: HashMap<String, String>) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container, WebViewFragment.newInstance(
                url = url,
                showPageTitle = intent.getBooleanExtra("showPageTitle", false)
            )
        ).commit()
    }
}
