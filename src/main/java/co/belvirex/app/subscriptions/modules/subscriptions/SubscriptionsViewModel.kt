/*
 * load marks loading, then asks the repository for charges and subscriptions. On success the
 * subscriptions become list rows and are published before loading is hidden. On failure loading is
 * hidden first, then a BelvirexError is posted. It carries a UserException's message and message
 * resource, or is left default for any other error.
 */
package co.belvirex.app.subscriptions.modules.subscriptions

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.subscriptions.R as SubscriptionsR

/** The signed-in shopper's subscriptions: active ones first, then the others, each under a header. */
class SubscriptionsViewModel(
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository
) : BaseViewModel() {

    val itemsLiveData = MutableLiveData<List<SubscriptionItem>>()
    val errorLiveEvent = SingleLiveEvent<BelvirexError>()

    fun load() {
        showLoading()
        rechargeRepository.fetchChargesAndSubscriptions(onSuccess = {
            itemsLiveData.value = buildItems(it.subscriptions)
            hideLoading()
        }, onFailure = {
            hideLoading()
            errorLiveEvent.value = (it as? UserException)?.let { e -> BelvirexError(e.message, e.messageRes) } ?: BelvirexError()
        })
    }

    private fun buildItems(subscriptions: List<Subscription>): List<SubscriptionItem> {
        // partition keeps the repository order inside each group, and every status other than
        // ACTIVE lands in the second group.
        val (active, inactive) = subscriptions.partition { it.status == SubscriptionStatus.ACTIVE }
        return section(active, SubscriptionItem.Header(R.color.wild_sand, R.string.subscriptions_active, SubscriptionsR.drawable.ic_active_subscription)) +
            section(inactive, SubscriptionItem.Header(R.color.border_gray, R.string.subscriptions_inactive, SubscriptionsR.drawable.ic_paused_subscription))
    }

    /**
     * An empty group yields no header either. Two active subscriptions and one of another status
     * give [active header, cell, cell, inactive header, cell]. With none active, the list starts
     * at the inactive header; with none at all, it is empty.
     */
    private fun section(subscriptions: List<Subscription>, header: SubscriptionItem.Header) =
        if (subscriptions.isEmpty()) emptyList() else listOf(header) + subscriptions.map { SubscriptionItem.Cell(it) }
}
