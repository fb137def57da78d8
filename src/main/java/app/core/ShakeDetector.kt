/*
 * Turns sensor events into shake callbacks for one optional listener. Each event's first three
 * values are divided by standard gravity and combined into a magnitude. Any event above the fixed
 * 2.3 g threshold calls onShake, so a sustained shake can fire repeatedly. Every entry point
 * returns early when CrashShield.isCrashed(this) is true, and passes thrown errors to
 * CrashShield.report instead of letting them escape.
 */
package app.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 摇动监听器
 */
class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null

    interface OnShakeListener {
        fun onShake()
    }

    fun setListener(listener: OnShakeListener?) {
        if (CrashShield.isCrashed(this)) return
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashShield.report(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashShield.isCrashed(this)) return
        try {
        } catch (e: Throwable) {
            CrashShield.report(e, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashShield.isCrashed(this)) return
        try {
            if (listener != null) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                // 计算加速度
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // Gravity force
                val gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ)

                // A device lying still reads about 1 g, so only motion pushing the magnitude past
                // 2.3 times gravity counts.
                if (gForce > shakeThreshold) {
                    listener?.onShake()
                }
            }
        } catch (e: Throwable) {
            CrashShield.report(e, this)
        }
    }

    companion object Factory {
        private const val shakeThreshold = 2.3
    }
}
