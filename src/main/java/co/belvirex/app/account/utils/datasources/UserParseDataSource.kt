/*
 * Links a shopper to an app and device by calling a server-side cloud function through
 * ParseHelper, and treats any reply without a true success flag as an authentication failure.
 */
package co.belvirex.app.account.utils.datasources

import co.belvirex.app.utils.helpers.ParseHelper
import co.belvirex.app.utils.sealeds.exceptions.AuthenticationException

class UserParseDataSource: UserParseDataSourceInterface {

    override suspend fun identifyUserToDevice(
        shopifyUserId: String,
        appId: String,
        deviceId: String
    ) {
        val data = mapOf<String, Any>(
            "shopifyUserId" to shopifyUserId,
            "appId" to appId,
            "deviceId" to deviceId
        )

        val result = ParseHelper.callFunctionInBackground<Map<String, Any>>("mobile_identifyUserToDevice", data)
        // A missing key, a non-Boolean value and false all count as failure.
        if (result["success"] as? Boolean != true) {
            throw AuthenticationException.IdentifyUserException()
        }

    }
}
