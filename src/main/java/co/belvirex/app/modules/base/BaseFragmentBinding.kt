package co.belvirex.app.modules.base

import androidx.viewbinding.ViewBinding

/**
 * A fragment with a view binding: subclasses set [_binding] in onCreateView and read [binding]
 * while the view exists; it is dropped in onDestroyView.
 */
abstract class BaseFragmentBinding<B : ViewBinding> : BaseFragment() {

    protected var _binding: B? = null

    /**
     * Throws NullPointerException outside the view's lifetime. Use [_binding] where the view may
     * already be gone.
     */
    protected val binding: B
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
