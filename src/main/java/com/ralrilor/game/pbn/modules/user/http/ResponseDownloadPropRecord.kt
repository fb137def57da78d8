/*
 * Holds one prop record for Moshi's generated adapter, and its non-null defaults cover any keys
 * absent from the JSON.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseDownloadPropRecord {
  var actionCode: String = ""
  var dataId: String = ""
  var drawingUid: String = ""
  var scoreInfo: ScoreInfo = ScoreInfo()
  var syncTimestamp: Long = 0L
}
