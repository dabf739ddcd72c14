/*
 * Hosts the store locator in pickup-store selection mode inside a toolbar screen.
 * StoreLocatorFragment reports back through StoreLocatorListener. The activity then turns that
 * outcome into its result code and closes.
 */
package co.belvirex.app.storeLocator.modules

import android.os.Bundle

import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.ActivityStoreLocatorBinding
import co.belvirex.app.storeLocator.models.StoresViewMode
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.extensions.setupToolbar

class StoreLocatorActivity : BaseToolbarActivity(),
    StoreLocatorListener {
    private lateinit var binding: ActivityStoreLocatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView, and setupView needs it for the
        // toolbar.
        binding = ActivityStoreLocatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    private fun setupView() {
        setupToolbar(toolbar = binding.toolbar, titleRes = co.belvirex.app.R.string.store_locator_title)

        // The activity sets itself as the listener so that the fragment's finish event reaches
        // onFinish.
        val fragment = StoreLocatorFragment.newInstance(StoresViewMode.SELECT_PICKUP_STORE).apply {
            listener = this@StoreLocatorActivity
        }
        // The fragment is placed into R.id.container from the activity layout.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * Listener
     */

    override fun onFinish(success: Boolean) {
        // A caller waiting for a result gets RESULT_OK only when success is true, and
        // RESULT_CANCELED otherwise.
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
    }

}
