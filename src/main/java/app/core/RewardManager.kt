/*
 * Grants coloring rewards from RewardConfig and checks a daily cap. The daily path picks one
 * random configured reward, credits its gems through GemRewardManager, records gems, magics and
 * bulbs via addDailyCoin, then posts a ColoringRequest event for the entity. The normal path
 * credits only the configured gems. The cap check compares today's stone-draw count from
 * GemDBHelper with the configured times.
 */
package app.core

import app.core.ColoringRequest as ColoringEntityEvent
import app.core.EventBus as AppEventBus
import com.ralrilor.game.pbn.db.addDailyCoin
import com.ralrilor.game.pbn.modules.gem.GemDBHelper
import com.ralrilor.game.pbn.modules.gem.GemRewardManager
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.utils.bean.DailyRewardInfo
import com.ralrilor.game.pbn.utils.bean.NormalRewardInfo

object RewardManager {

    /**
     * 发放每日奖励，配置为空时不发放
     * @param coloringEntity ColoringEntity
     */
    suspend fun grantDailyReward(coloringEntity: ColoringEntity, userId: String): DailyRewardInfo? {
        val configList = RewardConfig.instance.dailyRewards
        // With no configured entries nothing is credited or posted and the caller gets null.
        if (configList.isNullOrEmpty()) {
            return null
        }
        // Uniform pick: with three entries each has a one-in-three chance.
        val dailyRewardInfo = configList.random()
        val gems = dailyRewardInfo.gems
        val magics = dailyRewardInfo.magics
        val bulbs = dailyRewardInfo.bulbs

        // 宝石奖励
        if (gems > 0) {
            // Skipped for zero gems, but addDailyCoin below still receives the gem count.
            GemRewardManager.rewardDaily(
                userId,
                gems,
                coloringEntity.coloringId
            )
        }
        // 魔法，灯泡奖励
        addDailyCoin(userId, gems, magics, bulbs, coloringEntity.coloringId)
        AppEventBus.post(ColoringEntityEvent(coloringEntity))
        return dailyRewardInfo
    }

    /**
     * 发放普通奖励
     */
    suspend fun grantNormalReward(coloringId: String, userId: String): NormalRewardInfo {
        val normalRewardInfo = RewardConfig.instance.normalReward
        GemRewardManager.rewardNormal(
            userId,
            normalRewardInfo.getGems(),
            coloringId
        )
        return normalRewardInfo
    }

    /**
     * 检查当日次数是否未达上限
     * @param userId 用户 ID
     */
    suspend fun canReceiveStoneReward(userId: String): Boolean {
        val perType = RewardConfig.instance.normalReward.getTimes()
        // A zero or negative limit turns the reward off entirely.
        if (perType <= 0) return false
        val today = GemDBHelper.getCurDayConsume(userId, GemActionType.action_stone_add_draw.name)
        // With a limit of 3, two draws today gives true and three gives false.
        return today < perType
    }

}
