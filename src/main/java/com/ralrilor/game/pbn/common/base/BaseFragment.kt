/*
 * Base fragment that inflates a ViewBinding of its generic type, keeps flags for liveness and
 * visibility, and optionally registers with EventBusHelper. onCreateView inflates the binding, and
 * onViewCreated then registers the bus, calls initData and then onLazyClick. onDestroy unregisters
 * the bus and onDetach clears the binding. The lifecycle overrides also report to
 * FragmentTrackHelper.
 */
package com.ralrilor.game.pbn.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.core.EventBus as EventBusHelper
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseFragment<T : ViewBinding>(
    layoutId: Int = 0
) : Fragment() {
    /**
     * Set in onCreateView and cleared only in onDetach, so the binding is still held after
     * onDestroyView.
     */
    private var _binding: T? = null

    var isResume: Boolean = false
    /**
     * Starts as true so that isAlive is false until the view is created, and onDestroy sets it
     * back to true.
     */
    var isDestroyed: Boolean = true

    /**
     * The `!!` throws a NullPointerException when read before onCreateView or after onDetach.
     */
    val binding: T get() = _binding!!
    fun isAlive(): Boolean {
        return this.activity != null && (this.activity?.isFinishing?.not() ?: true) && (this.activity?.isDestroyed?.not() ?: true) && this.isAdded && !this.isDestroyed
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater rather than the parameter, with attachToRoot
        // false because the fragment manager attaches the returned root itself.
        _binding = inflateBindingWithGeneric(layoutInflater, container, false)
        isDestroyed = false
        return binding.root
    }

    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        // useEventBus must return the same value in onViewCreated and onDestroy, or register and
        // unregister calls go out of balance.
        if (useEventBus()) {
            EventBusHelper.unregister(this)
        }
    }


    override fun onDetach() {
        super.onDetach()
        _binding = null
    }

    open fun useEventBus(): Boolean {
        return false
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isDestroyed = false
        if (useEventBus()) {
            EventBusHelper.register(this)
        }
        // initData runs before onLazyClick, and both run only after the binding exists.
        initData()
        onLazyClick()
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this,view, savedInstanceState)
    }

    open fun onLazyClick() {

    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isResume is true after onResume or when the fragment is shown, and false after onPause
        // or when it is hidden.
        this.isResume = !hidden
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        isResume = true
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        isResume = false
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }
}
