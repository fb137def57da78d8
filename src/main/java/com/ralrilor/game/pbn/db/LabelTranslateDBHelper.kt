/*
 * Reads and writes LabelTranslate rows in the ObjectBox store, matching language and label code
 * case-insensitively. getLabelValue and updateRecord both build on getLabelByCode. When the store
 * is unavailable, each method quietly yields null, an empty string, false or no write.
 */
package com.ralrilor.game.pbn.db

import app.core.BoxStoreProvider
import com.ralrilor.game.pbn.modules.home.dao.LabelTranslate
import com.ralrilor.game.pbn.modules.home.dao.LabelTranslate_
import io.objectbox.query.QueryBuilder

object LabelTranslateDBHelper {

    fun getLabelByCode(lan: String, labelCode: String): LabelTranslate? {
        val labelTranslateBox = BoxStoreProvider.instance.store()?.boxFor(LabelTranslate::class.java)
        // Only the first match is returned, so among duplicate lan and labelCode rows the one
        // picked is unspecified.
        return labelTranslateBox?.query()?.equal(LabelTranslate_.lan, lan, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            ?.and()?.equal(
                LabelTranslate_.labelCode, labelCode, QueryBuilder.StringOrder.CASE_INSENSITIVE
            )?.build()?.findFirst()
    }

    fun getLabelValue(lan: String, labelCode: String): String {
        val labelTranslate = getLabelByCode(lan, labelCode)
        return labelTranslate?.labelValue ?: ""
    }

    fun hasLanLabel(lan: String): Boolean {
        val labelTranslateBox = BoxStoreProvider.instance.store()?.boxFor(LabelTranslate::class.java)
        val labels = labelTranslateBox?.query()?.equal(LabelTranslate_.lan, lan, QueryBuilder.StringOrder.CASE_INSENSITIVE)?.build()
            ?.find()
        // A null result from a missing store counts the same as no labels.
        return labels != null && labels.isNotEmpty()
    }

    fun updateRecord(lan: String, labelCode: String, labelValue: String) {
        // Reusing the found row lets put overwrite it rather than insert a second row for the same
        // pair.
        val labelTranslate = (getLabelByCode(lan, labelCode) ?: LabelTranslate().apply {
            this.lan = lan
            this.labelCode = labelCode
            this.labelValue = labelValue
        }).also {
            // Sets the new value on a found row as well as on a newly built one.
            it.labelValue = labelValue
        }
        BoxStoreProvider.instance.store()?.boxFor(LabelTranslate::class.java)?.put(labelTranslate)
    }

}
