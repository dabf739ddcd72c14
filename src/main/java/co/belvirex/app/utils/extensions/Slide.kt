/*
 * Hooks the end of a Slide transition. A LayoutTransition is set on the parent when the listener
 * is attached. When the slide ends, the parent is laid out again, its LayoutTransition is removed
 * and the action runs.
 */
package co.belvirex.app.utils.extensions

import android.animation.LayoutTransition
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition

/**
 * Requests a layout of [parent] when this slide ends, then runs [action]
 */
fun Slide.updateLayoutOnTransitionEnd(parent: ViewGroup, action: () -> Unit) {
    parent.layoutTransition = LayoutTransition()
    addListener(object: Transition.TransitionListener {
        override fun onTransitionResume(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {
            parent.requestLayout()
            // The LayoutTransition is removed before the action runs, so changes the action makes
            // to parent are not animated by it.
            parent.layoutTransition = null
            action.invoke()
        }
    })
}
