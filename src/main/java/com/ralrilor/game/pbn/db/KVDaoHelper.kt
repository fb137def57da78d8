/*
 * Keeps small typed settings in ObjectBox, with one entity box per value type (long, boolean,
 * float, int, string), and names the key strings the app uses. The value getters query a box for a
 * key match that ignores case and return the first matching row's value. They fall back to the
 * caller's default when the store or any step of the query chain is null, or when nothing matches.
 * Each put looks up the same match and then either rewrites the first row it finds or stores a new
 * entity, so repeated puts of one key keep reusing a single row. The same key in different type
 * boxes holds separate, unrelated values.
 */
package com.ralrilor.game.pbn.db

import app.core.BoxStoreProvider
import io.objectbox.query.QueryBuilder

/**
 * Keys are plain strings that every lookup compares without regard to case, so two constants that
 * differ only in case would read and write the same row.
 */
object KVDaoHelper {
    const val LAST_OPEN_COLORID = "last_open_colorid"
    const val ASSET_EFFECT_FILE_VERSION = "asset_effect_file_version"
    const val COMPLETED_FILTER = "completed_filter"

    const val TODAY_DRAWING_ID = "today_drawing_id"

    /**
     * 是否发送留存事件
     */
    const val HAS_SEND_RETENTION_EVENT = "has_send_retention_event"

    /**
     * 第一次启动时间
     */
    const val FIRST_IN_APP_TIME = "first_in_app_time"

    const val HAS_HANDLE_SYNC_DATA = "has_handle_sync_data"

    const val CHECK_IN_NOTIFY = "check_in_notify"

    const val LAST_ACHIEVE_NOTIFY_TIME = "last_achieve_notify_time"

    /**
     * push 上次早上通知时间
     */
    const val LAST_MORNING_NOTIFY_TIME = "last_morning_notify_time"

    /**
     * push 上次中午通知时间
     */
    const val LAST_NOON_NOTIFY_TIME = "last_noon_notify_time"

    /**
     * push 上次下午通知时间
     */
    const val LAST_AFTERNOON_NOTIFY_TIME = "last_afternoon_notify_time"

    /**
     * push 上次晚上通知时间
     */
    const val LAST_NIGHT_NOTIFY_TIME = "last_night_notify_time"

    /**
     * push 上次每日奖励通知时间
     */
    const val LAST_DAILY_BONUS_TIME = "last_daily_bonus_time"
    const val SHOW_LOGIN_REWARD = "show_login_reward"
    const val SHOW_DAILY_BONUS_GUIDE = "show_daily_bonus_guide"

    //录制启动次数
    const val START_TIMES = "start_times"

    const val FIRST_VISIT_SECOND_SYSTEM = "first_visit_second_system"
    const val FIRST_OPEN_SECOND_SYSTEM = "first_open_second_system"

    const val FIRST_SHOW_CLICK_PAINTING_AD = "first_show_click_painting_ad"

    const val LIST_GIF_OPEN = "list_gif_open"
    const val COLOR_ANIM_OPEN = "color_anim_open"
    const val BGM_OPEN = "bgm_open"
    const val VIBRATOR_OPEN = "vibrator_open"

    const val COLOR_RIPPLE_FLAG = "color_ripple_flag2"

    const val SHOW_STAMP_GUIDE = "show_stamp_guide"

    const val FIRST_SHOW_SUBS_DIALOG = "first_show_subs_dialog"

    const val FIRST_SHOW_PAINTING_BACK_AD = "first_show_painting_back_ad"

    const val AGREE_SPLASH_PROTOCOL = "agree_splash_protocol"
    const val SELECT_MERGE_DATA = "select_merge_data"
    const val SHOW_PROPS_FREE = "show_props_free"
    const val SHADER_RES_POSITION = "shader_res_position"

    const val FIRST_FINISH_EVENT_DRAWING = "first_finish_event_drawing"
    const val FIRST_FINISH_EVENT_COLLECT = "first_finish_event_collect"

