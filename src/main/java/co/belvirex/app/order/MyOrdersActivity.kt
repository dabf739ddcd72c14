/*
 * Shows the order-history screen in a toolbar activity: onCreate inflates the view binding, sets
 * its root as the content view, then gives the toolbar the "my orders" title.
 */
package co.belvirex.app.order

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.order.databinding.ActivityMyOrdersBinding
import co.belvirex.app.utils.extensions.setupToolbar

/**
 * Activity for showing the user's order history
 */
class MyOrdersActivity: BaseToolbarActivity() {
    private lateinit var binding: ActivityMyOrdersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after the binding is assigned, since setupView reads binding.toolbar.
        setupView()
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, R.string.common_my_orders)
    }
}
