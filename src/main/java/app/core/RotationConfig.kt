/*
 * Immutable rotation-effect settings, enabled by default, with speed 1.0, variance 0.5 and 2D/3D
 * multipliers of 8.0 and 1.5.
 */
package app.core

data class RotationConfig(
    val enabled: Boolean = true,    // 是否启用旋转效果
    val speed: Float = 1.0f,        // 旋转速度
    val variance: Float = 0.5f,     // 旋转随机性方差
    val multiplier2D: Float = 8.0f, // 2D模型视差效果强度
    val multiplier3D: Float = 1.5f  // 3D模型旋转速度系数
) {
    companion object {
        // 预设配置
        fun createDisabled() = RotationConfig(enabled = false)
        fun createEnabled() = RotationConfig(enabled = true)
    }

    /**
     * Lists every field under a Rotation prefix instead of the data-class name.
     */
    override fun toString(): String =
        "Rotation(enabled=$enabled, speed=$speed, variance=$variance, multiplier2D=$multiplier2D, multiplier3D=$multiplier3D)"
}
