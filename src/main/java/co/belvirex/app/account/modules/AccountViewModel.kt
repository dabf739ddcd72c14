/*
 * Drives the account login, sign-up and password-reset screens. The view calls the public event
 * methods, which validate input through the validation helper, run repository calls in
 * viewModelScope coroutines, and report results through LiveData and single-shot events that the
 * view observes. Sign-up first creates the customer and then goes through the same authentication
 * path as login, which identifies the user, sets up analytics, warms the wishlist and fetches the
 * cart before asking the view to save the credential. Every failure path ends in accessFailure,
 * which turns the exception into dialog data and clears the loading flag.
 */
package co.belvirex.app.account.modules

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.account.utils.enums.AuthenticationErrorsType
import co.belvirex.app.account.utils.helpers.ValidationHelper
import co.belvirex.app.account.utils.helpers.ValidationHelperInterface
import co.belvirex.app.account.utils.poko.AuthenticationDialogData
import co.belvirex.app.account.utils.poko.ForgotPasswordDialogData
import co.belvirex.app.account.utils.repositories.UserParseRepository
import co.belvirex.app.account.utils.repositories.UserParseRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.google.android.gms.auth.api.credentials.Credential
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource
import kotlinx.coroutines.launch

/**
 * Every dependency has a default, so the view model can be built with no arguments. Passing other
 * implementations of the interfaces replaces those defaults.
 */
class AccountViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val validationHelper: ValidationHelperInterface = ValidationHelper,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val userParseRepository: UserParseRepositoryInterface = UserParseRepository(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val preferencesHelper: PreferencesHelperInterface =
        PreferencesHelper.getInstance()
) : ViewModel() {

    /**
     * Holds the latest typed text. Login and sign-up take their fields as arguments, so this is
     * only read by onSwapClicked to carry the input over to the other form.
     */
    var authEmail: String? = null
    var authPassword: String? = null

    /**
     * Read only in onUserTokenReceived. It stays false unless onCreate was called, and then a
     * successful login does not fire dismissLoginLiveEvent.
     */
    private var dismissOnFinish = false
    val showSwapActionViewLiveEvent: MutableLiveData<Boolean> = MutableLiveData()
    var isLoggedInLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Nullable so that init and onCreated can post null to clear a stale error before any new
     * attempt.
     */
    var errorLiveData: SingleLiveEvent<AuthenticationDialogData?> = SingleLiveEvent()
    var isSignUpLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Fired by checkSession only when the repository reports no logged-in user.
     */
    var checkSmartLockSingleEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val favoritesClickedSingleEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val hideKeyboardSingleEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val saveCredentialSingleEvent = SingleLiveEvent<Credential>()
    val deleteCredentialSingleEvent = SingleLiveEvent<Credential>()
    val dismissLoginLiveEvent = SingleLiveEvent<Unit>()
    var appLogoLiveData: MutableLiveData<String> = MutableLiveData()
    val emailSentDialogLiveEvent = SingleLiveEvent<AuthenticationDialogData>()
    val showForgotPasswordSingleEvent: SingleLiveEvent<ForgotPasswordDialogData> = SingleLiveEvent()
    /**
     * Pushed to the view on a swap so the other form shows what was typed. It is reset to a pair
     * of nulls after a successful login.
     */
    val emailAndPasswordLiveData: MutableLiveData<Pair<String?, String?>> = MutableLiveData()

    init {
        // Uses postValue, so the first values are queued rather than set synchronously. The logo
        // is posted only when the configuration has an app with a non-null main logo.
        loadingLiveData.postValue(false)
        errorLiveData.postValue(null)
        belvirexConfiguration.app?.mainLogo?.let {
            appLogoLiveData.postValue(it)
        }
    }

    fun onCreate() {
        dismissOnFinish = true
    }

    fun onCreated() {
        // Clears any leftover error before checkSession decides between the logged-in state and
        // the smart-lock check.
        errorLiveData.postValue(null)
        checkSession()
    }

    fun onUserAuthenticationCreated(showSignUp: Boolean? = false) {
        isSignUpLiveData.value = showSignUp.orFalse()
        // The swap control is shown or hidden to match the configuration flag for account
        // creation.
        showSwapActionViewLiveEvent.postValue(belvirexConfiguration.isAccountCreationEnabled)
    }

    fun onEmailChanged(email: String) {
        authEmail = email
    }

    fun onPasswordChanged(password: String) {
        authPassword = password
    }

    fun onSwapClicked() {
        // Reads the current mode with value but writes with postValue, so the flip lands
        // asynchronously. The fields are then restored synchronously from authEmail and
        // authPassword.
        val isSignUp = isSignUpLiveData.value
        isSignUpLiveData.postValue(!isSignUp.orFalse())
        emailAndPasswordLiveData.value = Pair(authEmail, authPassword)
    }

    fun onForgotPasswordClicked() {
        // positiveAction is a reference to the private reset handler, so the dialog's send button
        // runs its validation and reset call with the email the user entered.
        val forgotPasswordDialogData = ForgotPasswordDialogData(
            message = getForgotPasswordMessage(),
            backgroundUrl = belvirexConfiguration.themeOptions?.forgotPasswordBackground,
            positiveMessage = resourceRepository.getString(R.string.account_send_reset_password_link),
            placeholderText = resourceRepository.getString(R.string.common_email),
            placeholderDrawable = co.belvirex.app.account.R.drawable.ic_lock_circle_open,
            positiveAction = ::onSendResetPasswordLinkClicked,
            hasCenteredText = true
        )
        showForgotPasswordSingleEvent.postValue(forgotPasswordDialogData)
    }

    fun signupClicked(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        source: AccountCreateSource?,
        sourceProduct: Storefront.Product?
    ) {
        // The keyboard is hidden before validation. Invalid fields post an error and return. If
        // building the credential throws, the method returns without an error or any change to the
        // loading state.
        hideKeyboardSingleEvent.call()

        if (!isValidSignUpFields(email, password, firstName, lastName)) return

        val credential = try {
            Credential.Builder(email)
                .setPassword(password)
                .build()
        } catch (e: Exception) {
            return
        }

        createUser(firstName, lastName, email, password, credential, source, sourceProduct)
    }

    fun onLoginClicked(credential: Credential) {
        hideKeyboardSingleEvent.call()

        // This overload skips field validation. A credential with no password is sent as an empty
        // string.
        val email = credential.id
        val password = credential.password ?: ""

        logInUser(email, password, credential)
    }

    fun onLoginClicked(email: String, password: String) {
        hideKeyboardSingleEvent.call()

        if (!isValidLoginFields(email, password)) return

        val credential = try {
            Credential.Builder(email)
                .setPassword(password)
                .build()
        } catch (e: Exception) {
            return
        }

        logInUser(email, password, credential)
    }

    private fun onSendResetPasswordLinkClicked(email: String) {
        hideKeyboardSingleEvent.call()

        if (!isValidEmail(email)) return

        // Loading is shown before the coroutine starts, and finally clears it on both success and
        // failure. On failure, accessFailure also clears it.
        showLoading()
        viewModelScope.launch {
            try {
                userRepository.resetUserPassword(email)
                emailSentDialogLiveEvent.value =
                    AuthenticationDialogData.GeneralDialogData(
                        R.string.common_email,
                        R.string.account_reset_password_email_sended
                    )
            } catch (e: Exception) {
                accessFailure(e, AuthenticationErrorsType.CHANGE_PASSWORD)
            } finally {
                hideLoading()
            }
        }
    }

    fun showUserNotLogged() {
        isLoggedInLiveData.postValue(false)
    }

    /**
     * Clears stored session preferences, analytics user data and wishlist state. The cart
     * repository is not touched here.
     */
    fun logout() {
        preferencesHelper.logout()
        analyticsHelper.clearUserData()
        isLoggedInLiveData.postValue(false)
        wishlistRepository.onLogout()
    }

    private fun isValidLoginFields(email: String, password: String): Boolean =
        isValidFields(
            validationAction = {
                validationHelper.validateUserFields(
                    email, password
                )
            },
            errorType = AuthenticationErrorsType.SIGN_IN
        )

    private fun isValidSignUpFields(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): Boolean =
        isValidFields(
            validationAction = {
                validationHelper.validateUserFields(
                    email,
                    password,
                    firstName,
                    lastName
                )
            },
            errorType = AuthenticationErrorsType.SIGN_UP
        )

    /**
     * validationAction returns null when the input is valid, or an Int that becomes the dialog
     * message. For example, if it returns a resource id, the error is posted with the title for
     * errorType and the return@isValidFields exits with false. If it returns null, let is skipped
     * and null == null yields true.
     */
    private fun isValidFields(
        validationAction: () -> Int?,
        errorType: AuthenticationErrorsType
    ): Boolean {
        return validationAction()?.let {
            errorLiveData.postValue(getAuthenticationErrors(errorType, it))
            return@isValidFields false
        } == null
    }

    /**
     * Uses the single-argument validation, and any error is titled with the change-password title.
     */
    private fun isValidEmail(email: String): Boolean =
        isValidFields(
            validationAction = { validationHelper.validateUserFields(email) },
            errorType = AuthenticationErrorsType.CHANGE_PASSWORD
        )

    private fun checkSession() {
        // Posts the state asynchronously. Smart lock is only triggered when no user is logged in,
        // so an existing session never prompts for saved credentials.
        val userIsLogged = userRepository.isUserLoggedIn()
        isLoggedInLiveData.postValue(userIsLogged)
        if (!userIsLogged) {
            checkSmartLockSingleEvent.call()
        }
    }

    private fun logInUser(email: String, password: String, credential: Credential) {
        // Only shows loading. authenticateUser launches its own coroutine, and hiding loading is
        // left to the success or failure path.
        showLoading()
        authenticateUser(email, password, credential, AuthenticationErrorsType.SIGN_IN)
    }

    private fun createUser(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        credential: Credential,
        source: AccountCreateSource?,
        sourceProduct: Storefront.Product?
    ) {

        // Loading stays on across both customer creation and the login that follows.
        // authenticateUser starts a separate coroutine, so its failures are handled there and not
        // by this catch, which covers only createCustomer.
        showLoading()
        viewModelScope.launch {
            try {
                userRepository.createCustomer(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password,
                    source = source,
                    sourceProduct = sourceProduct
                )
                authenticateUser(email, password, credential, AuthenticationErrorsType.SIGN_UP)
            } catch (e: Exception) {
                accessFailure(e, AuthenticationErrorsType.SIGN_UP)
            }
        }
    }

    private fun authenticateUser(
        email: String,
        password: String,
        credential: Credential,
        authenticationErrorsType: AuthenticationErrorsType
    ) {
        // Only a UserException from authentication also deletes the saved credential. Other
        // exceptions report an error but leave the credential in place.
        viewModelScope.launch {
            // The authentication call is guarded on its own; a failed login stops here
            val customer = try {
                userRepository.authenticateUser(email, password)
            } catch (e: UserException) {
                authenticationFailure(credential, e, authenticationErrorsType)
                null
            } catch (e: Exception) {
                accessFailure(e, authenticationErrorsType)
                null
            }
            // A failed login leaves customer null after reporting the error, so none of the
            // post-login steps below run.
            if (customer == null) return@launch

            // These steps run in order after a successful login: identify the device, log
            // analytics, warm the wishlist cache when enabled, fetch the cart, then finish the
            // login flow. Each is a suspend-free or suspend call inside the same coroutine, so a
            // throw here skips the remaining steps and reports the error.
            try {
                userParseRepository.identifyUserToDevice(rawIdHelper.rawId(customer))
                analyticsHelper.setupLoggedInUser(customer.email, rawIdHelper.rawId(customer))
                analyticsHelper.logSignInSignUp()
                if (wishlistRepository.isWishlistEnabled) {
                    wishlistRepository.initializeWishlistCache()
                }
                cartRepository.fetchCart()
                onUserTokenReceived(credential)
            } catch (e: Exception) {
                accessFailure(e, authenticationErrorsType)
            }
        }
    }

    private fun onUserTokenReceived(credential: Credential) {
        // Order matters here: the credential is saved, the session is re-checked to publish the
        // logged-in state, loading is cleared, the fields are reset, and only then is dismissal
        // fired when onCreate set dismissOnFinish.
        saveCredentialSingleEvent.value = credential
        checkSession()
        hideLoading()
        clearAuthFields()
        if (dismissOnFinish) {
            dismissLoginLiveEvent.call()
        }
    }

    private fun authenticationFailure(
        credential: Credential,
        exception: Exception,
        authenticationErrorsType: AuthenticationErrorsType
    ) {
        // Asks the view to remove the stored credential before showing the error, so a rejected
        // credential is not offered again by smart lock.
        deleteCredentialSingleEvent.value = credential
        accessFailure(exception, authenticationErrorsType)
    }

    private fun accessFailure(
        exception: Exception,
        authenticationErrorsType: AuthenticationErrorsType
    ) {
        // A UserException with a message yields ApiErrorDialogData carrying that text. One without
        // a message falls back to its messageRes, and then to the default message. Any other
        // exception always gets the default message. The value is set directly, so the caller must
        // be on the main thread, as viewModelScope coroutines are by default.
        errorLiveData.value =
            if (exception is UserException) {
                exception.message?.let {
                    getAuthenticationErrors(authenticationErrorsType, it)
                } ?: run {
                    getAuthenticationErrors(
                        authenticationErrorsType,
                        exception.messageRes ?: R.string.common_error_message_default
                    )
                }
            } else {
                getAuthenticationErrors(
                    authenticationErrorsType,
                    R.string.common_error_message_default
                )
            }
        hideLoading()
    }

    /**
     * An exhaustive when over the enum, so adding an error type stops compilation until it gets a
     * title here.
     */
    private fun getErrorTitle(errorType: AuthenticationErrorsType): Int =
        when (errorType) {
            AuthenticationErrorsType.SIGN_UP -> R.string.account_sign_up_error
            AuthenticationErrorsType.SIGN_IN -> R.string.account_error_message_login
            AuthenticationErrorsType.CHANGE_PASSWORD -> R.string.account_change_password_error
        }

    /**
     * The Int overload builds general dialog data from a string resource. The String overload
     * below builds API-error data from server text, and the two are chosen by the message's type.
     */
    private fun getAuthenticationErrors(errorType: AuthenticationErrorsType, message: Int): AuthenticationDialogData =
        AuthenticationDialogData.GeneralDialogData(getErrorTitle(errorType), message)

    private fun getAuthenticationErrors(errorType: AuthenticationErrorsType, message: String): AuthenticationDialogData =
        AuthenticationDialogData.ApiErrorDialogData(getErrorTitle(errorType), message)

    private fun hideLoading() = loadingLiveData.postValue(false)

    private fun showLoading() = loadingLiveData.postValue(true)

    private fun getForgotPasswordMessage(): String {
        // The configured message is used only when it is non-null and not blank. Otherwise the
        // bundled resource string is shown.
        return belvirexConfiguration.themeOptions?.forgotPasswordMessage?.takeIf { it.isNotBlank() }
            ?: resourceRepository.getString(R.string.account_forgot_password_dialog_message)
    }

    private fun clearAuthFields() {
        emailAndPasswordLiveData.value = Pair(null, null)
    }
}
