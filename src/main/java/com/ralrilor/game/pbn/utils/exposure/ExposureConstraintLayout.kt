/*
 * A ConstraintLayout that implements ExposureBindable and returns from getBindData whatever was
 * last assigned to exposureBindData, or null if nothing was assigned.
 */
package com.ralrilor.game.pbn.utils.exposure

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ExposureBindable

class ExposureConstraintLayout : ConstraintLayout, ExposureBindable {

    var exposureBindData: Any? = null

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getBindData(): Any? = exposureBindData
}
