package co.belvirex.app.onboarding

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import co.belvirex.app.R
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.navigation.MainNavigator

/**
 * The welcome screen of the first launch: the shop's logo and a button on to the main screen,
 * which gets the link data the splash handed here.
 */
class OnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // With no logo configured, the image view keeps what the layout gives it.
        BelvirexConfiguration.app.mainLogo?.let { GlideApp.with(this).load(it).into(findViewById<ImageView>(R.id.onboardingLogo)) }
        findViewById<Button>(R.id.getStartedButton).setSafeOnClickListener {
            val data = HashMap<String, String>()
            // Only string extras are passed on, since getStringExtra returns null for any other
            // type. This matches the string map the splash sends.
            intent.extras?.keySet()?.forEach { key -> intent.getStringExtra(key)?.let { data[key] = it } }
            MainNavigator.openMain(this, data)
            // The activity is finished so that Back from the main screen does not return here.
            finish()
        }
    }
}
