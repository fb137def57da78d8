/*
 * Holds a source Uri, a web Uri and a list of share targets. A null target list becomes an empty
 * one, and targets returns a read-only view of it on each access.
 */
package app.core

import android.net.Uri
import java.util.Collections

/**
 * 链接数据实体类，保存了源 URL、Web URL 以及目标应用列表。
 */
class ShareLinkData(
    val sourceUrl: Uri,
    targets: List<ShareTarget>?,
    val webUrl: Uri
) {
    private val targetList: List<ShareTarget>

    init {
        this.targetList = targets ?: emptyList()
    }

    val targets: List<ShareTarget>
        get() = Collections.unmodifiableList<ShareTarget>(targetList)

    class ShareTarget(
        val packageName: String,
        val className: String,
        val url: Uri,
        val appName: String
    )
}
