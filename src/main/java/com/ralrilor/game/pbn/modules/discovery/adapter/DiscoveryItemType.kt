/*
 * Enumerates the discovery list's row kinds, each tagged with a distinct integer code from 0 to 5.
 */
package com.ralrilor.game.pbn.modules.discovery.adapter

/**
 * 发现页列表项类型
 * @property code 类型编号
 */
enum class DiscoveryItemType(val code: Int) {

    TYPE_TITLE(0),

    TYPE_FEATURE(1),

    TYPE_WEEK_HOT(2),

    TYPE_ARTIST(3),

    TYPE_YEAR_POPULAR(4),

    TYPE_FREE_ALBUM(5)

}
