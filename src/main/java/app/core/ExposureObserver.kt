package app.core

/** Hears when a list item's data comes into or goes out of view. */
interface ExposureObserver<T> {
    fun onExposureChanged(bindExposureData: T, position: Int, inExposure: Boolean)
}
