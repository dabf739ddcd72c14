/*
 * Reads strings and colours from the application instance's resources, looked up again on every
 * call rather than held.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import co.belvirex.app.BelvirexBaseApplication

/** Strings and colours of the app's resources. */
object ResourceRepository : ResourceRepositoryInterface {

    private val resources: Resources
        get() = BelvirexBaseApplication.instance.resources

    override fun getString(resId: Int, vararg arguments: Any): String = resources.getString(resId, *arguments)

    /**
     * ResourcesCompat takes the theme even on API levels where Resources.getColor has no theme
     * parameter; null passes through.
     */
    override fun getColorInt(resId: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, resId, theme)
}
