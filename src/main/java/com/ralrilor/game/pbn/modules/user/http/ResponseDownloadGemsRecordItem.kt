/*
 * Holds one gems record for Moshi's generated adapter, and every property has a non-null default
 * that survives when its key is absent.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadGemsRecordItem {
  /**
   * syncTimestamp : 同步的时间戳
   */
  var actionCode: String = ""
  var actionInfo: GemsActionInfo = GemsActionInfo()
  var dataId : String = ""
  var drawingUid: String = ""
  var stoneAdd: Int = 0
  var syncTimestamp: Long = 0
}
