/*
 * Wraps either a framework or an androidx Fragment and forwards activity lookup and activity
 * starts to whichever one is held. Each constructor sets exactly one of the two fields and leaves
 * the other null.
 */
package app.core

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/**
 * A wrapper class that allows us to treat framework or support Fragments the same
 */
class FragmentWrapper {
    val frameworkFragment: Fragment?
    val supportFragment: androidx.fragment.app.Fragment?

    constructor(fragment: Fragment) {
        frameworkFragment = fragment
        supportFragment = null
    }

    constructor(fragment: androidx.fragment.app.Fragment) {
        supportFragment = fragment
        frameworkFragment = null
    }

    val activity: Activity?
        get() = supportFragment?.activity ?: frameworkFragment?.activity

    /**
     * The framework call runs only when no support fragment is held, because the support call
     * returns non-null Unit.
     */
    fun startActivityForResult(intent: Intent?, requestCode: Int) {
        supportFragment?.startActivityForResult(intent, requestCode)
            ?: frameworkFragment?.startActivityForResult(intent, requestCode)
    }
}
