package co.belvirex.app.modules.base

import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet with a view binding, kept as in [BaseFragmentBinding]. */
abstract class BaseBottomSheetDialogFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    protected var _binding: B? = null

    /**
     * Throws NullPointerException if read before [_binding] is set or after onDestroyView.
     */
    protected val binding: B
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