    const val FIRST_SHOW_PAINTING_CONTINUE_CLOSE_AD = "first_show_painting_continue_close_ad"

    const val HAS_SHOW_BULB_DIALOG = "has_show_bulb_dialog"

    const val DEVICE_ID = "device_id"

    const val JOURNEY_MUSIC_SWITCH_ON = "journey_music_switch_on"

    const val HAS_SHOW_WATCHAD_DIALOG = "has_show_watchad_dialog"

    const val SHOW_EVENT_BANNER_TIME = "show_event_banner_time"

    const val SHOW_INTERSTITIALAD_TIME = "show_interstitialad_time"
    /**
     * 是否展示过poprs提示tip
     */
    const val HAS_SHOW_POPRS_TIPS = "has_show_poprs_tips"

    /**
     * With this annotation, Java callers can call this getter directly on the class. The other
     * methods lack it, so Java code must reach them through INSTANCE.
     */
    @JvmStatic
    fun getKVLongValue(key: String, def: Long = 0): Long {
        // Each step uses a safe call, so a null store or box ends the chain as null, and the
        // trailing elvis turns that into def.
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)?.query()
            ?.equal(
                KVLongDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()
            ?.find()?.let {
                // No order is set on the query, so if several rows match (for example "Key" and
                // "key"), the one returned is simply the first in the result list.
                if (it.isEmpty()) def
                else it.first().value
            } ?: def
    }

    /**
     * Works the same way as getKVLongValue, but reads the boolean box. A missing key reads as
     * false unless the caller passes another default.
     */
    fun getKVBooleanValue(key: String, def: Boolean = false): Boolean {
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVBooleanDao::class.java)?.query()
            ?.equal(
                KVBooleanDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()
            ?.find()?.let {
                if (it.isEmpty()) def
                else it.first().value
            } ?: def
    }

    /**
     * Works the same way as getKVLongValue, but reads the float box.
     */
    fun getKVFloatValue(key: String, def: Float = 0f): Float {
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVFloatDao::class.java)?.query()
            ?.equal(
                KVFloatDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()
            ?.find()?.let {
                if (it.isEmpty()) def
                else it.first().value
            } ?: def
    }

    /**
     * Reads only the int box, so a key written with putKVLongValue is not found here and gives
     * def.
     */
    fun getKVIntValue(key: String, def: Int = 0): Int {
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVIntDao::class.java)?.query()
            ?.equal(
                KVIntDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()
            ?.find()?.let {
                if (it.isEmpty()) def
                else it.first().value
            } ?: def
    }

    /**
     * With the default def, a stored empty string and an absent key return the same result, so
     * callers that must tell them apart should use getKVStringDao.
     */
    fun getKVStringValue(key: String, def: String = ""): String {
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)?.query()
            ?.equal(
                KVStringDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()
            ?.find()?.let {
                if (it.isEmpty()) def
                else it.first().value
            } ?: def
    }

    /**
     * Returns the stored entity itself rather than its value, or null when the store is missing or
     * no row matches. The isEmpty branch and firstOrNull give the same null for an empty list.
     */
    fun getKVStringDao(key: String): KVStringDao? {
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)?.query()
            ?.equal(
                KVStringDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            ?.build()
            ?.find()?.let {
                if (it.isEmpty()) null
                else it.firstOrNull()
            }
    }

