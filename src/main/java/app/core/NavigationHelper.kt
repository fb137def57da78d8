/*
 * Wraps fragment navigation. One call navigates only when the current destination defines the
 * requested action, optionally with slide animations. The other navigates up and finishes the
 * hosting activity when there is nothing to go up to.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.ralrilor.game.pbn.common.R

/**
 * Navigation helper utilities
 */
object NavigationHelper {
    private fun buildNavOptions(singleTop: Boolean, popUpToId: Int, inclusive: Boolean): NavOptions =
        NavOptions.Builder()
            .setLaunchSingleTop(singleTop)
            .setPopUpTo(popUpToId, inclusive)
            .setEnterAnim(R.anim.cmlib_translate_right_to_center)
            .setExitAnim(R.anim.cmlib_translate_center_to_left)
            .setPopEnterAnim(R.anim.cmlib_translate_left_to_center)
            .setPopExitAnim(R.anim.cmlib_translate_center_to_right)
            .build()

    /**
     * Navigate if the current destination has an action for the given directions;
     * returns null when nothing was navigated
     */
    fun navigateIfAvailable(fragment: Fragment, destination: NavDirections, useOptions: Boolean): Unit? {
        val navController = NavHostFragment.findNavController(fragment)
        // The action check avoids the IllegalArgumentException that navigate throws for an action
        // unknown to the current destination; a null current destination also yields null.
        return if (navController.currentDestination?.getAction(destination.actionId) != null) {
            if (useOptions) {
                // Id -1 sets no pop-up target, so the options add only the slide animations.
                navController.navigate(destination, buildNavOptions(false, -1, false))
            } else {
                navController.navigate(destination)
            }
        } else {
            null
        }
    }

    /**
     * Navigate up or finish the activity
     */
    fun navigateUpOrFinish(fragment: Fragment) {
        if (!NavHostFragment.findNavController(fragment).navigateUp()) {
            fragment.activity?.finish()
        }
    }
}
