/*
 * Counts down to a target date and publishes the remaining days, hours, minutes and seconds into a
 * CountdownTimerData, plus a hasFinished flag. calculateRemainingTime splits the gap into units,
 * and an Android CountDownTimer then runs only the leftover seconds. Each time the timer finishes,
 * restartCount borrows one minute, hour or day and starts another 60-second timer, so the larger
 * units change once a minute.
 */
package co.belvirex.app.utils.helpers.countdowntimer

import android.os.CountDownTimer
import co.belvirex.app.utils.pokos.CountdownTimerData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CountdownTimerStateHolder(
    private val shouldRestartAfterFinish: Boolean = false
) : CountdownTimerStateHolderInterface {

    /**
     * Replaced by a new object on every non-null calculation, so observers must re-read it after
     * each call.
     */
    override var data: CountdownTimerData? = CountdownTimerData()

    private var remainingDays = 0L
    private var remainingHours = 0L
    private var remainingMinutes = 0L
    private var remainingSeconds = 0L
    private var countDownTimer: CountDownTimer? = null

    override fun calculateRemainingTime(date: Date?): CountdownTimerData? {
        if (date == null) {
            // An earlier timer keeps running but writes nowhere, since every update goes through
            // data?.
            data = null

            return data
        } else {
            data = CountdownTimerData()
        }

        try {
            // Formatting then parsing at second precision drops milliseconds, so the difference is
            // whole seconds.
            val formatter = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
            val targetDate: Date =
                formatter.parse(formatter.format(date))!!
            val currentDate: Date =
                formatter.parse(formatter.format(Date(System.currentTimeMillis())))!!
            if (targetDate.after(currentDate)) {
                val difference: Long = targetDate.time - currentDate.time

                separateTimeUnits(difference)
            } else {
                // A past target gives all zeros; a zero-length timer finishes at once and
                // restartCount sets hasFinished.
                separateTimeUnits(0)
            }

        } catch (e: ParseException) {
            data = null
        }

        return data
    }

    override fun cancelCountdownTimer() {
        countDownTimer?.cancel()
    }

    /**
     * This method set value to a timeUnit variable.
     */
    private fun separateTimeUnits(remainingTime: Long) {
        //Calculate and set remaining seconds
        remainingSeconds = remainingTime / 1000 % 60

        //Calculate and set remaining minutes
        remainingMinutes = remainingTime / (60 * 1000) % 60

        //Calculate and set remaining hours
        remainingHours = remainingTime / (60 * 60 * 1000) % 24

        //Calculate and set remaining days
        remainingDays = remainingTime / (24 * 60 * 60 * 1000)

        // Example: 93,784,000 ms splits into 1 day, 2 hours, 3 minutes and 4 seconds; the timer
        // then runs just those 4 seconds.
        updateSeconds(remainingSeconds)
        updateMinutes(remainingMinutes)
        updateHours(remainingHours)
        updateDays(remainingDays)

        setupCountDownTimer(remainingSeconds * 1000)
    }

    private fun setupCountDownTimer(startCountDownTimer: Long) {
        // Cancelling first keeps a single live timer writing seconds.
        countDownTimer?.cancel()
        //1000 millisecond equals 1 second
        countDownTimer = object : CountDownTimer(startCountDownTimer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds down, so a fresh 60,000 ms timer first shows 59.
                updateSeconds(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                restartCount()
            }
        }.start()
    }

    private fun restartCount() {
        // Borrow a day only when lower units are exhausted: 1 day 0 h 0 min becomes 0 days 23 h 59
        // min.
        if (remainingMinutes == 0L && remainingHours == 0L && remainingDays > 0) {
            remainingDays = decreaseTime(remainingDays)
            remainingHours = 23
            remainingMinutes = 59

            updateDays(remainingDays)
            updateHours(remainingHours)
            updateMinutes(remainingMinutes)

            //Reset the seconds to 59
            setupCountDownTimer(60000)
            return
        }

        // Borrow an hour: 2 h 0 min becomes 1 h 59 min.
        if (remainingMinutes == 0L && remainingHours > 0) {
            remainingHours = decreaseTime(remainingHours)
            remainingMinutes = 59

            updateMinutes(remainingMinutes)
            updateHours(remainingHours)

            //Reset the seconds to 59
            setupCountDownTimer(60000)
            return
        }

        if (remainingMinutes > 0) {
            remainingMinutes = decreaseTime(remainingMinutes)

            updateMinutes(remainingMinutes)

            //Reset the seconds to 59
            setupCountDownTimer(60000)
            return
        } else {
            // Reached when minutes, hours and days are all zero; with restart enabled, each
            // following minute ends here again and sets hasFinished again.
            data?.hasFinished?.value = true

            if (shouldRestartAfterFinish) {
                //Reset the seconds to 59
                setupCountDownTimer(60000)
            }
        }
    }

    private fun updateSeconds(time: Long) {
        data?.seconds?.value = time
    }

    private fun updateMinutes(time: Long) {
        data?.minutes?.value = time
    }

    private fun updateHours(time: Long) {
        data?.hours?.value = time
    }

    private fun updateDays(time: Long) {
        data?.days?.value = time
    }

    private fun decreaseTime(time: Long): Long {
        return time - 1
    }
}
