package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.utilities.extensions.navigation.navigateUpOrFinish

/** Base of the app's fragments. */
abstract class BaseFragment : Fragment() {

    /** The hosting activity, when it is one of the app's. */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /** The hosting activity's loading spinner ([BaseActivity.showLoadingDialog]). */
    fun showLoadingDialog() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    /**
     * Does nothing when the host is not a [BaseActivity] or the fragment is detached.
     */
    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    fun hideKeyboard() {
        // Does nothing when the fragment has no activity.
        activity?.hideKeyboard()
    }

    /** Back one screen in the navigation graph, or closes the activity at the graph's start. */
    fun navigateBack() = findNavController().navigateUpOrFinish(requireActivity())
}
