package co.belvirex.app.utils.helpers.countdowntimer

import co.belvirex.app.utils.pokos.CountdownTimerData
import java.util.Date

/**
 * Holds a running countdown to a date as live time units.
 */
interface CountdownTimerStateHolderInterface {
    /**
     * The live time units of the countdown now running, or null when none is held.
     */
    var data: CountdownTimerData?

    fun calculateRemainingTime(date: Date?): CountdownTimerData?

    fun cancelCountdownTimer()
}
