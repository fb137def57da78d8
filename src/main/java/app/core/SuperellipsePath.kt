/*
 * Samples a superellipse centered on the origin every degree into an Android Path, so the outline
 * spans −radX to radX and −radY to radY, and the caller must offset it to draw. createPath returns
 * a new Path on each call, while updatePath rebuilds the reusable path field in place.
 */
package app.core

import android.graphics.Path
import app.core.SizeConstants.Companion.FULL_CIRCLE
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

class SuperellipsePath {

    var path: Path = Path()

    private val defaultCorners = 0.8   // 超椭圆 n 指数 越小越尖角

    /**
     * Draws 360 one-degree segments: it moves to the 0° point once, then lines to each next angle,
     * and the final line at 360° lands back on the start before closing.
     */
    private fun buildPath(p : Path, radX:Int, radY:Int, corners:Double) {
        var counter = 0
        var angle = 0.0
        while (true) { // 拿到点
            val radian = Math.toRadians(angle)
            val x = computeX(radX,radian, corners)
            val y = computeY(radY,radian, corners)
            if (counter == 0) {
                // 设置起始点
                p.moveTo(x  , y  )
            }
            angle += 1.0
            val radian2 = Math.toRadians(angle)
            val lineX =  computeX(radX,radian2, corners)
            val lineY =  computeY(radY,radian2, corners)
            p.lineTo(lineX  , lineY  )
            if (counter+1 >= FULL_CIRCLE ) {
                p.close()
                break
            }
            counter++
        }
    }

    /**
     * 创建超椭圆路径
     *
     * @param radX x 方向半径
     * @param radY y 方向半径
     * @param corners 圆角专用 n指数
     *
     * @return 超椭圆的 Path
     */
    public fun createPath(radX:Int, radY:Int, corners: Double=defaultCorners): Path {
        val p = Path()
        buildPath(p, radX, radY, corners)
        return p
    }

    private fun computeX(radX: Int, angle: Double, corners: Double): Float {
        val x = radX * (abs(cos(angle)).pow(corners)) * sign(cos(angle))
        return x.toFloat()
    }  //x = A * (|cos(t)|^corners) * sgn(cos(t))

    private fun computeY(radY: Int, angle: Double, corners: Double): Float {
        val y = radY * (abs(sin(angle)).pow(corners)) * sign(sin(angle))
        return y.toFloat()
    }

    public fun updatePath(radX:Int, radY:Int, corners: Double=defaultCorners) {
        path.reset()
        buildPath(path, radX, radY, corners)
        path.close()
	}

    /**
     * Returns 0 at exactly zero, so points on an axis stay on it. With the absolute-value power,
     * it keeps each quadrant's sign while the exponent bends the curve; exponents below 1 push
     * points toward the bounding box.
     */
    private fun sign(value: Double): Double {
        return when {
            value > 0 -> 1.0
            value < 0 -> -1.0
            else -> 0.0
        }
    }
}
