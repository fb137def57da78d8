package app.core

/**
 * Data class to hold auto-color information
 */
data class AutoColorInfo(val floatArray: FloatArray)
