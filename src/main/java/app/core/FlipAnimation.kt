/*
 * Animates a view turning about its vertical axis through a 3D camera. The angle runs from 0 to
 * depth degrees (180 by default) as the animation progresses, and each angle is passed to
 * updateListener. initialize records the view's centre as the pivot.
 */
package app.core

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class FlipAnimation : Animation() {
    var depth = 180
    private val camera = Camera()
    private var pivotX = 0
    private var pivotY = 0
    var updateListener:((Float)->Unit)? = null

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val matrix: Matrix? = t?.matrix
        camera.save()
        camera.setLocation(0f,0f, 180f)
        // At interpolatedTime 0.5 with depth 180 the angle is 90, so the view is edge-on.
        camera.rotateY(depth * interpolatedTime)
        updateListener?.invoke(depth * interpolatedTime)
        camera.getMatrix(matrix)
        // Moving to the origin before the camera matrix and back after it makes the turn happen
        // about the centre, not the top-left corner.
        matrix?.preTranslate(-pivotX.toFloat(), -pivotY.toFloat())
        matrix?.postTranslate(pivotX.toFloat(), pivotY.toFloat())
        camera.restore()


    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        pivotX = width/2
        // pivotY is half the height, so a 200×100 view pivots at (100, 50).
        pivotY = height/2
    }
}
