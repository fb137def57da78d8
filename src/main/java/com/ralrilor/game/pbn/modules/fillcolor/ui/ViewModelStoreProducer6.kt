/*
 * Calls the owner producer on each invoke and returns that owner's view model store; a non-owner
 * result throws ClassCastException.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer6(val ownerProducer: () -> Any) : () -> ViewModelStore {

    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
