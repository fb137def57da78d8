/*
 * Contract for items with an integer id, a string tag and a name; JvmName fixes the JVM name of
 * name().
 */
package app.core

interface NamedItem {
    val id: Int
    val tag: String

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("name")
    fun name(): String
}
