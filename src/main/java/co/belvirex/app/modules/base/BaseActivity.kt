package co.belvirex.app.modules.base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities: the toolbar's home button calls [onHomeClicked]. */
abstract class BaseActivity : AppCompatActivity() {

    /** Goes back by default. */
    open fun onHomeClicked() {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onHomeClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
