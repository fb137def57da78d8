/*
 * Enumerates the app actions that grant or spend props, stones or rewards. Each constant carries
 * the action name string that identifies it. Some constants are grouped under the existing
 * comments by how the reward is obtained, for example watching an ad, daily tasks or purchases
 * made with stones.
 */
package com.ralrilor.game.pbn.modules.user

/**
 * 获取和使用道具APP行为定义
 */
enum class PropAction(val actionName: String) {

    /**
     * The only constant whose action name does not start with action.
     */
    LocalZeroPadding("local_zero_padding"),

    //看广告奖励道具
    WatchAd("action_prop_add_ad"),

    //完成每日任务奖励道具
    CompleteDaily("action_prop_add_daily"),

    //完成活动奖励
    CompleteActivityReward("action_complete_activity_reward"),

    //每日登陆奖励
    DailyBonus("action_daily_check_in"),

    //成就奖励
    Achievement("action_prop_achievement"),

    //随机色块
    RandomColorBlock("action_prop_add_random_color_block"),

    //看广结束界面双倍奖励
    DoubleReward("action_prop_double_reward"),

    //VIP订阅首次掉落奖励道具
    VipSubscribeReward("action_vip_first_prop_reward"),

    //vip 每日道具奖励
    VipDailyReward("action_vip_daily_prop_reward"),

    //购买领取pass
    PurchasePass("action_prop_add_pass"),

    Special("action_prop_add_special"),

    //宝石购买魔法包奖励
    PurchaseMagic("action_buy_limit_magic_pack"),

    //宝石购买道具礼包
    PurchaseGift("action_buy_props_pack"),
    ReceiveGift("action_receive_props_pack"),

    //宝石购买魔法棒道具
    PurchaseMagicProps("action_buy_props_magic"),
    PurchasePromptProps("action_buy_prop_bulb"),

    //匹配玩法奖励
    MatchGameProps("action_match_game_reward")


}
