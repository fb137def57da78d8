/*
 * Invoking it hides the fragment's unfinished-work view, and it is set as the preview's timeout.
 */
package com.ralrilor.game.pbn.modules.home.ui

internal class HomeFragmentHideUndoneAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideUndoneColoring()
    }
}
