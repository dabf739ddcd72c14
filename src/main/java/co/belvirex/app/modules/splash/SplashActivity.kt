/*
 * Starts the app from a launch screen by handing the launch intent to SplashViewModel and reacting
 * to three one-shot events it emits. Each event leads to one of three outcomes: open the main
 * screen, open onboarding, or warn that there is no internet. Both navigation paths close this
 * activity afterwards.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.navigation.MainNavigator
import co.belvirex.utilities.Logger
import co.belvirex.utilities.enums.AddressableActivities

class SplashActivity : AppCompatActivity() {

    /**
     * Created on first access, which happens in setupObservers during onCreate.
     */
    private val viewModel: SplashViewModel by lazy { getViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered before init so that any event init triggers already has a
        // listener.
        setupObservers()

        viewModel.init(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A later intent sent to this existing instance goes to processIntent, not init.
        viewModel.processIntent(intent)
    }

    private fun setupObservers() {
        viewModel.run {
            setupObserver(this@SplashActivity, startMainSingleEvent to ::startMain)
            setupObserver(this@SplashActivity, noInternetSingleEvent to ::noInternetToast)
            setupObserver(this@SplashActivity, startOnboardingSingleEvent to ::startOnboarding)
        }
    }

    private fun noInternetToast(ex: Throwable) {
        Logger.logWarning(
            "queryApplication",
            ex.message ?: "Error while calling queryApplication: $ex"
        )

        // Only a toast is shown here, so the activity stays open.
        Toast.makeText(this, R.string.common_error_no_internet, Toast.LENGTH_LONG).show()
    }

    private fun startMain(data: HashMap<String, String>) {
        MainNavigator.openMain(this, data)
        finish()
    }

    private fun startOnboarding(data: HashMap<String, String>) {
        startActivity(AddressableActivities.ONBOARDING_ACTIVITY.getIntentFor(packageName).apply {
            // Each map entry is copied into the intent as a String extra under the same key.
            data.keys.forEach { putExtra(it, data[it]) }
        })
        finish()
    }
}
