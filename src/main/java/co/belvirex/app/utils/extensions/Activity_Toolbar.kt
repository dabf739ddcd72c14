package co.belvirex.app.utils.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Makes [toolbar] the action bar with a back arrow and [title], in the merchant's colours. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String? = null) {
    // Must come first: supportActionBar is null until the toolbar is set.
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Without a title the toolbar shows the activity's own title, as it sets it.
    title?.let(::setupToolbarTitle)
    // Runs last, so the back arrow added above gets the colour too.
    toolbar.updateToolbarItemsColor()
}

/**
 * Resolves [titleRes] to a string before the toolbar is set up.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int) =
    setupToolbar(toolbar, getString(titleRes))

/** Shows [title] in the action bar, or no title when it is null. */
fun AppCompatActivity.setupToolbarTitle(title: String?) {
    // Does nothing while the activity has no action bar.
    supportActionBar?.apply {
        setDisplayShowTitleEnabled(title != null)
        this.title = title
    }
}

/**
 * Only hides the title. The text set on the action bar stays.
 */
fun AppCompatActivity.hideToolbarTitle() {
    supportActionBar?.setDisplayShowTitleEnabled(false)
}
