/*
 * Resolves the owner lazily per call and returns its viewModelStore; a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider3(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
