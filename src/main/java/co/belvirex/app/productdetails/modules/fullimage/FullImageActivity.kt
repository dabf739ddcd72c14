/*
 * Modal screen that shows one image, taken from the "url" extra, under a title-less toolbar. It
 * starts any postponed enter transition immediately and again once the image has loaded. Back and
 * toolbar home both leave with a fade animation.
 */
package co.belvirex.app.productdetails.modules.fullimage

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.productdetails.databinding.ActivityFullImageBinding
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.setUrlWithListener
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

class FullImageActivity : BaseModalActivity() {

    private lateinit var binding: ActivityFullImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullImageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        supportStartPostponedEnterTransition()
        setupModalToolbar(toolbar = binding.toolbar)
        hideToolbarTitle()
        binding.toolbar.updateToolbarItemsColor()
        // When the "url" extra is absent, no image is requested and the view stays empty.
        intent?.getStringExtra("url")?.let { url ->
            binding.image.setUrlWithListener(
                url = url,
                imageLoadedCallback = {
                    supportStartPostponedEnterTransition()
                }
            )
        }
    }

    /**
     * Routes the toolbar home button through onBackPressed, so it gets the same fade exit.
     */
    override fun onHomeClicked() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
