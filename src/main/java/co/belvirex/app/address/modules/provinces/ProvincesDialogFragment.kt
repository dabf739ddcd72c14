/*
 * Shows a searchable list of province names in a dialog and reports the chosen one to the hosting
 * activity. Names arrive through the arguments bundle from newInstance and are passed to the view
 * model in onViewCreated. The view model sorts them and publishes the displayed list, which the
 * observer pushes into the adapter. Typing filters that list through the view model, while a row
 * click goes through the view model's selection LiveData back to provinceSelectedObserver, which
 * notifies the listener and dismisses.
 */
package co.belvirex.app.address.modules.provinces

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.address.R
import co.belvirex.app.address.databinding.DialogFragmentProvincesBinding
import co.belvirex.app.address.utils.adapters.ProvincesAdapter
import co.belvirex.app.address.utils.listeners.ProvinceClickListener
import co.belvirex.app.address.utils.listeners.ProvincePickerListener
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setColor
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.R as BaseR

class ProvincesDialogFragment: BaseDialogFragment<DialogFragmentProvincesBinding>(), ProvinceClickListener {

    private val viewModel: ProvincesViewModel by lazy { getViewModel() }
    /**
     * The adapter is a lazy field, so it outlives the view; it is unhooked from the RecyclerView
     * in onDestroyView. Row clicks reach onProvinceClicked because the fragment itself is passed
     * as the click listener.
     */
    private val adapter by lazy { ProvincesAdapter(this) }
    /**
     * Stays null when the host does not implement ProvincePickerListener; a selection then only
     * closes the dialog.
     */
    private var provincePickerListener: ProvincePickerListener? = null

    companion object {
        const val TAG = "provincesTag"

        /**
         * The only way to supply the names. A fragment created without them makes onViewCreated
         * throw.
         */
        fun newInstance(provinces: List<String>): ProvincesDialogFragment {
            return ProvincesDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArray("provinces", provinces.toTypedArray())
                }
            }
        }
    }

    //region [ Base Dialog overrides ]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ProvinceDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentProvincesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so setProvinces re-sorts with the default-locale collator
        // and republishes the full list, replacing any filtered list.
        val provinces = arguments?.getStringArray("provinces")
            ?: throw IllegalArgumentException("Provinces list must be provided. Use newInstance method.")
        viewModel.setProvinces(provinces)

        // Setup views
        setupView()

        // Setup observers
        setupObservers()
    }

    //endregion

    //region [ Province Click Listener ]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Try to cast caller instance to listener. If not possible just leave and don't return any selected province.
        provincePickerListener = context as? ProvincePickerListener
    }

    override fun onProvinceClicked(province: String) {
        viewModel.onProvinceClicked(province)
    }

    //endregion

    //region [ Base Dialog overrides ]

    override fun onDestroyView() {
        // Detach adapter from views
        binding.provincesRecyclerView.adapter = null
        super.onDestroyView()
    }

    //endregion

    //region [ Setup views ]

    private fun setupView() {
        // Setup adapter on list view
        setupAdapter()

        // Setup provinces search view behavior
        setupProvincesSearch()
    }

    private fun setupAdapter() {
        binding.provincesRecyclerView.adapter = adapter
    }

    private fun setupProvincesSearch() {
        // Add leading icon to text view
        binding.provincesSearch.let {
            // If the drawable cannot be loaded, the field keeps no leading icon.
            ContextCompat.getDrawable(it.context, BaseR.drawable.ic_search)?.let { icon ->
                icon.setColor(it.resources.getString(BaseR.color.black))
                it.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }

        // Methods triggered to search for provinces
        binding.provincesSearch.afterTextChanged {
            // The view model keeps names containing the text, ignoring case. For example, "ba"
            // keeps "Alba" and "Bari"; empty text keeps every name.
            viewModel.onSearchChanged(it)
        }
        val provincesSearch = binding.provincesSearch
        // Returning true consumes every editor action, whatever its id, after dropping focus and
        // the keyboard.
        provincesSearch.setOnEditorActionListener { _, _, _ ->
            provincesSearch.clearFocus()
            provincesSearch.hideKeyboard()
            true
        }
    }

    //endregion

    //region [ Setup observers ]

    private fun setupObservers() {
        // Each new displayed list replaces the adapter's provinces property.
        setupObserver(
            viewModel.displayedProvincesLiveData to adapter::provinces::set
        )
        setupObserver(
            viewModel.provinceSelectedLiveData to ::provinceSelectedObserver
        )
    }

    /**
     * Runs each time the view model publishes a selection. The listener is called first, then the
     * dialog is dismissed.
     */
    private fun provinceSelectedObserver(provinceSelected: String) {
        provincePickerListener?.onProvinceSelected(provinceSelected)
        closeDialog()
    }

    //endregion

    //region [ Helpers ]

    private fun closeDialog() {
        // The keyboard is hidden only while the search field holds focus.
        if (binding.provincesSearch.hasFocus()) {
            binding.provincesSearch.hideKeyboard()
        }
        dismiss()
    }

    //endregion
}
