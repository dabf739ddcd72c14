/*
 * Shows a secure payment challenge page in the shared web view and closes its host once the
 * challenge ends. When the view model reports the challenge finished, the hosting activity gets
 * RESULT_OK and finishes. A host that is not a BaseActivity is left open.
 */
package co.belvirex.app.webview.checkoutchallenge

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.webview.WebViewFragment

class SecurePaymentChallengeFragment : WebViewFragment() {

    private val viewModel by lazy {
        ViewModelProvider(this)[SecurePaymentChallengeViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        viewModel.challengeFinishedLiveData.observe(viewLifecycleOwner) {
            (activity as? BaseActivity)?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Replaces the inherited page-start handling; here only the progress indicator is shown.
     */
    override fun onPageStarted(url: String?) {
        binding.progressIndicator.visible()
    }

    companion object {
        fun newInstance(url: String): SecurePaymentChallengeFragment {
            return SecurePaymentChallengeFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }
}
