/*
 * Creates the animators to run on a given view.
 */
package app.core

import android.animation.Animator
import android.view.View

/**
 *为视图创建动画的接口
 */
interface AnimatorFactory {
    fun createAnimators(view: View): Array<Animator>
}
