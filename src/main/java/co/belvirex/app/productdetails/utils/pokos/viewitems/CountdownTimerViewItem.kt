/*
 * Countdown block item whose view type comes from COUNTDOWN_TIMER; its headline, String background
 * colour and timer data may each be null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.utils.pokos.CountdownTimerData

data class CountdownTimerViewItem(
    val headline: String?,
    val timerBackgroundColor: String?,
    val countdownTimerData: CountdownTimerData?
) : PDPBlockViewItem(PDPViewType.COUNTDOWN_TIMER.value)
