package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import co.belvirex.app.databinding.ViewInputFieldBinding
import co.belvirex.app.utils.extensions.afterTextChanged

/**
 * A labelled text field (Material outlined box). The hint is the field's label; `android:hint`
 * and `android:inputType` from the layout apply to it.
 */
open class InputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ViewInputFieldBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Indices 0 and 1 follow the order of this array; both values are read before recycle().
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType)).apply {
            // A layout without android:hint gives null, an unlabelled field.
            binding.inputLayout.hint = getString(0)
            // Applied only when the layout sets it, so otherwise the edit text keeps its own input
            // type.
            if (hasValue(1)) binding.inputEditText.inputType = getInt(1, 0)
            recycle()
        }
    }

    var hint: CharSequence?
        get() = binding.inputLayout.hint
        set(value) {
            binding.inputLayout.hint = value
        }

    /**
     * Never null: empty when the field holds no text.
     */
    val text: String
        get() = binding.inputEditText.text?.toString().orEmpty()

    fun setText(text: String?) {
        binding.inputEditText.setText(text)
    }

    fun requestInputFocus(): Boolean = binding.inputEditText.requestFocus()

    fun clearInputFocus() = binding.inputEditText.clearFocus()

    /** [action] runs on the keyboard's action key; it returns whether it handled the key. */
    fun setOnEditorActionListener(action: () -> Boolean) {
        // The action id and key event are dropped; action sees neither.
        binding.inputEditText.setOnEditorActionListener { _, _, _ -> action() }
    }

    /** Called with the text a moment after typing stops. */
    fun afterTextChanged(action: (String) -> Unit) = binding.inputEditText.afterTextChanged(action)

    /**
     * A field that is tapped rather than typed in (autocomplete off) passes the tap to this view's
     * click listener.
     */
    fun setupFocus(allowLastFieldAutocomplete: Boolean) {
        // When not focusable, a tap neither focuses the field nor opens the keyboard; the
        // forwarding in setOnClickListener then passes it on as a click.
        binding.inputEditText.isFocusable = allowLastFieldAutocomplete
        binding.inputEditText.isFocusableInTouchMode = allowLastFieldAutocomplete
    }

    /** Shows [adapter]'s suggestions under the field; a picked one goes to [onItemClicked]. */
    fun <T> setupAutoComplete(adapter: ArrayAdapter<T>, onItemClicked: (T) -> Unit) {
        binding.inputEditText.setAdapter(adapter)
        // getItem can give null; then onItemClicked is not called.
        binding.inputEditText.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let(onItemClicked)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // The edit text would otherwise take taps itself. They are forwarded as a click on this
        // view, so one listener serves both. A null listener clears both.
        binding.inputEditText.setOnClickListener(listener?.let { OnClickListener { performClick() } })
    }
}
