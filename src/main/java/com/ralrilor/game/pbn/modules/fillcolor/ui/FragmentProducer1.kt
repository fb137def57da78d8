/*
 * Wraps a fragment in a no-argument function that always returns it.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import androidx.fragment.app.Fragment

internal class FragmentProducer1(val componentActivity: Fragment) : () -> Fragment {

    override fun invoke() = componentActivity
}
