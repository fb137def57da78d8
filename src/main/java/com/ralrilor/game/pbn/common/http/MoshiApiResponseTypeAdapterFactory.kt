/*
 * Parses a response envelope into SealedSupport. Recognised keys are code, msg, data or dataList,
 * metadata, pageInfo, timestamp and regionCode, and unknown keys are skipped. The data payload
 * goes to a JsonUtils factory or to Moshi's next adapter for the type argument. Timestamp and
 * regionCode also update SyncedClock and TimeZoneHelper as side effects. Code 0 or 200 yields
 * ErrorResult, and anything else yields BizError.
 */
package com.ralrilor.game.pbn.common.http

import android.text.TextUtils
import app.core.BizError
import app.core.ErrorResult
import app.core.SealedSupport
import app.core.SyncedClock
import app.core.TimeZoneHelper
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.rawType
import timber.log.Timber
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MoshiApiResponseTypeAdapterFactory : JsonAdapter.Factory {

  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    // Returning null lets Moshi try its remaining factories.
    if (type.rawType != SealedSupport::class.java) {
      return null
    }
    // For SealedSupport<List<Item>> this is List<Item>; a raw SealedSupport with no type argument
    // is declined.
    val dataType: Type =
        (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null

    // nextAdapter skips this factory, so the data type is not routed back here.
    val delegateDataAdapter: JsonAdapter<SealedSupport<Any>> =
        moshi.nextAdapter(this, dataType, annotations)

    return ApiResponseTypeAdapter<Any>(moshi, dataType, delegateDataAdapter, annotations)
  }

  class ApiResponseTypeAdapter<T>(private val moshi: Moshi,
      private val outerType: Type,
      private val dataTypeAdapter: JsonAdapter<SealedSupport<T>>,
      private val annotations: Set<Annotation>) :
      JsonAdapter<SealedSupport<T>>() {

    private val pageInfoAdapter = moshi.adapter<ResponsePageInfo>(
        ResponsePageInfo::class.java,
        emptySet(),
        "pageInfo")

    override fun fromJson(reader: JsonReader): SealedSupport<T> {
      reader.beginObject()
      var code: Int? = null
      var msg: String? = null
      var data: Any? = null
      var metadata: Map<*, *>? = null
      var pageInfo = ResponsePageInfo()
      var timestamp = 0L

      while (reader.hasNext()) {
        val name = reader.nextName()
        when (name) {
          "code" -> code = reader.nextString().toIntOrNull()
          "msg" -> msg = reader.nextString()
          "data", "dataList" -> {
            // The first JsonUtils factory that accepts outerType is used, and its create is called
            // a second time to get the adapter. If no factory accepts it, dataTypeAdapter is used.
            // If both data and dataList appear, the later one wins.
            @Suppress("UNCHECKED_CAST")
            data = (JsonUtils.adapterFactories.find {
              it.create(outerType, annotations, JsonUtils.moshi) != null
            }?.let {
              it.create(outerType, annotations, JsonUtils.moshi)!!
            } ?: dataTypeAdapter).fromJson(reader) as T?
          }
          "metadata" -> {
            val type =
                Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
            metadata = JsonUtils.moshi.adapter<Map<*, *>>(type).fromJson(reader)
          }
          "pageInfo" -> {
            val p = pageInfoAdapter.fromJson(reader)
            // A null pageInfo keeps the default ResponsePageInfo.
            if (null != p) pageInfo = p
          }
          "timestamp" -> {
            // A non-numeric value is skipped and yields 0, and zero never syncs the clock.
            timestamp = try {
              reader.nextLong()
            } catch (e: IOException) {
              0L
            } catch (e: JsonDataException) {
              reader.skipValue()
              0L
            }
            if (timestamp != 0L) {
              SyncedClock.sync(timestamp)
            }
          }
          "regionCode" -> {
            val regionCode = try {
              reader.nextString()
            } catch (e: IOException) {
              ""
            } catch (e: JsonDataException) {
              reader.skipValue()
              ""
            }
            // Empty or unreadable region codes leave TimeZoneHelper untouched.
            if (!TextUtils.isEmpty(regionCode)) {
              TimeZoneHelper.updateRegionCode(regionCode)
            }
          }
          else -> {
            // Unknown keys are logged and skipped so the remaining fields still parse.
            Timber.e("skipValue $name")
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, code 404 with msg "x" gives BizError(404, "x"), and a missing code and msg
      // give BizError(-1, "N/A").
      return if (code == 0 || code == 200) {
        ErrorResult(data, pageInfo, timestamp, code, msg, metadata)
      } else {
        BizError(code ?: -1, msg ?: "N/A")
      }
    }

    override fun toJson(writer: JsonWriter, value: SealedSupport<T>?) {
      // Responses are only read; writing is a no-op.
    }
  }
}
