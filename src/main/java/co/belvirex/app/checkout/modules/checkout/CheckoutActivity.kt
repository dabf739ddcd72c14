/*
 * Hosts the checkout screen: it forwards user actions to CheckoutViewModel and renders whatever
 * the view model publishes. A RecyclerView adapter shows the checkout rows and sends row clicks
 * back here through the listener interfaces. Each of those clicks either calls the view model or
 * starts another screen with its own request code. Results from those screens return through
 * onActivityResult to the view model, except a successful processing result, which ends checkout.
 * The rewards action view and the toolbar menu item are created at different times, so three
 * fields hold their state until both exist.
 */
package co.belvirex.app.checkout.modules.checkout

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ActivityCheckoutBinding
import co.belvirex.app.checkout.modules.checkout.shippingMethods.ShippingMethodBottomSheetDialog
import co.belvirex.app.checkout.modules.creditcard.CreditCardActivity
import co.belvirex.app.checkout.modules.notes.NotesActivity
import co.belvirex.app.checkout.modules.processing.ProcessingActivity
import co.belvirex.app.checkout.utils.adapters.CheckoutAdapter
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.loyalty.modules.myrewardsdialog.MyRewardsDialogFragment
import co.belvirex.app.loyalty.utils.customviews.RewardsBalanceActionView
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.updateRippleTint
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.utilities.Logger
import co.belvirex.utilities.enums.AddressableActivities

import com.belvirex.tracker.events.AccountCreateSource

import java.util.Locale

import co.belvirex.app.R as BaseR

