/*
 * A search field view that inflates its own layout and is wired by the host through setup. When a
 * click listener is given, the whole bar acts as one tap target and typing callbacks are skipped.
 * Otherwise each text change is reported. The keyboard search action, the search icon and the
 * clear icon each get their own optional handlers. setText, getText and the show methods then read
 * or adjust the text and icon visibility.
 */
package co.belvirex.app.search.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ViewSearchBarBinding
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.showKeyboard
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.commonui.listeners.SafeClickListener

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as a child of this FrameLayout, and bind
     * then finds the child views inside it.
     */
    private val binding: ViewSearchBarBinding =
        ViewSearchBarBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true))

    fun setup(
        clickListener: ((View) -> Unit)? = null,
        onSearchChanged: ((String) -> Unit)? = null,
        onKeyboardSearchButtonClicked: (() -> Unit)? = null,
        onSearchIconClicked: (() -> Unit)? = null,
        onClearSearchIconClicked: (() -> Unit)? = null,
    ) {
        // A click listener takes precedence, so onSearchChanged is ignored whenever clickListener
        // is non-null.
        if (clickListener != null) {
            val safeClickListener = SafeClickListener {
                AnalyticsHelper.newInstance().logSearchBarBlockClicked()
                clickListener.invoke(binding.root)
            }

            // One shared listener covers the bar, icon and text field, so a tap on any of them
            // logs once and passes binding.root rather than the tapped view.
            setOnClickListener(safeClickListener)
            binding.searchIcon.setOnClickListener(safeClickListener)
            binding.editText.setOnClickListener(safeClickListener)

        } else if (onSearchChanged != null) {
            this.onSearchChanged(onSearchChanged)
        }

        onKeyboardSearchButtonClicked?.let {
            // This is set after onSearchChanged's editor listener, so when both are supplied it
            // replaces that one.
            binding.editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    it()
                    binding.editText.hideKeyboard()
                    true
                } else {
                    // Returning false leaves non-search actions to the text field's default
                    // handling.
                    false
                }
            }
        }

        onSearchIconClicked?.let {
            // This replaces the safe listener set on the icon earlier, so the icon runs this
            // callback instead of clickListener when both are given.
            binding.searchIcon.setOnClickListener {
                onSearchIconClicked()
                binding.editText.hideKeyboard()
            }
        }

        onClearSearchIconClicked?.let {
            binding.clearSearchIcon.setOnClickListener {
                // The field is emptied before the callback, so the callback sees an empty text.
                binding.editText.setText("")
                onClearSearchIconClicked()
            }
        }
    }

    fun setText(value: String) {
        binding.editText.setText(value)
        binding.editText.setSelection(value.length)

        // An empty value invites typing by showing the keyboard, and any other value hides it.
        if (value.isEmpty()) {
            binding.editText.showKeyboard()
        } else {
            binding.editText.hideKeyboard()
        }
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    fun showBarcode() {
        binding.barcodeImageView.visible()
    }

    fun showPhotoSearch(isVisible: Boolean) {
        binding.photoSearchImageView.setVisible(isVisible)
    }

    fun showClearSearch(isVisible: Boolean) {
        binding.clearSearchIcon.setVisible(isVisible)
    }

    private fun onSearchChanged(onSearchChanged: (String) -> Unit) {
        with(binding.editText) {
            isFocusable = true
            isFocusableInTouchMode = true

            afterTextChanged(onSearchChanged)

            // Any editor action only hides the keyboard and is reported as handled.
            setOnEditorActionListener{ _: TextView, _: Int, _: KeyEvent? ->
                binding.editText.hideKeyboard()
                true
            }
        }
    }
}
