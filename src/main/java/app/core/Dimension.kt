/*
 * Models a coordinate pair, either relative (Double) or absolute (Float), plus a range between two
 * of them. The plus operators on Relative and Absolute only accept the same kind and build a
 * Between rather than adding the coordinates.
 */
package app.core

sealed class Dimension {

    /** Relative coordinates. */
    data class Relative(val x: Double, val y: Double) : Dimension() {
        /**
         * The receiver becomes min and the argument becomes max, with no comparison of their
         * values.
         */
        operator fun plus(value: Relative): Dimension {
            return Between(this, value)
        }

        override fun toString(): String {
            return "Relative(x=" + x + ", y=" + y + ")"
        }
    }

    /** Absolute coordinates. */
    data class Absolute(val x: Float, val y: Float) : Dimension() {
        operator fun plus(value: Absolute): Dimension {
            return Between(this, value)
        }

        override fun toString(): String {
            return "Absolute(x=" + x + ", y=" + y + ")"
        }
    }

    /**
     * A dimension that lies between two other dimensions.
     */
    data class Between(val min: Dimension, val max: Dimension) : Dimension() {
        override fun toString(): String {
            return "between(min=$min, max=$max)"
        }
    }
}
