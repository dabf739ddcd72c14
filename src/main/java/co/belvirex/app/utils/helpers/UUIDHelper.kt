package co.belvirex.app.utils.helpers

import java.util.UUID

/**
 * This install's id: made on first use and kept in preferences (a logout keeps it).
 */
object UUIDHelper {
    /**
     * Generated and saved only when none is stored, so every later read returns the same id.
     */
    val uuid: String
        get() = PreferencesHelper.getInstance().let { preferences ->
            preferences.deviceUuid ?: UUID.randomUUID().toString().also { preferences.deviceUuid = it }
        }
}
