package co.belvirex.app.modules.base

import androidx.appcompat.widget.Toolbar

/** An activity shown over the others; its toolbar's home button closes it. */
abstract class BaseModalActivity : BaseActivity() {

    /**
     * The title shows only when one is given. With null, the toolbar shows just the up arrow.
     */
    protected fun setupModalToolbar(toolbar: Toolbar, title: String? = null) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(title != null)
        }
        toolbar.title = title
    }
}
