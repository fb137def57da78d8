/*
 * Holds the display state of one picture group: titles, labels, tags, loading and completion
 * flags, progress, page size, the picture lists and an optional GroupInfo. isMix is true only when
 * typeName equals "mix", so a null typeName gives false.
 */
package app.core

import com.ralrilor.game.pbn.modules.discovery.http.GroupInfo
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

class PictureState {
    /**
     * 副标题
     */
    var subtitle: String = ""

    var categoryLabel: String = ""

    var progress: Int = 0
    var isFinished = false
    var isLoading = false

    /**
     * 标签
     */
    var tags: List<String> = emptyList()

    /**
     * 图片列表
     */
    var pictures: List<ColoringEntity> = ArrayList()

    var title: String = ""

    var typeName: String? = ""

    var timestamp: Long = 0

    var category: String = ""

    var recentPictures: List<ColoringEntity> = ArrayList()

    var group: GroupInfo? = null

    var isSelected: Boolean = false

    var pageSize: Int = 100

    val isMix: Boolean
        get() {
            return if (typeName == "mix") {
                true
            } else {
                false
            }
        }
}
