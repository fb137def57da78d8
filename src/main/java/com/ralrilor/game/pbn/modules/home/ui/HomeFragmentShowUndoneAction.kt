/*
 * Posts a true UndoneShowEvent to the app event bus, mirroring the hide action.
 */
package com.ralrilor.game.pbn.modules.home.ui

import app.core.EventBus as AppEventBus
import app.core.UndoneShowEvent

internal object HomeFragmentShowUndoneAction : () -> Unit {
    override fun invoke() {
        AppEventBus.post(UndoneShowEvent(true))
    }
}
