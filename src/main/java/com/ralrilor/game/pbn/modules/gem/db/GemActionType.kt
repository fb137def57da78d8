/*
 * Enumerates the kinds of gem (stone) actions: album, daily, drawing, login, ad, purchase and VIP
 * additions, heart and pack spending, and activity, puzzle and match rewards or costs.
 */
package com.ralrilor.game.pbn.modules.gem.db

enum class GemActionType {
    /**
     * Each constant's name is its exact lowercase spelling. Inserting a constant shifts the
     * ordinal of every constant after it.
     */
    action_sum_history,
    action_stone_album,
    action_stone_add_daily,
    action_stone_add_draw,
    action_stone_drawing,//完成作品
    action_stone_add_clock_in,//打卡
    action_stone_add_new_user,//新用户
    action_stone_add_vip_daily,
    action_stone_add_purchase,//购买
    action_stone_add_become_vip,//成为vip
    action_stone_add_stamp,
    action_stone_add_login,//登录
    action_stone_add_watchad,//看广告
    action_stone_add_special,
    action_stone_use_heart,//消耗爱心
    action_stone_create_team,
    action_stone_heart_help,
    action_stone_buy_unlimit_magic_pack,//购买魔法包
    action_stone_buy_unlimit_bulb_pack,//购买灯泡包
    action_stone_buy_props_pack,//购买道具包
    action_stone_buy_no_ad,//购买去广告
    action_stone_buy_bulb,
    action_stone_buy_magic,
    action_stone_add_dialog,
    action_activity_consume,// 活动消耗
    action_puzzle_consume,// 拼图消耗
    action_activity_first_reward,// 活动初次完成
    action_activity_reward,// 活动完成
    action_puzzle_reward,// 拼图完成
    action_match_game_reward,// 对局完成
    action_match_game_consume, // 对局消耗
    ;
}
