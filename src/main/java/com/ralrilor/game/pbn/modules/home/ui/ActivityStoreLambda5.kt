/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is unattached.
 */
package com.ralrilor.game.pbn.modules.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreLambda5(val captured: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = captured.requireActivity().viewModelStore
}
