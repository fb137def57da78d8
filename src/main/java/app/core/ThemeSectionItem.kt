package app.core

/** The featured-themes row of the discovery list. */
class ThemeSectionItem {
    var items = mutableListOf<ColoringMeta>()
}