class CheckoutActivity :
  BaseToolbarActivity(),
  SessionListener,
  CreditCardListener,
  SummaryListener,
  ShippingListener,
  SelectedStoreListener,
  RewardApplicationListener {

  /**
   * Fragment tag used for every MyRewardsDialogFragment shown from the rewards action view.
   */
  val dialogFragmentTag = "dialog_fragment_choose_reward"

  private lateinit var binding: ActivityCheckoutBinding

  private val viewModel: CheckoutViewModel by lazy {
    getViewModel<CheckoutViewModel>()
  }

  /**
   * Built when the activity is constructed, passing this activity as every row listener, so the
   * overrides at the bottom of the class receive all row clicks.
   */
  private val adapter: CheckoutAdapter =
    CheckoutAdapter(
      sessionListener = this,
      creditCardListener = this,
      summaryListener = this,
      shippingListener = this,
      selectedStoreListener = this,
    )

  /**
   * Null until the view model first asks to show the rewards button; until then, balance and
   * highlight updates are dropped.
   */
  private var rewardsBalanceActionView: RewardsBalanceActionView? = null
  private var chooseRewardsMenuItem: MenuItem? = null
  /**
   * Holds the wanted visibility so setupRewardsMenuItem can apply it whenever the menu item
   * becomes available.
   */
  private var isRewardsMenuItemVisible: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding is inflated before observers and listeners are attached, because their handlers
    // write to binding.submitOrder and the adapter.
    binding = ActivityCheckoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The as? cast passes null to setup when the extra is missing or is not a PaymentType.
    viewModel.setup(intent.getSerializableExtra("paymentType") as? PaymentType)
    setupObservers()
    setupView()
    setupListeners()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only a successful result from ProcessingActivity (request 1055) closes checkout and reports
    // RESULT_OK to the caller. Every other result, including a cancelled 1055, goes to the view
    // model with its code; the data intent is not forwarded.
    if (resultCode == Activity.RESULT_OK && requestCode == 1055) {
      setResult(Activity.RESULT_OK)
      finish()
    } else {
      viewModel.onActivityResult(requestCode, resultCode)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_checkout, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Runs each time the menu is prepared, so the action view and visibility stored earlier are
    // reapplied to the current menu item.
    chooseRewardsMenuItem = menu?.findItem(R.id.chooseReward)
    setupRewardsMenuItem()
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onDestroy() {
    // The view model is cleared before the superclass tears the activity down.
    viewModel.clear()
    super.onDestroy()
  }

  //region UI
  private fun setupView() {
    with(binding) {
      checkoutRecyclerView.adapter = adapter
      setupToolbar(toolbar)
      // Starts with the same tint that submitCheckoutObservable uses for a disabled button.
      submitOrder.updateRippleTint(ContextCompat.getColor(this@CheckoutActivity, BaseR.color.very_light_pink_three))
    }
  }

  private fun setupObservers() {
    with(viewModel) {
      // These handlers receive each value the view model publishes.
      setupObserver(this@CheckoutActivity, loadingLiveData to ::loadingObserver)
      setupObserver(this@CheckoutActivity, submitButtonLabelLiveData to ::submitButtonLabelObserver)
      setupObserver(this@CheckoutActivity, checkoutItemsLiveData to ::checkoutItemsObserver)
      setupObserver(this@CheckoutActivity, submitCheckoutEnabledLiveData to ::submitCheckoutObservable)
      setupObserver(this@CheckoutActivity, checkoutURLWithHeadersLiveEvent to ::showWebViewActivity)
      setupObserver(this@CheckoutActivity, startProcessingLiveEvent to ::processingObserver)
      setupObserver(this@CheckoutActivity, errorLiveEvent to ::errorObserver)
      setupObserver(this@CheckoutActivity, shippingErrorLiveEvent to ::shippingErrorObserver)
      setupObserver(this@CheckoutActivity, showMyRewardsButtonLiveEvent to ::showMyRewardsButtonObserver)
      setupObserver(this@CheckoutActivity, rewardsBalanceLiveData to ::rewardsBalanceObserver)
      setupObserver(this@CheckoutActivity, showLoyaltyDotHighlightLiveData to ::showLoyaltyDotHighlightObserver)

      // These bind handlers that take no argument, including finish, which closes checkout when
      // the view model asks.
      setupSingleEventObserver(this@CheckoutActivity, showSignInLiveEvent to ::showSignInObserver)
      setupSingleEventObserver(this@CheckoutActivity, shouldFinishActivity to this@CheckoutActivity::finish)
      setupSingleEventObserver(this@CheckoutActivity, showShippingAddressLiveEvent to ::showShippingAddress)
      setupSingleEventObserver(this@CheckoutActivity, currencyChangedLiveEvent to ::currencyChangedObserver)
      setupSingleEventObserver(this@CheckoutActivity, openShippingMethodsBottomSheetLiveEvent to ::openShippingMethodsBottomSheetObserver)
    }
  }

  private fun setupListeners() {
    with(binding) {
      submitOrder.setSafeOnClickListener {
        viewModel.submitClicked()
      }
    }
  }

  private fun loadingObserver(loading: Boolean) {
    if (loading) showLoadingDialog() else dismissLoadingDialog()
  }

  private fun errorObserver(resId: Int) {
    DialogHelper.showErrorDialog(this, resId)
  }

  private fun shippingErrorObserver(shippingFieldValidation: ShippingFieldValidation.Invalid) {
    // Only these two Invalid subtypes show a dialog; any other subtype is ignored here. The
    // product case blocks dismissal and offers two buttons routed to the view model. The store
    // case only shows a message and can be dismissed.
    if (shippingFieldValidation is ShippingFieldValidation.Invalid.ProductDoesNotShipToCountry) {
      DialogHelper.showAlertDialog(
        this,
        getString(BaseR.string.common_error_title),
        getString(shippingFieldValidation.errorMessageRes),
        BaseR.string.checkout_update_shopping_cart,
        BaseR.string.checkout_update_shipping_address,
        viewModel::onUpdateCartClicked,
        viewModel::onUpdatedShippingAddressClicked,
        cancelable = false
      )
    } else if (shippingFieldValidation is ShippingFieldValidation.Invalid.StoreDoesNotShipToCountry) {
      DialogHelper.showAlertDialog(
        this,
        getString(BaseR.string.common_error_title),
        getString(shippingFieldValidation.errorMessageRes),
        cancelable = true
      )
    }
  }

  private fun showMyRewardsButtonObserver(show: Boolean) {
    // The rewards view is created once, on the first request to show it; later calls only toggle
    // it.
    if (show && rewardsBalanceActionView == null) {
      setupRewardsView()
    }
    isRewardsMenuItemVisible = show
    rewardsBalanceActionView?.let {
      it.setVisible(show)
      isRewardsMenuItemVisible = show
      // Pushes the new view and visibility to the menu item; this does nothing if the menu has not
      // been prepared yet.
      setupRewardsMenuItem()
    }
  }

  private fun submitButtonLabelObserver(label: Int) {
    binding.submitOrder.text = getString(label)
  }

  private fun checkoutItemsObserver(items: List<CheckoutItem>) {
    adapter.items = items
  }

  private fun openShippingMethodsBottomSheetObserver() {
    // A new bottom sheet is created for each event. Its tag comes from the dialog instance itself,
    // because this refers to the dialog inside with.
    with (ShippingMethodBottomSheetDialog()) {
      isCancelable = true
      show(supportFragmentManager, Logger.getTAG(this))
    }
  }

  private fun submitCheckoutObservable(enabled: Boolean) {
    binding.submitOrder.isEnabled = enabled
    // Enabled buttons get the green_sea tint and disabled ones the light pink tint, so the ripple
    // matches the button state.
    val colorResId = if (enabled) BaseR.color.green_sea else BaseR.color.very_light_pink_three
    binding.submitOrder.updateRippleTint(ContextCompat.getColor(this@CheckoutActivity, colorResId))
  }

  private fun showWebViewActivity(data: Pair<String, HashMap<String, String>>) {
    val url = data.first
    val headers = data.second
    // The title is uppercased using the device's default locale.
    val toolbarTitle =
      getString(BaseR.string.common_checkout_title).uppercase(Locale.getDefault())

    packageName?.let { packageName ->
      AddressableActivities.WEB_CHECKOUT_ACTIVITY.getIntentFor(packageName)
        .apply {
          putExtra("url", url)
          putExtra("headers", headers)
          putExtra("title", toolbarTitle)
        }
        .also {
          // Request 1054 is not 1055, so its result always goes to viewModel.onActivityResult.
          startActivityForResult(
            it,
            1054,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
          )
        }
    }
  }

  private fun processingObserver(paymentType: PaymentType) {
    showProcessingScreen(paymentType)
  }

  private fun showProcessingScreen(paymentType: PaymentType) {
    Intent(this, ProcessingActivity::class.java).apply {
      putExtra("paymentType", paymentType)
    }.also {
      // Matches the 1055 check in onActivityResult, so a RESULT_OK here finishes checkout.
      startActivityForResult(it, 1055)
    }
  }

  private fun showSignInObserver() {
    UserAuthenticationNavigator.openLoginForResult(
      activity = this,
      requestCodeKey = 44,
      source = AccountCreateSource.checkout_sign_in
    )
  }

  private fun rewardsBalanceObserver(balance: Int) {
    rewardsBalanceActionView?.setBalance(balance)
  }

  private fun showLoyaltyDotHighlightObserver(shouldShow: Boolean) {
    rewardsBalanceActionView?.setShowingHighlight(shouldShow)
  }
  //endregion

  private fun setupRewardsMenuItem() {
    // Both calls are null-safe, so this can run before the menu item or the rewards view exists.
    chooseRewardsMenuItem?.actionView = rewardsBalanceActionView
    chooseRewardsMenuItem?.isVisible = isRewardsMenuItemVisible
  }

  /**
   * Adds onClickListener to rewardsBalanceActionView. Simulates a waitForLayout.
   */
  private fun setupRewardsView() {
    val rewardsView = RewardsBalanceActionView(this)
    // The click listener is attached at once if the view is already laid out. Otherwise it is
    // attached on the first layout change, and that listener removes itself so it runs only once.
    if (ViewCompat.isLaidOut(rewardsView) && !rewardsView.isLayoutRequested) {
      rewardsView.setOnClickListener {
        MyRewardsDialogFragment
          .newInstance()
          .show(supportFragmentManager, dialogFragmentTag)
      }
    } else {
      rewardsView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)
          rewardsView.setOnClickListener {
            MyRewardsDialogFragment
              .newInstance()
              .show(supportFragmentManager, dialogFragmentTag)
          }
        }
      })
    }
    // The view is stored right away, even if its click listener is still waiting for a layout
    // pass.
    rewardsBalanceActionView = rewardsView
  }

  private fun showShippingAddress() {
    // Shared by the view model's event and the adapter's address click; both use request code
    // 1052.
    AddressableActivities.SHIPPING_ADDRESS_ACTIVITY
      .getIntentFor(packageName)
      .also { startActivityForResult(it, 1052) }
  }

  private fun currencyChangedObserver() {
    DialogHelper.showAlertDialog(
      this,
      getString(BaseR.string.common_dialog_title_currency_updated),
      getString(BaseR.string.common_dialog_text_currency_updated),
      cancelable = false
    )
  }

  /**
   * The row click goes through the view model, which decides whether to emit showSignInLiveEvent.
   */
  override fun signInClicked() {
    viewModel.signInClicked()
  }

  /**
   * Request codes 1050 to 1053 and 45 only identify results for the view model; none of them
   * closes the screen here.
   */
  override fun addCreditCardClicked() {
    Intent(this, CreditCardActivity::class.java)
      .also { startActivityForResult(it, 1050) }
  }

  override fun editBillingAddress() {
    AddressableActivities.BILLING_ADDRESS_ACTIVITY
      .getIntentFor(packageName)
      .also { startActivityForResult(it, 1053) }
  }

  override fun notesClicked() {
    Intent(this, NotesActivity::class.java)
      .also { startActivityForResult(it, 1051) }
  }

  override fun addressClicked() {
    showShippingAddress()
  }

  override fun shippingMethodClicked() {
    // Routed through the view model, which raises the event that opens the bottom sheet.
    viewModel.openShippingMethodsBottomSheet()
  }

  override fun selectedStoreClicked() {
    AddressableActivities.STORE_LOCATOR_ACTIVITY
      .getIntentFor(packageName)
      .also { startActivityForResult(it, 45) }
  }

  /**
   * Called by the rewards dialog once a reward is applied, so the view model can update the
   * checkout.
   */
  override fun onRewardApplied() {
    viewModel.onRewardApplied()
  }
}
