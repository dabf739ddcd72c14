/*
 * Provides a search bar view whose behaviour is chosen by which callbacks are passed to setup. A
 * non-null clickListener turns the whole bar into one button; otherwise a non-null onSearchChanged
 * makes the text field editable and streams its text. The keyboard-search, search-icon and
 * clear-icon callbacks are then attached on top. The text property and showClearSearch let the
 * owner drive the field and the clear icon from outside.
 */
package co.belvirex.app.collection.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import co.belvirex.app.collection.R
import co.belvirex.app.collection.databinding.ViewSearchBarCopyBinding
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.showKeyboard
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.commonui.listeners.SafeClickListener

@Deprecated("This custom view is temporary until CON-43 will be completed (then remove this file and the layout file)")
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout to this view and returns this view, which
     * is what gets bound.
     */
    private val binding = ViewSearchBarCopyBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_search_bar_copy, this, true)
    )

    fun setup(
        clickListener: ((View) -> Unit)? = null,
        onSearchChanged: ((String) -> Unit)? = null,
        onKeyboardSearchButtonClicked: (() -> Unit)? = null,
        onSearchIconClicked: (() -> Unit)? = null,
        onClearSearchIconClicked: (() -> Unit)? = null
    ) {
        // The two modes exclude each other: when clickListener is given, onSearchChanged is
        // ignored. Each click first logs an analytics event, then passes the binding root to the
        // caller.
        if (clickListener != null) {
            val listener = SafeClickListener {
                AnalyticsHelper.newInstance().logSearchBarBlockClicked()
                clickListener(binding.root)
            }
            this.setOnClickListener(listener)
            binding.searchIcon.setOnClickListener(listener)
            binding.editText.setOnClickListener(listener)
        } else if (onSearchChanged != null) {
            this.onSearchChanged(onSearchChanged)
        }

        // The listener returns true only for IME_ACTION_SEARCH, so other editor actions are left
        // unconsumed. It replaces the listener set in onSearchChanged, because an EditText holds
        // only one.
        onKeyboardSearchButtonClicked?.let { callback ->
            binding.editText.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { isSearchClicked ->
                    if (isSearchClicked) {
                        callback.invoke()
                        binding.editText.hideKeyboard()
                    }
                }
            }
        }

        // This replaces the icon listener set in click mode, so in that mode an icon tap then
        // skips the analytics log and clickListener.
        onSearchIconClicked?.let { callback ->
            binding.searchIcon.setOnClickListener {
                callback.invoke()
                binding.editText.hideKeyboard()
            }
        }

        onClearSearchIconClicked?.let { callback ->
            binding.clearSearchIcon.setOnClickListener {
                // The field is emptied before the callback runs, so the callback reads empty text.
                binding.editText.setText("")
                callback.invoke()
            }
        }
    }

    /**
     * The setter puts the cursor at the end. An empty value opens the keyboard for typing, and a
     * non-empty one closes it.
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
            binding.editText.setSelection(value.length)
            if (value.isEmpty()) {
                binding.editText.showKeyboard()
            } else {
                binding.editText.hideKeyboard()
            }
        }

    private fun onSearchChanged(onSearchChanged: (String) -> Unit) {
        val editText = binding.editText
        // Both flags are set so the field can take focus and typing from touch.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true

        editText.afterTextChanged {
            onSearchChanged(it)
        }

        // Any editor action only closes the keyboard and is consumed.
        editText.setOnEditorActionListener { _, _, _ ->
            editText.hideKeyboard()
            true
        }
    }

    fun showClearSearch(isVisible: Boolean) {
        binding.clearSearchIcon.setVisible(isVisible)
    }
}
