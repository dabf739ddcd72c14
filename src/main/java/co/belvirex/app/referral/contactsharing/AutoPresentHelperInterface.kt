/*
 * Declares the auto-present check, so callers can depend on this interface rather than on
 * AutoPresentHelper.
 */
package co.belvirex.app.referral.contactsharing

interface AutoPresentHelperInterface {
    fun shouldAutoPresentContactSharing(precondition: Boolean): Boolean
}
