package app.core

import android.graphics.Path

/** Size and outline parsed from an SVG's json. */
class SvgInfo {
    var width = 0f
    var height = 0f
    var path: Path? = null
}
