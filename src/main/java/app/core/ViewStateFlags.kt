/*
 * Mutable view and paging state; every field starts false or zero.
 */
package app.core

class ViewStateFlags {
    var visible: Boolean = false
    var enabled: Boolean = false
    var pageIndex: Int = 0
    var pageSize: Int = 0
    var startIndex: Int = 0
    var endIndex: Int = 0
}
