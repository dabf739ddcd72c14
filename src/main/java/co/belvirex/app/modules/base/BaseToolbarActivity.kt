package co.belvirex.app.modules.base

import androidx.appcompat.widget.Toolbar
import co.belvirex.app.R

/** An activity whose layout has a toolbar with the id `toolbar`. */
abstract class BaseToolbarActivity : BaseActivity() {

    /**
     * Looked up on every read, so read it only after the layout is set.
     */
    protected val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)
}