    // Only looks at the int entries and is true when one of them matches the key
    fun hasKey(key: String): Boolean {
        // A null anywhere in the chain compares unequal to true, so an unavailable store reports
        // the key as absent.
        return BoxStoreProvider.provider.boxStore()?.boxFor(KVIntDao::class.java)
            ?.query()?.equal(
                KVIntDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            ?.build()?.find()?.isNotEmpty() == true
    }

    /**
     * This uses a plain let rather than a safe one, so a null query result also goes to the insert
     * branch. That put then does nothing if the store is still null.
     */
    fun putKVBooleanValue(key: String, value: Boolean) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVBooleanDao::class.java)?.query()
            ?.equal(
                KVBooleanDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find().let {
                // The new row stores the key with the caller's casing. For example,
                // put("Bgm_Open", true) followed by put("bgm_open", false) updates that same row,
                // and its key stays "Bgm_Open".
                if (it.isNullOrEmpty()) {
                    val boolDao = KVBooleanDao(key = key, value = value)
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVBooleanDao::class.java)
                        ?.put(boolDao)
                } else {
                    // Only the first match is updated, so any duplicate rows differing in case
                    // keep their old values. Putting the fetched entity back updates its existing
                    // row instead of adding one.
                    val boolDao = it.first()
                    boolDao.value = value
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVBooleanDao::class.java)
                        ?.put(boolDao)
                }
            }
    }

    /**
     * Same upsert flow as putKVBooleanValue. If the value is omitted, the key is written as 0f,
     * not removed.
     */
    fun putKVFloatValue(key: String, value: Float = 0f) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVFloatDao::class.java)?.query()
            ?.equal(
                KVFloatDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find().let {
                if (it.isNullOrEmpty()) {
                    val bigDecimalDao = KVFloatDao(key = key, value = value)
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVFloatDao::class.java)
                        ?.put(bigDecimalDao)
                } else {
                    val bigDecimalDao = it.first()
                    bigDecimalDao.value = value
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVFloatDao::class.java)
                        ?.put(bigDecimalDao)
                }
            }
    }

    /**
     * Same upsert flow on the int box. This is also the only box that hasKey checks, so hasKey
     * becomes true only after this method has written the key.
     */
    fun putKVIntValue(key: String, value: Int) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVIntDao::class.java)?.query()
            ?.equal(
                KVIntDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find().let {
                if (it.isNullOrEmpty()) {
                    val intDao = KVIntDao(key = key, value = value)
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVIntDao::class.java)
                        ?.put(intDao)
                } else {
                    val intDao = it.first()
                    intDao.value = value
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVIntDao::class.java)
                        ?.put(intDao)
                }
            }
    }

    /**
     * Same upsert flow on the long box, and getKVLongValue reads it back.
     */
    fun putKVLongValue(key: String, value: Long) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)?.query()
            ?.equal(
                KVLongDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find().let {
                if (it.isNullOrEmpty()) {
                    val longDao = KVLongDao(key = key, value = value)
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)
                        ?.put(longDao)
                } else {
                    val longDao = it.first()
                    longDao.value = value
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)
                        ?.put(longDao)
                }
            }
    }

    /**
     * Same upsert flow on the string box. An existing KVStringDao returned earlier by
     * getKVStringDao refers to the same stored row that this method rewrites.
     */
    fun putKVStringValue(key: String, value: String) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)?.query()
            ?.equal(
                KVStringDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find().let {
                if (it.isNullOrEmpty()) {
                    val stringDao = KVStringDao(key = key, value = value)
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)
                        ?.put(stringDao)
                } else {
                    val stringDao = it.first()
                    stringDao.value = value
                    BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)
                        ?.put(stringDao)
                }
            }
    }

    /**
     * Removes every row that matches regardless of case, because find returns the whole list and
     * remove takes it at once. An empty list removes nothing.
     */
    fun removeKVLong(key: String) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)?.query()
            ?.equal(
                KVLongDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find()?.run {
                BoxStoreProvider.provider.boxStore()?.boxFor(KVLongDao::class.java)?.remove(this)
            }
    }

    /**
     * Same removal for the string box. Int, boolean and float keys have no remove method in this
     * object.
     */
    fun removeKVString(key: String) {
        BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)?.query()
            ?.equal(
                KVStringDao_.key, key,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.find()?.run {
                BoxStoreProvider.provider.boxStore()?.boxFor(KVStringDao::class.java)?.remove(this)
            }
    }
}
