package co.belvirex.app.productdetails.modules.description

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProductDescriptionViewModel : ViewModel() {

    val htmlLiveData = MutableLiveData<String>()

    /** The description's HTML as a page fitted to the screen's width; a null description shows nothing. */
    fun setup(productDescription: String?) {
        productDescription?.let {
            // The viewport tag makes the page lay out at the device's width rather than at a wide
            // desktop width.
            htmlLiveData.value = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>" +
                "<body>$it</body></html>"
        }
    }
}
