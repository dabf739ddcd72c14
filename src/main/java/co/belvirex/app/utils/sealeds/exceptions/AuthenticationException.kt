package co.belvirex.app.utils.sealeds.exceptions

/**
 * Failures of the backend's user calls.
 */
sealed class AuthenticationException(message: String? = null) : Exception(message) {
    /** The backend did not confirm that the customer was tied to this device. */
    class IdentifyUserException : AuthenticationException("The user could not be identified to this device")
}
