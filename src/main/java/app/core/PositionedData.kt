/*
 * Pairs data with a position; equality and hash use only data, so equal data at different
 * positions compare equal.
 */
package app.core

data class PositionedData<T>(val data: T, val position: Int) {

    override fun equals(other: Any?): Boolean {
        return other is PositionedData<*> && data == other.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InExposureData(data=$data, position=$position)"
    }
}
