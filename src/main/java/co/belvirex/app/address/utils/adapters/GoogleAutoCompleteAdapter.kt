package co.belvirex.app.address.utils.adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace

/** Street suggestions under the street field; the list is the places last found. */
class GoogleAutoCompleteAdapter(context: Context) :
    ArrayAdapter<GooglePlace>(context, android.R.layout.simple_dropdown_item_1line) {

    /**
     * Setting the list replaces the adapter's items and redraws them. The field is kept so the
     * filter can return these same places.
     */
    var googlePlaces: List<GooglePlace> = emptyList()
        set(value) {
            field = value
            clear()
            addAll(value)
            notifyDataSetChanged()
        }

    // The places are already matched by the search: the filter keeps them all.
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = googlePlaces; count = googlePlaces.size }

        // The results go unused because the setter has already replaced the items. Only a redraw
        // is needed.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()

        // A picked suggestion fills the field with its description. Anything else fills it with
        // empty text.
        override fun convertResultToString(resultValue: Any?) = (resultValue as? GooglePlace)?.description.orEmpty()
    }
}
