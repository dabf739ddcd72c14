package co.belvirex.app.utils.extensions

import android.transition.Transition

/** Runs [action] each time this transition ends (not when it is cancelled). */
fun Transition.onTransitionEnd(action: () -> Unit) {
    // Each call adds a listener that is never removed, so action runs on every later end of this
    // transition.
    addListener(object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionEnd(transition: Transition) = action()
        // Cancelling does not run action.
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
    })
}
