/*
 * Holds a challenge's banner URL, name, uid, width and height, each defaulting to empty or zero.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeBean(
        var bannerUrl:String="",
        var height:Int=0,
        var name:String="",
        var uid:String="",
        var width:Int=0
)
