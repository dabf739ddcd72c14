/*
 * Decides whether the contact-sharing screen should open by itself. The repository flag must be
 * on, the caller's precondition must hold, and the screen must not have opened this way before. A
 * positive answer writes the preference, so later calls return false.
 */
package co.belvirex.app.referral.contactsharing

import co.belvirex.app.referral.data.ReferralRepository
import co.belvirex.app.referral.data.ReferralRepositoryInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface

class AutoPresentHelper(
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val referralRepository: ReferralRepositoryInterface = ReferralRepository,
) : AutoPresentHelperInterface {

    override fun shouldAutoPresentContactSharing(precondition: Boolean): Boolean {
        if (!referralRepository.isAutoPresentEnabled) return false

        val shouldPresent = precondition && !preferencesHelper.hasAutoPresentedContactSharing
        // The flag is written as the answer is given, so asking consumes the one showing; callers
        // should ask only when they will present.
        if (shouldPresent) {
            preferencesHelper.hasAutoPresentedContactSharing = true
        }
        return shouldPresent
    }
}
