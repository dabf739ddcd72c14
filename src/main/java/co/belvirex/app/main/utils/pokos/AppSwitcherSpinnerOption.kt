/*
 * Pairs a title with an optional drawable resource for an app switcher spinner option.
 */
package co.belvirex.app.main.utils.pokos

import androidx.annotation.DrawableRes

data class AppSwitcherSpinnerOption(
    val title: String,
    @DrawableRes val icon: Int?
)
