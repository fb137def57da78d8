/*
 * Three integer codes for an achievement's state: waiting to unlock, waiting to be claimed,
 * claimed.
 */
package com.ralrilor.game.pbn.modules.achievement.adapter

/**
 * 成就状态注解
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AchieveStates {
    companion object {
        /**待解锁*/
        const val PENDING_ACHIEVE = 1;
        /**待领取*/
        const val PENDING_RECEIVE = 2;
        /**已领取*/
        const val FULLY_COMPLETED = 3;
    }
}
