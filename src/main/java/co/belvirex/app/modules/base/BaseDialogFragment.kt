package co.belvirex.app.modules.base

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A dialog fragment with a view binding, kept as in [BaseFragmentBinding]. */
abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment() {

    protected var _binding: B? = null

    protected val binding: B
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views after its view is destroyed.
        _binding = null
    }
}
