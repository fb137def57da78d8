/*
 * Simulates one particle per frame step. step adds a constant force along positive y; update then
 * folds acceleration into velocity, rotates the velocity by angle, moves the location, counts down
 * lifetime, and advances rotation and a wobble cycle. Once lifetime runs out, alpha fades, or
 * drops straight to zero without fadeOut, and isDead turns true. Falling below the draw area kills
 * the particle at once. After each update, callers read argb, pulse, rotation and visibility
 * through the getters to draw it.
 */
package app.core

import android.graphics.Rect
import kotlin.math.abs

class Particle(
    private var location: Vector2D,
    private val color: Int,
    private val baseSize: Float,
    private val mass: Float,
    private val shape: Shape,
    private var lifetime: Long = -1,
    private val fadeOut: Boolean = true,
    private var acceleration: Vector2D = Vector2D(0f, 0f),
    private var velocity: Vector2D = Vector2D(),
    private var angle: Float,
    private val wobble: Float = 1f,
    private val spin: Float = 1f,
    private val speedScale: Float
) {

    private var rotation = 0f
    private var cycle = baseSize
    /**
     * Steps per second used to turn dt into frame units; at dt = 1/60, every dt * frameRate factor
     * equals 1.
     */
    private var frameRate = 60f


    /**
     * Constant force applied on each step, pulling along positive y, which is down in screen
     * coordinates.
     */
    private var forceStep = Vector2D(0f, 0.02f)
    private var alpha = 0xff
    private var pulse = 0f
    private var argb = 0
    private var visible = true

    fun applyForce(force: Vector2D) {
        // Force is divided by mass, so mass must be non-zero. Acceleration accumulates every call
        // until the next update.
        acceleration.addScaled(force, 1 / mass)
    }

    /**
     * At dt = 1/60, alpha drops by 5 per step, so a full 255 reaches 0 after 51 steps.
     */
    private fun fadeAlpha(dt: Float) {
        alpha = if (fadeOut)
            (this.alpha - (5 * dt * frameRate).toInt()).coerceAtLeast(0)
        else 0
    }

    private fun update(dt: Float, drawArea: Rect) {
        // Past the bottom of the area, the particle is killed without moving further.
        if (location.y > drawArea.height()) {
            alpha = 0
            return
        }
        velocity.add(acceleration)
        // Acceleration is cleared here, so forces from applyForce act on one update only.
        acceleration = Vector2D(0f, 0f)
        velocity.rotate(angle)
        location.addScaled(velocity, frameRate * dt * speedScale)
        // With the default lifetime of -1, the countdown is already at or below zero, so fading
        // begins on the first update.
        lifetime -= (1000 * dt).toLong()
        if (lifetime <= 0) {
            fadeAlpha(dt)
        }
        rotation += spin * dt * frameRate
        if (rotation >= 360) {
            rotation = 0f
        }

        cycle -= abs(wobble) * dt * frameRate
        if (cycle < 0) {
            cycle = baseSize
        }
        // Pulse is 1 when cycle is at baseSize or at zero, and 0 halfway; for example, cycle =
        // 0.25 × baseSize gives 0.5.
        pulse = abs(cycle / baseSize - 0.5f) * 2
        // Packs the current alpha into the top byte, over the color's RGB.
        argb = alpha.shl(24) or (color and 0x00ffffff)
        visible = drawArea.contains(location.x.toInt(), location.y.toInt())
    }

    fun isDead(): Boolean {
        return alpha <= 0
    }

    fun step(dt: Float, drawArea: Rect) {
        applyForce(forceStep)
        update(dt, drawArea)
    }

    fun getAlpha(): Int {
        return alpha
    }

    fun getArgb(): Int {
        return argb
    }

    fun getAngle(): Float {
        return angle
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun isFadeOut(): Boolean {
        return fadeOut
    }

    fun getLifetime(): Long {
        return lifetime
    }

    fun getLocation(): Vector2D {
        return location
    }

    fun getSpeedScale(): Float {
        return speedScale
    }

    fun getRotation(): Float {
        return rotation
    }

    fun getWobble(): Float {
        return wobble
    }

    fun getSpin(): Float {
        return spin
    }

    fun getPulse(): Float {
        return pulse
    }

    fun getShape(): Shape {
        return shape
    }

    fun getBaseSize(): Float {
        return baseSize
    }

    fun getVelocity(): Vector2D {
        return velocity
    }

    fun getStartSize(): Float {
        return baseSize
    }

    fun setVelocity(velocity: Vector2D) {
        this.velocity = velocity
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setArgb(argb: Int) {
        this.argb = argb
    }

    fun setAngle(angle: Float) {
        this.angle = angle
    }

    fun setLifetime(lifetime: Long) {
        this.lifetime = lifetime
    }

    fun setLocation(location: Vector2D) {
        this.location = location
    }

    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    fun setPulse(pulse: Float) {
        this.pulse = pulse
    }

}
