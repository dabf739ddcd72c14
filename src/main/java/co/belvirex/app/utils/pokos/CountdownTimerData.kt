package co.belvirex.app.utils.pokos

import androidx.lifecycle.MutableLiveData

/**
 * The time left of a countdown, one live value per unit, and whether it has run out.
 */
data class CountdownTimerData(
    val days: MutableLiveData<Long> = MutableLiveData(0L),
    val hours: MutableLiveData<Long> = MutableLiveData(0L),
    val minutes: MutableLiveData<Long> = MutableLiveData(0L),
    val seconds: MutableLiveData<Long> = MutableLiveData(0L),
    val hasFinished: MutableLiveData<Boolean> = MutableLiveData(false)
)
