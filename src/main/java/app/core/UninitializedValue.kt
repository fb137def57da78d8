/*
 * Singleton with no members; only its identity carries meaning.
 */
package app.core

internal object UninitializedValue
