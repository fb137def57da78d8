/*
 * Declares a Moshi JSON model with no properties, so it carries no data.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventData
