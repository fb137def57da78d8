/*
 * Fragment lifecycle callback that writes a debug log line, tagged fragment_lifecycle, with the
 * fragment's simple class name on each resume and pause.
 */
package com.ralrilor.game.pbn.base.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/**
 * Logs when each fragment is shown and hidden.
 */
class FragmentLifecycleImpl : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * The output appears only if a Timber tree is planted, which MyApplication does only in debug
     * builds.
     */
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Timber.tag("fragment_lifecycle").d("resumed ${f.javaClass.simpleName}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        Timber.tag("fragment_lifecycle").d("paused ${f.javaClass.simpleName}")
    }
}
