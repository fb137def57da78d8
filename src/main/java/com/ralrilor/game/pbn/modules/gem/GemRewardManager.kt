/*
 * Each gem gain or spend is written as a ledger row through GemDBHelper, and then the cached coin
 * balance is moved by the same amount through UserManager.updateUserInfo. The ledger row is
 * written first and the balance is adjusted second. Some paths are gated by a positive-count
 * check, and others by a one-time database check. The sum-history methods reconcile the two sides:
 * refreshSumHistory replaces the cached balance with the total that GemDBHelper reports.
 */
package com.ralrilor.game.pbn.modules.gem

import android.util.Log
import app.core.AnalyticsTracker
import app.core.RewardConfig
import com.ralrilor.game.pbn.modules.gem.db.GemActionType
import com.ralrilor.game.pbn.modules.user.UserManager
import timber.log.Timber

/**
 * Holds no state of its own, so the balance and ledger live only in UserManager and GemDBHelper.
 */
object GemRewardManager {

    fun rewardNormal(userId: String, coinCount: Int, coloringId: String) {
        // A zero or negative count is dropped entirely: no row is written, the balance does not
        // change and no analytics event is logged.
        if (coinCount > 0) {
            GemDBHelper.addNormal(coinCount, userId, coloringId)
            UserManager.updateUserInfo {
                coin += coinCount
            }
            AnalyticsTracker.logEvent("page_autoreward_success")
        }
    }

    fun rewardDaily(userId:String, coinCount: Int, coloringId: String) {
        if (coinCount > 0) {
            GemDBHelper.addDaily(coinCount, userId, coloringId)
            UserManager.updateUserInfo {
                coin += coinCount
            }
            AnalyticsTracker.logEvent("page_autoreward_daily")
        }
    }

    fun rewardClockIn(userId: String, coinCount: Int, daysClockIn: Int) {
        if (coinCount > 0) {
            GemDBHelper.addClockIn(coinCount, userId)
            UserManager.updateUserInfo {
                coin += coinCount
            }
            // daysClockIn goes only to the analytics payload and is not passed to the ledger.
            AnalyticsTracker.logEvent("page_autoreward_checkin", mapOf("checkin_days" to daysClockIn))
        }
    }

    fun rewardSpecialStone(coinCount: Int) {
        // The user id comes from UserManager.validUserId rather than the caller, and there is no
        // positive-count check, so a zero or negative coinCount still writes a row and shifts the
        // balance.
        val userId = UserManager.validUserId
        GemDBHelper.addSpecialStone(coinCount, userId)
        UserManager.updateUserInfo {
            coin += coinCount
        }
    }

    fun rewardPurchaseStone(coinCount: Int) {
        val userId = UserManager.validUserId
        GemDBHelper.addPurchaseStone(coinCount, userId)
        UserManager.updateUserInfo {
            coin += coinCount
        }
    }

    fun rewardPurchaseStoneDialog(coinCount: Int) {
        val userId = UserManager.validUserId
        GemDBHelper.addPurchaseStoneDialog(coinCount, userId)
        UserManager.updateUserInfo {
            coin += coinCount
        }
    }

    /**
     * 宝石商城广告奖励宝石
     */
    fun rewardGemMallAd() {
        val userId = UserManager.validUserId
        // The fixed grant of 20 is used both for the ledger row and for the balance increase.
        val gemMallAdStone = 20
        GemDBHelper.addGemMallAdStone(gemMallAdStone, userId)
        UserManager.updateUserInfo {
            coin += gemMallAdStone
        }
    }

    fun consumeHeartStone() {
        val userId = UserManager.validUserId
        val stone = 900
        // useHeartStone receives only the user id, while the 900 is subtracted from the cached
        // balance locally.
        GemDBHelper.useHeartStone(userId)
        UserManager.updateUserInfo {
            coin -= stone
        }
    }

    /**
     * 奖励新用户宝石
     */
    fun rewardNewUser(userId: String) {
        // hasAddNewUser takes no user id, so this guard is not checked per user.
        if (!GemDBHelper.hasAddNewUser()) {
            val rewardAmount = RewardConfig.newUserRewardAmount
            // Unlike the other rewards, the cached coin balance is not changed here.
            GemDBHelper.addNewUser(rewardAmount, userId)
            Timber.tag("remote_config").w("获得了新用户宝石奖励")
        }

    }

    /**
     * 奖励登录
     */
    fun rewardLogin(coinCount: Int, userId: String) {
        if (coinCount > 0) {
            GemDBHelper.addLogin(coinCount, userId)
            UserManager.updateUserInfo {
                coin += coinCount
            }
        }
    }

    /**
     * 奖励谜题
     */
    fun rewardPuzzle(userId: String, coinCount: Int, eventId: String, coloringId: String) {
        // Reward rows store the count as a positive value.
        GemDBHelper.addPuzzleReward(
            coinCount,
            userId,
            eventId,
            coloringId
        )
        UserManager.updateUserInfo {
            coin += coinCount
        }
    }

