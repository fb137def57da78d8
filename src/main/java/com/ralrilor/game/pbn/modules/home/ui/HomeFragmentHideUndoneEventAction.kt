/*
 * Posts a false UndoneShowEvent to the app event bus, mirroring the show action.
 */
package com.ralrilor.game.pbn.modules.home.ui

import app.core.EventBus as AppEventBus
import app.core.UndoneShowEvent

internal object HomeFragmentHideUndoneEventAction : () -> Unit {
    override fun invoke() {
        AppEventBus.post(UndoneShowEvent(false))
    }
}
