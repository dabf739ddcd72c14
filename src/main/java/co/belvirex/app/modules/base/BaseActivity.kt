package co.belvirex.app.modules.base

import android.app.Dialog
import android.view.MenuItem
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.DialogHelper

/** Base of the app's activities: the toolbar's home button calls [onHomeClicked]. */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    /** Goes back by default. */
    open fun onHomeClicked() {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is consumed here, so the superclass never sees it.
        if (item.itemId == android.R.id.home) {
            onHomeClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A spinner over the screen that the user cannot dismiss; shown once however often called. */
    fun showLoadingDialog() {
        // A second call while the spinner shows does nothing. No dialog is shown on a finishing
        // activity, whose window is going away.
        if (loadingDialog?.isShowing == true || isFinishing) return
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun dismissLoadingDialog() {
        // Safe to call with no spinner up. Clearing the field lets the next show create a new
        // dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Shows the message [res] and closes the screen once it is dismissed. */
    fun showErrorAndDismissObserver(res: Int) = DialogHelper.showErrorDialog(this, res) { finish() }

    /**
     * Subclasses override this to supply a different analytics implementation.
     */
    protected open fun analyticsHelperInit(): AnalyticsInterface = AnalyticsHelper.newInstance()

    override fun onDestroy() {
        // Dismissed before the activity is destroyed, otherwise the dialog's window outlives it
        // and leaks.
        dismissLoadingDialog()
        super.onDestroy()
    }
}
