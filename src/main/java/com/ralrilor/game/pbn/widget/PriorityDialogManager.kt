/*
 * Queues PriorityDialogs per group and shows at most one at a time in the groups that are asked
 * for. It picks by group order first, then by the group's type ranking, then by the order the
 * dialogs were added. When a chosen dialog is created, its group is marked as showing and the
 * dialog leaves the queue. When it is destroyed, the mark is cleared so that the next
 * showPriorityDialog call can pick another.
 */
package com.ralrilor.game.pbn.widget

import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object PriorityDialogManager {
    /**
     * Rank from highest to lowest; both groups share this one list instance.
     */
    private val homePriority = mutableListOf(
        DialogType.TYPE_UPDATE, DialogType.TYPE_BANNER,
        DialogType.TYPE_RATE, DialogType.TYPE_DAILY, DialogType.TYPE_LOGIN
    )
    /**
     * Holds the dialogs waiting per group, in the order they were added.
     */
    private val dialogMap = LinkedHashMap<DialogGroup, MutableList<PriorityDialog>>()
    private val priorityMap = mutableMapOf<DialogGroup, MutableList<DialogType>>(
        DialogGroup.GROUP_HOME to homePriority,
        DialogGroup.GROUP_LOGIN to homePriority
    )

    /**
     * Holds true while a dialog from that group is on screen.
     */
    internal val dialogShowStateMap = LinkedHashMap<DialogGroup, Boolean>()

    /**
     * For example, if the home group holds a showable LOGIN dialog and a showable RATE dialog,
     * RATE wins because it ranks third and LOGIN ranks fifth. If nothing can show, both halves of
     * the pair are null.
     */
    private fun getCanShowDialog(vararg group: DialogGroup): Pair<DialogGroup?, PriorityDialog?> {
        group.forEach { dialogGroup ->
            var dialogMap = dialogMap[dialogGroup] ?: ArrayList()
            var priorityList = priorityMap[dialogGroup] ?: ArrayList()
            if (dialogMap.isEmpty() || priorityList.isEmpty()) {
                return@forEach
            }
            priorityList.forEach { p ->
                dialogMap.forEach { dialog ->
                    if (dialog.dialogType == p && dialog.canShow()) {
                        return Pair(dialogGroup, dialog)
                    }
                }
            }
        }
        return Pair(null, null)
    }

    /**
     * A true mark in any one of the given groups blocks showing.
     */
    private fun hasDialogShowing(vararg group: DialogGroup): Boolean {
        group.forEach { if (dialogShowStateMap[it] == true) return true }
        return false
    }

    private fun removePriorityDialog(dialogGroup: DialogGroup, priorityDialog: PriorityDialog) {
        if (!dialogMap.containsKey(dialogGroup) || dialogMap[dialogGroup].isNullOrEmpty()){
            return
        }
        dialogMap[dialogGroup]?.apply {
            remove(priorityDialog)
            dialogMap[dialogGroup] = this
        }
    }

    /**
     * An empty or absent group list is replaced by a new list that holds only this dialog.
     * Otherwise, the dialog is appended, unless it is single and a dialog of the same class is
     * already queued.
     */
    fun addPriorityDialog(dialogGroup: DialogGroup, priorityDialog: PriorityDialog) {
        if (dialogMap.containsKey(dialogGroup) && !dialogMap[dialogGroup].isNullOrEmpty()) {
            val tmp: MutableList<PriorityDialog> = dialogMap[dialogGroup] ?: ArrayList()
            if (priorityDialog.isSingle) {
                if (tmp.any { it.javaClass == priorityDialog.javaClass }) {
                    return
                }
                tmp.apply {
                    add(priorityDialog)
                }
            } else {
                tmp.apply {
                    add(priorityDialog)
                }
            }
            dialogMap[dialogGroup] = tmp
            return
        }
        dialogMap[dialogGroup] = mutableListOf(priorityDialog)
    }

    /**
     * Only empties groups that already exist and leaves their showing marks alone.
     */
    fun removeAllDialog(dialogGroup: DialogGroup) {
        if (dialogMap.containsKey(dialogGroup)) {
            dialogMap[dialogGroup] = mutableListOf()
        }
    }

    fun showPriorityDialog(fragmentManager: FragmentManager, vararg dialogGroup: DialogGroup) {
        if (hasDialogShowing(*dialogGroup)) {
            Timber.tag("登录弹框").d("已经有展示的弹框了")
            return
        }
        try {
            // Any exception raised while choosing or showing a dialog is recorded to Crashlytics
            // instead of being thrown.
            val (first, second) = getCanShowDialog(*dialogGroup)
            if (first == null) {
                Timber.tag("登录弹框").d("first is null")
                return
            }
            if (second != null) {
                second.fragmentManager = fragmentManager
                // Removing the dialog on creation keeps it from being picked again after it is
                // dismissed.
                second.showListener = {
                    dialogShowStateMap[first] = true
                    removePriorityDialog(first, second)
                }

                second.dismissListener = { dialogShowStateMap[first] = false }

                second.show()
            }
        }catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }


    }

    enum class DialogType {
        TYPE_DAILY, TYPE_RATE, TYPE_UPDATE, TYPE_LOGIN, TYPE_BANNER
    }

    enum class DialogGroup {
        GROUP_HOME, GROUP_LOGIN
    }
}
