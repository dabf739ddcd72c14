package co.belvirex.app.account.utils.smartlock

import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient

/**
 * Base of the screens that may save or offer a Google Smart Lock sign-in: the activity's
 * [AccountViewModel] asks for a stored credential (signing in with it), and saves or deletes the
 * credentials of its sign-ins. It runs the Google Pay flow too, which the cart's Google Pay button
 * asks its screen for.
 */
abstract class SmartLockActivity : GooglePayBaseActivity() {

    /**
     * Null before setupSmartLock and after clearSmartLock; every use goes through ?., so calls
     * made then do nothing.
     */
    private var credentialsClient: CredentialsClient? = null

    /**
     * Lazy, so the ViewModel is fetched on first use, when the activity can already serve as its
     * owner.
     */
    private val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    fun setupSmartLock() {
        credentialsClient = Credentials.getClient(this)
    }

    fun clearSmartLock() {
        credentialsClient = null
    }

    fun registerSmartLockObservers() = accountViewModel.run {
        setupSingleEventObserver(checkSmartLockSingleEvent to ::requestCredential)
        // Saves and deletes are dropped without notice while the client is null.
        setupObserver(saveCredentialSingleEvent to { credential -> credentialsClient?.save(credential) })
        setupObserver(deleteCredentialSingleEvent to { credential -> credentialsClient?.delete(credential) })
    }

    private fun requestCredential() {
        val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        // Only success is handled, signing in with the returned credential; a failed request is
        // ignored.
        credentialsClient?.request(request)?.addOnSuccessListener { accountViewModel.onLoginClicked(it.credential) }
    }
}
