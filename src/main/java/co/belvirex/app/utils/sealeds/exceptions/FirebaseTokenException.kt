/*
 * Sealed Firebase token error; its message is also passed to Exception's constructor.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class FirebaseTokenException(message: String): Exception(message) {
    data class TokenNullOrEmptyException(override val message: String = "Firebase token null or blank"): FirebaseTokenException(message)
}
