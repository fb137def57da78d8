package app.core

/**
 * Numeric constants.
 */
object NumericConstants {
    /**
     * The 7-bit mask and the high bit together span one byte: 0x7f | 0x80 = 0xff.
     */
    const val NEGATIVE_ONE: Long = -1
    /** Mask of the lowest 7 bits */
    const val MASK_7_BITS: Int = 0x7f
    /** Mask of the lowest 3 bits */
    const val MASK_3_BITS: Int = 0x7
    /** Bit 7 */
    const val HIGH_BIT: Int = 0x80
    const val NEGATIVE_TWO: Long = -2
}
