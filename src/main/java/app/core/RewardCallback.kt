package app.core

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo

/**
 * Told when the reward check of a finished picture is done; [onReward] carries what was granted
 * and by default just reports [onResult].
 */
interface RewardCallback {
    fun onResult()

    fun onReward(isSucceed: Boolean, coloringEntity: ColoringEntity?, rewardInfo: NormalRewardInfo?, isEvent: Boolean) {
        onResult()
    }
}
