package core

import com.ralrilor.game.pbn.modules.fillcolor.dialog.ReceiveRewardDialog

/** One reward row: its [type], the balance before it, and the [count] received. */
data class RewardInfo(val type: ReceiveRewardDialog.RewardType, val balance: Int, val count: Int)