    /**
     * 消耗谜题
     */
    fun consumePuzzle(userId: String, coinCount: Int, eventId: String, coloringId: String) {
        // Consume rows store the count negated, while the balance subtracts the positive count;
        // for example, spending 50 records -50 and lowers coin by 50. Neither step compares the
        // count with the current balance.
        GemDBHelper.addPuzzleConsume(
            -coinCount,
            userId,
            eventId,
            coloringId
        )
        UserManager.updateUserInfo {
            coin -= coinCount
        }
    }

    /**
     * 消耗 match game
     */
    fun consumeMatchGame(userId: String, coinCount: Int, eventId: String) {
        GemDBHelper.addMatchGameConsume(
            -coinCount,
            userId,
            eventId
        )
        UserManager.updateUserInfo {
            coin -= coinCount
        }
    }

    /**
     * 奖励 match game
     */
    fun rewardMatchGame(userId: String, coinCount: Int, eventId: String, receiveTime: Long) {
        // Of these calls, only the match-game reward passes a receive time to the ledger.
        GemDBHelper.addMatchGameReward(
            coinCount,
            userId,
            eventId,
            receiveTime
        )
        UserManager.updateUserInfo {
            coin += coinCount
        }
    }

    /**
     * 兑换图片
     */
    fun exchangeColoring(userId: String, coinCount: Int, coloringId: String) {
        GemDBHelper.addExchangeColoring(
            -coinCount,
            userId,
            coloringId
        )
        UserManager.updateUserInfo {
            coin -= coinCount
        }
    }

    /**
     * 兑换图库
     */
    fun exchangeAlbum(userId: String, coinCount: Int, albumId: String) {
        GemDBHelper.addExchangeAlbum(
            -coinCount,
            userId,
            albumId
        )
        UserManager.updateUserInfo {
            coin -= coinCount
        }
        // Among the consume paths, only the album exchange logs an analytics click.
        AnalyticsTracker.logClick("page_album", "pos_paygem")
    }

    /**
     * 印章奖励
     */
    fun rewardStamp(coinCount: Int, eventId: String, userId: String) {
        if (coinCount > 0) {
            GemDBHelper.addStamp(
                coinCount,
                userId,
                eventId
            )
            UserManager.updateUserInfo {
                coin += coinCount
            }
        }
    }

    /**
     * 消耗 活动
     */
    fun consumeActivityCoins(userId: String, coinCount: Int, eventId: String) {
        GemDBHelper.addActivityConsume(
            -coinCount,
            userId,
            eventId
        )
        UserManager.updateUserInfo {
            coin -= coinCount
        }
    }

    /**
     * 奖励 活动（首次）
     */
    fun rewardActivityFirst(userId: String, coinCount: Int, eventId: String) {
        val actionType = GemActionType.action_activity_first_reward
        // Eligibility is keyed by user, action type name and event id. Because the first reward
        // and the ext reward use different action types, each is gated separately for the same
        // event.
        if (GemDBHelper.canReceiveActivityReward(userId, actionType.name, eventId)) {
            GemDBHelper.addActivityFirstReward(
                coinCount,
                userId,
                eventId
            )
            UserManager.updateUserInfo {
                coin += coinCount
            }
        }
    }

    /**
     * 奖励 活动
     */
    fun rewardActivityExt(userId: String, coinCount: Int, eventId: String) {
        val actionType = GemActionType.action_activity_reward
        if (GemDBHelper.canReceiveActivityReward(userId, actionType.name, eventId)) {
            GemDBHelper.addActivityExtReward(
                coinCount,
                userId,
                eventId
            )
            UserManager.updateUserInfo {
                coin += coinCount
            }
        }
    }

    /**
     * Seeds a sum-history row only once per user and leaves the cached balance untouched.
     */
    fun initSumHistory(coinCount: Int, userId: String) {
        if (!GemDBHelper.hasSumHistory(userId)) {
            GemDBHelper.addSumHistory(coinCount, userId)
        }
    }

    fun refreshSumHistory(userId: String) {
        // The balance is overwritten rather than incremented; for example, a cached 120 with a
        // database total of 100 becomes 100.
        val totalGemCount = GemDBHelper.getTotalGemCount(userId)
        Timber.tag("sum_history")
            .w("updateCount totalGemCount is $totalGemCount  \n ${Log.getStackTraceString(Throwable())}")
        UserManager.updateUserInfo {
            coin = totalGemCount
        }
    }

    fun updateSumHistoryAndRefresh(newUser: Boolean, coinCount: Int, userId: String) {
        // The cached balance is reloaded only when updateSumHistory reports true; otherwise the
        // cached coin stays as it was.
        if (GemDBHelper.updateSumHistory(newUser, coinCount, userId)) {
            refreshSumHistory(userId)
        }
    }
}
