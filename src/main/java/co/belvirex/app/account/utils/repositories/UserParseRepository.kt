package co.belvirex.app.account.utils.repositories

import co.belvirex.app.account.utils.datasources.UserParseDataSource
import co.belvirex.app.account.utils.datasources.UserParseDataSourceInterface
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository

/**
 * The app backend's side of a sign-in: the customer is tied to this device ([UUIDHelper]) for the
 * current app, and the backend user then counts as identified.
 */
class UserParseRepository(
    private val dataSource: UserParseDataSourceInterface = UserParseDataSource(),
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val belvirexUserRepository: BelvirexUserRepository = BelvirexUserRepository
) : UserParseRepositoryInterface {

    /**
     * Order matters: the user is marked identified only after the backend call returns; if that
     * call throws, onUserIdentified is never reached.
     */
    override suspend fun identifyUserToDevice(shopifyUserId: String) {
        // The app id is read at call time, so it is whichever app is current when the call is
        // made.
        dataSource.identifyUserToDevice(shopifyUserId, appSwitchRepository.getCurrentAppId(), UUIDHelper.uuid)
        belvirexUserRepository.onUserIdentified(shopifyUserId)
    }
}
