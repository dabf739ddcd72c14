package co.belvirex.app.utils.sealeds.exceptions

sealed class AuthenticationException : Exception() {
    data class IdentifyUserException(override val message: String = "Failed to identify user to device") : AuthenticationException()
}
