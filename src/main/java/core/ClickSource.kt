package core

import app.core.BaseMarker

/** The source label of clicks on the featured themes section. */
object ClickSource {
    val source: String = BaseMarker.DiscoveryScopeTypes.themeScope()
}
