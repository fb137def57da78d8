package app.core

/** A view that carries the data reported when it is exposed on screen. */
interface ExposureBindable {
    fun getBindData(): Any?
}
