package co.belvirex.app.utils.extensions

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import co.belvirex.utilities.enums.AddressableActivities

/** Opens [activity] of this app. */
fun Fragment.startActivity(activity: AddressableActivities) =
    startActivity(activity.getIntentFor(requireContext().packageName))

/** Opens [activity] with the window's scene transition (the activity's own enter animation). */
fun Fragment.startActivityWithSceneTransitionAnimation(activity: AddressableActivities) =
    startActivity(
        activity.getIntentFor(requireContext().packageName),
        ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle()
    )
