/*
 * Modal screen that opens an image with a shared-element animation from a calling screen.
 * setupTransition postpones the enter transition until the image from the "url" extra has loaded.
 * It then morphs the image's bounds and transform into place while the rest of the window fades
 * in. When the morph ends, the image is loaded again without center crop.
 */
package co.belvirex.app.productdetails.modules.fullimage

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.Fade
import android.transition.TransitionSet
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.productdetails.databinding.ActivityFullImageBinding
import co.belvirex.app.utils.extensions.hideToolbarTitle
import co.belvirex.app.utils.extensions.onTransitionEnd
import co.belvirex.app.utils.extensions.setUrlWithListener
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

class FullImageSharedActivity : BaseModalActivity() {

    private lateinit var binding: ActivityFullImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullImageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setupToolbar()
        // Must run after the binding is inflated, because it loads into binding.image and
        // configures the window transitions.
        setupTransition()
    }

    override fun onHomeClicked() {
        onBackPressed()
    }

    private fun setupToolbar() {
        setupModalToolbar(toolbar = binding.toolbar)
        hideToolbarTitle()
        binding.toolbar.updateToolbarItemsColor()
    }

    private fun setupTransition() {
        // Holds the animation until the first image load calls
        // supportStartPostponedEnterTransition, so the morph does not start from an empty view.
        supportPostponeEnterTransition()
        intent?.apply {
            getStringExtra("url")?.let { url ->
                binding.image.setUrlWithListener(
                    url = url,
                    centerCrop = true,
                    circleCrop = true,
                    imageLoadedCallback = {
                        supportStartPostponedEnterTransition()
                    }
                )
                // ChangeImageTransform animates the image matrix and ChangeBounds animates the
                // view's size and position, both in one set.
                window.sharedElementEnterTransition = TransitionSet().apply {
                    addTransition(ChangeImageTransform())
                    addTransition(ChangeBounds())
                }.also {
                    it.onTransitionEnd {
                        // Reloads the same URL without center crop after the animation, so the
                        // finished screen shows the image uncropped while keeping the circle crop.
                        binding.image.setUrlWithListener(url = url, centerCrop = false, circleCrop = true) { }
                    }
                }
                window.enterTransition = Fade().apply {
                    // Excluding the system bars and the action bar container keeps them out of the
                    // fade, so they do not animate in with the content.
                    excludeTarget(android.R.id.statusBarBackground, true)
                    excludeTarget(android.R.id.navigationBarBackground, true)
                    excludeTarget(R.id.action_bar_container, true)
                }
            }
        }
    }
}
