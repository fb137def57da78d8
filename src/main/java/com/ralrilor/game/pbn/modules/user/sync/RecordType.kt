/*
 * Kinds of user records that a sync event can be tagged with.
 */
package com.ralrilor.game.pbn.modules.user.sync

enum class RecordType {
    TYPE_COLOR_RECORD, TYPE_PROP_RECORD, TYPE_UnLock_RECORD, TYPE_Gems_RECORD, TYPE_ClockIn_RECORD, TYPE_ACHIEVEMENT_RECORD, TYPE_EVENTS_RECORD;
}
