/*
 * Holds one titled block of server data: a page of items of type T, plus paging info and display
 * settings. Every field starts with a non-null default, and DataSetJsonAdapter keeps that default
 * when the JSON omits the key.
 */
package com.ralrilor.game.pbn.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DataSet<T> {
    var title=""
    var dataSetCode=""
    var scopeCode = ""
    var dataType=""
    var icon=""
    var list= mutableListOf<T>()
    var pageInfo=PageInfo()
    var configs=DataSetConfig()
}
