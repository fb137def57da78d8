/*
 * Traces a capsule outline into the shared path. A superellipse whose radius is half the height is
 * sampled every degree, and each part of it is shifted sideways so the right arcs end at the width
 * and the left arcs start at x 0. Straight edges bridge the gap between the two halves. updatePath
 * resets and rebuilds this path, and callers then read path.
 */
package app.core

import android.graphics.Path
import app.core.SizeConstants.Companion.FULL_CIRCLE
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * 超椭圆弧按象限沿 x 轴平移得到的胶囊形路径
 */
class QuadrantSuperellipsePath {

    var path: Path = Path()

    private val defaultCorners = 0.8   // 超椭圆 n 指数 越小越尖角

    private fun buildPath(p : Path, w:Int, h:Int, corners:Double) {
        var counter = 0
        var angle = 0.0
        var toScale = 0
        // Integer halving, so an odd height such as 101 gives a radius of 50 and an outline 100
        // pixels tall.
        val radius = h/2   //  高度一半
        var x : Float = 0f
        var y : Float = 0f
        while (true) {
            val atRadian = Math.toRadians(angle)
            x = computeX(radius,atRadian, corners)
            y = computeY(radius,atRadian,corners)
            // Angles 0–91 and 272–360 use the right offset and 92–271 the left one. The switches
            // at counters 91 and 271 make the segments to 92° and 272° jump between the halves,
            // which draws the bottom and top straight edges. With width 300 and height 100, the
            // arcs are centered at x 250 and x 50.
            if (counter == 0) {
                toScale = w - radius // 右半边沿 x 轴平移 w - radius
            } else if (counter == 91) {
                toScale = radius // 左半边沿 x 轴平移 radius
            } else if (counter == 271) {
                toScale = w - radius  // 回到右半边沿 x 轴平移 w - radius
            }
            if (counter == 0) {
                // 设置起始点
                p.moveTo((toScale + x), y + radius )
            }
            angle += 1.0
            val atRadian2 = Math.toRadians(angle)
            x = computeX(radius,atRadian2, corners)
            y = computeY(radius,atRadian2, corners)
            // Adding the radius to y moves the center down from 0, so the outline spans 0 to twice
            // the radius vertically.
            p.lineTo((x + toScale), y + radius)
            if (counter+1 >= FULL_CIRCLE ) {
                p.close()
                break
            }
            counter++
        }
    }

    private fun computeX(radX: Int, angle: Double, corners: Double): Float {
        val x = radX * (abs(cos(angle)).pow(corners)) * sign(cos(angle))
        return x.toFloat()
    }

    private fun computeY(radY: Int, angle: Double, corners: Double): Float {
        val y = radY * (abs(sin(angle)).pow(corners)) * sign(sin(angle))
        return y.toFloat()
    }

    fun updatePath(width:Int, height:Int, corners: Double=defaultCorners) {
        path.reset()
        buildPath(path, width, height, corners)
        path.close()
    }

    private fun sign(value: Double): Double {
        return when {
            value > 0 -> 1.0
            value < 0 -> -1.0
            else -> 0.0
        }
    }
}
