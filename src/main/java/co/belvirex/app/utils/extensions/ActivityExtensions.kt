/*
 * Adds helpers to `Activity`: slide enter and exit transitions, showing and hiding the soft
 * keyboard, plain-text sharing, listing the app's tasks, and shared-element transition options.
 * The helpers keep no state and look up the system service they need on each call.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import co.belvirex.app.R

@Deprecated("Will move to commonui library", ReplaceWith("co.belvirex.communui.<subPackage>.<nameOfThisFile>"))
fun Activity.setSlideAnimation(onEnterEndedCallback: (() -> Unit)? = null)
{
    // `requestFeature` must run before any content is set. So call `setSlideAnimation` in
    // `onCreate` before `setContentView`, or the window throws.
    window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
    window.enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.slide)
            .addListener(
                    object : Transition.TransitionListener
                    {
                        override fun onTransitionStart(transition: Transition?) = Unit

                        override fun onTransitionEnd(transition: Transition?)
                        {
                            // The callback runs only when the enter transition ends. A cancelled
                            // transition does not trigger it.
                            onEnterEndedCallback?.invoke()
                        }

                        override fun onTransitionCancel(transition: Transition?) = Unit
                        override fun onTransitionPause(transition: Transition?) = Unit
                        override fun onTransitionResume(transition: Transition?) = Unit
                    }
            )

    // The transition is inflated again so that the enter and exit transitions are separate
    // `Transition` instances.
    window.exitTransition = TransitionInflater.from(this).inflateTransition(R.transition.slide)
}

fun Activity.showKeyboard()
{
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // `SHOW_FORCED` keeps the keyboard up until it is hidden explicitly, for example by
    // `hideKeyboard`.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun Activity.hideKeyboard()
{
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, a new `View` gives a token to pass, so the call does not fail on
    // null.
    val view = this.currentFocus ?: View(this)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.share(content: String)
{
    // This is an `ACTION_SEND` intent carrying the content as plain text in `EXTRA_TEXT`.
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, content)
        type = "text/plain"
    }
    startActivity(sendIntent)
}

val Activity.stack: List<ActivityManager.AppTask>
    get() = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks

fun Activity.transitionOptions(vararg shared: View): Bundle?
{
    // Each view is paired with its transition name. The target activity needs views with matching
    // names for the shared-element animation to link them.
    return ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            *shared.map { Pair(it, ViewCompat.getTransitionName(it)) }.toTypedArray()
    ).toBundle()
}
