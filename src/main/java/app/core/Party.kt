/*
 * Holds the settings for one confetti emission; every field has a default except emitter, which
 * callers must supply. Position defaults to relative coordinates 0.5, 0.5, and copy() derives
 * variants.
 */
package app.core

import nl.dionsegijn.konfetti.core.models.Size

data class Party(
    val angle: Int = 0,
    val spread: Int = 360,
    val speed: Float = 30f,
    val maxSpeed: Float = 0f,
    val damping: Float = 0.9f,
    val size: List<Size> = listOf(Size.SMALL, Size.MEDIUM, Size.LARGE),
    val colors: List<Int> = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
    val shapes: List<Shape> = listOf(Shape.NoneShape, Shape.EmptyShape),
    val timeToLive: Long = 2000,
    val fadeOutEnabled: Boolean = true,
    val position: Dimension = Dimension.Relative(.5, .5),
    val delay: Int = 0,
    val rotation: RotationConfig = RotationConfig(),
    val emitter: FrameRate
)
