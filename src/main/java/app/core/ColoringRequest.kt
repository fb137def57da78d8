/*
 * Mutable pairing of a coloring entity with a regenerate flag, default false.
 */
package app.core

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

class ColoringRequest(
    var coloringEntity: ColoringEntity,
    var regenerate: Boolean = false,
)
