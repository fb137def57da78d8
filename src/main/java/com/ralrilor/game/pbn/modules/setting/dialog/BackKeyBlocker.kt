/*
 * Consumes the back key, so a dialog using this listener ignores back presses, while other keys
 * pass through.
 */
package com.ralrilor.game.pbn.modules.setting.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyBlocker : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
