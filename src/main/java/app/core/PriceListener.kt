/*
 * Callback that receives a new price with its code string.
 */
package app.core

interface PriceListener {
    fun onPriceChanged(price: Double, priceCode: String)
}
