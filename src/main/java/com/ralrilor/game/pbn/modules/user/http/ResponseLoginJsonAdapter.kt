/*
 * Reads and writes ResponseLogin as a flat JSON object of fourteen keys, with Moshi supplying one
 * adapter per value type and a nested adapter for scoreInfo. fromJson matches each key against
 * options and keeps its value in a nullable local. Only after endObject does it build a
 * ResponseLogin, overwriting a property only when its key appeared. toJson emits all fourteen keys
 * in the same alphabetical order and under the same names, so a written object reads back with
 * equal values, including defaults that never came from JSON.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseLoginJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ResponseLogin>() {
    /**
     * selectName returns the position of a matched name in this list, 0 for avatar through 13 for
     * userUid, and each when branch below is keyed to that position, so inserting a name shifts
     * every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "createTime", "email",
            "gameNickName", "isPrerogative", "lastLoginTime", "newUser", "nickName", "provider",
            "scoreInfo", "strengthCount", "updateCalled", "updateTime", "userUid")

    /**
     * Shared by all six String properties: avatar, email, gameNickName, nickName, provider and
     * userUid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "avatar")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "createTime")

    /**
     * Serves both isPrerogative and strengthCount; likewise the Long adapter serves the three time
     * fields and the Boolean adapter serves newUser and updateCalled.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "isPrerogative")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "newUser")

    /**
     * Delegates the nested scoreInfo object entirely to whatever adapter Moshi resolves for
     * ScoreInfo.
     */
    private val scoreInfoAdapter: JsonAdapter<ScoreInfo> = moshi.adapter(ScoreInfo::class.java,
            emptySet(), "scoreInfo")

    override fun fromJson(reader: JsonReader): ResponseLogin {
        // The reader must be positioned at the start of a JSON object; a top-level array or
        // primitive makes beginObject throw.
        reader.beginObject()
        var avatar: String? = null
        var createTime: Long? = null
        var email: String? = null
        var gameNickName: String? = null
        var isPrerogative: Int? = null
        var lastLoginTime: Long? = null
        var newUser: Boolean? = null
        var nickName: String? = null
        var provider: String? = null
        var scoreInfo: ScoreInfo? = null
        var strengthCount: Int? = null
        var updateCalled: Boolean? = null
        var updateTime: Long? = null
        var userUid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped along
                    // with its value to keep the stream positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                        "avatar", reader)
                1 -> createTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createTime", "createTime", reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                3 -> gameNickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameNickName",
                        "gameNickName", reader)
                4 -> isPrerogative = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isPrerogative", "isPrerogative", reader)
                5 -> lastLoginTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lastLoginTime", "lastLoginTime", reader)
                6 -> newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUser",
                        "newUser", reader)
                7 -> nickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickName",
                        "nickName", reader)
                8 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                        "provider", reader)
                // A null scoreInfo throws rather than keeping the default ScoreInfo; a malformed
                // nested object fails inside scoreInfoAdapter.
                9 -> scoreInfo = scoreInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("scoreInfo", "scoreInfo", reader)
                10 -> strengthCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("strengthCount", "strengthCount", reader)
                11 -> updateCalled = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updateCalled", "updateCalled", reader)
                12 -> updateTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updateTime", "updateTime", reader)
                13 -> userUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUid",
                        "userUid", reader)
            }
        }
        reader.endObject()
        // Example: {"userUid":"u1","strengthCount":5} yields userUid "u1" and strengthCount 5.
        // newUser stays true, avatar stays empty, scoreInfo stays a fresh ScoreInfo, and
        // createTime and lastLoginTime hold the SyncedClock time when this object was built.
        return ResponseLogin().apply {
            this.avatar = avatar ?: this.avatar
            this.createTime = createTime ?: this.createTime
            this.email = email ?: this.email
            this.gameNickName = gameNickName ?: this.gameNickName
            this.isPrerogative = isPrerogative ?: this.isPrerogative
            this.lastLoginTime = lastLoginTime ?: this.lastLoginTime
            this.newUser = newUser ?: this.newUser
            this.nickName = nickName ?: this.nickName
            this.provider = provider ?: this.provider
            this.scoreInfo = scoreInfo ?: this.scoreInfo
            this.strengthCount = strengthCount ?: this.strengthCount
            this.updateCalled = updateCalled ?: this.updateCalled
            this.updateTime = updateTime ?: this.updateTime
            this.userUid = userUid ?: this.userUid
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseLogin?) {
        // Writing a null ResponseLogin requires wrapping this adapter with nullSafe(), which
        // writes null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("gameNickName")
        stringAdapter.toJson(writer, value_.gameNickName)
        writer.name("isPrerogative")
        intAdapter.toJson(writer, value_.isPrerogative)
        writer.name("lastLoginTime")
        longAdapter.toJson(writer, value_.lastLoginTime)
        writer.name("newUser")
        booleanAdapter.toJson(writer, value_.newUser)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("scoreInfo")
        scoreInfoAdapter.toJson(writer, value_.scoreInfo)
        writer.name("strengthCount")
        intAdapter.toJson(writer, value_.strengthCount)
        writer.name("updateCalled")
        booleanAdapter.toJson(writer, value_.updateCalled)
        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("userUid")
        stringAdapter.toJson(writer, value_.userUid)
        writer.endObject()
    }

    /**
     * 35 is only the builder's initial capacity and does not limit the result.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("ResponseLogin").append(')')
    }
}
