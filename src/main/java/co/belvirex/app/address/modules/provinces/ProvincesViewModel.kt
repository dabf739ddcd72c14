package co.belvirex.app.address.modules.provinces

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.Collator
import java.util.Locale

/**
 * View model handling logic for
 * [ProvincesDialogFragment]
 */
class ProvincesViewModel: ViewModel() {

    val displayedProvincesLiveData = MutableLiveData<List<String>>()
    val provinceSelectedLiveData = MutableLiveData<String>()

    // Province name collator to sort elements by locale
    private val collator = Collator.getInstance(Locale.getDefault())

    // Initialized with provinces empty list
    private var allProvinces = listOf<String>()

    fun setProvinces(provinces: Array<String>) {
        // Store all provinces in a list and order them
        allProvinces = provinces.toMutableList().sortedWith(collator).also {
            // Sorting with a default-locale collator keeps accented names beside their base
            // letters instead of after "Z".
            displayedProvincesLiveData.value = it
        }
    }

    fun onProvinceClicked(province: String) {
        provinceSelectedLiveData.value = province
    }

    /**
     * Filtering always starts from the full sorted list, so deleting characters widens results and
     * an empty search shows every province.
     */
    fun onSearchChanged(searchText: String) {
        displayedProvincesLiveData.value = allProvinces.filter {
            // Case-insensitive substring match, for example "new" matches "New Brunswick".
            it.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))
        }
    }
}
