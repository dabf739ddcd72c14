/*
 * Abstracts Android resource lookups: formatted strings, and color ints with an optional theme.
 */
package co.belvirex.app.utils.repositories.resourcerepository

import android.content.res.Resources

interface ResourceRepositoryInterface {
    fun getString(resId: Int, vararg arguments: Any): String
    fun getColorInt(resId: Int, theme: Resources.Theme? = null): Int
}
