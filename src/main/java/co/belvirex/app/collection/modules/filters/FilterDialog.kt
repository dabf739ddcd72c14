/*
 * Builds an AlertDialog for choosing filters and hands the chosen ones to applyFilters. The
 * dialog's view is the inflated FilterLayoutBinding. Its recycler view gets a
 * FilterCategoryAdapter once the activity-scoped FilterViewModel publishes its categories. Later
 * changes to single categories reach that adapter through updateCategoriesLiveData. Apply asks the
 * view model to build a FilterQuery, and Cancel only closes the dialog. Clear is rewired after
 * showing so it resets selections without closing.
 */
package co.belvirex.app.collection.modules.filters

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.R as BaseR
import co.belvirex.app.collection.R
import co.belvirex.app.collection.databinding.FilterLayoutBinding
import co.belvirex.app.collection.utils.adapters.FilterCategoryAdapter
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.extensions.setupObserver

import java.util.Locale

/**
 * Filter dialog
 *
 * @property context
 * @property applyFilters
 */
class FilterDialog(private val context: AppCompatActivity,
                   private val applyFilters: (FilterQuery) -> Unit,
                   private val filterDialogData: FilterDialogData) {
    /**
     * Dialog
     *
     */
    private val dialog: AlertDialog

    /**
     * Adapter
     *
     */
    private var adapter: FilterCategoryAdapter? = null

    /**
     * View model
     *
     */
    internal val viewModel by lazy {
        // ViewModelProvider scoped to the activity returns the same instance for every dialog it
        // creates, so each new FilterDialog re-runs init with its own data on first access.
        ViewModelProvider(context).get(
            FilterViewModel::class.java
        ).apply {
            init(filterDialogData)
        }
    }

    /**
     * Binding
     *
     */
    private val binding = FilterLayoutBinding.inflate(context.layoutInflater)

    /**
     * Property initializers and init blocks run in declaration order, so binding is already
     * inflated here; declaring binding below this block would break setView.
     */
    init {
        dialog = AlertDialog.Builder(context)
                .setTitle(context.getString(BaseR.string.collection_filter).uppercase(Locale.getDefault()))
                .setView(binding.root)
                .setPositiveButton(BaseR.string.common_apply) { _, _ -> viewModel.applyFilters(applyFilters)}
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(BaseR.string.collection_clear, null)
                .create()
                .apply {
                    // Buttons exist only once the dialog is shown. Replacing the neutral button's
                    // click listener here bypasses AlertDialog's default dismiss-on-click, so
                    // Clear keeps the dialog open.
                    setOnShowListener {
                        getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener{
                            viewModel.clearFilters()
                        }
                    }
                    window?.setBackgroundDrawableResource(R.drawable.white_corner_bg)
                }

        // This is the first read of viewModel, which triggers init; its posted categories then
        // reach filterCategoriesObserver.
        setupObservers(context)
    }

    /**
     * Show
     *
     */
    fun show() {
        dialog.show()
    }

    /**
     * Setup observers
     *
     * @param context
     */
    private fun setupObservers(context: AppCompatActivity) {
        context.setupObserver(viewModel.filterCategoriesLiveData to ::filterCategoriesObserver)
        context.setupObserver(viewModel.updateCategoriesLiveData to ::updateCategoriesObserver)
    }

    /**
     * Filter categories observer
     *
     * @param categories
     */
    private fun filterCategoriesObserver(categories: List<FilterCategory>) {
        // Each full category emission replaces the adapter with one built over a fresh list copy.
        adapter = FilterCategoryAdapter(ArrayList(categories), viewModel)
        binding.recyclerView.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Update categories observer
     *
     * @param categories
     */
    private fun updateCategoriesObserver(categories: List<FilterCategory>) {
        // Does nothing if no full category list has created an adapter yet.
        adapter?.updateCategories(categories)
    }
}
