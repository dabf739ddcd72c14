package co.belvirex.app.utils.sailthru

/**
 * The app's wrapper of the Sailthru Mobile SDK. [getInstance] is null until Sailthru is set up
 * (no setup yet: the sailthru integrations stay off).
 */
class Sailthru private constructor() {

    companion object {
        private var instance: Sailthru? = null

        fun getInstance(): Sailthru? = instance
    }
}
