/*
 * Holds three fixed configuration ID strings as compile-time constants.
 */
package app.core

object AppConfig {
    const val CONFIG_ID_PRIMARY = "102206240"
    const val CONFIG_ID_SECONDARY = "102205840"
    const val CONFIG_ID_TERTIARY = "102206477"
}
