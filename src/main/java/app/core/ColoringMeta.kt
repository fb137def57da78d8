/*
 * Mutable holder of a coloring page's display metadata, with non-null defaults for every field;
 * limit starts at 100.
 */
package app.core

class ColoringMeta {
        var title: String = ""
        var subtitle: String = ""
        var pageIndex:Int = 0
        var thumbnailUrl:String = ""
        var tags:List<String> = arrayListOf()
        var labels: MutableList<String> = arrayListOf()
        var description:String = ""
        var limit:Int = 100
        var createdTime:Long = 0L
        var favorite: Boolean = false
}
